/*
 * Each test starts from a fresh database, opens the stage list under Robolectric and waits for
 * cards to be laid out before reading them by adapter position. One test checks the captions, the
 * snackbar refusal on a locked card, the extras sent when opening the first stage, and the flags
 * used when going back. The other replaces the adapter's list with built stages and checks the
 * caption, lock image and stars for each score.
 */
package com.taldavel.wordguessinggame;

import static com.taldavel.wordguessinggame.GameTestSupport.freshDatabase;
import static com.taldavel.wordguessinggame.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldavel.wordguessinggame.adapters.StageAdapter;
import com.taldavel.wordguessinggame.model.db.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Stage list: one card per stage, locked stages refuse, accessible ones open PlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class StagesActivityTest {

    private StagesActivity activity;
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        freshDatabase();
        activity = Robolectric.setupActivity(StagesActivity.class);
        recyclerView = activity.findViewById(R.id.recycler_view_stages);
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so card() would
        // fail without this wait.
        waitUntil(() -> recyclerView.getChildCount() > 0);
    }

    private View card(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int image(View card, int id) {
        // Robolectric records the resource a drawable was created from, so images are compared by
        // their R.drawable id.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsStagesAndOpensOnlyAccessibleOnes() {
        // Every item has a laid-out row, so card() works for any position.
        assertEquals(recyclerView.getAdapter().getItemCount(), recyclerView.getChildCount());
        assertEquals("Continue", text(card(0), R.id.text_view_stage_caption));
        assertEquals("Locked", text(card(1), R.id.text_view_stage_caption));

        card(1).performClick();
        // Pending main-thread work is run so the snackbar's text view exists before it is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Please get at least 30 scores in previous stage to access this one.",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Clicking a locked card starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        card(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // A fresh database opens stage 1 with no score and at word 0.
        assertEquals(1, play.getIntExtra("stage_id", -1));
        assertEquals(0, play.getIntExtra("total_score", -1));
        assertEquals(0, play.getIntExtra("word_index", -1));

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The menu below is brought back and the stage list above it is finished, not stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void starsFollowTheScoreAndIndexFifteenIsCompleted() throws Exception {
        ((StageAdapter) recyclerView.getAdapter()).setStageList(Arrays.asList(
                new Stage(101, 1, 15), new Stage(76, 1, 3), new Stage(31, 1, 3), new Stage(30, 1, 3),
                new Stage(0, 0, 0)));
        // The adapter lays out the replaced list later, so the test waits for exactly five rows.
        waitUntil(() -> recyclerView.getChildCount() == 5);

        // The first stage, with 15 as its last argument, is shown as completed with its own image.
        assertEquals("Completed", text(card(0), R.id.text_view_stage_caption));
        assertEquals(R.drawable.completed_new, image(card(0), R.id.image_view_stage_locked));
        assertEquals("Continue", text(card(1), R.id.text_view_stage_caption));
        assertEquals(R.drawable.unlocked_new, image(card(1), R.id.image_view_stage_locked));
        // The all-zero stage shows as locked.
        assertEquals("Locked", text(card(4), R.id.text_view_stage_caption));
        assertEquals(R.drawable.stage_locked, image(card(4), R.id.image_view_stage_locked));

        int[] stars = {R.id.image_view_star_first, R.id.image_view_star_second, R.id.image_view_star_third};
        // These counts come from scores 101, 76, 31, 30 and 0. The step from 31 to 30 shows that
        // one star needs a score above 30.
        int[] expectedStars = {3, 2, 1, 0, 0};
        for (int position = 0; position < expectedStars.length; position++) {
            // Star i is lit exactly when i is below the expected count. For example, for 76 the
            // first two stars are lit and the third is unreachable.
            for (int star = 0; star < stars.length; star++) {
                assertEquals("stage " + position + " star " + star,
                        star < expectedStars[position] ? R.drawable.star_success : R.drawable.star_unreachable,
                        image(card(position), stars[star]));
            }
        }
    }
}

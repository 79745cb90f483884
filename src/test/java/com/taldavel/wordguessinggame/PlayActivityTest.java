/*
 * Drives PlayActivity on the seeded stage 1, started with the same extras that StagesActivity
 * passes. start builds the activity and waits until either the success dialog or a filled play
 * screen is showing, then lets animations finish. The helpers find tiles by their letter, spell
 * the current word, press next and read saved stages back through a fresh view model. The tests
 * cover scoring, clue costs, saved progress, stage unlocking, interstitial timing, the pause,
 * success and shop dialogs, and the rewarded video. Each test starts from a freshly seeded
 * database.
 */
package com.taldavel.wordguessinggame;

import static com.taldavel.wordguessinggame.GameTestSupport.field;
import static com.taldavel.wordguessinggame.GameTestSupport.freshDatabase;
import static com.taldavel.wordguessinggame.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.taldavel.wordguessinggame.adapters.ClueAdapter;
import com.taldavel.wordguessinggame.component.exitdialog.ExitDialog;
import com.taldavel.wordguessinggame.component.shoppingdialog.ShoppingDialog;
import com.taldavel.wordguessinggame.component.successdialog.SuccessDialog;
import com.taldavel.wordguessinggame.model.db.Clue;
import com.taldavel.wordguessinggame.model.db.Stage;
import com.taldavel.wordguessinggame.viewmodel.StageViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The play screen, started as StagesActivity starts it, on the seeded data. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private Context app;
    /**
     * Reassigned by every start call, so a test that starts twice continues with the second
     * activity.
     */
    private PlayActivity activity;

    @Before
    public void setUp() throws Exception {
        freshDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    private void start(int totalScore, int wordIndex) throws Exception {
        // Always stage 1; the two ints set the running total and which of the stage's words is
        // shown first.
        Intent intent = new Intent(app, PlayActivity.class)
                .putExtra("stage_id", 1).putExtra("total_score", totalScore).putExtra("word_index", wordIndex);
        // setup runs create, start and resume before the data loads arrive.
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // A word index past the last word opens the success dialog instead of a word, so either
        // state ends the wait.
        waitUntil(() -> shown() instanceof SuccessDialog
                || shown() instanceof PlayFragment && grid().getChildCount() > 0 && clues().getChildCount() > 0);
        settle();
    }

    /** Lets the score animations and the ad stand-in's posted loads finish. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private Fragment shown() {
        // The play fragment and the dialogs share this container, so this returns whichever one is
        // showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_play);
    }

    private String word() {
        // Upper-cased to match the letters on the tiles.
        return shown().getArguments().getString("word").toUpperCase();
    }

    private GridView grid() {
        return activity.findViewById(R.id.grid_view_puzzle_cards_letter_buttons);
    }

    private RecyclerView clues() {
        return activity.findViewById(R.id.recycler_view_clues);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a visible tile showing the letter (right) or any other letter (not right). */
    private View tapTile(char letter, boolean right) {
        // With right true, the first visible tile showing the letter; with right false, the first
        // visible tile showing a different letter.
        GridView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tile = (TextView) grid.getChildAt(i);
            // Only visible tiles are considered because a correctly used tile turns invisible, so
            // a repeated letter finds its second tile on the next call.
            if (tile.getVisibility() == View.VISIBLE && (tile.getText().charAt(0) == letter) == right) {
                // The adapter position is the first visible position plus the child index, since
                // GridView children are recycled views.
                grid.performItemClick(tile, grid.getFirstVisiblePosition() + i, 0);
                return tile;
            }
        }
        throw new AssertionError("no tile for " + letter);
    }

    private void spellWord() {
        // Letters are tapped in order, each on an unused tile, so for a word like "LEVEL" both L
        // tiles and both E tiles are used.
        for (char letter : word().toCharArray()) {
            tapTile(letter, true);
        }
        // Runs posted work so that the word-complete state is on screen before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void next() {
        activity.findViewById(R.id.button_next).performClick();
        settle();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and instant, sent as real touch events, so the view's
        // touch handling runs rather than a direct performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Stage savedStage(int id) throws Exception {
        // A new view model per call, so getStage starts null and the wait sees this lookup's
        // result.
        final StageViewModel stageViewModel = new StageViewModel(activity.getApplication());
        stageViewModel.findStageById(id);
        waitUntil(() -> stageViewModel.getStage().getValue() != null);
        return stageViewModel.getStage().getValue();
    }

    @Test
    public void playAWord() throws Exception {
        // commit writes synchronously, so both flags are stored before the activity reads them at
        // start.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("sound", true).putBoolean("vibration", true).commit();
        start(0, 0);
        String word = word();
        // The answer field starts blank with one character per letter: same length as the word,
        // empty once trimmed.
        assertEquals(word.length(), text(R.id.squareField).length());
        assertEquals("", text(R.id.squareField).trim());
        List<Character> tiles = new ArrayList<>();
        // Tiles are read from the adapter rather than the grid's children, so tiles not laid out
        // are counted as well.
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            tiles.add(((TextView) grid().getAdapter().getView(i, null, grid())).getText().charAt(0));
        }
        // Ten tiles in total; removing each word letter from this list checks letters with
        // repeats, for example two E tiles for a word with two Es.
        assertEquals(10, tiles.size());
        for (char letter : word.toCharArray()) {
            assertTrue(tiles.remove((Character) letter));
            assertTrue(Character.isUpperCase(letter));
        }
        // A word's own score starts at 10.
        assertEquals("10", text(R.id.text_view_single_score));

        ShadowSoundPool sounds = shadowOf((android.media.SoundPool) field(activity, "soundPool"));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong tap leaves the tile visible and costs one point, 10 to 9, with the wrong sound
        // and a vibration.
        assertEquals(View.VISIBLE, tapTile(word.charAt(0), false).getVisibility());
        assertEquals("9", text(R.id.text_view_single_score));
        assertTrue(sounds.wasResourcePlayed(R.raw.wrong));
        assertTrue(shadowOf(vibrator).isVibrating());
        // Ten more wrong taps from 9 would reach -1, but the display shows 0, so the score stops
        // at zero.
        for (int i = 0; i < 10; i++) {
            tapTile(word.charAt(0), false);
        }
        assertEquals("0", text(R.id.text_view_single_score));

        // A right tap hides the tile as INVISIBLE, not GONE, so the other tiles keep their places
        // in the grid.
        View firstTile = tapTile(word.charAt(0), true);
        assertEquals(View.INVISIBLE, firstTile.getVisibility());
        assertTrue(sounds.wasResourcePlayed(R.raw.correct));
        // The next button's container is hidden until the last letter is placed.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_layout_next_container).getVisibility());
        for (char letter : word.substring(1).toCharArray()) {
            tapTile(letter, true);
        }
        // Once complete, the field shows the word, the grid is gone and the clues are hidden.
        assertEquals(word, text(R.id.squareField));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_next_container).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        assertEquals(View.INVISIBLE, clues().getVisibility());
    }

    @Test
    public void firstClueIsFreeAndEachOtherCostsOnePointOnce() throws Exception {
        start(0, 0);
        RecyclerView clues = clues();
        // The first clue is shown at once and disabled; the second still shows its placeholder
        // text.
        TextView free = (TextView) clues.findViewHolderForAdapterPosition(0).itemView;
        TextView hidden = (TextView) clues.findViewHolderForAdapterPosition(1).itemView;
        assertFalse(free.isEnabled());
        assertFalse(free.getText().toString().equals("Click for Clue"));
        assertEquals("Click for Clue", hidden.getText().toString());

        // Revealing a hidden clue costs one point: 10 to 9.
        touch(hidden);
        assertFalse(hidden.getText().toString().equals("Click for Clue"));
        assertEquals("9", text(R.id.text_view_single_score));
        // Touching the revealed clue again and the free first clue costs nothing, so the score
        // stays 9.
        touch(hidden);
        touch(free);
        assertEquals("9", text(R.id.text_view_single_score));

        ((ClueAdapter) clues.getAdapter()).setClueList(Collections.nCopies(6, new Clue("clue", 1)));
        assertEquals(5, clues.getAdapter().getItemCount());
    }

    @Test
    public void finishingAWordSavesProgressOpensTheNextStageAndShowsEveryTenthAd() throws Exception {
        // With the stored counter at 9, the coming next press is the tenth, which shows an
        // interstitial.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putInt("click_number", 9).commit();
        // Total 25 plus a word score of 9 after one wrong tap gives the 34 checked below.
        start(25, 0);
        String firstWord = word();
        InterstitialAd interstitial = (InterstitialAd) field(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
        tapTile(firstWord.charAt(0), false);
        spellWord();
        activity.findViewById(R.id.button_next).performClick();
        // Checked before settle: showing the ad used up the loaded one.
        assertFalse(interstitial.isLoaded());
        settle();

        assertEquals("34", text(R.id.text_view_total_score));
        Stage stage = savedStage(1);
        assertEquals(34, stage.getScore());
        assertEquals(1, stage.getWordIndex());
        // A total of 34 opens stage 2, while the next test's 30 does not, so the unlocking bar
        // lies from 31 to 34.
        assertEquals(1, savedStage(2).getIsAccessible());
        assertTrue(shown() instanceof PlayFragment);
        // Next moves on to the stage's second word.
        assertFalse(firstWord.equals(word()));
        // Every close loads the next interstitial, the second one as well as the first.
        interstitial = (InterstitialAd) field(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
        interstitial.show();
        settle();
        assertTrue(((InterstitialAd) field(activity, "mInterstitialAd")).isLoaded());
    }

    @Test
    public void aTotalOfThirtyKeepsTheNextStageLockedAndNoAdShows() throws Exception {
        // Total 20 plus a full word score of 10 gives exactly 30; the click counter is not preset,
        // so no ad is due.
        start(20, 0);
        InterstitialAd interstitial = (InterstitialAd) field(activity, "mInterstitialAd");
        spellWord();
        next();

        assertEquals("30", text(R.id.text_view_total_score));
        assertEquals(0, savedStage(2).getIsAccessible());
        // The same interstitial is still loaded, so it was not shown.
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void pauseResumesRestartsOrExits() throws Exception {
        start(0, 0);
        String firstWord = word();
        spellWord();
        next();
        assertEquals(1, savedStage(1).getWordIndex());

        // Two back presses in a row must still leave exactly one exit dialog, which the count
        // below checks.
        activity.onBackPressed();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ExitDialog);
        int exitDialogs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            exitDialogs += fragment instanceof ExitDialog ? 1 : 0;
        }
        assertEquals(1, exitDialogs);
        // Resume brings back the play fragment with the word that was showing.
        activity.findViewById(R.id.button_dialog_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof PlayFragment);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Play again restarts the stage: first word again, total 0, word score 10, and the stored
        // score and index reset to 0.
        activity.findViewById(R.id.button_dialog_play_again).performClick();
        settle();
        assertTrue(shown() instanceof PlayFragment);
        assertEquals(firstWord, word());
        assertEquals("0", text(R.id.text_view_total_score));
        assertEquals("10", text(R.id.text_view_single_score));
        Stage stage = savedStage(1);
        assertEquals(0, stage.getScore());
        assertEquals(0, stage.getWordIndex());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit leaves for the stage list.
        activity.findViewById(R.id.button_dialog_exit).performClick();
        assertEquals(StagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishingTheLastWordShowsTheSuccessDialog() throws Exception {
        // Index 14 is the last of the stage's 15 words; finishing it saves index 15 and shows the
        // success dialog.
        start(50, 14);
        spellWord();
        next();
        assertTrue(shown() instanceof SuccessDialog);
        assertEquals(15, savedStage(1).getWordIndex());
        // Back does not dismiss the success dialog.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SuccessDialog);

        // Replay sets the total and the saved word index back to 0.
        activity.findViewById(R.id.button_dialog_replay).performClick();
        waitUntil(() -> shown() instanceof PlayFragment);
        assertEquals("0", text(R.id.text_view_total_score));
        assertEquals(0, savedStage(1).getWordIndex());

        // Starting at index 15 skips straight to the success dialog, the case that start's wait
        // also accepts.
        start(60, 15);
        assertTrue(shown() instanceof SuccessDialog);
        activity.findViewById(R.id.button_dialog_next_stage).performClick();
        assertEquals(StagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopPlaysTheRewardedVideoAndAddsItsReward() throws Exception {
        start(0, 0);
        View rewardIcon = activity.findViewById(R.id.image_view_rewarded);
        // The reward icon is showing once the play screen is ready.
        assertEquals(View.VISIBLE, rewardIcon.getVisibility());

        // Opening the shop disables the icon; it is enabled again after back to game.
        rewardIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ShoppingDialog);
        assertFalse(rewardIcon.isEnabled());

        // The rewarded video adds five points to the word score: 10 to 15.
        activity.findViewById(R.id.button_dialog_watch_video).performClick();
        settle();
        assertEquals("15", text(R.id.text_view_single_score));
        assertEquals(View.VISIBLE, rewardIcon.getVisibility());

        activity.findViewById(R.id.button_dialog_back_to_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof PlayFragment);
        assertTrue(rewardIcon.isEnabled());
    }
}

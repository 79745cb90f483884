/*
 * Checks the seeded database as the screens receive it, through the view models. setUp drops the
 * database singleton so that each test gets a new instance. It then subscribes to the stage
 * LiveData with an empty observer and pumps the main looper until stages arrive. The first test
 * walks every stage, its words and its first word's clues. The second writes through
 * StageViewModel and reads the stored row back.
 */
package com.taldavel.wordguessinggame;

import static com.taldavel.wordguessinggame.GameTestSupport.freshDatabase;
import static com.taldavel.wordguessinggame.GameTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.taldavel.wordguessinggame.model.db.Clue;
import com.taldavel.wordguessinggame.model.db.Stage;
import com.taldavel.wordguessinggame.model.db.Word;
import com.taldavel.wordguessinggame.viewmodel.ClueViewModel;
import com.taldavel.wordguessinggame.viewmodel.StageViewModel;
import com.taldavel.wordguessinggame.viewmodel.WordViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Game data: the seeded database as the view models deliver it. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private Application app;
    private StageViewModel stageViewModel;
    private LiveData<List<Stage>> stages;

    @Before
    public void setUp() throws Exception {
        freshDatabase();
        app = RuntimeEnvironment.getApplication();
        stageViewModel = new StageViewModel(app);
        stages = stageViewModel.getAllStages();
        // Room's LiveData queries only while observed, so without this no-op observer the value
        // would stay null and the wait below would time out.
        stages.observeForever(new Observer<List<Stage>>() {
            @Override
            public void onChanged(List<Stage> list) {
            }
        });
        // Waits for a non-empty list, not only a non-null one.
        waitUntil(() -> stages.getValue() != null && !stages.getValue().isEmpty());
    }

    @Test
    public void firstStartSeedsStagesWordsAndClues() throws Exception {
        List<Stage> list = stages.getValue();
        // At least three stages, since the second test reads list index 2.
        assertTrue(list.size() >= 3);
        for (Stage stage : list) {
            // Only id 1, the first stage on fresh tables, is seeded as open.
            assertEquals(stage.getId() == 1 ? 1 : 0, stage.getIsAccessible());
            assertEquals(0, stage.getScore());
            assertEquals(0, stage.getWordIndex());

            // A new view model for each stage, so the wait below cannot pick up the previous
            // stage's leftover value.
            final WordViewModel wordViewModel = new WordViewModel(app);
            wordViewModel.findWordsForStage(stage.getId());
            waitUntil(() -> wordViewModel.getWordsForStage().getValue() != null);
            List<Word> words = wordViewModel.getWordsForStage().getValue();
            assertEquals(15, words.size());
            for (int i = 0; i < words.size(); i++) {
                // One to ten lowercase letters, so every word fits the ten-tile grid that
                // PlayActivityTest counts.
                assertTrue(words.get(i).getDescription().matches("[a-z]{1,10}"));
                // Ids strictly increase along the list, matching the ORDER BY id in the DAO.
                assertTrue(i == 0 || words.get(i).getId() > words.get(i - 1).getId());
            }

            final ClueViewModel clueViewModel = new ClueViewModel(app);
            clueViewModel.findCluesForWord(words.get(0).getId());
            waitUntil(() -> clueViewModel.getCluesForWord().getValue() != null);
            List<Clue> clues = clueViewModel.getCluesForWord().getValue();
            // Each stage's first word must have two to five clues, all pointing back to that
            // word's id.
            assertTrue(clues.size() >= 2 && clues.size() <= 5);
            for (Clue clue : clues) {
                assertEquals(words.get(0).getId(), clue.getWordId());
            }
        }
    }

    @Test
    public void openNextStageOpensThatStageAloneAndUpdateSavesProgress() throws Exception {
        // Passes id 2, which sits at list index 1 of the id-ordered stages.
        stageViewModel.openNextStage(2);
        // Waits on the observed list, which Room emits again after the update.
        waitUntil(() -> stages.getValue().get(1).getIsAccessible() == 1);
        // The stage at index 2, id 3, stays locked, so only the named row changed.
        assertEquals(0, stages.getValue().get(2).getIsAccessible());

        Stage first = stages.getValue().get(0);
        first.setScore(42);
        first.setWordIndex(7);
        stageViewModel.update(first);
        // Stage 1 is read back through a separate lookup, not from the observed list, so the test
        // checks the stored row itself.
        stageViewModel.findStageById(1);
        waitUntil(() -> stageViewModel.getStage().getValue() != null);
        assertEquals(42, stageViewModel.getStage().getValue().getScore());
        assertEquals(7, stageViewModel.getStage().getValue().getWordIndex());
    }
}

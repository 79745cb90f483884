/*
 * Mediates stage access for the rest of the app. Writes and the next-stage unlock run on
 * AsyncTasks that call StageDao off the main thread. A stage looked up by id is delivered through
 * a shared MutableLiveData. The DAO's LiveData of all stages is handed out as it is. findStageById
 * wires the task's delegate back to this repository so that onPostExecute can set the found stage
 * on the main thread. Callers observe getStage or getAllStages rather than reading return values,
 * since every method returns before its work is done.
 */
package com.taldavel.wordguessinggame.db.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.GameDatabase;
import com.taldavel.wordguessinggame.db.dao.StageDao;
import com.taldavel.wordguessinggame.model.db.Stage;

import java.util.List;

public class StageRepository {

    private StageDao stageDao;
    /**
     * Obtained once in the constructor and returned unchanged by getAllStages, so every caller
     * shares this same LiveData object.
     */
    private LiveData<List<Stage>> allStages;
    /**
     * Holds the most recent findStageById result; each new lookup overwrites the previous one.
     */
    private MutableLiveData<Stage> stage = new MutableLiveData<>();

    public StageRepository(Application application) {
        GameDatabase database = GameDatabase.getInstance(application);
        stageDao = database.stageDao();
        allStages = stageDao.getAllStages();
    }

    public MutableLiveData<Stage> getStage() {
        return stage;
    }

    /**
     * Called from onPostExecute on the main thread, which is why setValue is used; whatever the
     * DAO returned, null included, is stored as is.
     */
    private void getStageByIdAsyncTaskFinished(Stage stage){
        this.stage.setValue(stage);
    }

    //CRUD methods
    public void insert(Stage stage){
        // execute gets one argument, and doInBackground reads only stages[0].
        new InsertStageAsyncTask(stageDao).execute(stage);
    }

    public void insertAll(List<Stage> stages){
        // The list goes through as one varargs element and reaches insertAll as stages[0].
        new InsertAllStagesAsyncTask(stageDao).execute(stages);
    }

    public void update(Stage stage){
        new UpdateStageAsyncTask(stageDao).execute(stage);
    }

    public void delete(Stage stage){
        new DeleteStageAsyncTask(stageDao).execute(stage);
    }

    /**
     * Passes nextStageId straight to the DAO, whose query decides which stage is opened.
     * Returns before the write finishes.
     */
    public void openNextStage(int nextStageId){
        new OpenNextStageAsyncTask(stageDao).execute(nextStageId);
    }

    public LiveData<List<Stage>> getAllStages() {
        return allStages;
    }

    public void findStageById(int stageId){
        GetStageByIdAsyncTask task = new GetStageByIdAsyncTask(stageDao);
        // The delegate must be assigned before execute, since onPostExecute calls straight through
        // it with no null check.
        task.delegate = this;
        task.execute(stageId);
    }

    //AsyncTask classes
    private static class InsertStageAsyncTask extends AsyncTask<Stage, Void, Void>{
        private StageDao stageDao;

        private InsertStageAsyncTask(StageDao stageDao){
            this.stageDao = stageDao;
        }

        @Override
        protected Void doInBackground(Stage... stages) {
            stageDao.insert(stages[0]);
            return null;
        }
    }

    private static class InsertAllStagesAsyncTask extends AsyncTask<List<Stage>, Void, Void> {
        private StageDao stageDao;

        private InsertAllStagesAsyncTask(StageDao stageDao){
            this.stageDao = stageDao;
        }

        @Override
        protected Void doInBackground(List<Stage>... stages) {
            stageDao.insertAll(stages[0]);
            return null;
        }
    }

    private static class UpdateStageAsyncTask extends AsyncTask<Stage, Void, Void> {
        private StageDao stageDao;

        private UpdateStageAsyncTask(StageDao stageDao){
            this.stageDao = stageDao;
        }

        @Override
        protected Void doInBackground(Stage... stages) {
            stageDao.update(stages[0]);
            return null;
        }
    }

    private static class DeleteStageAsyncTask extends AsyncTask<Stage, Void, Void> {
        private StageDao stageDao;

        private DeleteStageAsyncTask(StageDao stageDao){
            this.stageDao = stageDao;
        }

        @Override
        protected Void doInBackground(Stage... stages) {
            stageDao.delete(stages[0]);
            return null;
        }
    }

    private static class GetStageByIdAsyncTask extends AsyncTask<Integer, Void, Stage>{
        private StageDao stageDao;
        private StageRepository delegate = null;

        GetStageByIdAsyncTask(StageDao stageDao){
            this.stageDao = stageDao;
        }

        @Override
        protected Stage doInBackground(Integer... integers) {
            // The stage id is passed unchanged to findByStageId.
            return stageDao.findByStageId(integers[0]);
        }

        @Override
        protected void onPostExecute(Stage stage) {
            // Uses the same callback pattern as the clue lookup: the repository set as delegate in
            // findStageById receives the stage on the main thread.
            delegate.getStageByIdAsyncTaskFinished(stage);
        }
    }

    /**
     * Its result type is Void, so nothing is delivered back when the stage has been opened; the
     * change can only be seen by reading stages again.
     */
    private static class OpenNextStageAsyncTask extends AsyncTask<Integer, Void, Void>{
        private StageDao stageDao;

        private OpenNextStageAsyncTask(StageDao stageDao) {
            this.stageDao = stageDao;
        }

        @Override
        protected Void doInBackground(Integer... i) {
            stageDao.openNextStage(i[0]);
            return null;
        }
    }
}

/*
 * Gives callers one entry point to clue rows in the game database. Each write is handed to its own
 * AsyncTask, which calls ClueDao off the main thread. The per-word lookup result is pushed into a
 * single shared MutableLiveData. findCluesForWord starts a task that queries in the background; in
 * onPostExecute, on the main thread, the task passes the list back to this repository, which sets
 * it on cluesForWord. Observers of getCluesForWord therefore see each new result, and every method
 * returns before its database work ends.
 */
package com.taldavel.wordguessinggame.db.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.GameDatabase;
import com.taldavel.wordguessinggame.db.dao.ClueDao;
import com.taldavel.wordguessinggame.model.db.Clue;

import java.util.List;

public class ClueRepository {

    private ClueDao clueDao;
    private LiveData<List<Clue>> allClues;
    /**
     * One holder shared by every findCluesForWord call; each lookup replaces the previous value
     * instead of creating a new LiveData, so observers attached once keep receiving results.
     */
    private MutableLiveData<List<Clue>> cluesForWord = new MutableLiveData<>();

    public ClueRepository(Application application){
        GameDatabase database = GameDatabase.getInstance(application);
        clueDao = database.clueDao();
        allClues = clueDao.getAllClues();
    }

    public MutableLiveData<List<Clue>> getCluesForWord() {
        return cluesForWord;
    }

    /**
     * Reached only from onPostExecute, which runs on the main thread, so setValue can be used here
     * instead of postValue.
     */
    private void getCluesForWordAsyncTaskFinished(List<Clue> cluesForWord){
        this.cluesForWord.setValue(cluesForWord);
    }

    //CRUD methods
    public void insert(Clue clue){
        // The clue travels as the single varargs element that doInBackground reads as clues[0].
        new InsertClueAsyncTask(clueDao).execute(clue);
    }

    public void insertAll(List<Clue> clues){
        // The whole list is passed as one varargs element and reaches the DAO as clues[0], so the
        // DAO receives the entire list in a single call.
        new InsertAllCluesAsyncTask(clueDao).execute(clues);
    }

    public void update(Clue clue){
        new UpdateClueAsyncTask(clueDao).execute(clue);
    }

    public void delete(Clue clue){
        new DeleteClueAsyncTask(clueDao).execute(clue);
    }

    public void findCluesForWord(int wordId){
        GetCluesForWordAsyncTask task = new GetCluesForWordAsyncTask(clueDao);
        // The delegate must be set before execute, because onPostExecute calls back through it; if
        // it were left null, that call would throw on the main thread.
        task.delegate = this;
        task.execute(wordId);
    }

    //AsyncTask classes
    private static class InsertClueAsyncTask extends AsyncTask<Clue, Void, Void> {
        private ClueDao clueDao;

        private InsertClueAsyncTask(ClueDao clueDao){
            this.clueDao = clueDao;
        }

        @Override
        protected Void doInBackground(Clue... clues) {
            // Only clues[0] is read, so any extra arguments given to execute are ignored.
            clueDao.insert(clues[0]);
            return null;
        }
    }

    private static class InsertAllCluesAsyncTask extends AsyncTask<List<Clue>, Void, Void> {
        private ClueDao clueDao;

        private InsertAllCluesAsyncTask(ClueDao clueDao){
            this.clueDao = clueDao;
        }

        @Override
        protected Void doInBackground(List<Clue>... clues) {
            clueDao.insertAll(clues[0]);
            return null;
        }
    }

    private static class UpdateClueAsyncTask extends AsyncTask<Clue, Void, Void> {
        private ClueDao clueDao;

        private UpdateClueAsyncTask(ClueDao clueDao){
            this.clueDao = clueDao;
        }

        @Override
        protected Void doInBackground(Clue... clues) {
            clueDao.update(clues[0]);
            return null;
        }
    }

    private static class DeleteClueAsyncTask extends AsyncTask<Clue, Void, Void> {
        private ClueDao clueDao;

        private DeleteClueAsyncTask(ClueDao clueDao){
            this.clueDao = clueDao;
        }

        @Override
        protected Void doInBackground(Clue... clues) {
            clueDao.delete(clues[0]);
            return null;
        }
    }

    private static class GetCluesForWordAsyncTask extends AsyncTask<Integer, Void, List<Clue>> {
        private ClueDao clueDao;
        private ClueRepository delegate = null;

        GetCluesForWordAsyncTask(ClueDao clueDao) {
            this.clueDao = clueDao;
        }

        @Override
        protected List<Clue> doInBackground(Integer... integers) {
            return clueDao.findCluesForWord(integers[0]);
        }

        @Override
        protected void onPostExecute(List<Clue> cluesForWord) {
            // Runs on the main thread after the query and forwards whatever list the DAO returned,
            // unchanged, to the shared holder.
            delegate.getCluesForWordAsyncTaskFinished(cluesForWord);
        }
    }
}

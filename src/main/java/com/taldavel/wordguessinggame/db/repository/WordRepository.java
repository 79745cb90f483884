/*
 * Wraps WordDao so that each call runs on a background AsyncTask rather than the main thread. The
 * four writes are fire and forget: they return at once and report nothing back. A lookup sends its
 * result to onPostExecute, which writes it into the single wordsForStage LiveData that callers
 * observe.
 */
package com.taldavel.wordguessinggame.db.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.GameDatabase;
import com.taldavel.wordguessinggame.db.dao.WordDao;
import com.taldavel.wordguessinggame.model.db.Word;

import java.util.List;

/**
 * Same pattern as ClueRepository: each DAO call runs in its own new AsyncTask, since an AsyncTask
 * can execute only once.
 */
public class WordRepository {

    /**
     * Taken from the shared singleton database, so every repository instance works on the same
     * tables.
     */
    private WordDao wordDao;
    /**
     * One holder serves all lookups; each findWordsForStage result replaces the previous list.
     */
    private MutableLiveData<List<Word>> wordsForStage = new MutableLiveData<>();

    public WordRepository(Application application){
        GameDatabase database = GameDatabase.getInstance(application);
        wordDao = database.wordDao();
    }

    /**
     * The holder's value stays null until the first lookup finishes; GameDataTest polls for
     * exactly that.
     */
    public MutableLiveData<List<Word>> getWordsForStage() {
        return wordsForStage;
    }

    /**
     * Called from onPostExecute on the main thread, which setValue requires.
     */
    private void getWordsForStageAsyncTaskFinished(List<Word> wordsForStage){
        this.wordsForStage.setValue(wordsForStage);
    }

    //CRUD methods
    public void insert(Word word){
        // Returns before the row is written, and the generated id is never passed back to the Word
        // object.
        new InsertWordAsyncTask(wordDao).execute(word);
    }

    public void insertAll(List<Word> words){
        // The whole list goes to the DAO in a single call rather than one insert per word.
        new InsertAllWordsAsyncTask(wordDao).execute(words);
    }

    public void update(Word word){
        new UpdateWordAsyncTask(wordDao).execute(word);
    }

    public void delete(Word word){
        new DeleteWordAsyncTask(wordDao).execute(word);
    }

    /**
     * Returns at once; the words, in id order, reach observers of getWordsForStage later.
     */
    public void findWordsForStage(int stageId){
        // A fresh task for every lookup, so overlapping lookups each deliver their own result, the
        // last to finish winning the shared holder.
        GetWordsForStageAsyncTask task = new GetWordsForStageAsyncTask(wordDao);
        // delegate must be set before execute, because onPostExecute calls it without a null
        // check.
        task.delegate = this;
        // The int is boxed to an Integer to fit the task's varargs parameter.
        task.execute(stageId);
    }

    //AsyncTask classes
    private static class InsertWordAsyncTask extends AsyncTask<Word, Void, Void> {
        private WordDao wordDao;

        private InsertWordAsyncTask(WordDao wordDao){
            this.wordDao = wordDao;
        }

        @Override
        protected Void doInBackground(Word... words) {
            // Only the first argument is used; any further words passed to execute are ignored.
            wordDao.insert(words[0]);
            return null;
        }
    }

    private static class InsertAllWordsAsyncTask extends AsyncTask<List<Word>, Void, Void> {
        private WordDao wordDao;

        private InsertAllWordsAsyncTask(WordDao wordDao){
            this.wordDao = wordDao;
        }

        @Override
        protected Void doInBackground(List<Word>... words) {
            // Again only the first list is passed on.
            wordDao.insertAll(words[0]);
            return null;
        }
    }

    private static class UpdateWordAsyncTask extends AsyncTask<Word, Void, Void> {
        private WordDao wordDao;

        private UpdateWordAsyncTask(WordDao wordDao){
            this.wordDao = wordDao;
        }

        @Override
        protected Void doInBackground(Word... words) {
            wordDao.update(words[0]);
            return null;
        }
    }

    private static class DeleteWordAsyncTask extends AsyncTask<Word, Void, Void> {
        private WordDao wordDao;

        private DeleteWordAsyncTask(WordDao wordDao){
            this.wordDao = wordDao;
        }

        @Override
        protected Void doInBackground(Word... words) {
            wordDao.delete(words[0]);
            return null;
        }
    }

    private static class GetWordsForStageAsyncTask extends AsyncTask<Integer, Void, List<Word>> {
        private WordDao wordDao;
        /**
         * The task holds a strong reference to the repository until it finishes.
         */
        private WordRepository delegate = null;

        GetWordsForStageAsyncTask(WordDao wordDao) {
            this.wordDao = wordDao;
        }

        @Override
        protected List<Word> doInBackground(Integer... integers) {
            // Runs on the background thread, where the blocking Room query is allowed.
            return wordDao.findWordsForStage(integers[0]);
        }

        @Override
        protected void onPostExecute(List<Word> wordsForStage) {
            // Back on the main thread; a stage id with no words yields an empty list from Room,
            // which is passed on as it is.
            delegate.getWordsForStageAsyncTaskFinished(wordsForStage);
        }
    }
}

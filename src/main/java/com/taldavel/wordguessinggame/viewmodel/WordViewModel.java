/*
 * Wraps a WordRepository for word screens. It passes each insert, delete, update and per-stage
 * lookup straight through, and exposes the repository's wordsForStage holder to observers.
 */
package com.taldavel.wordguessinggame.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.repository.WordRepository;
import com.taldavel.wordguessinggame.model.db.Word;

import java.util.List;

public class WordViewModel extends AndroidViewModel {

    private WordRepository repository;
    private MutableLiveData<List<Word>> wordsForStage;

    public WordViewModel(@NonNull Application application) {
        super(application);
        repository = new WordRepository(application);
        // Shares the repository's holder instead of keeping a separate one, so the ViewModel and
        // the repository point at the same object.
        wordsForStage = repository.getWordsForStage();
    }

    public MutableLiveData<List<Word>> getWordsForStage() {
        return wordsForStage;
    }

    public void insert(Word word){
        repository.insert(word);
    }

    public void insertAll(List<Word> words){
        repository.insertAll(words);
    }

    public void delete(Word word){
        repository.delete(word);
    }

    public void update(Word word){
        repository.update(word);
    }

    /**
     * Returns void; the only word data this ViewModel exposes is the holder from getWordsForStage.
     */
    public void findWordsForStage(int stageId){
        repository.findWordsForStage(stageId);
    }
}

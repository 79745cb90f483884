/*
 * Holds a ClueRepository for the lifetime of the ViewModel and forwards each clue action to it. It
 * exposes the repository's cluesForWord holder so views can observe the result after
 * findCluesForWord fills it.
 */
package com.taldavel.wordguessinggame.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.repository.ClueRepository;
import com.taldavel.wordguessinggame.model.db.Clue;

import java.util.List;

public class ClueViewModel extends AndroidViewModel {

    private ClueRepository repository;
    private MutableLiveData<List<Clue>> cluesForWord;

    public ClueViewModel(@NonNull Application application) {
        super(application);
        repository = new ClueRepository(application);
        // Keeps a reference to the very object the repository updates, so lookup results appear
        // here without any copying.
        cluesForWord = repository.getCluesForWord();
    }

    public MutableLiveData<List<Clue>> getCluesForWord(){
        return cluesForWord;
    }

    //CRUD methods
    public void insert(Clue clue){
        repository.insert(clue);
    }

    public void insertAll(List<Clue> clues){
        repository.insertAll(clues);
    }

    public void delete(Clue clue){
        repository.delete(clue);
    }

    public void update(Clue clue){
        repository.update(clue);
    }

    /**
     * Returns at once; the clues arrive later through getCluesForWord.
     */
    public void findCluesForWord(int wordId){
        repository.findCluesForWord(wordId);
    }
}

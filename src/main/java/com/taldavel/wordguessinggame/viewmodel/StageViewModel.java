/*
 * Gives stage screens a lifecycle-scoped StageRepository and forwards writes, lookups and the
 * next-stage unlock to it. The stage and allStages holders are taken from the repository once, in
 * the constructor. Observers of this ViewModel therefore see the values the repository sets on
 * them.
 */
package com.taldavel.wordguessinggame.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavel.wordguessinggame.db.repository.StageRepository;
import com.taldavel.wordguessinggame.model.db.Stage;

import java.util.List;

public class StageViewModel extends AndroidViewModel {

    private StageRepository repository;
    private LiveData<List<Stage>> allStages;
    private MutableLiveData<Stage> stage;

    public StageViewModel(@NonNull Application application) {
        super(application);
        repository = new StageRepository(application);
        // Both references are captured once; they stay current because the repository never
        // reassigns its stage or allStages fields.
        allStages = repository.getAllStages();
        stage = repository.getStage();
    }

    public MutableLiveData<Stage> getStage() {
        return stage;
    }

    public void insert(Stage stage) {
        repository.insert(stage);
    }

    public void insertAll(List<Stage> stages){
        repository.insertAll(stages);
    }

    public void delete(Stage stage){
        repository.delete(stage);
    }

    public void update(Stage stage){
        repository.update(stage);
    }

    /**
     * Fire-and-forget: the unlock runs in the background, and nothing reports when it is done.
     */
    public void openNextStage(int nextStageId){
        repository.openNextStage(nextStageId);
    }

    public LiveData<List<Stage>> getAllStages(){
        return allStages;
    }

    /**
     * The found stage is delivered through getStage once the background query completes.
     */
    public void findStageById(int stageId){
        repository.findStageById(stageId);
    }
}

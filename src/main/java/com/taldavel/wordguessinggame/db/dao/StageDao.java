package com.taldavel.wordguessinggame.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.taldavel.wordguessinggame.model.db.Stage;

import java.util.List;

@Dao
public interface StageDao {

    @Insert
    void insert(Stage stage);

    @Insert
    void insertAll(List<Stage> stages);

    @Update
    void update(Stage stage);

    @Delete
    void delete(Stage stage);

    @Query("SELECT * FROM Stage ORDER BY id")
    LiveData<List<Stage>> getAllStages();

    @Query("SELECT * FROM Stage WHERE id = :stageId")
    Stage findByStageId(int stageId);

    /**
     * Makes the stage with this id accessible; PlayActivity passes the id of the stage after the
     * one being played.
     */
    @Query("UPDATE Stage SET isAccessible = 1 WHERE id = :stageId")
    void openNextStage(int stageId);
}

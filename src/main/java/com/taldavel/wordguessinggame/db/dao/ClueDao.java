/*
 * Room generates these operations on Clue rows. Both queries order by id, which follows the
 * insertion order of seeding, so clues return in the asset's order. getAllClues returns a LiveData
 * that Room refreshes when the table changes; findCluesForWord returns a plain list and blocks its
 * caller.
 */
package com.taldavel.wordguessinggame.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.taldavel.wordguessinggame.model.db.Clue;

import java.util.List;

@Dao
public interface ClueDao {

    @Insert
    void insert(Clue clue);

    @Insert
    void insertAll(List<Clue> clues);

    @Update
    void update(Clue clue);

    @Delete
    void delete(Clue clue);

    @Query("SELECT * FROM Clue ORDER BY id")
    LiveData<List<Clue>> getAllClues();

    @Query("SELECT * FROM Clue WHERE wordId = :wordId ORDER BY id")
    List<Clue> findCluesForWord(int wordId);
}

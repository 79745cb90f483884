/*
 * Room generates these operations on Word rows. findWordsForStage returns words by ascending id,
 * which is their seeded order, so a stage's word index maps to a list position. The call blocks,
 * which is why WordRepository runs it on a background task.
 */
package com.taldavel.wordguessinggame.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.taldavel.wordguessinggame.model.db.Word;

import java.util.List;

@Dao
public interface WordDao {

    @Insert
    void insert(Word word);

    @Insert
    void insertAll(List<Word> words);

    @Update
    void update(Word word);

    @Delete
    void delete(Word word);

    @Query("SELECT * FROM Word WHERE stageId = :stageId ORDER BY id")
    List<Word> findWordsForStage(int stageId);
}

package com.taldavel.wordguessinggame.model.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the clues; wordId is the id of the Word the clue describes.
 */
@Entity
public class Clue {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String clue;
    private int wordId;

    public Clue(String clue, int wordId) {
        this.clue = clue;
        this.wordId = wordId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClue() {
        return clue;
    }

    public int getWordId() {
        return wordId;
    }
}

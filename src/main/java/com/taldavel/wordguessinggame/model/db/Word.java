package com.taldavel.wordguessinggame.model.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the words to guess; stageId is the id of the Stage the word belongs to.
 */
@Entity
public class Word {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String description;
    private int stageId;

    public Word(String description, int stageId) {
        this.description = description;
        this.stageId = stageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public int getStageId() {
        return stageId;
    }
}

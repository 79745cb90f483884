package com.taldavel.wordguessinggame.model.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Stage {

    /**
     * With autoGenerate, a Stage built by the three-argument constructor keeps id 0, and Room
     * assigns a fresh id when it is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int score;
    /**
     * Stored as an int rather than a boolean.
     */
    private int isAccessible;
    private int wordIndex;

    public Stage(int score, int isAccessible, int wordIndex) {
        this.score = score;
        this.isAccessible = isAccessible;
        this.wordIndex = wordIndex;
    }

    @Ignore
    public Stage(){}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsAccessible() {
        return isAccessible;
    }

    public void setIsAccessible(int isAccessible) {
        this.isAccessible = isAccessible;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }
}

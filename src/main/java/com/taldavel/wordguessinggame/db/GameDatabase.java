/*
 * Keeps one Room database per process, built on first request, and fills it when its file is first
 * created. The seed callback parses a JSON asset with Jackson into a list of stages, each a list
 * of words with clues. It then writes raw rows parent first, so each Word row gets its Stage's
 * generated id and each Clue row its Word's. Because stages are inserted in list order into fresh
 * tables, the first list in the file becomes stage id 1. Callers reach the tables through the
 * three abstract DAO getters.
 */
package com.taldavel.wordguessinggame.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldavel.wordguessinggame.db.dao.ClueDao;
import com.taldavel.wordguessinggame.db.dao.StageDao;
import com.taldavel.wordguessinggame.db.dao.WordDao;
import com.taldavel.wordguessinggame.model.db.Clue;
import com.taldavel.wordguessinggame.model.db.Stage;
import com.taldavel.wordguessinggame.model.db.Word;
import com.taldavel.wordguessinggame.model.jack.ClueJackson;
import com.taldavel.wordguessinggame.model.jack.WordJackson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The game's one database. It is filled from assets/game_data.json, a list of stages that each
 * list their words, when it is first created.
 */
@Database(entities = {Stage.class, Word.class, Clue.class}, version = 1, exportSchema = false)
public abstract class GameDatabase extends RoomDatabase {

    private static GameDatabase instance;

    public abstract StageDao stageDao();

    public abstract WordDao wordDao();

    public abstract ClueDao clueDao();

    // synchronized keeps two threads from building two databases; later calls return the existing
    // instance and ignore their argument.
    public static synchronized GameDatabase getInstance(final Application application) {
        if (instance == null) {
            // The callback's onCreate fires only when the database file is created, not on every
            // open, so seeding runs once per fresh install or cleared data.
            instance = Room.databaseBuilder(application, GameDatabase.class, "game_database")
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            seed(application, db);
                        }
                    })
                    .build();
        }
        return instance;
    }

    /**
     * Runs inside the transaction that creates the tables, so the first query sees every stage.
     * Stage 1 is open and the others locked; scores and word indexes start at 0.
     */
    private static void seed(Application application, SupportSQLiteDatabase db) {
        List<List<WordJackson>> stages;
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = application.getAssets().open("game_data.json")) {
            stages = new ObjectMapper().readValue(in, new TypeReference<List<List<WordJackson>>>() {});
        } catch (IOException e) {
            // A missing or malformed asset makes database creation fail instead of leaving empty
            // tables.
            throw new IllegalStateException("Cannot read the game data", e);
        }
        for (int i = 0; i < stages.size(); i++) {
            ContentValues stage = new ContentValues();
            stage.put("score", 0);
            // Only list index 0 is opened; with three stages the seeded isAccessible values are 1,
            // 0, 0.
            stage.put("isAccessible", i == 0 ? 1 : 0);
            stage.put("wordIndex", 0);
            // The returned row id becomes the stageId of this stage's words, which is why the
            // stage is inserted before its inner loop.
            long stageId = db.insert("Stage", SQLiteDatabase.CONFLICT_ABORT, stage);
            for (WordJackson wordJackson : stages.get(i)) {
                ContentValues word = new ContentValues();
                word.put("description", wordJackson.getWord());
                word.put("stageId", stageId);
                // Same ordering for clues: the word's generated id must exist before its clue rows
                // reference it.
                long wordId = db.insert("Word", SQLiteDatabase.CONFLICT_ABORT, word);
                for (ClueJackson clueJackson : wordJackson.getClues()) {
                    ContentValues clue = new ContentValues();
                    clue.put("clue", clueJackson.getClue());
                    clue.put("wordId", wordId);
                    db.insert("Clue", SQLiteDatabase.CONFLICT_ABORT, clue);
                }
            }
        }
    }
}

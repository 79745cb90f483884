package com.taldavel.wordguessinggame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldavel.wordguessinggame.db.GameDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Helpers for tests: a fresh database per test and waiting for Room's background threads. */
final class GameTestSupport {

    private GameTestSupport() {
    }

    /** Forgets the database singleton, so the next use creates and seeds a new one. */
    static void freshDatabase() throws Exception {
        Field instance = GameDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Reads a private field of the app's code, for what only the ad stand-in or SoundPool shows. */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}

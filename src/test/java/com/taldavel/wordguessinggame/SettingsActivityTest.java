/*
 * Runs the settings screen three times in one test against the preferences file named after the
 * package: first a Cancel run, then an Apply run, then a reopened screen that must show what was
 * applied. The order matters, because the Cancel check needs a store in which nothing has been
 * written yet.
 */
package com.taldavel.wordguessinggame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: Apply saves sound and vibration where PlayActivity reads them; Cancel saves nothing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void applySavesBothOptionsAndCancelSavesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // The test opens the same preferences file directly, so it checks what was stored rather
        // than what the activity shows.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

        SettingsActivity cancelled = Robolectric.setupActivity(SettingsActivity.class);
        CheckBox sound = cancelled.findViewById(R.id.checkbox_settings_sound);
        // With an empty store, both boxes start unchecked.
        assertFalse(sound.isChecked());
        assertFalse(((CheckBox) cancelled.findViewById(R.id.checkbox_settings_vibrate)).isChecked());
        sound.setChecked(true);
        cancelled.findViewById(R.id.button_settings_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // contains() is used because sound was ticked before Cancel, so the key must not exist at
        // all.
        assertFalse(prefs.contains("sound"));

        SettingsActivity applied = Robolectric.setupActivity(SettingsActivity.class);
        ((CheckBox) applied.findViewById(R.id.checkbox_settings_sound)).setChecked(true);
        applied.findViewById(R.id.button_settings_apply).performClick();
        assertTrue(applied.isFinishing());
        assertTrue(prefs.getBoolean("sound", false));
        // The default of true makes this fail if the key is missing, so it proves an unticked
        // vibration box was written as false.
        assertFalse(prefs.getBoolean("vibration", true));

        // A new instance must load both boxes back from the stored values.
        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((CheckBox) reopened.findViewById(R.id.checkbox_settings_sound)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.checkbox_settings_vibrate)).isChecked());
    }
}

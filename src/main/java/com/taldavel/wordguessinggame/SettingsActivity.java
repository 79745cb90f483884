/*
 * Shows two checkboxes for sound and vibration, pre-checked from the app's private shared
 * preferences under the keys "sound" and "vibration", each defaulting to false when never saved.
 * Apply writes both checkbox states back and closes the screen. Cancel closes without writing, so
 * any toggling is discarded.
 */
package com.taldavel.wordguessinggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

public class SettingsActivity extends AppCompatActivity {

    private boolean soundOption;
    private boolean vibrateOption;
    /**
     * Assigned in onCreate before either button listener can run; the preferences file is named
     * after the package name and opened in MODE_PRIVATE.
     */
    private SharedPreferences prefs = null;

    // Checkboxes on layout
    private AppCompatCheckBox cbSound;
    private AppCompatCheckBox cbVibration;

    // Cancel and apply buttons
    private AppCompatButton buttonCancel;
    private AppCompatButton buttonApply;

    // onCreate() method initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Initializing the shared preference object variable
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // ===============================================
        // Reading the saved options
        // ===============================================
        soundOption = prefs.getBoolean("sound", false); // Sound Option
        vibrateOption = prefs.getBoolean("vibration", false); // Vibration Option

        // Sound check-box importing and checking
        cbSound = findViewById(R.id.checkbox_settings_sound);
        cbSound.setChecked(soundOption);

        // Vibrate check-box importing and checking
        cbVibration = findViewById(R.id.checkbox_settings_vibrate);
        cbVibration.setChecked(vibrateOption);

        buttonApply = findViewById(R.id.button_settings_apply);
        buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each key gets its own editor and apply() call, so the two values are written as
                // two separate asynchronous edits rather than one batch.
                prefs.edit().putBoolean("sound", cbSound.isChecked()).apply();
                prefs.edit().putBoolean("vibration", cbVibration.isChecked()).apply();

                // finish() runs as soon as apply() returns; it does not wait for the values to
                // reach disk.
                finish();
            }
        });

        buttonCancel = findViewById(R.id.button_settings_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

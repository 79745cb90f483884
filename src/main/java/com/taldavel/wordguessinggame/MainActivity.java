/*
 * Main menu: onCreate inflates the layout, then gives each of two buttons a listener that starts
 * another screen with an explicit Intent. No extras are passed, and the menu is not finished, so
 * back returns here.
 */
package com.taldavel.wordguessinggame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu, the launcher: Play opens the stage list and Settings the settings screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or they would find no views
        // and setOnClickListener would throw.
        setContentView(R.layout.activity_main);

        findViewById(R.id.button_main_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because inside the anonymous listener plain this is
                // the listener, not a Context.
                startActivity(new Intent(MainActivity.this, StagesActivity.class));
            }
        });

        findViewById(R.id.button_main_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
    }
}

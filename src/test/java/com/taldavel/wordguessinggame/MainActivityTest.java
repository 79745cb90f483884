/*
 * Starts MainActivity through Robolectric's full create-start-resume sequence, clicks each menu
 * button and reads the started intents from the shadow activity. getNextStartedActivity returns
 * the intents in start order and removes each one it returns, so the second check sees only the
 * Settings intent.
 */
package com.taldavel.wordguessinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher's Play and Settings buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playAndSettingsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.button_main_play).performClick();
        assertEquals(StagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.button_main_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

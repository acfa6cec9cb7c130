/*
 * Loads the first screen the way a launcher would, from the package manager's launch intent. It
 * checks that this is the main screen, that its version text matches, and that its four buttons
 * are visible, and it prints the labels it found.
 */
package com.example.dcsaoaindexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dcsaoaindexer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: the manifest's launcher intent names the first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherIntentShowsMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The intent carries only a class name, so the class is loaded by name; the cast cannot be
        // checked, hence the suppression.
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Passing launch makes getIntent inside the activity return the launcher intent.
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        TextView version = activity.findViewById(R.id.txtVersion);
        assertEquals("1.2.2023.1220", version.getText().toString());
        for (int id : new int[] {R.id.btnAOA, R.id.btnNWS, R.id.btnMF1AOA, R.id.btnSettings}) {
            Button button = activity.findViewById(id);
            // isShown needs the button and every one of its parents to be visible, not the button
            // alone.
            assertTrue(button.isShown());
            // The printed labels and version are for reading in the test output; nothing asserts
            // on them.
            System.out.println("Main screen button: " + button.getText());
        }
        System.out.println("Main screen version: " + version.getText());
    }
}

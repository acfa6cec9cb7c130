/*
 * Covers the main screen: the update dialog that shows once per build, the three buttons that open
 * the receiver screens, the checks that stop a launch on a bad IP or a taken receive port, the
 * settings screen that feeds NetworkSettings, and the Facebook button that picks the app link or
 * the web link. Tests write the default shared preferences directly and call
 * NetworkUtils.loadSettings, which copies them into the static NetworkSettings.Companion values
 * that the port check then reads.
 */
package com.example.dcsaoaindexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dcsaoaindexer.R;

import java.net.DatagramSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The same preferences that the settings screen writes and NetworkUtils.loadSettings
        // reads, so values put here are what the app sees.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fails with a NullPointerException if the dialog has no message view.
     */
    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Settings as a visit to a receiver screen leaves them: the IP, and a free receive port. */
    private void settings(String ip) throws Exception {
        // commit writes before it returns, unlike apply, so the loadSettings call just after sees
        // the values.
        prefs.edit().putString("ip", ip).putString("port_send", "5010")
                .putString("port_recv", String.valueOf(Screens.freePort())).commit();
        // A true result also fills NetworkSettings.Companion, whose receive port the port test
        // below binds.
        assertTrue(NetworkUtils.loadSettings(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void updateInformationShowsOncePerBuild() {
        // The first start finds no stored build, so it shows the dialog and stores build 28 and
        // the version name.
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(messageOf(dialog).startsWith("Minimum script version"));
        assertEquals(28, prefs.getInt("prefs_build", -1));
        assertEquals("1.2.2023.1220", prefs.getString("prefs_app_versionName", null));

        // reset clears the latest-dialog record, so a null after the second start means that start
        // showed no dialog.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchButtonsStartTheirScreens() throws Exception {
        // A valid IP and a free receive port let every button pass its checks.
        settings("127.0.0.1");
        MainActivity main = start();
        int[] buttons = {R.id.btnAOA, R.id.btnNWS, R.id.btnMF1AOA};
        Class<?>[] screens = {AOA.class, NWS.class, AOA_Mirage.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void missingOrMalformedIpStartsNothing() throws Exception {
        // settings still asserts that loadSettings accepts an empty IP; the button is what rejects
        // it as missing.
        settings("");
        MainActivity main = start();
        main.findViewById(R.id.btnAOA).performClick();
        assertEquals("Check Your network configuration. Enter the IP address of your PC in the settings",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A dotted IP with three parts gets a different toast, and since the screen was not
        // restarted, the button reads the new IP when it is clicked.
        prefs.edit().putString("ip", "192.168.1").commit();
        main.findViewById(R.id.btnNWS).performClick();
        assertEquals("An error was found in the IP address, check its correctness", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void takenReceivePortShowsDialogAndStartsNothing() throws Exception {
        settings("127.0.0.1");
        MainActivity main = start();
        // The receive port is held only for the click; closing it right after frees the port
        // before the assertions.
        try (DatagramSocket other = new DatagramSocket(NetworkSettings.Companion.getRecvPort())) {
            main.findViewById(R.id.btnMF1AOA).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only contains is checked, so the port number may appear anywhere in the message.
        assertTrue(messageOf(dialog).contains(String.valueOf(NetworkSettings.Companion.getRecvPort())));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsScreenFeedsTheNetworkSettingsAndGoesUp() {
        MainActivity main = start();
        main.findViewById(R.id.btnSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building Preferences from the started intent gives it what the main screen put in the
        // intent.
        Preferences settings = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        // setText on each EditTextPreference stores the value in the preferences, as typing it in
        // would, and loadSettings reads it back below.
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        ((EditTextPreference) fragment.findPreference("ip")).setText("10.0.0.7");
        ((EditTextPreference) fragment.findPreference("port_send")).setText("6001");
        ((EditTextPreference) fragment.findPreference("port_recv")).setText("6002");

        // Ports are stored as strings and come back as ints: "6001" in, 6001 from getSendPort.
        assertTrue(NetworkUtils.loadSettings(settings));
        assertEquals("10.0.0.7", NetworkSettings.Companion.getIp());
        assertEquals(6001, NetworkSettings.Companion.getSendPort());
        assertEquals(6002, NetworkSettings.Companion.getRecvPort());

        // A port that does not parse makes loadSettings return false and show a toast instead of
        // throwing.
        prefs.edit().putString("port_recv", "none").commit();
        assertFalse(NetworkUtils.loadSettings(settings));
        assertEquals("Check Your network configuration", ShadowToast.getTextOfLatestToast());

        // The up arrow shows, and leads to the main screen.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // clickMenuItem returns true only when the activity handled the home item; NavUtils then
        // reads the parent screen from the manifest.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(settings).getComponent().getClassName());
    }

    private static Intent openFacebook(MainActivity main) {
        // Sends a single ACTION_DOWN touch at 0,0 rather than a click, so only the down event
        // reaches the button.
        main.findViewById(R.id.btnFb).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do You want to go to Facebook page?", messageOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button queued before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void facebookOpensTheAppLinkOnlyWithTheAppInstalled() {
        MainActivity main = start();
        // With no package of that name installed, the link is the web string www_facebook2.
        assertEquals(main.getString(R.string.www_facebook2), openFacebook(main).getDataString());

        // Registering a package with that name in the shadow package manager is what switches the
        // link to the app_facebook string.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebook);
        assertEquals(main.getString(R.string.app_facebook), openFacebook(main).getDataString());
    }
}

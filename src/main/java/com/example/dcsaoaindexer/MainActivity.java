/*
 * Main menu screen of the app. onCreate inflates the layout and runs the AppBuild setup calls.
 * Each time the screen becomes visible, onStart fills the version label and wires the buttons.
 * Three buttons open data screens, but only after the IP check and the receive-port check both
 * pass. One button opens the settings screen. The last asks in a dialog before opening a page,
 * either in an installed app or in a browser.
 */
package com.example.dcsaoaindexer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dcsaoaindexer.R;

import app.binding.MainBinding;
import app.main.AppBuild;

/** Main Activity */
public final class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read in onStart; the activity lifecycle always runs onCreate first,
     * so onStart never sees it null.
     */
    private MainBinding binding;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes every activity in this task, and System.exit then ends the
        // process, so pressing back here quits the app instead of leaving it in the background.
        finishAffinity();
        System.exit(0);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        this.binding = binding;

        ConstraintLayout root = binding.getRoot();
        setContentView(root);
        AppBuild.initBuildPref(this);
        AppBuild.checkForUpdate(this);
        AppBuild.saveVersionName(this);
    }

    protected void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible, so the listeners below are set again
        // each time; setOnClickListener and setOnTouchListener replace the previous listener
        // rather than adding one, so none pile up.
        binding.txtVersion.setText(AppBuild.getVersionName());

        Button buttonAoa = binding.btnAoa;
        setupLaunchButton(buttonAoa, AOA.class);

        Button buttonNws = binding.btnNws;
        setupLaunchButton(buttonNws, NWS.class);

        Button buttonMf1 = binding.btnMf1Aoa;
        setupLaunchButton(buttonMf1, AOA_Mirage.class);

        binding.btnSettings.setOnClickListener(v -> MainActivity.openPreferences(this, v));

        // A touch listener is used here instead of a click listener, so showFacebookDialog decides
        // which touch events react.
        binding.btnFb.setOnTouchListener((v, event) -> MainActivity.showFacebookDialog(this, v, event));
    }

    private final void setupLaunchButton(Button button, Class<?> activityClass) {
        button.setOnClickListener(v -> launchIfReady(this, activityClass, v));
    }

    /**
     * Both checks always run before anything is decided, and each reports its own failure:
     * isIpValid shows a toast, and isPortAvailable shows a dialog. The screen starts only when
     * both pass. For example, a valid IP with a busy port shows only the dialog, and an empty IP
     * with a free port shows only the toast. In both cases nothing is launched.
     */
    private static final void launchIfReady(MainActivity activity, Class<?> activityClass, View v) {
        boolean ipAddressCorrect = NetworkUtils.isIpValid(activity);
        boolean portOpen = PortChecker.isPortAvailable(activity, NetworkSettings.Companion.getRecvPort());
        if (!portOpen) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        if (ipAddressCorrect) {
            activity.startActivity(intent);
        }
    }

    private static final void openPreferences(MainActivity activity, View v) {
        activity.startActivity(new Intent(activity, Preferences.class));
    }

    private static final boolean showFacebookDialog(MainActivity activity, View v, MotionEvent event) {
        // Only ACTION_DOWN opens the dialog, so one press gives one dialog rather than one per
        // move or release event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new AlertDialog.Builder(activity)
                    .setTitle("Open Facebook")
                    .setMessage("Do You want to go to Facebook page?")
                    .setPositiveButton("YES", (dialog, id) -> MainActivity.openFacebook(activity, dialog, id))
                    .setNegativeButton("NO", null)
                    .setIcon(R.drawable.icon_fb)
                    .show();
        }

        // Returning true for every event consumes the whole gesture, so the button receives no
        // click of its own.
        return true;
    }

    private static final void openFacebook(MainActivity activity, DialogInterface dialog, int id) {
        Intent intent = activity.getFacebookIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * getPackageInfo is used as a probe. If the named package is installed, the app URI from
     * app_facebook is used. If the lookup throws, which it does when the package is absent, the
     * web address from www_facebook2 is used instead. Both URIs are opened with ACTION_VIEW.
     */
    private final Intent getFacebookIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.app_facebook)));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.www_facebook2)));
        }
        return intent;
    }
}

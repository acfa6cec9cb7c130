/*
 * Tracks the app build number in shared preferences and shows a one-time update dialog when the
 * stored number differs from the current one. initBuildPref seeds the key with 0, checkForUpdate
 * compares and rewrites it, and saveVersionName stores the version string.
 */
package app.main;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import runtime.NullChecks;

public abstract class AppBuild {
  public static final int getStoredBuild(Context context) {
    NullChecks.checkParameterNotNull(context, "context");
    // Prefs.getInt yields -1 when the key is absent, so an uninitialised store also counts as a
    // different build.
    return new Prefs(context).getInt("prefs_build");
  }

  public static final void saveVersionName(Context context) {
    NullChecks.checkParameterNotNull(context, "context");
    new Prefs(context).putString("prefs_app_versionName", getVersionName());
  }

  public static final int getBuildNumber() {
    return 28;
  }

  public static final void initBuildPref(Context context) {
    NullChecks.checkParameterNotNull(context, "context");
    // Writes 0 only when the key is missing, so an existing stored build is never reset.
    if (!PreferenceManager.getDefaultSharedPreferences(context).contains("prefs_build")) {
      new Prefs(context).putInt("prefs_build", 0);
    }
  }

  public static final String getVersionName() {
    return "1.2.2023.1220";
  }

  public static final void checkForUpdate(Context context) {
    NullChecks.checkParameterNotNull(context, "context");

    int stored = getStoredBuild(context);
    int current = getBuildNumber();
    // Example: after initBuildPref on a fresh install, stored is 0 and current is 28, so the
    // number is saved and the dialog is shown. On the next call both are 28 and nothing happens.
    if (stored != current) {
      // The new build is stored before the dialog is shown, so the dialog appears once per change
      // of build number, even if the user leaves without pressing the button.
      new Prefs(context).putInt("prefs_build", current);
      showUpdateDialog(context);
    }
  }

  private static final void showUpdateDialog(Context context) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String message = "Minimum script version: 2023.11.03\n" +
        "\n" +
        "- added AoA for Mirage 2000C\n" +
        "- added Android 14 support\n" +
        "- changed icons in settings\n" +
        "- minor fixes";

    // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so only
    // the button closes it.
    builder.setMessage(message).setCancelable(false).setPositiveButton("I understand", (dialogInterface, which) -> cancelDialog(dialogInterface, which));

    AlertDialog dialog = builder.create();
    NullChecks.checkExpressionNotNull(dialog, "create(...)");
    dialog.setTitle("Update information: " + getVersionName());
    dialog.show();
  }

  private static final void cancelDialog(DialogInterface dialogInterface, int which) {

    dialogInterface.cancel();
  }
}

package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import j3.g_2;

public final class Prefs {

  private final SharedPreferences prefs;

  public Prefs(Context context) {

    g_2.e(context, "context");
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    g_2.d(pref, "getDefaultSharedPreferences(...)");
    this.prefs = pref;
  }

  public final int getInt(String KEY_NAME) {
    g_2.e(KEY_NAME, "KEY_NAME");
    // -1 is returned for a missing key. checkForUpdate treats it like any other stored value that
    // differs from the current build.
    return this.prefs.getInt(KEY_NAME, -1);
  }

  public final void putInt(String KEY_NAME, int value) {
    g_2.e(KEY_NAME, "KEY_NAME");
    SharedPreferences.Editor editor = this.prefs.edit();
    g_2.d(editor, "edit(...)");

    editor.putInt(KEY_NAME, value);
    // apply() updates memory at once and writes to disk later, so a following read in this process
    // sees the value.
    editor.apply();
  }

  public final void putString(String KEY_NAME, String text) {
    g_2.e(KEY_NAME, "KEY_NAME");
    g_2.e(text, "text");
    SharedPreferences.Editor editor = this.prefs.edit();
    g_2.d(editor, "edit(...)");

    editor.putString(KEY_NAME, text);
    editor.apply();
  }
}

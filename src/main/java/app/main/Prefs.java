/*
 * Wraps the app's default SharedPreferences with typed int and string accessors. Each method
 * rejects a null key, and the writes use apply.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import runtime.NullChecks;

public final class Prefs {

  /**
   * Fetched once in the constructor. Every Prefs instance built from the same context reads the
   * same default store.
   */
  private final SharedPreferences prefs;

  public Prefs(Context context) {

    NullChecks.checkParameterNotNull(context, "context");
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    NullChecks.checkExpressionNotNull(pref, "getDefaultSharedPreferences(...)");
    this.prefs = pref;
  }

  public final int getInt(String KEY_NAME) {
    NullChecks.checkParameterNotNull(KEY_NAME, "KEY_NAME");
    // -1 is returned for an absent key, so callers cannot tell a missing key from a stored -1.
    return this.prefs.getInt(KEY_NAME, -1);
  }

  public final void putInt(String KEY_NAME, int value) {
    NullChecks.checkParameterNotNull(KEY_NAME, "KEY_NAME");
    SharedPreferences.Editor editor = this.prefs.edit();
    NullChecks.checkExpressionNotNull(editor, "edit(...)");

    editor.putInt(KEY_NAME, value);
    // apply updates the in-memory values at once and writes to disk in the background. A getInt
    // right after this call already sees the new value.
    editor.apply();
  }

  public final void putString(String KEY_NAME, String text) {
    NullChecks.checkParameterNotNull(KEY_NAME, "KEY_NAME");
    NullChecks.checkParameterNotNull(text, "text");
    SharedPreferences.Editor editor = this.prefs.edit();
    NullChecks.checkExpressionNotNull(editor, "edit(...)");

    editor.putString(KEY_NAME, text);
    editor.apply();
  }
}

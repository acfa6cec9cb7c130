/*
 * Settings screen whose layout provides the R.id.settings container. SettingsFragment is placed in
 * that container and builds its entries from the root_preferences XML. PreferenceFragmentCompat
 * saves them to the default SharedPreferences, where NetworkUtils reads them.
 */
package com.example.dcsaoaindexer;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.dcsaoaindexer.R;

public final class Preferences extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings_activity);
        // On recreation the fragment manager restores the existing fragment, so adding it only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.settings, new Preferences.SettingsFragment()).commit();
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow only when the theme provides an action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            this.setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}

/*
 * Copies network settings from the default SharedPreferences into NetworkSettings and checks the
 * PC IP address, reporting problems with toasts. isIpValid reads only the "ip" key and checks it
 * against Patterns.IP_ADDRESS. loadSettings reads the IP and both ports, parsing the ports as
 * integers.
 */
package com.example.dcsaoaindexer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.widget.Toast;

/** Network Utils
 * <h2>Reads the network settings from the preferences</h2>
 * It also verifies the correctness of the IP address of the PC.
 */
public abstract class NetworkUtils {

    /**
     * Returns whether the stored IP is usable and shows a long toast when it is not. For example,
     * "abc" fails the pattern and shows the generic error. An empty value overrides that message
     * with a request to enter the PC address and forces false.
     */
    public static final boolean isIpValid(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // NetworkSettings is overwritten on every call, even when the value then turns out to be
        // invalid.
        NetworkSettings.Companion.setIp(preferences.getString("ip", "").toString());
        boolean ipCorrect = Patterns.IP_ADDRESS.matcher(NetworkSettings.Companion.getIp()).matches();
        String errorMessage = "An error was found in the IP address, check its correctness";
        if (NetworkSettings.Companion.getIp().equals("")) {
            errorMessage = "Check Your network configuration. Enter the IP address of your PC in the settings";
            ipCorrect = false;
        }

        if (!ipCorrect) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }

        return ipCorrect;
    }

    /**
     * A missing key makes getString return null. toString() or parseInt then throws, and any
     * exception gives one short toast and false. The setters run in order, so a failure can leave
     * the settings partly updated. For example, if port_send is "abc", the IP is already stored
     * but both ports keep their old values.
     */
    public static final boolean loadSettings(Context context) {
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);

        boolean result;
        try {
            NetworkSettings.Companion.setIp(preferences.getString("ip", null).toString());
            NetworkSettings.Companion.setSendPort(Integer.parseInt(preferences.getString("port_send", null)));
            NetworkSettings.Companion.setRecvPort(Integer.parseInt(preferences.getString("port_recv", null)));
            result = true;
        } catch (Exception e) {
            Toast.makeText(context, "Check Your network configuration", Toast.LENGTH_SHORT).show();
            result = false;
        }

        return result;
    }

    public static final void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Tests whether the receive port is free by briefly opening a DatagramSocket on it. When that
 * fails, it shows a dialog the user must acknowledge.
 */
package com.example.dcsaoaindexer;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.net.DatagramSocket;

/** Class Port Checker
 * <h2>Port checker object</h2>
 * - This object checks if the data receive port specified in the settings is vacant
 */
public abstract class PortChecker {

    /**
     * If the bind succeeds, the socket is closed at once, so the port is free again for the data
     * screen to bind. Any exception counts as busy and shows the dialog. The dialog text shows
     * NetworkSettings' receive port, not the port argument.
     */
    public static final boolean isPortAvailable(Context context, int port) {
        boolean available;
        try {
            DatagramSocket sock = new DatagramSocket(port);
            sock.setReuseAddress(true);
            sock.disconnect();
            sock.close();
            available = true;
        } catch (Exception e) {
            showPortInUseDialog(context);
            available = false;
        }

        return available;
    }

    public static final void showPortInUseDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) means back presses and outside taps do not dismiss the dialog; only
        // the button does, and it cancels it.
        builder.setMessage("We detected that the data receive port you are using: " + NetworkSettings.Companion.getRecvPort() + " are currently in use, possibly another application on this device is using this port").setCancelable(false).setPositiveButton("I understand", (dialog, id) -> cancelDialog(dialog, id));
        AlertDialog alert = builder.create();
        alert.setTitle("Important info");
        alert.show();
    }

    private static final void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

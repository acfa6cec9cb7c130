package com.example.dcsaoaindexer;

import android.content.Context;

import app.main.UdpSender;

/**
 * Shared helper to send reset command to DCS (single UdpSender instance).
 */
public abstract class DcsResetHelper {

    /**
     * One sender is created with the class and reused for every reset.
     */
    private static final UdpSender sender = new UdpSender();

    /**
     * Sends reset command ("R") to DCS using UdpSender.
     *
     * @param context Context used for Toast messages if needed
     */
    public static final void sendResetCommand(Context context) {
        // Uses whatever IP and send port NetworkSettings holds at call time. Any exception shows a
        // toast instead of reaching the caller.
        try {
            sender.sendUdp("R", NetworkSettings.Companion.getIp(), NetworkSettings.Companion.getSendPort());
        } catch (Exception e) {
            NetworkUtils.showToast(context, "Can't send reset command to DCS, check PC IP in settings");
        }
    }
}

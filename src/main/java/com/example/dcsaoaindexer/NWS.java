/*
 * Receives UDP text from DCS on a background thread and colors three indicator labels. onCreate
 * loads the network settings. The first onStart sends a reset command and starts the thread, which
 * binds a socket to the receive port. The thread first waits for a header packet with File= and
 * stores the module name from it. It then reads packets until the export-stop text arrives,
 * reading fields 113 to 115 when the module matches. Label changes are posted to the UI thread.
 * onDestroy closes the socket so that a blocked receive fails and the thread ends.
 */
package com.example.dcsaoaindexer;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dcsaoaindexer.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import app.binding.NwsBinding;
import app.main.FullscreenActivity;
import app.main.ResponseParser;
import text.CharsetConstants;
import text.StringUtils;

public final class NWS extends FullscreenActivity {
    /**
     * Views reached by the static update methods; they are only touched from runOnUiThread.
     */
    private NwsBinding binding;

    /**
     * Written by the receiver thread: exportStopped ends phase two, while connected and
     * headerReceived are set together when the header arrives.
     */
    private boolean exportStopped;
    private boolean connected;
    private boolean headerReceived;

    /**
     * Module name taken from the header packet; phase two compares it with module_name_F16C before
     * reading indicator fields.
     */
    private String fileName = "";
    /**
     * One buffer and one packet are reused for every receive. Each String is built from only
     * getLength() bytes, so bytes left from an earlier, longer packet are never read.
     */
    private final byte[] buffer = new byte[1000];
    private DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
    /**
     * Replaced on the receiver thread by a socket bound to the receive port; onDestroy and
     * closeSocket act on whichever socket is current.
     */
    private DatagramSocket socket = new DatagramSocket();

    /**
     * Starts as an unstarted thread so onStart can test for State.NEW; after startReceiving it
     * holds the receiver thread.
     */
    private Thread thread = new Thread();

    @Override
    protected void onStart() {
        super.onStart();
        // The thread and socket are created on the first onStart only. They live until onDestroy,
        // so the port is still bound when the screen comes back from the background.
        if (this.thread.getState() == Thread.State.NEW) {
            this.startReceiving();
        }
    }

    private final void startReceiving() {
        // The reset command is sent to DCS before the receiver thread is created and started.
        DcsResetHelper.sendResetCommand(this);
        this.thread = new Thread(new Runnable() {
            // Text of the latest packet, overwritten by both phases.
            private String message = "";

            @Override
            public void run() {
                try {
                    // Uses the receive port read in onCreate. A bind failure goes to the outer
                    // catch and is rethrown on this thread. The unbound socket is closed first.
                    getSocket().close();
                    setSocket(new DatagramSocket(NetworkSettings.Companion.getRecvPort()));
                    // Phase one stays here until setHeaderReceived(true) runs; an IOException
                    // (the socket closed by onDestroy) closes the socket and leaves the loop with
                    // connected cleared, so the thread ends.
                    while (!isHeaderReceived()) {
                        try {
                            DatagramSocket datagramSocket = getSocket();
                            // Blocks until a packet arrives; a close from onDestroy makes it
                            // throw.
                            datagramSocket.receive(packet);
                            message = new String(buffer, 0, getPacket().getLength(), CharsetConstants.UTF_8);
                            // Packets without File= are ignored in phase one, and the loop waits
                            // for the next one.
                            if (StringUtils.containsText(message, "File=", false, 2, null)) {
                                fileName = StringUtils.substringBefore(StringUtils.substringAfter(message, "File=", null, 2, null), ";", null, 2, null);
                                NWS nws = NWS.this;
                                // Toasts must be shown on the UI thread, so the toast is posted
                                // there with the activity captured.
                                runOnUiThread(() -> showLoadedToast(nws));
                                setConnected(true);
                                setHeaderReceived(true);
                            }
                        } catch (IOException e) {
                            closeSocket();
                            break;
                        }
                    }

                    // connected is false when phase one left through an IOException, because
                    // closeSocket cleared it; phase two is then skipped and run returns.
                    if (isConnected()) {
                        while (!isExportStopped()) {
                             try {
                                 DatagramSocket datagramSocket = getSocket();
                                 datagramSocket.receive(packet);
                                 message = new String(buffer, 0, getPacket().getLength(), CharsetConstants.UTF_8);
                                 String text = NWS.this.getString(R.string.exporting_stop_new);
                                 if (StringUtils.containsText(message, text, false, 2, null)) {
                                     // The loop condition is checked only at the top, so the rest
                                     // of this body still processes this same packet before the
                                     // loop ends.
                                     setExportStopped(true);
                                 }

                                 text = NWS.this.getString(R.string.module_argument);
                                 // Indicator fields are read only when the packet contains the
                                 // module_argument text and the stored file name equals the
                                 // module_name_F16C string.
                                 if (StringUtils.containsText(message, text, false, 2, null) && StringUtils.equalsText(fileName, getString(R.string.module_name_F16C), true)) {
                                     // Fields 113, 114 and 115 are checked independently, so one
                                     // packet may update any subset of the three labels.
                                     if (StringUtils.containsText(message, ResponseParser.fieldKey(113), false, 2, null)) {
                                         // Parsed on the receiver thread and captured as an
                                         // effectively final int, because the label itself may
                                         // only be changed inside the posted Runnable.
                                         int ind2State = ResponseParser.parseIntField(message, 113);
                                         NWS nws = NWS.this;
                                         runOnUiThread(new Runnable() {
                                             public final void run() {
                                                 updateInd2Color(ind2State, nws);
                                             }
                                         });
                                     }

                                     if (StringUtils.containsText(message, ResponseParser.fieldKey(114), false, 2, null)) {
                                         int ind1State = ResponseParser.parseIntField(message, 114);
                                         NWS nws = NWS.this;
                                         runOnUiThread(new Runnable() {
                                             public final void run() {
                                                 updateInd1Color(ind1State, nws);
                                             }
                                         });
                                     }

                                     if (StringUtils.containsText(message, ResponseParser.fieldKey(115), false, 2, null)) {
                                         int ind0State = ResponseParser.parseIntField(message, 115);
                                         NWS nws = NWS.this;
                                         runOnUiThread(new Runnable() {
                                             public final void run() {
                                                 updateInd0Color(ind0State, nws);
                                             }
                                         });
                                     }
                                 }
                             } catch (IOException e) {
                                 // A failed receive here is printed and ends the thread: the
                                 // socket was closed by onDestroy.
                                 e.printStackTrace();
                                 return;
                             }
                            }
                    }

                } catch (Throwable e) {
                    // Any Throwable from the body, such as a bind failure, is rethrown unchecked
                    // and ends the thread with it.
                    throw sneakyThrow(e);
                }

            }

            // Rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original Throwable is thrown as it
                // is. The RuntimeException return type is never produced; it only lets callers
                // write throw sneakyThrow(e).
                throw (T) thrown;
            }

            private static final void showLoadedToast(NWS activity) {
                Toast.makeText(activity, "Loaded: " + activity.getFileName(), Toast.LENGTH_SHORT).show();
            }

            // Maps the state to a label color: 0 gives dkGray, 1 gives a fixed color, and any
            // other value, for example 2, returns early and keeps the current color.
            private static final void updateInd2Color(int state, NWS activity) {
                TextView textView;
                int color;
                if (state != 0) {
                    if (state != 1) {
                        return;
                    }
                    textView = activity.binding.ind2Text;
                    color = Color.parseColor("#03A9F4");
                } else {
                    textView = activity.binding.ind2Text;
                    color = ContextCompat.getColor(activity, R.color.dkGray);
                }
                textView.setTextColor(color);

            }

            // The same mapping, applied to the two labels ind1Text and ind1aText together; any
            // state other than 0 or 1 leaves both unchanged.
            private static final void updateInd1Color(int state, NWS activity) {
                if (state != 0) {
                    if (state == 1) {
                        activity.binding.ind1Text.setTextColor(Color.parseColor("#8BC34A"));
                        activity.binding.ind1aText.setTextColor(Color.parseColor("#8BC34A"));
                    }
                } else {
                    activity.binding.ind1Text.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
                    activity.binding.ind1aText.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
                }

            }

            // The same mapping for ind0Text with its own color for state 1.
            private static final void updateInd0Color(int state, NWS activity) {
                TextView textView;
                int color;
                if (state != 0) {
                    if (state != 1) {
                        return;
                    }
                    textView = activity.binding.ind0Text;
                    color = Color.parseColor("#E91E63");
                } else {
                    textView = activity.binding.ind0Text;
                    color = ContextCompat.getColor(activity, R.color.dkGray);
                }
                textView.setTextColor(color);

            }
        });
        this.thread.start();
    }

    /**
     * Closing the current socket makes a blocked receive throw, which ends phase one through
     * closeSocket or phase two through its return.
     */
    protected void onDestroy() {
        super.onDestroy();
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }

        if (this.thread.isAlive()) {
            this.thread.interrupt();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NwsBinding nwsBinding = NwsBinding.inflate(this.getLayoutInflater());
        this.binding = nwsBinding;

        ConstraintLayout root = nwsBinding.getRoot();
        this.setContentView(root);
        setupFullscreen();
        // Fills NetworkSettings, including the receive port, before onStart binds the socket to
        // it; the lifecycle runs onCreate before onStart.
        NetworkUtils.loadSettings(this);
        NetworkUtils.showToast(this, "Waiting for data from DCS");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends the reset command to DCS again on every configuration change delivered to this
        // activity.
        DcsResetHelper.sendResetCommand(this);
    }

    public final DatagramPacket getPacket() {
        return this.packet;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final DatagramSocket getSocket() {
        return this.socket;
    }

    public final boolean isExportStopped() {
        return this.exportStopped;
    }

    public final void setHeaderReceived(boolean headerReceived) {
        this.headerReceived = headerReceived;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final boolean isHeaderReceived() {
        return this.headerReceived;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final byte[] getBuffer() {
        return this.buffer;
    }

    public final void setSocket(DatagramSocket socket) {
        this.socket = socket;
    }

    public final void setExportStopped(boolean exportStopped) {
        this.exportStopped = exportStopped;
    }

    /**
     * Declares SocketException because the socket field initializer opens a DatagramSocket, which
     * can throw it.
     */
    public NWS() throws SocketException {
    }

    /**
     * Used by the receiver thread after a failed phase-one receive. Clearing connected makes the
     * check after the loop skip phase two.
     */
    public final void closeSocket() {
        DatagramSocket datagramSocket = this.socket;
        datagramSocket.disconnect();
        datagramSocket = this.socket;
        datagramSocket.close();
        this.connected = false;
    }
}

/*
 * Receives text datagrams on a UDP port in a background thread and drives this screen's layouts
 * and progress bars from them. The worker first waits for a message carrying "File=", stores the
 * name after it as fileName and shows the layout whose module name matches. It then reads each
 * later message, takes field 331 or field 203 depending on that name, scales and corrects the
 * number and posts it to the bars through runOnUiThread. The worker and the UI thread share the
 * buffer, packet, socket, fileName and the headerReceived, streaming and exportStopped flags.
 * onCreate must load the network settings before onStart starts the worker; a stop message ends
 * the loop and restarts the activity, while onDestroy closes the socket to end a blocked receive.
 */
package com.example.dcsaoaindexer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MirageBinding;
import app.main.FullscreenActivity;
import app.main.ResponseParser;

import com.dcsaoaindexer.R;

import runtime.IntHolder;
import runtime.NullChecks;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import collections.IterableUtils;
import ranges.Ranges;
import text.CharsetConstants;
import text.StringUtils;

public final class AOA_Mirage extends FullscreenActivity {
    /**
     * Set in onCreate; the worker's UI helpers read it through getBinding, so they may only run
     * after onCreate.
     */
    private MirageBinding bindActivityMirage;
    /**
     * Set once a message contains the stop text; it ends the data loop after the current message.
     */
    private boolean exportStopped;
    /**
     * Ends the header loop once a "File=" message has been seen.
     */
    private boolean headerReceived;
    /**
     * Set together with headerReceived and cleared by closeSocket; the data loop runs only while
     * it is true after the header loop.
     */
    private boolean streaming;
    /**
     * Every receive overwrites this one array; a datagram longer than 1000 bytes is cut to that
     * size, because DatagramSocket discards the excess.
     */
    private final byte[] buffer = new byte[1000];
    /**
     * Bound to some free port at construction, which is why the constructor declares
     * SocketException; run closes it and installs a socket on the configured port.
     */
    private DatagramSocket socket = new DatagramSocket();
    /**
     * Wraps the shared buffer, so each decode must use getLength to know how many of its bytes the
     * last datagram filled.
     */
    private DatagramPacket packet = new DatagramPacket(this.buffer, this.buffer.length);
    /**
     * Empty until a "File=" message arrives, so no module branch matches before then.
     */
    private String fileName = "";
    /**
     * Never started; onStart uses its NEW state to tell that no worker has run yet, and
     * startListening replaces it.
     */
    private Thread worker = new Thread();

    public AOA_Mirage() throws SocketException {
    }

    /**
     * Static accessor through which the worker's static helpers reach the binding of the activity
     * they were given.
     */
    public static final MirageBinding getBinding(AOA_Mirage activity) {
        return activity.bindActivityMirage;
    }

    /**
     * Called from the worker when the header receive fails and after the stop message; clearing
     * streaming keeps the data loop from starting.
     */
    public final void closeSocket() {
        DatagramSocket datagramSocket = this.socket;
        NullChecks.checkNotNull(datagramSocket);
        datagramSocket.disconnect();
        DatagramSocket datagramSocket2 = this.socket;
        NullChecks.checkNotNull(datagramSocket2);
        datagramSocket2.close();
        this.streaming = false;
    }

    public final DatagramPacket getPacket() {
        return this.packet;
    }

    public final boolean isHeaderReceived() {
        return this.headerReceived;
    }

    public final boolean isStreaming() {
        return this.streaming;
    }

    public final void setHeaderReceived(boolean value) {
        this.headerReceived = value;
    }

    public final void setStreaming(boolean value) {
        this.streaming = value;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        NullChecks.checkParameterNotNull(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Sends the same reset command that startListening sends before the worker starts.
        DcsResetHelper.sendResetCommand(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MirageBinding inflate = MirageBinding.inflate(getLayoutInflater());
        NullChecks.checkExpressionNotNull(inflate, "inflate(...)");
        // Stored before setContentView because the worker's helpers read the binding through
        // getBinding.
        this.bindActivityMirage = inflate;
        if (inflate == null) {
            NullChecks.throwUninitializedProperty("bindActivityMirage");
            inflate = null;
        }
        ConstraintLayout root = inflate.getRoot();
        NullChecks.checkExpressionNotNull(root, "getRoot(...)");
        setContentView(root);
        setupFullscreen();
        // Runs before onStart, whose worker reads the port from NetworkSettings.
        NetworkUtils.loadSettings(this);
        NetworkUtils.showToast(this, "Waiting for data from DCS");
    }

    @Override
    protected void onDestroy() {
        // Closing the socket makes a receive blocked in the worker throw IOException, which ends
        // it; an interrupt alone does not unblock DatagramSocket.receive.
        super.onDestroy();
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        if (this.worker.isAlive()) {
            this.worker.interrupt();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The worker is started on the first onStart only. It and its socket live until onDestroy,
        // so the port is still bound when the screen comes back from the background.
        if (this.worker.getState() == Thread.State.NEW) {
            startListening();
        }
    }

    /**
     * Sends the reset command, then builds the worker around an anonymous Runnable and starts it;
     * any exception on the way is rethrown unchanged.
     */
    private final void startListening() {
        try {
            DcsResetHelper.sendResetCommand(this);
            DatagramSocket datagramSocket = this.socket;
            NullChecks.checkNotNull(datagramSocket);
            datagramSocket.setReuseAddress(true);
            Thread thread = new Thread(new Runnable() {
                // Text of the most recent datagram, carried from the header loop into the data
                // loop.
                private String lastMessage = "";

                // Shows the layout whose module name matches the file name, ignoring case, and
                // hides the other two. The toast is shown even when neither name matches.
                private static final void showLoadedModule(AOA_Mirage activity) {
                    NullChecks.checkParameterNotNull(activity, "this$0");
                    String fileName = activity.getFileName();
                    String string = activity.getString(R.string.module_name_M2000C);
                    NullChecks.checkExpressionNotNull(string, "getString(...)");
                    if (StringUtils.equalsText(fileName, string, true)) {
                        MirageBinding binding = AOA_Mirage.getBinding(activity);
                        MirageBinding mirageBinding = null;
                        if (binding == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                            binding = null;
                        }
                        binding.layoutM2000C.setVisibility(View.VISIBLE);
                        MirageBinding binding2 = AOA_Mirage.getBinding(activity);
                        if (binding2 == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                            binding2 = null;
                        }
                        binding2.layoutMf1.setVisibility(View.INVISIBLE);
                        MirageBinding binding3 = AOA_Mirage.getBinding(activity);
                        if (binding3 == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                        } else {
                            mirageBinding = binding3;
                        }
                        mirageBinding.layoutOff.setVisibility(View.INVISIBLE);
                    }
                    String fileName2 = activity.getFileName();
                    String string2 = activity.getString(R.string.module_name_MF1);
                    NullChecks.checkExpressionNotNull(string2, "getString(...)");
                    if (StringUtils.equalsText(fileName2, string2, true)) {
                        MirageBinding binding4 = AOA_Mirage.getBinding(activity);
                        MirageBinding mirageBinding2 = null;
                        if (binding4 == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                            binding4 = null;
                        }
                        binding4.layoutM2000C.setVisibility(View.INVISIBLE);
                        MirageBinding binding5 = AOA_Mirage.getBinding(activity);
                        if (binding5 == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                            binding5 = null;
                        }
                        binding5.layoutMf1.setVisibility(View.VISIBLE);
                        MirageBinding binding6 = AOA_Mirage.getBinding(activity);
                        if (binding6 == null) {
                            NullChecks.throwUninitializedProperty("bindActivityMirage");
                        } else {
                            mirageBinding2 = binding6;
                        }
                        mirageBinding2.layoutOff.setVisibility(View.INVISIBLE);
                    }
                    Toast.makeText(activity, "Loaded: " + activity.getFileName(), Toast.LENGTH_SHORT).show();
                }

                // Runs on the UI thread and sets the bar to the value the worker computed for this
                // message.
                private static final void showM2000CProgress(AOA_Mirage activity, IntHolder progress) {
                    NullChecks.checkParameterNotNull(activity, "this$0");
                    NullChecks.checkParameterNotNull(progress, "$progress");
                    MirageBinding binding = AOA_Mirage.getBinding(activity);
                    if (binding == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                        binding = null;
                    }
                    binding.progressM2000C.setProgress(progress.value);
                }

                // Hides both module layouts, shows layoutOff and announces the end.
                private static final void showMissionEnd(AOA_Mirage activity) {
                    NullChecks.checkParameterNotNull(activity, "this$0");
                    MirageBinding binding = AOA_Mirage.getBinding(activity);
                    MirageBinding mirageBinding = null;
                    if (binding == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                        binding = null;
                    }
                    binding.layoutM2000C.setVisibility(View.INVISIBLE);
                    MirageBinding binding2 = AOA_Mirage.getBinding(activity);
                    if (binding2 == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                        binding2 = null;
                    }
                    binding2.layoutMf1.setVisibility(View.INVISIBLE);
                    MirageBinding binding3 = AOA_Mirage.getBinding(activity);
                    if (binding3 == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                    } else {
                        mirageBinding = binding3;
                    }
                    mirageBinding.layoutOff.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Mission end", Toast.LENGTH_SHORT).show();
                }

                // Fills three bars from one value: progressAoa gets it, progressColorsT gets 95
                // minus it and progressColorsB gets it minus 5. For 60 that is 60, 35 and 55.
                private static final void showMf1Progress(AOA_Mirage activity, IntHolder progress) {
                    NullChecks.checkParameterNotNull(activity, "this$0");
                    NullChecks.checkParameterNotNull(progress, "$progress");
                    MirageBinding binding = AOA_Mirage.getBinding(activity);
                    MirageBinding mirageBinding = null;
                    if (binding == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                        binding = null;
                    }
                    binding.progressAoa.setProgress(progress.value);
                    MirageBinding binding2 = AOA_Mirage.getBinding(activity);
                    if (binding2 == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                        binding2 = null;
                    }
                    binding2.progressColorsT.setProgress((progress.value * (-1)) + 95);
                    MirageBinding binding3 = AOA_Mirage.getBinding(activity);
                    if (binding3 == null) {
                        NullChecks.throwUninitializedProperty("bindActivityMirage");
                    } else {
                        mirageBinding = binding3;
                    }
                    mirageBinding.progressColorsB.setProgress(progress.value - 5);
                }

                @Override
                public void run() {
                    try {
                        // Binds to the configured port and replaces the socket made in the
                        // constructor, which is closed.
                        AOA_Mirage.this.getSocket().close();
                        // The port comes from NetworkSettings, filled by NetworkUtils.loadSettings
                        // in onCreate.
                        AOA_Mirage.this.setSocket(new DatagramSocket(NetworkSettings.Companion.getRecvPort()));
                        // Wait for the packet that names the loaded module
                        while (!AOA_Mirage.this.isHeaderReceived()) {
                            try {
                                DatagramSocket receiveSocket = AOA_Mirage.this.getSocket();
                                NullChecks.checkNotNull(receiveSocket);
                                // Blocks until a datagram arrives or the socket is closed.
                                receiveSocket.receive(AOA_Mirage.this.getPacket());
                                // Decodes only the bytes this datagram filled, so bytes left over
                                // from a longer earlier datagram are ignored.
                                this.lastMessage = new String(AOA_Mirage.this.getBuffer(), 0,
                                        AOA_Mirage.this.getPacket().getLength(), CharsetConstants.UTF_8);
                                if (StringUtils.containsText(this.lastMessage, "File=", false, 2, null)) {
                                    // Keeps the text between "File=" and the next ";", so
                                    // "File=abc;x=1" stores "abc".
                                    AOA_Mirage.this.setFileName(StringUtils.substringBefore(
                                            StringUtils.substringAfter(this.lastMessage, "File=", null, 2, null),
                                            ";", null, 2, null));
                                    AOA_Mirage mirage = AOA_Mirage.this;
                                    // Views may only be touched on the UI thread, so the layout
                                    // change is posted there with the activity captured.
                                    mirage.runOnUiThread(() -> showLoadedModule(mirage));
                                    // Setting headerReceived ends the header loop; streaming lets
                                    // the data loop start.
                                    AOA_Mirage.this.setStreaming(true);
                                    AOA_Mirage.this.setHeaderReceived(true);
                                }
                            } catch (IOException e) {
                                // The socket was closed by onDestroy. closeSocket clears streaming,
                                // so the worker ends.
                                AOA_Mirage.this.closeSocket();
                                break;
                            }
                        }
                        // False when the header loop ended through closeSocket, so a failed
                        // receive skips the data loop entirely.
                        if (AOA_Mirage.this.isStreaming()) {
                            while (!AOA_Mirage.this.isExportStopped()) {
                                try {
                                    DatagramSocket receiveSocket = AOA_Mirage.this.getSocket();
                                    NullChecks.checkNotNull(receiveSocket);
                                    receiveSocket.receive(AOA_Mirage.this.getPacket());
                                    String message = this.lastMessage = new String(AOA_Mirage.this.getBuffer(), 0,
                                            AOA_Mirage.this.getPacket().getLength(), CharsetConstants.UTF_8);
                                    // The stop text is read from resources on every message.
                                    String stopText = AOA_Mirage.this.getString(R.string.exporting_stop_new);
                                    NullChecks.checkExpressionNotNull(stopText, "getString(...)");
                                    // The stop message is still checked for data fields below; the
                                    // loop ends only when the next iteration tests exportStopped.
                                    if (StringUtils.containsText(message, stopText, false, 2, null)) {
                                        AOA_Mirage mirage = AOA_Mirage.this;
                                        mirage.runOnUiThread(() -> showMissionEnd(mirage));
                                        AOA_Mirage.this.setExportStopped(true);
                                    }
                                    String argumentText = AOA_Mirage.this.getString(R.string.module_argument);
                                    NullChecks.checkExpressionNotNull(argumentText, "getString(...)");
                                    // Messages without the module argument text carry no reading
                                    // and are skipped.
                                    if (!StringUtils.containsText(this.lastMessage, argumentText, false, 2, null)) {
                                        continue;
                                    }
                                    String m2000cFileName = AOA_Mirage.this.getFileName();
                                    String m2000cName = AOA_Mirage.this.getString(R.string.module_name_M2000C);
                                    NullChecks.checkExpressionNotNull(m2000cName, "getString(...)");
                                    // The M2000C reading is used only when the stored file name
                                    // equals that module name, ignoring case, and field 331 is
                                    // present.
                                    if (StringUtils.equalsText(m2000cFileName, m2000cName, true)
                                            && StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(331),
                                                    false, 2, null)) {
                                        double value = ResponseParser.parseDoubleField(this.lastMessage, 331);
                                        IntHolder aoa = new IntHolder();
                                        // The value is scaled by 100 and truncated toward zero, so
                                        // 0.2 becomes 20 and 0.257 becomes 25.
                                        int raw = (int) (value * 100);
                                        aoa.value = raw;
                                        // Readings between 15 and 33 are compressed towards 15
                                        if (IterableUtils.contains(Ranges.downTo(33, 15), raw)) {
                                            aoa.value = (int) ((aoa.value - 15) * 0.8) + 15;
                                        } else {
                                            IterableUtils.contains(Ranges.downTo(15, -3), raw);
                                        }
                                        AOA_Mirage mirage = AOA_Mirage.this;
                                        // A fresh IntHolder per message means each posted update
                                        // keeps its own value even if later messages arrive before
                                        // it runs.
                                        mirage.runOnUiThread(() -> showM2000CProgress(mirage, aoa));
                                    }
                                    String mf1FileName = AOA_Mirage.this.getFileName();
                                    String mf1Name = AOA_Mirage.this.getString(R.string.module_name_MF1);
                                    NullChecks.checkExpressionNotNull(mf1Name, "getString(...)");
                                    // The MF1 reading needs a matching file name, ignoring case,
                                    // and field 203; otherwise the loop moves on to the next
                                    // message.
                                    if (!StringUtils.equalsText(mf1FileName, mf1Name, true)
                                            || !StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(203),
                                                    false, 2, null)) {
                                        continue;
                                    }
                                    double value = ResponseParser.parseDoubleField(this.lastMessage, 203);
                                    IntHolder aoa = new IntHolder();
                                    // Same scaling as the M2000C branch: multiply by 100, truncate
                                    // toward zero.
                                    int raw = (int) (value * 100);
                                    aoa.value = raw;
                                    // Band-wise correction of the MF1 reading
                                    if (IterableUtils.contains(Ranges.downTo(94, 92), raw)) {
                                        // no correction in this band
                                    } else if (IterableUtils.contains(Ranges.downTo(91, 89), raw)) {
                                        aoa.value += 1;
                                    } else if (IterableUtils.contains(Ranges.downTo(88, 87), raw)) {
                                        aoa.value += 2;
                                    } else if (IterableUtils.contains(Ranges.downTo(86, 84), raw)) {
                                        aoa.value += 3;
                                    } else if (IterableUtils.contains(Ranges.downTo(83, 79), raw)) {
                                        aoa.value += 4;
                                    } else if (IterableUtils.contains(Ranges.downTo(78, 77), raw)) {
                                        aoa.value += 5;
                                    } else if (IterableUtils.contains(Ranges.downTo(76, 74), raw)) {
                                        aoa.value += 6;
                                    } else if (IterableUtils.contains(Ranges.downTo(73, 71), raw)) {
                                        aoa.value += 5;
                                    } else if (IterableUtils.contains(Ranges.downTo(70, 68), raw)) {
                                        aoa.value += 4;
                                    } else if (IterableUtils.contains(Ranges.downTo(67, 63), raw)) {
                                        aoa.value += 3;
                                    } else if (IterableUtils.contains(Ranges.downTo(62, 58), raw)) {
                                        aoa.value += 2;
                                    } else if (IterableUtils.contains(Ranges.downTo(57, 53), raw)) {
                                        aoa.value += 1;
                                    } else if (IterableUtils.contains(Ranges.downTo(52, 49), raw)) {
                                        // no correction in this band
                                    } else if (IterableUtils.contains(Ranges.downTo(48, 46), raw)) {
                                        aoa.value -= 1;
                                    } else if (IterableUtils.contains(Ranges.downTo(45, 42), raw)) {
                                        aoa.value -= 2;
                                    } else if (IterableUtils.contains(Ranges.downTo(41, 39), raw)) {
                                        aoa.value -= 3;
                                    } else if (IterableUtils.contains(Ranges.downTo(38, 36), raw)) {
                                        aoa.value -= 4;
                                    } else if (IterableUtils.contains(Ranges.downTo(35, 33), raw)) {
                                        aoa.value -= 5;
                                    } else if (IterableUtils.contains(Ranges.downTo(32, 29), raw)) {
                                        aoa.value -= 6;
                                    } else if (IterableUtils.contains(Ranges.downTo(28, 26), raw)) {
                                        aoa.value -= 5;
                                    } else if (IterableUtils.contains(Ranges.downTo(25, 18), raw)) {
                                        aoa.value -= 4;
                                    } else if (IterableUtils.contains(Ranges.downTo(17, 14), raw)) {
                                        aoa.value -= 3;
                                    } else if (IterableUtils.contains(Ranges.downTo(13, 8), raw)) {
                                        aoa.value -= 2;
                                    } else if (IterableUtils.contains(Ranges.downTo(7, 4), raw)) {
                                        aoa.value -= 1;
                                    }
                                    AOA_Mirage mirage = AOA_Mirage.this;
                                    // Posted like the M2000C update, with its own holder.
                                    mirage.runOnUiThread(() -> showMf1Progress(mirage, aoa));
                                } catch (IOException e) {
                                    // A failed receive is logged and ends the worker: the socket
                                    // was closed by onDestroy.
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // After the stop message, closes the socket, finishes this screen and
                            // starts it again with its own intent, so a new instance waits for the
                            // next header.
                            AOA_Mirage.this.closeSocket();
                            AOA_Mirage.this.finish();
                            AOA_Mirage mirage = AOA_Mirage.this;
                            mirage.startActivity(mirage.getIntent());
                        }
                    } catch (Throwable undeclared) {
                        // Runnable.run cannot declare checked exceptions, so any throwable, such
                        // as a SocketException from binding, is rethrown unchanged through the
                        // generic helper.
                        throw rethrow(undeclared);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // The cast to T is erased at runtime, so the original throwable is thrown as
                    // is; the method never returns.
                    throw (T) thrown;
                }
            });
            // Stored before start so onDestroy can interrupt the running worker and onStart no
            // longer sees a NEW thread.
            this.worker = thread;
            thread.start();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The same array the packet fills; the worker decodes it after each receive.
     */
    public final byte[] getBuffer() {
        return this.buffer;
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

    public final void setFileName(String str) {
        NullChecks.checkParameterNotNull(str, "<set-?>");
        this.fileName = str;
    }

    /**
     * Called by the worker to install the port-bound socket; closeSocket and onDestroy act on
     * whichever socket is current.
     */
    public final void setSocket(DatagramSocket datagramSocket) {
        this.socket = datagramSocket;
    }

    public final void setExportStopped(boolean value) {
        this.exportStopped = value;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

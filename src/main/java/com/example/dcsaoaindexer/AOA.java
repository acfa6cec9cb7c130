/*
 * Drives three AOA indicator images (ind0, ind1, ind2) and several per-module extra panels from
 * UDP datagrams received on a background worker thread. The first onStart calls startReceiver,
 * which sends a reset command and starts the worker. The worker binds a socket to the receive port
 * and waits for a datagram naming the loaded module, then routes the fields of each later datagram
 * to indicator helpers chosen by that module name until a stop message arrives. View changes are
 * posted to the UI thread, while the flags, socket, buffer and packet held in fields are shared by
 * the worker, UI callbacks and onDestroy. A stop message closes the socket and restarts the
 * activity with its own intent; a socket closed by onDestroy ends the worker without a restart.
 */
package com.example.dcsaoaindexer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dcsaoaindexer.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import app.binding.AoaBinding;
import app.main.FullscreenActivity;
import app.main.ResponseParser;
import text.CharsetConstants;
import text.StringUtils;

/**
 * One instance owns one receive session: its worker, socket and flags all live and die with the
 * activity, and a new session begins only through the restart at the end of the worker.
 */
public final class AOA extends FullscreenActivity
{

    /**
     * Set in onCreate, which runs before onStart, so the worker never reaches the views before the
     * binding exists.
     */
    private AoaBinding binding;
    /**
     * Holds the unbound socket from the constructor until the worker replaces it with one bound to
     * the receive port; closeSocket and onDestroy close whichever socket is held at that moment.
     */
    private DatagramSocket socket;
    /**
     * Starts as an unstarted placeholder thread so that onStart can test for Thread.State.NEW;
     * startReceiver swaps in the real worker.
     */
    private Thread worker;

    /**
     * Each receive writes into this buffer; a datagram longer than 1000 bytes is cut to the buffer
     * size by the socket.
     */
    private final byte[] receiveBuffer = new byte[1000];
    /**
     * A single packet over the shared buffer is reused for every receive in both worker phases, so
     * each message is decoded into a String before the next receive overwrites it.
     */
    private DatagramPacket packet = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
    /**
     * Filled from the "File=" announcement and then compared against each module name string on
     * every dispatched datagram.
     */
    private String moduleName = "";

    /**
     * Once true, the worker leaves its wait phase; nothing shown here resets it, so the wait phase
     * runs once per activity instance.
     */
    private boolean fileLoaded;
    /**
     * Set together with fileLoaded and cleared by closeSocket; the worker enters the dispatch
     * phase only while it is true.
     */
    private boolean exporting;
    /**
     * Set when the stop message is seen; the dispatch loop checks it before each receive.
     */
    private boolean stopRequested;
    /**
     * One flag shared by the F-16C, F-14, A-4E and A-10 panels: the first landscape datagram for
     * the loaded module posts the show and sets it, so later datagrams skip the show call;
     * closeSocket clears it after posting the hide.
     */
    private boolean panelShown;

    /**
     * Static accessor through which the worker's static helper methods reach the binding of the
     * activity passed to them.
     */
    public static final AoaBinding getBinding(AOA aoa) {
        return aoa.binding;
    }

    public static final boolean isPanelShown(AOA aoa) {
        return aoa.panelShown;
    }

    public static final void setPanelShown(AOA aoa, boolean value) {
        aoa.panelShown = value;
    }

    /**
     * Callers run on the main thread, where runOnUiThread runs the action at once, so the image
     * change happens during the handler post itself.
     */
    private static final void setIndicatorImage(AOA activity, int mode, ImageView image, int imageForZero, int imageForOne) {
        activity.runOnUiThread(() -> applyIndicatorImage(mode, image, imageForZero, imageForOne));
    }

    /**
     * Only states 0 and 1 change the image; for example a parsed value of 2 or -1 leaves the
     * previous image on screen.
     */
    private static final void applyIndicatorImage(int mode, ImageView image, int imageForZero, int imageForOne) {
        if (mode == 0) {
            image.setImageResource(imageForZero);
        } else if (mode == 1) {
            image.setImageResource(imageForOne);
        }
    }

    /**
     * Same route as updateIndicator, but the field is parsed as a double so that fractional values
     * still pick an image.
     */
    private final void updateIndicatorByValue(String recvLine, int key, ImageView image, int imageForZero, int imageForOne) {
        double raw = ResponseParser.parseDoubleField(recvLine, key);
        new Handler(Looper.getMainLooper()).post(() -> applyIndicatorValue(this, raw, image, imageForZero, imageForOne));

    }

    private static final void applyIndicatorValue(AOA activity, double raw, ImageView image, int imageForZero, int imageForOne) {
        activity.runOnUiThread(() -> applyIndicatorValueImage(raw, image, imageForZero, imageForOne));
    }

    /**
     * Zero selects the first image and any positive value the second, so 0.0 gives imageForZero
     * and 0.4 gives imageForOne; a negative value or NaN matches neither test and leaves the image
     * unchanged.
     */
    private static final void applyIndicatorValueImage(double raw, ImageView image, int imageForZero, int imageForOne) {
        if (raw == 0) {
            image.setImageResource(imageForZero);
        }
        if (raw > 0) {
            image.setImageResource(imageForOne);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE; showF14Panel and showA4Panel only act on INVISIBLE panels,
     * so after this those two stay hidden for the rest of the activity instance.
     */
    private static final void hideIndicatorViews(AOA activity) {
        View view = activity.binding.panelNws;
        view.setVisibility(View.GONE);

        View panelA4 = activity.binding.panelA4Apc;
        panelA4.setVisibility(View.GONE);

        View panelA10Ar = activity.binding.panelA10Ar;
        panelA10Ar.setVisibility(View.GONE);

        View panelF14Threats = activity.binding.panelF14Threats;
        panelF14Threats.setVisibility(View.GONE);
    }

    /**
     * Runs once per activity instance from onStart; the thread it creates does all network work so
     * that blocking receives never run on the UI thread.
     */
    private final void startReceiver() {
        // The reset command is sent before the worker starts listening; onConfigurationChanged
        // sends the same command again.
        DcsResetHelper.sendResetCommand(this);

        DatagramSocket datagramSocket = this.socket;
        try {
            datagramSocket.setReuseAddress(true);
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }

        // The worker runs two phases in order: a wait phase that ends once a module is named or
        // the socket fails, then a dispatch phase that runs only if exporting is still set.
        this.worker = new Thread(new Runnable() {
            // Text of the most recent datagram, shared by the dispatch checks so that each field
            // test and parse within one iteration reads the same message.
            private String lastMessage = "";

            // Unlike the F-14 and A-4 panels, this panel is made visible whatever its current
            // visibility, as long as the view exists.
            private static final void showNwsPanel(AOA activity) {
                View view = AOA.getBinding(activity).panelNws;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            // Each state color helper maps 0 to the idle color, 1 to the active color and ignores
            // any other state; here 1 colors the label with colorNwsRdy and 0 returns it to
            // dkGray.
            private static final void colorNwsReady(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indR2;
                    if (textView == null) {
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorNwsRdy));
                    return;
                }
                TextView textView2 = AOA.getBinding(activity).indR2;
                if (textView2 == null) {
                    return;
                }
                textView2.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // One state field drives two labels, indR1 and indR1a, each null-checked on its own so
            // one missing view does not stop the other from changing.
            private static final void colorNwsAr(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indR1;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.colorNwsAr));
                    }
                    TextView textView2 = AOA.getBinding(activity).indR1a;
                    if (textView2 == null) {
                        return;
                    }
                    textView2.setTextColor(ContextCompat.getColor(activity, R.color.colorNwsAr));
                    return;
                }
                TextView textView3 = AOA.getBinding(activity).indR1;
                if (textView3 != null) {
                    textView3.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
                }
                TextView textView4 = AOA.getBinding(activity).indR1a;
                if (textView4 == null) {
                    return;
                }
                textView4.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // Same 0/1 mapping as the other NWS helpers, applied to indR0 with colorNwsDisc.
            private static final void colorNwsDisc(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indR0;
                    if (textView == null) {
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorNwsDisc));
                    return;
                }
                TextView textView2 = AOA.getBinding(activity).indR0;
                if (textView2 == null) {
                    return;
                }
                textView2.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            private static final void showF14Panel(AOA activity) {
                AoaBinding binding = AOA.getBinding(activity);
                // Only a panel that is INVISIBLE is made visible. A panel set to GONE,
                // as hideIndicatorViews does, is left as it is.
                if (binding.panelF14Threats != null && binding.panelF14Threats.getVisibility() == View.INVISIBLE) {
                    View view = AOA.getBinding(activity).panelF14Threats;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The F-14 threat helpers change a background instead of a text color: state 1 paints
            // red, state 0 clears it to transparent, other states do nothing.
            private static final void colorF14Sam(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    View view = AOA.getBinding(activity).indF14Sam;
                    if (view == null) {
                        return;
                    }
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                    return;
                }
                View view = AOA.getBinding(activity).indF14Sam;
                if (view == null) {
                    return;
                }
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }

            // Same background mapping as colorF14Sam, for the indF14Aaa view.
            private static final void colorF14Aaa(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    View view = AOA.getBinding(activity).indF14Aaa;
                    if (view == null) {
                        return;
                    }
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                    return;
                }
                View view = AOA.getBinding(activity).indF14Aaa;
                if (view == null) {
                    return;
                }
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }

            // Same background mapping as colorF14Sam, for the indF14Ai view.
            private static final void colorF14Ai(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    View view = AOA.getBinding(activity).indF14Ai;
                    if (view == null) {
                        return;
                    }
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                    return;
                }
                View view = AOA.getBinding(activity).indF14Ai;
                if (view == null) {
                    return;
                }
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            }

            // Reads moduleName when the toast runs; the worker sets the name before posting this,
            // so the toast shows the announced module.
            private static final void showLoadedToast(AOA activity) {
                Toast.makeText(activity, "Loaded: " + activity.moduleName, Toast.LENGTH_SHORT).show();
            }

            // Empties the mach, aoa and g text fields when the stop message arrives, before the
            // activity is restarted.
            private static final void clearTexts(AOA activity) {
                AoaBinding binding = AOA.getBinding(activity);
                binding.machCurrText.setText("");
                AOA.getBinding(activity).aoaCurrText.setText("");
                AOA.getBinding(activity).gCurrText.setText("");
            }

            private static final void showA4Panel(AOA activity) {
                AoaBinding binding = AOA.getBinding(activity);
                // Same rule as the F-14 panel: only an INVISIBLE panel is switched to VISIBLE.
                if (binding.panelA4Apc != null && binding.panelA4Apc.getVisibility() == View.INVISIBLE) {
                    View view = AOA.getBinding(activity).panelA4Apc;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A single A-4E state field colors all three labels together: 1 makes A, P and C red,
            // 0 returns them to dkGray.
            private static final void colorA4Indicators(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indA4A;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    }
                    TextView textView2 = AOA.getBinding(activity).indA4P;
                    if (textView2 != null) {
                        textView2.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    }
                    TextView textView3 = AOA.getBinding(activity).indA4C;
                    if (textView3 == null) {
                        return;
                    }
                    textView3.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    return;
                }
                TextView textView4 = AOA.getBinding(activity).indA4A;
                if (textView4 != null) {
                    textView4.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
                }
                TextView textView5 = AOA.getBinding(activity).indA4P;
                if (textView5 != null) {
                    textView5.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
                }
                TextView textView6 = AOA.getBinding(activity).indA4C;
                if (textView6 == null) {
                    return;
                }
                textView6.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // Shows the A-10 panel whatever its current visibility, as the NWS panel does.
            private static final void showA10Panel(AOA activity) {
                View view = AOA.getBinding(activity).panelA10Ar;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            // Same 0/1 mapping for indA10Ready using colorA10ArReady.
            private static final void colorA10Ready(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indA10Ready;
                    if (textView == null) {
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorA10ArReady));
                    return;
                }
                TextView textView2 = AOA.getBinding(activity).indA10Ready;
                if (textView2 == null) {
                    return;
                }
                textView2.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // Same 0/1 mapping for indA10Latched using colorA10ArLatched.
            private static final void colorA10Latched(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indA10Latched;
                    if (textView == null) {
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorA10ArLatched));
                    return;
                }
                TextView textView2 = AOA.getBinding(activity).indA10Latched;
                if (textView2 == null) {
                    return;
                }
                textView2.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // Same 0/1 mapping for indA10Disconnect using colorA10ArDisconnect.
            private static final void colorA10Disconnect(int durationState, AOA activity) {
                if (durationState != 0) {
                    if (durationState != 1) {
                        return;
                    }
                    TextView textView = AOA.getBinding(activity).indA10Disconnect;
                    if (textView == null) {
                        return;
                    }
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.colorA10ArDisconnect));
                    return;
                }
                TextView textView2 = AOA.getBinding(activity).indA10Disconnect;
                if (textView2 == null) {
                    return;
                }
                textView2.setTextColor(ContextCompat.getColor(activity, R.color.dkGray));
            }

            // Shown when the dispatch loop ends on a stop message, just before the activity
            // finishes and relaunches itself.
            private static final void showCloseToast(AOA activity) {
                Toast.makeText(activity, "Close", Toast.LENGTH_SHORT).show();
            }

            // A bind failure is rethrown as a RuntimeException, which ends the worker before
            // either phase starts.
            @Override
            public void run() {
                try {
                    // The socket made in the constructor is closed and replaced here by one bound
                    // to the receive port. From now on every getSocket() call, closeSocket() and
                    // onDestroy() work on this bound socket.
                    socket.close();
                    socket = new DatagramSocket(NetworkSettings.Companion.getRecvPort());
                } catch (SocketException e) {
                    throw new RuntimeException(e);
                }
                // Wait until the exporter announces the loaded module ("File=<name>;")
                while (true) {
                    AOA aoa = AOA.this;
                    if (aoa.isFileLoaded()) {
                        break;
                    } else {
                        try {
                            DatagramSocket datagramSocket2 = aoa.getSocket();
                            // Blocks until a datagram arrives; closing the socket from another
                            // thread makes it throw, which is the only way out of this wait
                            // besides a module announcement.
                            datagramSocket2.receive(aoa.getPacket());
                            // Only getLength() bytes are decoded, so bytes left in the buffer from
                            // an earlier, longer datagram never appear in the text.
                            String str = new String(aoa.getReceiveBuffer(), 0, aoa.getPacket().getLength(), CharsetConstants.UTF_8);
                            this.lastMessage = str;
                            // Datagrams without the "File=" marker are read and dropped while
                            // waiting.
                            if (StringUtils.containsText(str, "File=", false, 2, null)) {
                                // The name is the text between "File=" and the following ";", so a
                                // datagram "File=ABC;" stores "ABC".
                                aoa.setModuleName(StringUtils.substringBefore(StringUtils.substringAfter(this.lastMessage, "File=", null, 2, null), ";", null, 2, null));
                                aoa.runOnUiThread(() -> showLoadedToast(aoa));
                                // exporting is set before fileLoaded so that, once the loop sees
                                // fileLoaded and exits, the dispatch phase below already finds
                                // exporting true.
                                aoa.setExporting(true);
                                aoa.setFileLoaded(true);
                            }
                        } catch (IOException e) {
                            // A failed receive (the socket closed by onDestroy) ends the wait.
                            // closeSocket() also clears exporting, so a session that fails here
                            // before any module loads never reaches the dispatch phase.
                            aoa.closeSocket();
                            break;
                        }
                    }
                }
                // exporting is false here only when closeSocket ran after a failed receive, since
                // a module announcement sets it to true.
                AOA aoa2 = AOA.this;
                if (aoa2.isExporting()) {
                    // Dispatch incoming values to the indicators of the loaded module until the stop message arrives
                    while (!AOA.this.isStopRequested()) {
                        try {
                            DatagramSocket datagramSocket3 = AOA.this.getSocket();
                            datagramSocket3.receive(AOA.this.getPacket());
                            this.lastMessage = new String(AOA.this.getReceiveBuffer(), 0, AOA.this.getPacket().getLength(), CharsetConstants.UTF_8);
                            // The stop marker is looked up in string resources on every datagram
                            // rather than held as a constant.
                            if (StringUtils.containsText(this.lastMessage, AOA.this.getString(R.string.exporting_stop_new), false, 2, null)) {
                                AOA aoa3 = AOA.this;
                                aoa3.runOnUiThread(() -> clearTexts(aoa3));
                                // The flag ends the loop only at its next check, so the rest of
                                // this iteration still processes any module fields in the same
                                // datagram.
                                AOA.this.setStopRequested(true);
                            }
                            // Datagrams without the module_argument marker are skipped apart from
                            // the stop check above.
                            if (StringUtils.containsText(this.lastMessage, AOA.this.getString(R.string.module_argument), false, 2, null)) {
                                // Every module block tests the field key first and parses only
                                // when that key is present, so a datagram carrying only some keys
                                // updates only those indicators.
                                if (StringUtils.equalsText(AOA.this.getModuleName(), AOA.this.getString(R.string.module_name_F5E), true)) {
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(48), false, 2, null)) {
                                        AOA.this.updateInd2Red(this.lastMessage, 48);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(49), false, 2, null)) {
                                        AOA.this.updateInd1Green(this.lastMessage, 49);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(50), false, 2, null)) {
                                        AOA.this.updateInd0Yellow(this.lastMessage, 50);
                                    }
                                }
                                AOA aoa4 = AOA.this;
                                // F-16C uses the same lamp colors as F-5E on keys 110 to 112, plus
                                // NWS label states on keys 113 to 115 while in landscape.
                                if (StringUtils.equalsText(aoa4.getModuleName(), aoa4.getString(R.string.module_name_F16C), true)) {
                                    // The extra panels are shown and updated only in landscape. The
                                    // orientation is read again for every datagram, so a rotation
                                    // takes effect with the next message.
                                    if (aoa4.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // The show is posted and the flag set from the worker at
                                        // once; the UI thread runs the show before any color posts
                                        // that follow, since both go through the same main-thread
                                        // queue in order.
                                        if (!AOA.isPanelShown(AOA.this)) {
                                            aoa4.runOnUiThread(() -> showNwsPanel(aoa4));
                                            AOA.setPanelShown(AOA.this, true);
                                        }
                                        if (AOA.isPanelShown(AOA.this)) {
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(113), false, 2, null)) {
                                                // The parsed integer is the state passed to the
                                                // color helper: 1 lights the label, 0 dims it,
                                                // anything else leaves it as it is.
                                                int state = ResponseParser.parseIntField(this.lastMessage, 113);
                                                aoa4.runOnUiThread(() -> colorNwsReady(state, aoa4));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(114), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 114);
                                                aoa4.runOnUiThread(() -> colorNwsAr(state, aoa4));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(115), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 115);
                                                aoa4.runOnUiThread(() -> colorNwsDisc(state, aoa4));
                                            }
                                        }
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(110), false, 2, null)) {
                                        AOA.this.updateInd2Red(this.lastMessage, 110);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(111), false, 2, null)) {
                                        AOA.this.updateInd1Green(this.lastMessage, 111);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(112), false, 2, null)) {
                                        AOA.this.updateInd0Yellow(this.lastMessage, 112);
                                    }
                                }
                                AOA aoa5 = AOA.this;
                                // F/A-18C is the only module routed through the double-parsing
                                // helpers, so any positive field value lights a lamp rather than
                                // exactly 1.
                                if (StringUtils.equalsText(aoa5.getModuleName(), aoa5.getString(R.string.module_name_FA18C), true)) {
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(4), false, 2, null)) {
                                        AOA.this.updateInd2ValueGreen(this.lastMessage, 4);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(5), false, 2, null)) {
                                        AOA.this.updateInd1ValueYellow(this.lastMessage, 5);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(6), false, 2, null)) {
                                        AOA.this.updateInd0ValueRed(this.lastMessage, 6);
                                    }
                                }
                                AOA aoa6 = AOA.this;
                                // Either F-14 variant name selects the same handling: threat
                                // backgrounds on keys 9357 to 9359 in landscape, and lamps on keys
                                // 3760 to 3762.
                                if (StringUtils.equalsText(aoa6.getModuleName(), aoa6.getString(R.string.module_name_F14A), true) || StringUtils.equalsText(AOA.this.getModuleName(), AOA.this.getString(R.string.module_name_F14B), true)) {
                                    if (AOA.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        if (!AOA.isPanelShown(AOA.this)) {
                                            AOA aoa7 = AOA.this;
                                            aoa7.runOnUiThread(() -> showF14Panel(aoa7));
                                            AOA.setPanelShown(AOA.this, true);
                                        }
                                        if (AOA.isPanelShown(AOA.this)) {
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(9357), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 9357);
                                                aoa6.runOnUiThread(() -> colorF14Sam(state, aoa6));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(9358), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 9358);
                                                aoa6.runOnUiThread(() -> colorF14Aaa(state, aoa6));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(9359), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 9359);
                                                aoa6.runOnUiThread(() -> colorF14Ai(state, aoa6));
                                            }
                                        }
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(3760), false, 2, null)) {
                                        AOA.this.updateInd2Green(this.lastMessage, 3760);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(3761), false, 2, null)) {
                                        AOA.this.updateInd1Yellow(this.lastMessage, 3761);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(3762), false, 2, null)) {
                                        AOA.this.updateInd0Red(this.lastMessage, 3762);
                                    }
                                }
                                AOA aoa8 = AOA.this;
                                if (StringUtils.equalsText(aoa8.getModuleName(), aoa8.getString(R.string.module_name_A4E), true)) {
                                    if (aoa8.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        if (!AOA.isPanelShown(AOA.this)) {
                                            aoa8.runOnUiThread(() -> showA4Panel(aoa8));
                                            AOA.setPanelShown(AOA.this, true);
                                        }
                                        // Only one key, 147, feeds the A-4E panel, and
                                        // colorA4Indicators applies its state to all three labels.
                                        if (AOA.isPanelShown(AOA.this) && StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(147), false, 2, null)) {
                                            int state = ResponseParser.parseIntField(this.lastMessage, 147);
                                            aoa8.runOnUiThread(() -> colorA4Indicators(state, aoa8));
                                        }
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(850), false, 2, null)) {
                                        AOA.this.updateInd2Green(this.lastMessage, 850);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(851), false, 2, null)) {
                                        AOA.this.updateInd1Yellow(this.lastMessage, 851);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(852), false, 2, null)) {
                                        AOA.this.updateInd0Red(this.lastMessage, 852);
                                    }
                                }
                                AOA aoa9 = AOA.this;
                                if (StringUtils.equalsText(aoa9.getModuleName(), aoa9.getString(R.string.module_name_T45), true)) {
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(320), false, 2, null)) {
                                        AOA.this.updateInd2Green(this.lastMessage, 320);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(321), false, 2, null)) {
                                        AOA.this.updateInd1Yellow(this.lastMessage, 321);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(322), false, 2, null)) {
                                        AOA.this.updateInd0Red(this.lastMessage, 322);
                                    }
                                }
                                AOA aoa10 = AOA.this;
                                // Unlike the other modules, the A-10 match uses startsWithText
                                // rather than equalsText against the resource string.
                                if (StringUtils.startsWithText(aoa10.getModuleName(), aoa10.getString(R.string.module_name_A10), true)) {
                                    if (aoa10.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        if (!AOA.isPanelShown(AOA.this)) {
                                            aoa10.runOnUiThread(() -> showA10Panel(aoa10));
                                            AOA.setPanelShown(AOA.this, true);
                                        }
                                        if (AOA.isPanelShown(AOA.this)) {
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(730), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 730);
                                                aoa10.runOnUiThread(() -> colorA10Ready(state, aoa10));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(731), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 731);
                                                aoa10.runOnUiThread(() -> colorA10Latched(state, aoa10));
                                            }
                                            if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(732), false, 2, null)) {
                                                int state = ResponseParser.parseIntField(this.lastMessage, 732);
                                                aoa10.runOnUiThread(() -> colorA10Disconnect(state, aoa10));
                                            }
                                        }
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(540), false, 2, null)) {
                                        AOA.this.updateInd2Green(this.lastMessage, 540);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(541), false, 2, null)) {
                                        AOA.this.updateInd1Green(this.lastMessage, 541);
                                    }
                                    // No helper pairs ind0 with the green image, so this case
                                    // calls updateIndicator directly with the aoa0 gray and green
                                    // drawables.
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(542), false, 2, null)) {
                                        String str2 = this.lastMessage;
                                        AoaBinding local = AOA.getBinding(aoa10);
                                        ImageView ind0 = local.ind0;
                                        aoa10.updateIndicator(str2, 542, ind0, R.drawable.aoa0_gray, R.drawable.aoa0_green);
                                    }
                                }
                                AOA aoa11 = AOA.this;
                                // Su-33 routes keys 1 to 3 to ind2 yellow, ind1 green and ind0
                                // red.
                                if (StringUtils.equalsText(aoa11.getModuleName(), aoa11.getString(R.string.module_name_Su33), true)) {
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(1), false, 2, null)) {
                                        AOA.this.updateInd2Yellow(this.lastMessage, 1);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(2), false, 2, null)) {
                                        AOA.this.updateInd1GreenDirect(this.lastMessage, 2);
                                    }
                                    if (StringUtils.containsText(this.lastMessage, ResponseParser.fieldKey(3), false, 2, null)) {
                                        AOA.this.updateInd0RedDirect(this.lastMessage, 3);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // The socket was closed by onDestroy: the worker ends without the
                            // restart below.
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Reached only after the stop flag ends the loop; closing the socket here
                    // clears exporting and posts the panel hide before the restart.
                    AOA.this.closeSocket();
                    AOA aoa12 = AOA.this;
                    aoa12.runOnUiThread(() -> showCloseToast(aoa12));
                    // finish followed by startActivity with this activity's own intent starts a
                    // fresh instance, whose new worker again waits for a module announcement.
                    AOA.this.finish();
                    AOA aoa13 = AOA.this;
                    aoa13.startActivity(aoa13.getIntent());
                }
            }
        });
        this.worker.start();
    }

    /**
     * Parses the field as an integer on the worker thread, then posts the image change to the main
     * thread; for example a field value of 1 shows imageForOne and 0 shows imageForZero.
     */
    public final void updateIndicator(String recvLine, int key, ImageView image, int imageForZero, int imageForOne) {
        int iMode = ResponseParser.parseIntField(recvLine, key);
        new Handler(Looper.getMainLooper()).post(() -> setIndicatorImage(this, iMode, image, imageForZero, imageForOne));
    }

    /**
     * Each updateIndN helper fixes one indicator view and its gray/colored image pair, so the
     * dispatch code names only the key and the color.
     */
    public final void updateInd0Yellow(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind0 = binding.ind0;
        updateIndicator(recvLine, key, ind0, R.drawable.aoa0_gray, R.drawable.aoa0_yellow);
    }

    public final void updateInd1Green(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind1 = binding.ind1;
        updateIndicator(recvLine, key, ind1, R.drawable.aoa1_gray, R.drawable.aoa1_green);
    }

    public final void updateInd2Red(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind2 = binding.ind2;
        updateIndicator(recvLine, key, ind2, R.drawable.aoa2_gray, R.drawable.aoa2_red);
    }

    public final void updateInd0Red(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind0 = binding.ind0;
        updateIndicator(recvLine, key, ind0, R.drawable.aoa0_gray, R.drawable.aoa0_red);
    }

    /**
     * The Value helpers parse the field as a double through updateIndicatorByValue, so 0.5 lights
     * the lamp where the integer helpers need exactly 1.
     */
    public final void updateInd0ValueRed(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind0 = binding.ind0;
        updateIndicatorByValue(recvLine, key, ind0, R.drawable.aoa0_gray, R.drawable.aoa0_red);
    }

    public final void updateInd1ValueYellow(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind1 = binding.ind1;
        updateIndicatorByValue(recvLine, key, ind1, R.drawable.aoa1_gray, R.drawable.aoa1_yellow);
    }

    public final void updateInd2ValueGreen(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind2 = binding.ind2;
        updateIndicatorByValue(recvLine, key, ind2, R.drawable.aoa2_gray, R.drawable.aoa2_green);
    }

    public final void updateInd1Yellow(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind1 = binding.ind1;
        updateIndicator(recvLine, key, ind1, R.drawable.aoa1_gray, R.drawable.aoa1_yellow);
    }

    /**
     * Same view, images and parsing as updateInd0Red.
     */
    public final void updateInd0RedDirect(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind0 = binding.ind0;
        updateIndicator(recvLine, key, ind0, R.drawable.aoa0_gray, R.drawable.aoa0_red);
    }

    /**
     * Same view, images and parsing as updateInd1Green.
     */
    public final void updateInd1GreenDirect(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind1 = binding.ind1;
        updateIndicator(recvLine, key, ind1, R.drawable.aoa1_gray, R.drawable.aoa1_green);
    }

    public final void updateInd2Yellow(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind2 = binding.ind2;
        updateIndicator(recvLine, key, ind2, R.drawable.aoa2_gray, R.drawable.aoa2_yellow);
    }

    public final void updateInd2Green(String recvLine, int key) {
        AoaBinding binding = this.binding;
        ImageView ind2 = binding.ind2;
        updateIndicator(recvLine, key, ind2, R.drawable.aoa2_gray, R.drawable.aoa2_green);
    }

    /**
     * Called from the worker after a failed receive and after a stop; the disconnect and close
     * also make any receive blocked on this socket throw.
     */
    public final void closeSocket() {
        DatagramSocket datagramSocket = this.socket;
        datagramSocket.disconnect();

        DatagramSocket datagramSocket2 = this.socket;
        datagramSocket2.close();

        // Clearing exporting here is what keeps the worker out of the dispatch phase when the wait
        // phase fails.
        this.exporting = false;

        // The hide is posted only if a panel was shown; the flag is then cleared so a later
        // session can show a panel again.
        if (this.panelShown) {
            AOA aoa = this;
            runOnUiThread(() -> hideIndicatorViews(aoa));
            this.panelShown = false;
        }
    }

    public final boolean isFileLoaded() {
        return this.fileLoaded;
    }

    public final boolean isExporting() {
        return this.exporting;
    }

    public final byte[] getReceiveBuffer() {
        return this.receiveBuffer;
    }

    public final DatagramPacket getPacket() {
        return this.packet;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final DatagramSocket getSocket() {
        return this.socket;
    }

    public final boolean isStopRequested() {
        return this.stopRequested;
    }

    public final void setFileLoaded(boolean value) {
        this.fileLoaded = value;
    }

    public final void setExporting(boolean value) {
        this.exporting = value;
    }

    public final void setModuleName(String str) {
        this.moduleName = str;
    }

    public final void setSocket(DatagramSocket datagramSocket) {
        this.socket = datagramSocket;
    }

    public final void setStopRequested(boolean value) {
        this.stopRequested = value;
    }

    /**
     * The constructor cannot bind to the configured port, so it makes an unbound socket that the
     * worker later closes and replaces; the placeholder thread lets onStart detect the first
     * start.
     */
    public AOA() throws SocketException {
        this.socket = new DatagramSocket();
        this.worker = new Thread();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The reset command is sent on every configuration change such as a rotation; the worker
        // reads the orientation again with each datagram, so the panel checks follow the new
        // layout.
        DcsResetHelper.sendResetCommand(this);
    }

    /**
     * Builds the view binding and content view before onStart can start the worker, then loads
     * network settings and shows a waiting toast.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AoaBinding inflate = AoaBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        setContentView(root);
        setupFullscreen();
        NetworkUtils.loadSettings(this);
        NetworkUtils.showToast(this, "Waiting for data from DCS");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket makes the worker's blocked receive throw, which ends either phase:
        // the wait phase via closeSocket, the dispatch phase by returning without a restart.
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        Thread thread = this.worker;
        if (thread.isAlive()) {
            // An interrupt alone does not unblock a DatagramSocket receive; closing the socket
            // above is what frees the worker.
            thread.interrupt();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart begins the receive cycle. The worker and its socket live until
        // onDestroy, so an onStart after the screen comes back from the background starts no
        // second one on the same port.
        if (this.worker.getState() == Thread.State.NEW) {
            startReceiver();
        }
    }
}

package com.example.dcsaoaindexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import simulator.DcsExportStub;

/** Joins a receiver screen to the simulator stand-in on free ports of this machine. */
final class Screens {

    static int freePort() throws IOException {
        // Port 0 asks the system for any free port; the socket closes on return, leaving that
        // number free for the next bind.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Writes the settings as the settings screen stores them, pointed at the stand-in. */
    static DcsExportStub pointSettingsAtStub() throws IOException {
        // Two separate ports, one for each direction, handed to the stub in the same order as
        // port_send and port_recv in the settings.
        int sendPort = freePort();
        int receivePort = freePort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ip", "127.0.0.1")
                .putString("port_send", String.valueOf(sendPort))
                .putString("port_recv", String.valueOf(receivePort))
                .commit();
        return new DcsExportStub(sendPort, receivePort);
    }

    /**
     * Opens the screen, takes its reset command, then sends the header until the screen has it and
     * shows which module it loaded.
     */
    static <T extends Activity> T open(Class<T> screen, DcsExportStub stub, String module, Predicate<T> loaded) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The screen's first command must be the reset R, which also shows that it used the stored
        // settings to reach the stub.
        assertEquals("R", stub.awaitCommand(5000));
        // The screen binds its receive port just after the reset, so the first header may be lost.
        sendUntil(stub, "File=" + module + ";", () -> loaded.test(activity));
        // The load toast is read after the wait, so it has to be the latest toast shown.
        assertEquals("Loaded: " + module, ShadowToast.getTextOfLatestToast());
        return activity;
    }

    /** Sends line, again now and then, running the main looper, until done or 5 s have passed. */
    static boolean sendUntil(DcsExportStub stub, String line, BooleanSupplier done) throws Exception {
        // The deadline uses wall-clock time; each outer pass sends once and then polls 20 times 10
        // ms apart, so the line goes out about every 200 ms.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            stub.send(line);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(10);
                // Idling runs the tasks queued on the main looper, so the changes they make are
                // visible to done.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the screen twice, closing it once while it waits for the header and once after it has
     * loaded the module; each time it goes to the background and comes back first. No thread may
     * crash, and the screen's worker has to end once the screen is closed.
     */
    static <T extends Activity> void assertLeavingAndClosingEndsTheWorker(Class<T> screen, String module, Predicate<T> loaded) throws Exception {
        // A thread-safe list, because the handler may run on any thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The replacement catches exceptions that end any thread, and finally restores the old
        // handler even when an assert fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // null means the screen is closed before any header; on the second pass it is closed
            // after loading the module.
            for (String header : new String[] {null, "File=" + module + ";"}) {
                try (DcsExportStub stub = pointSettingsAtStub()) {
                    // A snapshot of live threads, so only threads started after it can count as
                    // the screen's worker.
                    Set<Thread> before = Thread.getAllStackTraces().keySet();
                    ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
                    assertEquals("R", stub.awaitCommand(5000));
                    if (header != null) {
                        assertTrue(sendUntil(stub, header, () -> loaded.test(controller.get())));
                    }
                    // The first chain sends the screen to the background and back; the second
                    // closes it, after which its worker must end.
                    controller.pause().stop().restart().resume();
                    controller.pause().stop().destroy();
                    // A thread counts as the screen's if it is new and any of its frames is from a
                    // class whose name starts with the screen's name plus $.
                    assertTrue("worker still runs, header " + header, waitUntil(() -> Thread.getAllStackTraces().entrySet().stream()
                            .noneMatch(thread -> !before.contains(thread.getKey()) && Arrays.stream(thread.getValue())
                                    .anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$")))));
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Checked after the handler is restored, so crashes from both passes are reported
        // together.
        assertEquals(List.of(), crashes);
    }

    private static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls 10 ms apart, about 5 s, and the final call decides the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    static int imageOf(ImageView image) {
        // Robolectric's drawable shadow gives the resource id the image was created from, so tests
        // compare it against R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private Screens() {
    }
}

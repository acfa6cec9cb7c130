/*
 * Drives the AOA_Mirage screen through DcsExportStub. For M-2000C it checks the reading on field
 * 331 and the stop that switches to the off layout and restarts the screen; for Mirage-F1CE it
 * checks the banded correction of field 203 and the colour bars; it also runs the shared lifecycle
 * check. Readings go through assertReadings, which waits for each expected progress and then
 * asserts it, so a miss names its line.
 */
package com.example.dcsaoaindexer;

import static com.example.dcsaoaindexer.Screens.sendUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import app.binding.MirageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import simulator.DcsExportStub;

@RunWith(RobolectricTestRunner.class)
public class MirageScreenTest {

    /** Sends each raw reading r as the value (r + 0.5) / 100 and checks the bar's progress. */
    private static void assertReadings(DcsExportStub stub, int field, ProgressBar bar, int[][] rawToShown) throws Exception {
        for (int[] reading : rawToShown) {
            // Raw 34 becomes 34.5 / 100 and is sent as Arguments;331=0.345;, halfway inside its
            // hundredth rather than on a boundary.
            String line = "Arguments;" + field + "=" + (reading[0] + 0.5) / 100 + ";";
            // The wait's result is ignored; the assert after it fails with the line as its message
            // when the bar never reached the value.
            sendUntil(stub, line, () -> bar.getProgress() == reading[1]);
            assertEquals(line, reading[1], bar.getProgress());
        }
    }

    /** Of the three module layouts, only shown is visible. */
    private static void assertOnlyShown(MirageBinding binding, View shown) {
        // Checking all three layouts catches a stale layout left visible as well as the wanted one
        // hidden.
        for (View layout : new View[] {binding.layoutM2000C, binding.layoutMf1, binding.layoutOff}) {
            assertEquals(layout == shown ? View.VISIBLE : View.INVISIBLE, layout.getVisibility());
        }
    }

    @Test
    public void m2000cReadingIsCompressedFrom15To33UntilMissionEnd() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            AOA_Mirage mirage = Screens.open(AOA_Mirage.class, stub, "M-2000C", AOA_Mirage::isHeaderReceived);
            MirageBinding binding = AOA_Mirage.getBinding(mirage);
            assertOnlyShown(binding, binding.layoutM2000C);
            // Pairs are raw then shown: 34 and 14 pass unchanged, while 33 shows 29, 20 shows 19
            // and 16 shows 15, so only readings from 15 to 33 are compressed.
            assertReadings(stub, 331, binding.progressM2000C,
                    new int[][] {{34, 34}, {33, 29}, {16, 15}, {14, 14}, {20, 19}});

            // Once the stop is handled the screen finishes, shows the off layout, toasts and
            // starts AOA_Mirage again.
            assertTrue(sendUntil(stub, "Export stop", mirage::isFinishing));
            assertOnlyShown(binding, binding.layoutOff);
            assertEquals("Mission end", ShadowToast.getTextOfLatestToast());
            assertEquals(AOA_Mirage.class.getName(), shadowOf(mirage).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mf1ReadingIsCorrectedByBands() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            AOA_Mirage mirage = Screens.open(AOA_Mirage.class, stub, "Mirage-F1CE", AOA_Mirage::isHeaderReceived);
            MirageBinding binding = AOA_Mirage.getBinding(mirage);
            assertOnlyShown(binding, binding.layoutMf1);
            // Neighbouring raw values probe band edges: 3 and 4 both show 3, 52 shows 52 but 53
            // shows 54, 49 shows 49 but 48 shows 47, and 94 and 95 pass unchanged.
            assertReadings(stub, 203, binding.progressAoa, new int[][] {
                {95, 95}, {3, 3}, {94, 94}, {4, 3}, {76, 82}, {74, 80}, {73, 78}, {52, 52}, {53, 54},
                {49, 49}, {48, 47}, {32, 26}, {29, 23}, {25, 21}, {17, 14}, {13, 11}, {7, 6}});
            // The colour bars follow the corrected reading.
            assertReadings(stub, 203, binding.progressAoa, new int[][] {{76, 82}});
            // The 76 reading is sent again because the last one above was 7; with the bar at 82,
            // the top and bottom colour bars show 13 and 77.
            assertEquals(13, binding.progressColorsT.getProgress());
            assertEquals(77, binding.progressColorsB.getProgress());
        }
    }

    @Test
    public void leavingAndClosingTheScreenEndsItsWorker() throws Exception {
        Screens.assertLeavingAndClosingEndsTheWorker(AOA_Mirage.class, "M-2000C", AOA_Mirage::isHeaderReceived);
    }
}

/*
 * Drives the AOA screen through DcsExportStub datagrams and checks what it shows: the indexer
 * images for the F-16C and FA-18C fields, the landscape side panel of each module, the stop text
 * that ends and restarts the screen, the end of its worker, and that repeated resets do not pile
 * up open descriptors. Each test aims the settings at a fresh stub through
 * Screens.pointSettingsAtStub and waits for the header through Screens.open. Readings then go out
 * with sendUntil, which resends until the screen matches. The try block closes the stub when the
 * test ends.
 */
package com.example.dcsaoaindexer;

import static com.example.dcsaoaindexer.Screens.imageOf;
import static com.example.dcsaoaindexer.Screens.sendUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dcsaoaindexer.R;

import app.binding.AoaBinding;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simulator.DcsExportStub;

@RunWith(RobolectricTestRunner.class)
public class AoaScreenTest {

    @Test
    public void f16cFieldsLightTheIndexerUntilTheStopText() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            AOA aoa = Screens.open(AOA.class, stub, "F-16C_50", AOA::isFileLoaded);
            AoaBinding binding = AOA.getBinding(aoa);
            // The wait watches only ind0; the other two fields came in the same datagram, so the
            // next asserts read their images directly.
            assertTrue(sendUntil(stub, "Arguments;110=1;111=1;112=1;", () -> imageOf(binding.ind0) == R.drawable.aoa0_yellow));
            assertEquals(R.drawable.aoa2_red, imageOf(binding.ind2));
            assertEquals(R.drawable.aoa1_green, imageOf(binding.ind1));
            // In portrait the side panel stays hidden.
            assertEquals(View.INVISIBLE, binding.panelNws.getVisibility());

            // Another module's fields, and fields without module_argument, change nothing; the
            // datagram after them shows that they were read.
            stub.send("Arguments;4=0;5=0;6=0;");
            // With nothing before the first semicolon, these zeros for 111 and 112 must not reach
            // ind1 or ind0.
            stub.send(";111=0;112=0;");
            // Field 110 drives ind2: 110=1 made it red and 110=0 turns it gray, while ind1 and
            // ind0 staying lit rule out the zeros sent before.
            assertTrue(sendUntil(stub, "Arguments;110=0;", () -> imageOf(binding.ind2) == R.drawable.aoa2_gray));
            assertEquals(R.drawable.aoa1_green, imageOf(binding.ind1));
            assertEquals(R.drawable.aoa0_yellow, imageOf(binding.ind0));

            // A reading typed into the current-value text gives the stop something to clear.
            binding.aoaCurrText.setText("12.5");
            // The stop text makes the screen finish, clear aoaCurrText and start AOA again; the
            // shadow's next started intent shows the restart.
            assertTrue(sendUntil(stub, "Export stop", aoa::isFinishing));
            assertEquals("", binding.aoaCurrText.getText().toString());
            Intent restart = shadowOf(aoa).getNextStartedActivity();
            assertEquals(AOA.class.getName(), restart.getComponent().getClassName());
        }
    }

    @Test
    public void fa18cFieldsAreValuesZeroOrAbove() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            AoaBinding binding = AOA.getBinding(Screens.open(AOA.class, stub, "FA-18C_hornet", AOA::isFileLoaded));
            // For FA-18C, field 4 drives ind2 and field 5 drives ind1; 0.35 lights ind2 green.
            assertTrue(sendUntil(stub, "Arguments;4=0.35;", () -> imageOf(binding.ind2) == R.drawable.aoa2_green));
            // A negative value leaves the image as it is.
            stub.send("Arguments;4=-1.0;");
            // Waiting on field 5 shows that the -1.0 line sent before it was read, and ind2 still
            // shows green after it.
            assertTrue(sendUntil(stub, "Arguments;5=0.2;", () -> imageOf(binding.ind1) == R.drawable.aoa1_yellow));
            assertEquals(R.drawable.aoa2_green, imageOf(binding.ind2));
            // Zero turns ind2 gray, so zero counts as a value while anything below it is skipped.
            assertTrue(sendUntil(stub, "Arguments;4=0;", () -> imageOf(binding.ind2) == R.drawable.aoa2_gray));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheSidePanelOfTheLoadedModule() throws Exception {
        Object[][] modules = {
            // module, field, panel, label, colour of the lit label
            {"F-16C_50", 113, R.id.panelNws, R.id.indR2, R.color.colorNwsRdy},
            {"A-4E-C", 147, R.id.panelA4Apc, R.id.indA4A, R.color.red},
            {"A-10C_2", 730, R.id.panelA10Ar, R.id.indA10Ready, R.color.colorA10ArReady},
            {"F-14B", 9357, R.id.panelF14Threats, R.id.indF14Sam, R.color.red},
        };
        for (Object[] module : modules) {
            // Each row gets its own stub and screen, so one module's state cannot carry into the
            // next; the assert message names the row that failed.
            try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
                AOA aoa = Screens.open(AOA.class, stub, (String) module[0], AOA::isFileLoaded);
                View panel = aoa.findViewById((int) module[2]);
                TextView label = aoa.findViewById((int) module[3]);
                // Resolves the colour resource to the int that getCurrentTextColor and
                // ColorDrawable.getColor return.
                int lit = ContextCompat.getColor(aoa, (int) module[4]);
                // F-14 threat cells light their background, the other labels their text.
                boolean threat = module[0].equals("F-14B");
                // For F-14B the background must be a ColorDrawable before its colour is read; a
                // null or other drawable keeps the wait going until it times out.
                assertTrue(module[0].toString(), sendUntil(stub, "Arguments;" + module[1] + "=1;",
                        () -> threat ? label.getBackground() instanceof ColorDrawable
                                && ((ColorDrawable) label.getBackground()).getColor() == lit
                                : label.getCurrentTextColor() == lit));
                // The panel is checked only after its field was applied, in landscape, where the
                // side panel can show.
                assertEquals(View.VISIBLE, panel.getVisibility());
            }
        }
    }

    @Test
    public void leavingAndClosingTheScreenEndsItsWorker() throws Exception {
        Screens.assertLeavingAndClosingEndsTheWorker(AOA.class, "F-16C_50", AOA::isFileLoaded);
    }

    @Test
    public void resetsLeaveNoSocketOpen() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            // Built directly, without Screens.open: the reset commands are never awaited, and the
            // stub only gives the settings free ports.
            AOA aoa = Robolectric.buildActivity(AOA.class).setup().get();
            File descriptors = new File("/proc/self/fd");
            // /proc/self/fd has one entry per open descriptor of this process, so the count works
            // only on Linux-like hosts.
            int open = descriptors.list().length;
            // Each turn of the screen sends the reset again.
            for (int i = 0; i < 50; i++) {
                // Fifty resets would leave about fifty extra descriptors if each one left a socket
                // open.
                aoa.onConfigurationChanged(aoa.getResources().getConfiguration());
            }
            // The margin of under 10 allows a few descriptors opened meanwhile by other code,
            // while fifty leaked sockets would exceed it.
            assertTrue(descriptors.list().length - open < 10);
        }
    }
}

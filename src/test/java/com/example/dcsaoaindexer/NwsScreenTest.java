/*
 * Drives the NWS screen through DcsExportStub and reads the label text colours. F-16C fields 113
 * to 115 colour ind0, ind2, ind1 and ind1a when set to 1 and turn them dkGray when set to 0, and
 * another module's header leaves every label dark. The shared lifecycle check runs as well.
 */
package com.example.dcsaoaindexer;

import static com.example.dcsaoaindexer.Screens.sendUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dcsaoaindexer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import simulator.DcsExportStub;

@RunWith(RobolectricTestRunner.class)
public class NwsScreenTest {

    private static int colour(NWS nws, int id) {
        return ((TextView) nws.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void f16cFieldsColourTheLabels() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            NWS nws = Screens.open(NWS.class, stub, "F-16C_50", NWS::isHeaderReceived);
            // All three fields arrive in one datagram, so waiting on ind0 is enough before the
            // other labels are read.
            assertTrue(sendUntil(stub, "Arguments;113=1;114=1;115=1;",
                    () -> colour(nws, R.id.ind0) == Color.parseColor("#E91E63")));
            assertEquals(Color.parseColor("#03A9F4"), colour(nws, R.id.ind2));
            assertEquals(Color.parseColor("#8BC34A"), colour(nws, R.id.ind1));
            assertEquals(Color.parseColor("#8BC34A"), colour(nws, R.id.ind1a));

            // dkGray is resolved from resources, so the check follows the app's own colour value
            // rather than a literal.
            int dark = ContextCompat.getColor(nws, R.color.dkGray);
            assertTrue(sendUntil(stub, "Arguments;113=0;114=0;115=0;", () -> colour(nws, R.id.ind0) == dark));
            assertEquals(dark, colour(nws, R.id.ind2));
            assertEquals(dark, colour(nws, R.id.ind1a));
        }
    }

    @Test
    public void anotherModulesFieldsChangeNothing() throws Exception {
        try (DcsExportStub stub = Screens.pointSettingsAtStub()) {
            NWS nws = Screens.open(NWS.class, stub, "F-5E-3", NWS::isHeaderReceived);
            // F-5E-3 is loaded, so 113 to 115 are not its fields; they are sent once, with no
            // wait.
            stub.send("Arguments;113=1;114=1;115=1;");
            // The stop text comes after them, so once it is read they were read too.
            assertTrue(sendUntil(stub, "Export stop", nws::isExportStopped));
            int dark = ContextCompat.getColor(nws, R.color.dkGray);
            // Dark here means no label took the colours that 113 to 115 gave under F-16C.
            assertEquals(dark, colour(nws, R.id.ind2));
            assertEquals(dark, colour(nws, R.id.ind1));
            assertEquals(dark, colour(nws, R.id.ind0));
        }
    }

    @Test
    public void leavingAndClosingTheScreenEndsItsWorker() throws Exception {
        Screens.assertLeavingAndClosingEndsTheWorker(NWS.class, "F-16C_50", NWS::isHeaderReceived);
    }
}

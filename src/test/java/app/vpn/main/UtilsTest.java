/*
 * Plain JUnit with no Robolectric runner. It checks the text Utils.getErrorMessage gives for each
 * exception type, and the output of formatBytes and formatMegabytes at unit boundaries.
 */
package app.vpn.main;

import static org.junit.Assert.assertEquals;

import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.vpnsdk.exceptions.*;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;

import org.junit.Test;

import java.util.Locale;

public class UtilsTest {

    private static void msg(String expected, Throwable t) {
        assertEquals(expected, Utils.getErrorMessage(t));
    }

    @Test
    public void errorMessageForEachKindOfError() {
        msg("Check internet connection", new NetworkRelatedException(""));
        msg("User revoked vpn permissions", new VpnPermissionRevokedException(""));
        msg("User canceled to grant vpn permissions", new VpnPermissionDeniedException(""));
        // For HydraVpnTransportException the text depends on the second constructor argument: 181
        // and 191 get their own texts, and 1 gets the generic transport one.
        msg("Connection with vpn server was lost", new HydraVpnTransportException("", 181));
        msg("Client traffic exceeded", new HydraVpnTransportException("", 191));
        msg("Error in VPN transport", new HydraVpnTransportException("", 1));
        msg("Error in VPN Service", new VpnException(""));
        // PartnerApiException is told apart by its string: an unknown string gets its own fallback
        // text, while an exception of no listed type gets Server unavailable.
        msg("User unauthorized", new PartnerApiException("NOT_AUTHORIZED"));
        msg("Server unavailable", new PartnerApiException("TRAFFIC_EXCEED"));
        msg("Other error. Check PartnerApiException constants", new PartnerApiException("X"));
        msg("Server unavailable", new RuntimeException());
    }

    @Test
    public void sizesAtTheUnitEdges() {
        // With false the steps are 1024 and the units binary, and with true they are 1000 and SI.
        // Each switches unit only once the value reaches the step, then shows one decimal.
        assertEquals("1023 B", Utils.formatBytes(1023, false));
        assertEquals("1.0 KiB", Utils.formatBytes(1024, false));
        assertEquals("999 B", Utils.formatBytes(999, true));
        assertEquals("1.0 kB", Utils.formatBytes(1000, true));
        assertEquals("1.5 KiB", Utils.formatBytes(1536, false));
        assertEquals("1.5 kB", Utils.formatBytes(1536, true));
        // Long.MAX_VALUE is about 9.22e18 bytes. That is 8.0 EiB at 1024 per step and 9.2 EB at
        // 1000 per step, so neither scale runs out of units.
        assertEquals("8.0 EiB", Utils.formatBytes(Long.MAX_VALUE, false));
        assertEquals("9.2 EB", Utils.formatBytes(Long.MAX_VALUE, true));
        Locale saved = Locale.getDefault();
        // The default locale is pinned to US and restored in finally because the result is
        // locale-formatted. 1572864 bytes is 1.5 MiB, which comes out rounded as 2.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("2", Utils.formatMegabytes(1572864));
        } finally {
            Locale.setDefault(saved);
        }
    }
}

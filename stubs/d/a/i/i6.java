package d.a.i;

import com.anchorfree.sdk.VpnBackend;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import d.a.l.m.b_2;
import d.a.l.m.f_2;
import d.a.l.m.i_2;

// Stand-in for the VPN SDK's static listener and state access; works on VpnBackend's shared state.
public class i6 {
    public static void a(f_2 listener) {
        VpnBackend.current().trafficListeners.add(listener);
    }

    public static void k(f_2 listener) {
        VpnBackend.current().trafficListeners.remove(listener);
    }

    /**
     * Listeners added here get only state changes; this stub never calls Q0, unlike the SDK, which
     * reports VPN errors there.
     */
    public static void b(i_2 listener) {
        VpnBackend.current().stateListeners.add(listener);
    }

    public static void j(i_2 listener) {
        VpnBackend.current().stateListeners.remove(listener);
    }

    public static void h(b_2<VPNState> callback) {
        VpnBackend.current().state(callback);
    }

    public static void g(b_2<d6> callback) {
        VpnBackend.current().status(callback);
    }
}

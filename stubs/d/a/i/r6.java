package d.a.i;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.VpnBackend;

import d.a.l.m.c_2;

// Stand-in for the VPN SDK's session manager; works on VpnBackend's shared state.
public class r6 {
    public void a(SessionConfig config, c_2 callback) {
        VpnBackend.current().start(config, callback);
    }

    public void b(String reason, c_2 callback) {
        VpnBackend.current().stop(callback);
    }
}

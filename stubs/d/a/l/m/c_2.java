package d.a.l.m;

import com.anchorfree.vpnsdk.exceptions.VpnException;

// Stand-in for the VPN SDK's completion callback.
public interface c_2 {
    void b();

    void a(VpnException e);
}

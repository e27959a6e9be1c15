package d.a.l.m;

import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

// Stand-in for the VPN SDK's state listener.
public interface i_2 {
    void P0(VPNState state);

    void Q0(VpnException e);
}

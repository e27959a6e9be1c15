package d.a.l.m;

import com.anchorfree.vpnsdk.exceptions.VpnException;

// Stand-in for the VPN SDK's result callback.
public interface b_2<T> {
    void b(T result);

    void a(VpnException e);
}

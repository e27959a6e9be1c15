package d.a.l.m;

// Stand-in for the VPN SDK's traffic listener: bytes received and sent since the session began.
public interface f_2 {
    void K(long rx, long tx);
}

package d.a.i;

// Stand-in for the VPN SDK's session status; c() is the session's location ("" when idle).
public class d6 {
    private final String location;

    public d6(String location) {
        this.location = location;
    }

    public String c() {
        return location;
    }
}

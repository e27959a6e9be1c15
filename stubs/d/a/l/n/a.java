package d.a.l.n;

import java.util.Locale;

// Stand-in for the VPN SDK's location helper: a session location as a lower-case country code.
public class a {
    public static String a(String location) {
        return location == null || location.isEmpty() ? null : location.toLowerCase(Locale.ENGLISH);
    }
}

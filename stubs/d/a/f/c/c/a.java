package d.a.f.c.c;

// Stand-in for the partner backend's login method; a() is anonymous login.
public class a {
    public static a a() {
        return new a();
    }
}

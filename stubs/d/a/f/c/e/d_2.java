package d.a.f.c.e;

// Stand-in for the partner backend's location; a() is its country code.
public class d_2 {
    private final String country;

    public d_2(String country) {
        this.country = country;
    }

    public String a() {
        return country;
    }
}

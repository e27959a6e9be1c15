package d.a.f.c.h;

import d.a.f.c.e.d_2;

import java.util.List;

// Stand-in for the partner backend's countries result.
public class a {
    private final List<d_2> countries;

    public a(List<d_2> countries) {
        this.countries = countries;
    }

    public List<d_2> a() {
        return countries;
    }
}

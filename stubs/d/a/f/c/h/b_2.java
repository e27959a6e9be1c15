package d.a.f.c.h;

// Stand-in for the partner backend's remaining traffic, in bytes; a limit of 0 means unlimited.
public class b_2 {
    private final long limit;
    private final long used;

    public b_2(long limit, long used) {
        this.limit = limit;
        this.used = used;
    }

    public boolean c() {
        return limit == 0;
    }

    public long b() {
        return used;
    }

    public long a() {
        return limit;
    }
}

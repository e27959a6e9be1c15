package d.a.f.c.h;

// Stand-in for the partner backend's user, the result of login; the app reads nothing from it.
public class c_2 {
}

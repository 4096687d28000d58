// Stand-in for an outside library type with no public counterpart: app.listeners.ActivityObserver declares
// that it implements p7.m.b_2 and calls nothing on it, so the stand-in is an empty marker interface.
package p7;

public final class m {
    public interface b_2 {
    }
}

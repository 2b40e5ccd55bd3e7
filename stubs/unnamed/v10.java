// Stand-in for a Kotlin listener object whose field h holds its receiver.
package unnamed;

public class v10 {
    public final Object h;

    public v10(Object h) {
        this.h = h;
    }
}

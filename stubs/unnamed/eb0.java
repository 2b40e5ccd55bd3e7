// Stand-in for Kotlin's Unit: the one unit value.
package unnamed;

public final class eb0 {
    public static final eb0 a = new eb0();

    private eb0() {
    }
}

// Stand-in for Kotlin's error(): fails with the given message.
package unnamed;

public final class Failures {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

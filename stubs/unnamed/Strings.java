// Stand-in for Kotlin's String.isBlank.
package unnamed;

public final class Strings {
    public static boolean isBlank(String text) {
        // A no-break space counts as blank in Kotlin but not here.
        return text.isBlank();
    }
}

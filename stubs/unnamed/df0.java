// Stand-in for Kotlin's Intrinsics.areEqual: null-safe equality.
package unnamed;

import java.util.Objects;

public final class df0 {
    public static boolean c(Object first, Object second) {
        return Objects.equals(first, second);
    }
}

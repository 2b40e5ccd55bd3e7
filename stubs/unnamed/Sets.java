// Stand-in for Kotlin's setOf.
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {
    /**
     * Always a mutable LinkedHashSet, unlike Kotlin's read-only setOf.
     */
    public static Set<String> setOf(String[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}

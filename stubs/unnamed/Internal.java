// Stand-in for protobuf lite's Internal.checkNotNull.
package unnamed;

import java.util.Objects;

public final class Internal {
    public static Object checkNotNull(Object value) {
        return Objects.requireNonNull(value);
    }
}

// Stand-in for protobuf lite's Internal.checkNotNull.
package unnamed;

import java.util.Objects;

public final class qy {
    public static Object o(Object value) {
        return Objects.requireNonNull(value);
    }
}

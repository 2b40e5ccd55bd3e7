// Stand-in for protobuf lite's UnknownFieldSetLite.
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class fb0 {
    /** The count of fields. */
    public int a;
    /** Their tags. */
    public int[] b;
    /** Their values. */
    public Object[] c;
    /** The serialized size, -1 until computed. */
    public int d = -1;
    /** Whether the set may be written. */
    public boolean e;

    public fb0(int a, int[] b, Object[] c, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
    }

    public void storeField(int tag, Object value) {
        if (!e) throw new UnsupportedOperationException();
        if (a == b.length) {
            int capacity = Math.max(8, a * 2);
            b = Arrays.copyOf(b, capacity);
            c = Arrays.copyOf(c, capacity);
        }
        b[a] = tag;
        c[a++] = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof fb0)) return false;
        fb0 that = (fb0) other;
        if (a != that.a) return false;
        for (int i = 0; i < a; i++) {
            if (b[i] != that.b[i] || !Objects.equals(c[i], that.c[i])) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17 * 31 + a;
        for (int i = 0; i < a; i++) {
            hash = hash * 31 + b[i];
            hash = hash * 31 + Objects.hashCode(c[i]);
        }
        return hash;
    }
}

// Stand-in for protobuf lite's UnknownFieldSetLite.
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSetLite {
    /** The count of fields. */
    public int count;
    /** Their tags. */
    public int[] tags;
    /** Their values. */
    public Object[] objects;
    /** The serialized size, -1 until computed. */
    public int memoizedSerializedSize = -1;
    /** Whether the set may be written. */
    public boolean isMutable;

    /**
     * This constructor and these fields are public here, while protobuf lite keeps them private.
     */
    public UnknownFieldSetLite(int count, int[] tags, Object[] objects, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.isMutable = isMutable;
    }

    public void storeField(int tag, Object value) {
        if (!isMutable) throw new UnsupportedOperationException();
        if (count == tags.length) {
            int capacity = Math.max(8, count * 2);
            tags = Arrays.copyOf(tags, capacity);
            objects = Arrays.copyOf(objects, capacity);
        }
        tags[count] = tag;
        objects[count++] = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UnknownFieldSetLite)) return false;
        UnknownFieldSetLite that = (UnknownFieldSetLite) other;
        if (count != that.count) return false;
        for (int i = 0; i < count; i++) {
            if (tags[i] != that.tags[i] || !Objects.equals(objects[i], that.objects[i])) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17 * 31 + count;
        for (int i = 0; i < count; i++) {
            hash = hash * 31 + tags[i];
            hash = hash * 31 + Objects.hashCode(objects[i]);
        }
        return hash;
    }
}

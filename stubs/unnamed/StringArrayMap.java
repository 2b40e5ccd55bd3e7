// Stand-in for AndroidX ArrayMap: a string map.
package unnamed;

public final class StringArrayMap extends StringMap {
    public StringArrayMap(int capacity) {
        super(capacity);
    }
}

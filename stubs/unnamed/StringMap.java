// Stand-in for AndroidX SimpleArrayMap: a string map.
package unnamed;

import java.util.HashMap;

public class StringMap extends HashMap<String, String> {
    public StringMap(int capacity) {
        super(capacity);
    }
}

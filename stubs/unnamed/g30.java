// Stand-in for protobuf lite's SchemaUtil.
package unnamed;

public final class g30 {
    /** Merges other's unknown fields into message's. */
    public static void k(gb0 schema, Object message, Object other) {
        fb0 theirs = ((dm) other).unknownFields;
        if (theirs.a == 0) return;
        fb0 mine = gb0.a(message);
        for (int i = 0; i < theirs.a; i++) {
            mine.storeField(theirs.b[i], theirs.c[i]);
        }
    }
}

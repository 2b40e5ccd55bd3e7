// Stand-in for protobuf lite's SchemaUtil.
package unnamed;

public final class SchemaUtil {
    /** Merges other's unknown fields into message's. */
    public static void mergeUnknownFields(
            UnknownFieldSetLiteSchema schema, Object message, Object other) {
        // The schema argument is ignored here, while protobuf lite merges through it.
        UnknownFieldSetLite theirs = ((GeneratedMessageLite) other).unknownFields;
        if (theirs.count == 0) return;
        UnknownFieldSetLite mine = UnknownFieldSetLiteSchema.getBuilderFromMessage(message);
        for (int i = 0; i < theirs.count; i++) {
            mine.storeField(theirs.tags[i], theirs.objects[i]);
        }
    }
}

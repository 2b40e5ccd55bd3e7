// Stand-in for protobuf lite's UnknownFieldSetLiteSchema.
package unnamed;

public final class UnknownFieldSetLiteSchema {
    /** The message's unknown fields, made mutable for writing. */
    public static UnknownFieldSetLite getBuilderFromMessage(Object message) {
        GeneratedMessageLite m = (GeneratedMessageLite) message;
        UnknownFieldSetLite fields = m.unknownFields;
        // Any set that is not mutable is copied here, while protobuf lite replaces only the shared
        // default set.
        if (!fields.isMutable) {
            fields = new UnknownFieldSetLite(
                    fields.count, fields.tags.clone(), fields.objects.clone(), true);
            m.unknownFields = fields;
        }
        return fields;
    }
}

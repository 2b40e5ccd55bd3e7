// Stand-in for protobuf lite's UnknownFieldSetLiteSchema.
package unnamed;

public final class gb0 {
    /** The message's unknown fields, made mutable for writing. */
    public static fb0 a(Object message) {
        dm m = (dm) message;
        fb0 fields = m.unknownFields;
        if (!fields.e) {
            fields = new fb0(fields.a, fields.b.clone(), fields.c.clone(), true);
            m.unknownFields = fields;
        }
        return fields;
    }
}

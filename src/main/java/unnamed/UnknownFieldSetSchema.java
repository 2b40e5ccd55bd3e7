package unnamed;

public final class UnknownFieldSetSchema implements d30 {
    public final gb0 unknownFieldSchema;
    public final wf extensionSchema;
    public final h defaultInstance;

    public UnknownFieldSetSchema(
            gb0 unknownFieldSchema,
            wf extensionSchema,
            h defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public dm newInstance() {
        if (defaultInstance instanceof dm) {
            return ((dm) defaultInstance).i();
        }
        return ((bm) ((dm) defaultInstance).c(5)).b();
    }

    @Override
    public boolean equals(dm first, dm second) {
        fb0 firstUnknownFields = first.unknownFields;
        fb0 secondUnknownFields = second.unknownFields;
        if (!firstUnknownFields.equals(secondUnknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(dm message) {
        fb0 unknownFields = message.unknownFields;
        return unknownFields.hashCode();
    }

    @Override
    public void mergeFrom(Object message, Object other) {
        g30.k(unknownFieldSchema, message, other);
    }

    @Override
    public void mergeFrom(Object message, j7 unused, vf extensionRegistry) {
        gb0.a(message);
        // This overload never returns normally; it always ends in ClassCastException.
        throw new ClassCastException();
    }

    @Override
    public void makeImmutable(Object message) {
        fb0 unknownFields = ((dm) message).unknownFields;
        if (unknownFields.e) {
            unknownFields.e = false;
        }
        qy.o(message);
        // Never returns normally; throw null raises NullPointerException.
        throw null;
    }

    @Override
    public final boolean isInitialized(Object message) {
        qy.o(message);
        // Likewise never returns normally.
        throw null;
    }

    @Override
    public final int getSerializedSize(dm message) {
        fb0 unknownFields = message.unknownFields;
        int cachedSize = unknownFields.d;
        // -1 marks an uncomputed size; any other value is returned as is, so the sum is computed
        // once.
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        for (int i = 0; i < unknownFields.a; i++) {
            int tag = unknownFields.b[i];
            // Drops the low three bits of the tag, e.g. tag 42 gives field number 5.
            int fieldNumber = tag >>> 3;
            o5 bytes = (o5) unknownFields.c[i];
            size += (l7.h(1) * 2) + l7.h(2) + l7.i(fieldNumber) + l7.f(3, bytes);
        }
        unknownFields.d = size;
        return size;
    }

    @Override
    public void writeTo(Object message, ui writer) {
        qy.o(message);
        throw null;
    }
}

/*
 * A protobuf-lite schema for messages whose handled content is their unknown field set. Equality,
 * hashing and merging compare or combine unknownFields, and newInstance starts from the default
 * instance. getSerializedSize measures every unknown entry in message-set item form and caches the
 * total on the field set itself.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

public final class UnknownFieldSetSchema implements Schema {
    public final UnknownFieldSetLiteSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final AbstractMessageLite defaultInstance;

    public UnknownFieldSetSchema(
            UnknownFieldSetLiteSchema unknownFieldSchema,
            ExtensionSchema extensionSchema,
            AbstractMessageLite defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public GeneratedMessageLite newInstance() {
        if (defaultInstance instanceof GeneratedMessageLite) {
            return ((GeneratedMessageLite) defaultInstance).newMutableInstance();
        }
        return ((GeneratedMessageLite.Builder) ((GeneratedMessageLite) defaultInstance).dynamicMethod(5))
                .buildPartial();
    }

    @Override
    public boolean equals(GeneratedMessageLite first, GeneratedMessageLite second) {
        return first.unknownFields.equals(second.unknownFields);
    }

    @Override
    public int hashCode(GeneratedMessageLite message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public void mergeFrom(Object message, Object other) {
        SchemaUtil.mergeUnknownFields(unknownFieldSchema, message, other);
    }

    @Override
    public void mergeFrom(Object message, Reader unused, ExtensionRegistryLite extensionRegistry) {
        UnknownFieldSetLiteSchema.getBuilderFromMessage(message);
        throw new ClassCastException();
    }

    @Override
    public void makeImmutable(Object message) {
        UnknownFieldSetLite unknownFields = ((GeneratedMessageLite) message).unknownFields;
        if (unknownFields.isMutable) {
            unknownFields.isMutable = false;
        }
        Internal.checkNotNull(message);
        throw null;
    }

    @Override
    public final boolean isInitialized(Object message) {
        Internal.checkNotNull(message);
        throw null;
    }

    @Override
    public final int getSerializedSize(GeneratedMessageLite message) {
        UnknownFieldSetLite unknownFields = message.unknownFields;
        int cachedSize = unknownFields.memoizedSerializedSize;
        // -1 marks a size not yet computed; any other value is returned without recounting.
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        for (int i = 0; i < unknownFields.count; i++) {
            int tag = unknownFields.tags[i];
            // Shifting out the three wire-type bits leaves the field number: tag 42 gives field 5.
            int fieldNumber = tag >>> 3;
            // Each stored object is cast to ByteString; any other type throws ClassCastException.
            ByteString bytes = (ByteString) unknownFields.objects[i];
            // Each entry is sized as a message-set item: start and end group tags for field 1, a
            // field 2 tag with the field number as a varint, and the payload as length-delimited
            // field 3. Example: field 5 with 10 bytes costs 2 + 1 + 1 + (1 + 1 + 10) = 16.
            size += (CodedOutputStream.computeTagSize(1) * 2)
                    + CodedOutputStream.computeTagSize(2)
                    + CodedOutputStream.computeUInt32SizeNoTag(fieldNumber)
                    + CodedOutputStream.computeBytesSize(3, bytes);
        }
        // Storing the total lets later calls return at the cached check.
        unknownFields.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(Object message, Writer writer) {
        Internal.checkNotNull(message);
        throw null;
    }
}

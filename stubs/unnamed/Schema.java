// Stand-in for protobuf lite's Schema: the methods a message-set schema gives.
package unnamed;

/**
 * Unlike protobuf's generic Schema, this is untyped and declares no IOException.
 */
public interface Schema {
    GeneratedMessageLite newInstance();

    boolean equals(GeneratedMessageLite first, GeneratedMessageLite second);

    int hashCode(GeneratedMessageLite message);

    void mergeFrom(Object message, Object other);

    void mergeFrom(Object message, Reader reader, ExtensionRegistryLite extensionRegistry);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(GeneratedMessageLite message);

    void writeTo(Object message, Writer writer);
}

// Stand-in for protobuf lite's Schema: the methods a message-set schema gives.
package unnamed;

public interface d30 {
    dm newInstance();

    boolean equals(dm first, dm second);

    int hashCode(dm message);

    void mergeFrom(Object message, Object other);

    void mergeFrom(Object message, j7 reader, vf extensionRegistry);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(dm message);

    void writeTo(Object message, ui writer);
}

// Stand-in for protobuf lite's GeneratedMessageLite; generated messages implement
// newMutableInstance() and dynamicMethod(int).
package unnamed;

public abstract class GeneratedMessageLite extends AbstractMessageLite {
    /**
     * Each message gets its own empty set here, while protobuf lite starts every message with one
     * shared default instance.
     */
    public UnknownFieldSetLite unknownFields =
            new UnknownFieldSetLite(0, new int[0], new Object[0], false);

    /** A new mutable instance. */
    public abstract GeneratedMessageLite newMutableInstance();

    /** 5: a new builder. */
    public abstract Object dynamicMethod(int method);

    /** Stand-in for protobuf lite's GeneratedMessageLite.Builder. */
    public abstract static class Builder {
        public abstract GeneratedMessageLite buildPartial();
    }
}

// Stand-in for protobuf lite's GeneratedMessageLite; generated messages implement i() and c(int).
package unnamed;

public abstract class dm extends h {
    public fb0 unknownFields = new fb0(0, new int[0], new Object[0], false);

    /** A new mutable instance. */
    public abstract dm i();

    /** 5: a new builder. */
    public abstract Object c(int method);
}

// Stand-in for protobuf lite's GeneratedMessageLite.Builder.
package unnamed;

public abstract class bm {
    public abstract dm b();
}

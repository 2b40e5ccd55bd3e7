// Stand-in for protobuf lite's ByteString, holding protobuf-javalite's.
package unnamed;

import com.google.protobuf.ByteString;

public final class o5 {
    public final ByteString a;

    public o5(byte[] bytes) {
        a = ByteString.copyFrom(bytes);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o5 && a.equals(((o5) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}

// Stand-in for protobuf lite's CodedOutputStream sizes, handed on to protobuf-javalite.
package unnamed;

import com.google.protobuf.CodedOutputStream;

public final class l7 {
    /** The size of a tag. */
    public static int h(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }

    /** The size of an unsigned varint. */
    public static int i(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }

    /** The size of a length-delimited bytes field. */
    public static int f(int fieldNumber, o5 bytes) {
        return CodedOutputStream.computeBytesSize(fieldNumber, bytes.a);
    }
}

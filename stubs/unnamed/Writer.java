// Stand-in for protobuf lite's Writer (a type only).
package unnamed;

public interface Writer {
}

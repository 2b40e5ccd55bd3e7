// Stand-in for protobuf lite's Reader (a type only).
package unnamed;

public interface Reader {
}

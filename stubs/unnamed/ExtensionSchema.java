// Stand-in for protobuf lite's ExtensionSchema (a type only).
package unnamed;

public interface ExtensionSchema {
}

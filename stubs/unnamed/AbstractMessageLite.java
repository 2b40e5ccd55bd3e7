// Stand-in for protobuf lite's AbstractMessageLite: the message base.
package unnamed;

public abstract class AbstractMessageLite {
}

// Stand-in for Flutter's MethodChannel.Result: the answer to one call of the Dart side.
package unnamed;

public interface PendingResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}

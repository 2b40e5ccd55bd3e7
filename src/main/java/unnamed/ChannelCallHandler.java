/*
 * Single-method contract for answering a channel MethodCall through a PendingResult.
 */
package unnamed;

public interface ChannelCallHandler {
    void handleCall(MethodCall call, PendingResult result);
}

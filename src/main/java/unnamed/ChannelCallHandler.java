package unnamed;

public interface ChannelCallHandler extends hr {
    /**
     * Implementations get the call together with the object they answer it through.
     */
    void handleCall(ir call, yq result);
}

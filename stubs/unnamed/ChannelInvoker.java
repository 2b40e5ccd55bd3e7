// Stand-in for Flutter's MethodChannel. With no Dart side here, calls to it are written to the log.
package unnamed;

import android.util.Log;

public final class ChannelInvoker {
    public final String name;

    /** Gets the Dart side's calls. */
    public ChannelCallHandler handler;

    public ChannelInvoker(HostActivity host, String name) {
        this.name = name;
        host.channels.put(name, this);
    }

    /** A call to the Dart side. */
    public void invoke(String method, Object arguments, PendingResult callback) {
        // Only logs, never answering callback, unlike Flutter's MethodChannel.
        Log.i("ChannelInvoker", name + " " + method + " " + arguments);
    }
}

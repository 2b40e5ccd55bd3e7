// Stand-in for Flutter's MethodCall: a method name and its arguments.
package unnamed;

import java.util.Map;

public final class MethodCall {
    /** The method name. */
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key, null when absent or when the arguments are not a map. */
    public Object argument(String key) {
        // Arguments that are not a map give null here, while Flutter also reads a JSONObject and
        // throws ClassCastException for anything else.
        return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
    }
}

// Stand-in for Flutter's MethodCall: a method name and its arguments.
package unnamed;

import java.util.Map;

public final class lg {
    /** The method name. */
    public final String h;
    public final Object arguments;

    public lg(String method, Object arguments) {
        this.h = method;
        this.arguments = arguments;
    }

    /** The argument under key, null when absent or when the arguments are not a map. */
    public Object A(String key) {
        return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
    }
}

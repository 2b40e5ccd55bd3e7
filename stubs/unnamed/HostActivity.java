// Stand-in for Flutter's FlutterActivity: the host activity, holding the method channels by name
// as the Dart side reaches them.
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class HostActivity extends Activity {
    public final Map<String, ChannelInvoker> channels = new HashMap<>();
}

// Stand-in for a Kotlin suspend receiver, handed in by the caller.
package unnamed;

import kotlin.coroutines.Continuation;

public interface fd0 {
    void a(Continuation<?> continuation);
}

// Stand-in for Play services' TaskCompletionSource and its Task.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class z80 {
    public final Task a = new Task();

    public void setResult(Object result) {
        a.end(result, null);
    }

    public void setException(Exception failure) {
        a.end(null, failure);
    }

    public static final class Task {
        public Object result;
        public Exception failure;
        private boolean done;
        private final List<gt> listeners = new ArrayList<>();

        /** Calls the listener when the task ends, at once if it has. */
        public void a(gt listener) {
            synchronized (this) {
                if (!done) {
                    listeners.add(listener);
                    return;
                }
            }
            listener.onComplete(this);
        }

        void end(Object result, Exception failure) {
            List<gt> waiting;
            synchronized (this) {
                this.result = result;
                this.failure = failure;
                done = true;
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (gt listener : waiting) listener.onComplete(this);
        }
    }
}

// Stand-in for Play services' TaskCompletionSource and its Task.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskCompletionSource {
    public final Task task = new Task();

    /**
     * Completing a task twice overwrites the earlier outcome here, while Play services throws once
     * the task is complete.
     */
    public void setResult(Object result) {
        task.end(result, null);
    }

    public void setException(Exception failure) {
        task.end(null, failure);
    }

    public static final class Task {
        public Object result;
        public Exception failure;
        private boolean done;
        private final List<TaskCompleteListener> listeners = new ArrayList<>();

        /** Calls the listener when the task ends, at once if it has. */
        public void addOnCompleteListener(TaskCompleteListener listener) {
            synchronized (this) {
                if (!done) {
                    listeners.add(listener);
                    return;
                }
            }
            // Listeners run on the calling thread here, while Play services runs them on the main
            // thread.
            listener.onComplete(this);
        }

        void end(Object result, Exception failure) {
            List<TaskCompleteListener> waiting;
            synchronized (this) {
                this.result = result;
                this.failure = failure;
                done = true;
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (TaskCompleteListener listener : waiting) listener.onComplete(this);
        }
    }
}

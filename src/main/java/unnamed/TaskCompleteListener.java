/*
 * Passes a finished task on to a PendingResult: its result on success, else the error token_failed
 * with the failure's message and no details. target must be a PendingResult or the cast throws.
 */
package unnamed;

/**
 * Listener of a finished task; kind 0, the only one the app uses, answers getPushToken.
 */
public final class TaskCompleteListener {

    public final Object target;
    public final int kind;

    public TaskCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onComplete(TaskCompletionSource.Task task) {
        PendingResult result = (PendingResult) target;
        if (task.failure == null) {
            result.success(task.result);
        } else {
            result.error("token_failed", task.failure.getMessage(), null);
        }
    }
}

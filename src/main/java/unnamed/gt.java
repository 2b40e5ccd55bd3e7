package unnamed;

/**
 * Listener of a finished task; kind 0, the only one the app uses, answers getPushToken.
 */
public final class gt {

    public final Object target;
    public final int kind;

    public gt(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onComplete(z80.Task task) {
        PendingResult result = (PendingResult) target;
        if (task.failure == null) {
            result.success(task.result);
        } else {
            result.error("token_failed", task.failure.getMessage(), null);
        }
    }
}

// Stand-in for Firebase's task runnables; kind 6 gets the registration token.
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenTask implements Runnable {
    public final int kind;
    public final Object messaging;
    public final Object tokenSource;

    public TokenTask(int kind, Object messaging, Object tokenSource) {
        this.kind = kind;
        this.messaging = messaging;
        this.tokenSource = tokenSource;
    }

    @Override
    public void run() {
        // Kind 6: the token of the FirebaseMessaging ends the TaskCompletionSource.
        TaskCompletionSource source = (TaskCompletionSource) tokenSource;
        try {
            source.setResult(((FirebaseMessaging) messaging).blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

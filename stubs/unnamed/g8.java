// Stand-in for Firebase's task runnables; kind 6 gets the registration token.
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class g8 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public g8(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        // Kind 6: the token of the FirebaseMessaging a ends the z80 b.
        z80 source = (z80) b;
        try {
            source.setResult(((FirebaseMessaging) a).blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

// Stand-in for Firebase's FirebaseApp.
package unnamed;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    /** The default app. */
    public static FirebaseApp getInstance() {
        // Never throws, unlike Firebase when uninitialized.
        return DEFAULT;
    }
}

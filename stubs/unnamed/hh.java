// Stand-in for Firebase's FirebaseApp.
package unnamed;

public final class hh {
    private static final hh DEFAULT = new hh();

    /** The default app. */
    public static hh b() {
        return DEFAULT;
    }
}

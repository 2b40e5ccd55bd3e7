// Stand-in for DataStore's preferences store name holder.
package unnamed;

public final class gy {
    /** The store's name. */
    public final String a;

    public gy(String a) {
        this.a = a;
    }
}

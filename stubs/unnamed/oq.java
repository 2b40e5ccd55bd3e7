// Stand-in for Kotlin's Lambda: the base of a function object of the given arity.
package unnamed;

public abstract class oq {
    public final int arity;

    public oq(int arity) {
        this.arity = arity;
    }
}

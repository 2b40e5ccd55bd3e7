// Stand-in for a Kotlin suspend receiver, handed in by the caller.
package unnamed;

public interface fd0 {
    void a(rj continuation);
}

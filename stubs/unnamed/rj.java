// Stand-in for Kotlin's Continuation (a type only).
package unnamed;

public interface rj {
}

// Stand-in for a location callback (a type only).
package unnamed;

public interface LocationCallback {
}

// Stand-in for a location request (a type only).
package unnamed;

public interface LocationRequest {
}

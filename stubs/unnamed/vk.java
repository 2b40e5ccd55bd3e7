// Stand-in for Kotlin's Function0.
package unnamed;

public interface vk {
    Object create();
}

/*
 * Builds threads through the platform default factory, wrapping each runnable in RunnableWrapper
 * with argument 2 and giving every thread the same name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    /** Name given to every thread created by this factory. */
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = delegate.newThread(new RunnableWrapper(runnable, 2));
        // Renaming after creation replaces the default pool-style name.
        result.setName(name);
        return result;
    }
}

/*
 * Contract for registries that can be cleared and report whether they hold data.
 */
package fr.evviro.common.core.research;

public interface Manager
{
    void reset();

    boolean isInitialized();
}

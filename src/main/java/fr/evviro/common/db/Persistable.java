/*
 * Marker type that makes database-side model objects Java-serializable.
 */
package fr.evviro.common.db;

import java.io.Serializable;

public interface Persistable extends Serializable {
}

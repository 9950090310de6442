/*
 * Contract for row views that fill themselves from one detail item type.
 */
package fr.evviro.common.view;

import fr.evviro.common.core.announce.DetailItem;

public interface DetailItemRowView<T extends DetailItem> {
  public void bind(T item);
}

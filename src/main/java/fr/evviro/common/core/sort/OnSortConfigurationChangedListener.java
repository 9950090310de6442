/*
 * Callback that receives a sort configuration after it changes.
 */
package fr.evviro.common.core.sort;

public interface OnSortConfigurationChangedListener
{
    void onSortConfigurationChanged( SortConfiguration sortConfiguration );
}

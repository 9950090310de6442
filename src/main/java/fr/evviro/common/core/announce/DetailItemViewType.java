package fr.evviro.common.core.announce;

/**
 * Row view used for a detail item, one constant per row view.
 */
public enum DetailItemViewType {
    /** Label and value (DetailDefaultRowView). */
    DEFAULT,
    /** Value only, as a text block (DetailTextRowView). */
    TEXT,
    /** Icon, value and optional detail; opens an intent (DetailActionRowView). */
    ACTION,
    /** Icon and value; opens a dialog (DetailDialogRowView). */
    DIALOG,
    /** Title and option list (DetailOptionRowView). */
    OPTION,
    /** Showcase logo and stats (CDetailShowcaseRowView subclass). */
    SHOWCASE
}

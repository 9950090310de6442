/*
 * Lists the vehicle and boat categories. Each has a value string, an upper-case display label, an
 * icon resource name and a position. Positions restart at 0 for the PAB_ group, so a position
 * alone does not identify one constant across both groups.
 */
package fr.evviro.common.core.criteria;

public enum Type {
    LC_AUTO( "auto", "AUTO", "picto_auto_off", 0),
    LC_UTILITAIRE( "utils", "UTILITAIRE", "picto_utilitaire_off", 1),
    LC_MOTO( "moto", "MOTO", "picto_moto_off", 2),
    LC_LOISIR( "loisir", "LOISIR", "picto_loisir_off", 3),
    /**
     * Scooter and quad have no icon and position -1, so callers using getIcon or getPosition must
     * handle null and -1 for them.
     */
    LC_SCOOTER( "scooter", "SCOOTER", null, - 1),
    LC_QUAD( "quad", "QUAD", null, - 1),
    PAB_BOAT( "bateau-moteur", "BATEAUX À MOTEUR", "topmenu_boat", 0 ),
    PAB_SAILBOAT( "voilier", "VOILIERS", "topmenu_sailboat", 1 ),
    PAB_ENGINE( "moteur", "MOTEURS", "topmenu_engine", 2 ),
    PAB_HARBOUR( "port", "PLACES DE PORT", "topmenu_harbour", 3 );

    private String mType;
    private String mLabel;
    private String mIcon;
    private int mPosition;

    Type( String type, String label, String icon, int position ) {
        mType = type;
        mLabel = label;
        mIcon = icon;
        mPosition = position;
    }

    public String getValue() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getIcon() { return mIcon; }

    public int getPosition() {
        return mPosition;
    }

}

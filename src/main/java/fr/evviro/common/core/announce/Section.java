/*
 * Lists the fixed detail sections, each with its tab number and header text.
 */
package fr.evviro.common.core.announce;

/**
 * Section of the announce detail. The type is the tab the section belongs to: 1 for the vehicle
 * tab, 2 for the seller tab. The label is the sticky header text.
 */
public enum Section {
    /**
     * DetailItem parcels a section by its ordinal, so this order is what identifies a section in a
     * Parcel.
     */
    INFORMATIONS_GENERALES(1, "Informations générales"),
    MOTEUR(1, "Moteur"),
    SERVICES(1, "Services"),
    INVENTAIRE(1, "Inventaire"),
    COMMENTAIRES(1, "Commentaires"),
    REPORT(1, "Signaler l'annonce"),
    SELLER(2, "Vendeur"),
    EMAIL_CONTACT(2, "Contact"),
    GEOLOC(2, "Localisation");

    /**
     * Every constant sets this to either 1 or 2.
     */
    private final int mType;
    private final String mLabel;

    Section(int type, String label) {
        mType = type;
        mLabel = label;
    }

    public int getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }
}

/*
 * Holds one labelled vehicle option group. Jackson derives the JSON field name liste_opt from the
 * getListe_opt and setListe_opt accessors.
 */
package fr.evviro.common.core.json;

import java.util.List;

public class VehicleOptionJson {

    private String label;
    private List<ListOptionJson> liste_opt;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ListOptionJson> getListe_opt() {
        return liste_opt;
    }

    public void setListe_opt(List<ListOptionJson> liste_opt) {
        this.liste_opt = liste_opt;
    }
}

/*
 * Wraps one list of vehicle options bound from the JSON field categorie, and carries no
 * ignoreUnknown annotation.
 */
package fr.evviro.common.core.json;

import java.util.List;

public class OptionCategoryJson {

    private List<VehicleOptionJson> categorie;

    public List<VehicleOptionJson> getCategorie() {
        return categorie;
    }

    public void setCategorie(List<VehicleOptionJson> categorie) {
        this.categorie = categorie;
    }
}

/*
 * Holds four integer counts that Jackson reads from a JSON object. Unknown keys are skipped, and a
 * count missing from the input stays at its int default of zero.
 */
package com.selviro.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowcaseStatsJson {

    /**
     * The JSON key has a hyphen, which a Java name cannot contain, so the key is mapped here by
     * name. The other three fields bind under their own names.
     */
    @JsonProperty("bateau-moteur")
    private int bateau_moteur;
    private int voilier;
    private int moteur;
    private int divers;

    public int getBateau_moteur() {
        return bateau_moteur;
    }

    public void setBateau_moteur(int bateau_moteur) {
        this.bateau_moteur = bateau_moteur;
    }

    public int getVoilier() {
        return voilier;
    }

    public void setVoilier(int voilier) {
        this.voilier = voilier;
    }

    public int getMoteur() {
        return moteur;
    }

    public void setMoteur(int moteur) {
        this.moteur = moteur;
    }

    public int getDivers() {
        return divers;
    }

    public void setDivers(int divers) {
        this.divers = divers;
    }
}

/*
 * Holds four integer counters for the showcase statistics and passes them between Android
 * components as a Parcelable. The setters fill the counters; writeToParcel writes them as four
 * ints in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that same order. A counter that is never set stays 0.
 */
package com.selviro.core.announce;

import android.os.Parcel;
import android.os.Parcelable;

import fr.evviro.common.core.announce.CShowcaseStats;

public class ShowcaseStats extends CShowcaseStats {
    private int bateauMoteur;
    private int voilier;
    private int moteur;
    private int divers;

    public ShowcaseStats() {
    }

    public int getBateauMoteur() {
        return bateauMoteur;
    }

    public void setBateauMoteur(int bateauMoteur) {
        this.bateauMoteur = bateauMoteur;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order bateauMoteur, voilier, moteur, divers must match the reads in the Parcel
     * constructor, because Parcel values are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bateauMoteur);
        dest.writeInt(voilier);
        dest.writeInt(moteur);
        dest.writeInt(divers);
    }

    public static final Parcelable.Creator<ShowcaseStats> CREATOR = new Creator<ShowcaseStats>() {
        @Override
        public ShowcaseStats createFromParcel(Parcel source) {
            return new ShowcaseStats(source);
        }

        @Override
        public ShowcaseStats[] newArray(int size) {
            return new ShowcaseStats[size];
        }
    };

    /**
     * Only CREATOR calls this constructor, which reads exactly the four ints written by
     * writeToParcel.
     */
    private ShowcaseStats(Parcel in) {
        bateauMoteur = in.readInt();
        voilier = in.readInt();
        moteur = in.readInt();
        divers = in.readInt();
    }

}

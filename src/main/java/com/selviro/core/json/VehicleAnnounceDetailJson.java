/*
 * Adds the full set of announce detail fields to the summary JSON type it extends: photos, seller
 * contact, showcase links and counts, general boat data, price options and an engine block.
 * Jackson fills each value through the matching setter under the underscored key name and skips
 * any unknown key. Most values stay as raw strings, and a key absent from the input leaves its
 * field null. Several engine keys appear twice: once at the top level of the object and once
 * inside the nested motor object. Each copy is filled only from its own nesting level.
 */
package com.selviro.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import fr.evviro.common.core.json.OptionCategoryJson;
import fr.evviro.common.core.json.PhotoJson;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleAnnounceDetailJson extends VehicleAnnounceSummaryJson {

    //Infos_photos
    private List<PhotoJson> photos;

    //Infos_contact
    private String mail;
    private String name;
    private String phone1;
    private String phone2;
    private String text;
    private String country;

    //leboatguide
    private String nb;
    /**
     * url_vitrine and url_logo are plain strings. nb_annonces_vitrine is a nested object whose
     * per-type counts are parsed by ShowcaseStatsJson.
     */
    private String url_vitrine;
    private String url_logo;
    private ShowcaseStatsJson nb_annonces_vitrine;

    //Info_generales
    private String nb_cabin;
    private String nb_bed;
    private String keel;
    private String category;
    private String id_categ;
    private String geoloc;
    private String have_remorque;

    //leboatmoteur
    private String hour;

    //Tarif_options
    private OptionCategoryJson options;

    //Moteur_systeme
    private Motor motor;

    /**
     * The list is null, not empty, when the JSON has no photos key.
     */
    public List<PhotoJson> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoJson> photos) {
        this.photos = photos;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNb_cabin() {
        return nb_cabin;
    }

    public void setNb_cabin(String nb_cabin) {
        this.nb_cabin = nb_cabin;
    }

    public String getNb_bed() {
        return nb_bed;
    }

    public void setNb_bed(String nb_bed) {
        this.nb_bed = nb_bed;
    }

    public String getKeel() {
        return keel;
    }

    public void setKeel(String keel) {
        this.keel = keel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHave_remorque() {
        return have_remorque;
    }

    public void setHave_remorque(String have_remorque) {
        this.have_remorque = have_remorque;
    }

    /**
     * Null when the JSON has no motor object, so callers must check it before reading engine
     * fields.
     */
    public Motor getMotor() {
        return motor;
    }

    public void setMotor(Motor motor) {
        this.motor = motor;
    }

    /**
     * Price options are parsed into the shared OptionCategoryJson type and are null when absent.
     */
    public OptionCategoryJson getOptions() {
        return options;
    }

    public void setOptions(OptionCategoryJson options) {
        this.options = options;
    }

    public String getGeoloc() {
        return geoloc;
    }

    public void setGeoloc(String geoloc) {
        this.geoloc = geoloc;
    }

    /**
     * Engine data read from the nested motor object. Every value is a String, so a year or power
     * figure keeps exactly the text the JSON had. Its hour, power, energy, isturbo, cycle, inboard
     * and nb fields share names with outer-class fields. Jackson fills them only from keys inside
     * the motor object, so the inner and outer copies can differ.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Motor {
        private String inboard;
        private String hour;
        private String power;
        private String brand;
        private String model;
        private String cycle;
        private String year;
        private String energy;
        private String isturbo;
        private String nb;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getNb() {
            return nb;
        }

        public void setNb(String nb) { this.nb = nb; }

        public String getEnergy() {
            return energy;
        }

        public void setEnergy(String energy) {
            this.energy = energy;
        }

        public String getIsturbo() {
            return isturbo;
        }

        public void setIsturbo(String isturbo) {
            this.isturbo = isturbo;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getInboard() {
            return inboard;
        }

        public void setInboard(String inboard) {
            this.inboard = inboard;
        }
    }

    /**
     * These accessors read the top-level keys of the same names, not the values inside the motor
     * object.
     */
    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getIsturbo() {
        return isturbo;
    }

    public void setIsturbo(String isturbo) {
        this.isturbo = isturbo;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getInboard() {
        return inboard;
    }

    public void setInboard(String inboard) {
        this.inboard = inboard;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Java allows these fields to sit after their accessors. Jackson still binds them through the
     * setters above. region exists only at the top level, while the other five also have a copy in
     * Motor.
     */
    private String energy;
    private String isturbo;
    private String cycle;
    private String inboard;
    private String region;
    private String power;


    public String getUrl_vitrine() {
        return url_vitrine;
    }

    public void setUrl_vitrine(String url_vitrine) { this.url_vitrine = url_vitrine; }

    public String getUrl_logo() {
        return url_logo;
    }

    public void setUrl_logo(String url_logo) {
        this.url_logo = url_logo;
    }

    public ShowcaseStatsJson getNb_annonces_vitrine() {
        return nb_annonces_vitrine;
    }

    public void setNb_annonces_vitrine(ShowcaseStatsJson nb_annonces_vitrine) {
        this.nb_annonces_vitrine = nb_annonces_vitrine;
    }

    /**
     * Top-level nb, kept apart from Motor.nb.
     */
    public String getNb() { return nb; }

    public void setNb(String nb) { this.nb = nb; }

    public String getId_categ() {
        return id_categ;
    }

    public void setId_categ(String id_categ) {
        this.id_categ = id_categ;
    }

    /**
     * Top-level hour, filled separately from the hour inside the motor object.
     */
    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}

/*
 * Jackson fills one announce summary from its JSON object, one setter per key. Every field but the
 * photo count stays text, so nothing is parsed or checked here and absent keys leave a String
 * null. The id comes from the parent class, so one object carries both the id and its display
 * data.
 */
package com.selviro.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Summary of one announce, as returned by the listing detail call. Accessor names match the JSON
 * keys, underscores included. Brand and model may be scrambled (see DecryptUtils).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleAnnounceSummaryJson extends VehicleAnnounceJson {

    private String image;
    private String dpt;
    private String price;
    private String city;
    private String year;
    private String ref;
    private String width;
    private String length;
    /**
     * A primitive: a summary whose JSON lacks photo_count reads as 0, the same as one with no
     * photos.
     */
    private int photo_count;
    private String brand;
    private String model;
    /**
     * Kept as text, not a boolean, so callers compare the string themselves.
     */
    private String ispro;
    private String categ;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getPhoto_count() {
        return photo_count;
    }

    /**
     * Jackson takes the property name from this setter, so renaming it, e.g. to setPhotoCount,
     * would stop the photo_count key from binding.
     */
    public void setPhoto_count(int photo_count) {
        this.photo_count = photo_count;
    }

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

    public String getIspro() {
        return ispro;
    }

    public void setIspro(String ispro) {
        this.ispro = ispro;
    }

    public String getCateg() {
        return categ;
    }

    public void setCateg(String categ) {
        this.categ = categ;
    }
}

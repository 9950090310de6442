/*
 * Holds the summary of one boat listing as strings plus a photo count, and exposes them through
 * the vehicle announce summary interface used by listing screens. The listing text comes from
 * getListingHeadline and getListingSubHeadline, which combine brand, model, city, length and
 * width. Interface members with no boat value (version, mileage and the visited flag) return null
 * or false, or ignore their input. Instances cross Android process and component boundaries as a
 * Parcelable: writeToParcel and the Parcel constructor each handle the superclass state first and
 * then the same eleven fields in the same order, so both must be changed together.
 */
package com.selviro.core.announce;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import fr.evviro.common.core.BusinessObject;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;

import java.util.Locale;

public class BoatAnnounceSummary extends BusinessObject implements CVehicleAnnounceSummary {

    /**
     * Filled by getListingSubHeadline with the length first and then the width, each followed by a
     * metre sign.
     */
    public static final String LONG_LARG_FORMAT = "Long : %sm - Larg : %sm";

    protected String mBrand;
    protected String mModel;
    protected String mDepartment;
    protected String mReference;
    protected String mPrice;
    protected String mYear;
    protected String mCity;

    protected String mThumbnailUrl;

    protected String mWidth;
    protected String mLength;
    protected int mPhotoCount;

    /**
     * Gives the numeric id from BusinessObject as a decimal string, the same value that
     * getStringId returns.
     */
    @Override
    public String getValue() {
        return Long.toString(getId());
    }

    /**
     * The field order here is the wire format; the Parcel constructor reads it back positionally,
     * so reordering or adding a field on one side only would shift every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mBrand);
        dest.writeString(this.mModel);
        dest.writeString(this.mDepartment);
        dest.writeString(this.mReference);
        dest.writeString(this.mPrice);
        dest.writeString(this.mYear);
        dest.writeString(this.mCity);
        dest.writeString(this.mThumbnailUrl);
        dest.writeString(this.mWidth);
        dest.writeString(this.mLength);
        dest.writeInt(this.mPhotoCount);
    }

    @Override
    public String getBrand() {
        return mBrand;
    }

    @Override
    public String getModel() {
        return mModel;
    }

    /**
     * Boats carry no version, so this always returns null.
     */
    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getYearModel() {
        return mYear;
    }

    @Override
    public String getDepartment() {
        return mDepartment;
    }

    /**
     * No mileage is stored for boats, so callers always get null.
     */
    @Override
    public String getMileage() {
        return null;
    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    @Override
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    @Override
    public String getStringId() {
        return Long.toString(getId());
    }

    @Override
    public String getReference() {
        return mReference;
    }

    @Override
    public String getListingHeadline() {
        // When both brand and model are null, the headline falls back to the city; when one of them
        // is null, it shows the other alone.
        return mBrand == null && mModel == null ? mCity
                : mBrand == null ? mModel : mModel == null ? mBrand : mBrand + " " + mModel;
    }

    /**
     * Dimensions are shown only when brand and model are both null, which is exactly when the
     * headline has already fallen back to the city, and only when both length and width are
     * non-empty. With length "12" and width "4" this yields "Long : 12m - Larg : 4m"; in every
     * other case it returns the city.
     */
    @Override
    public String getListingSubHeadline() {
        return mBrand == null && mModel == null && !TextUtils.isEmpty(mLength) && !TextUtils.isEmpty(mWidth)
                ? String.format(Locale.US, LONG_LARG_FORMAT, mLength, mWidth)
                : mCity;
    }

    @Override
    public int getPhotoCount() {
        return this.mPhotoCount;
    }

    /**
     * Visited state is not tracked here: the getter always reports false and the setter discards
     * its argument.
     */
    @Override
    public boolean isAlreadyVisited() {
        return false;
    }

    @Override
    public void setAlreadyVisited(boolean alreadyVisited) {
    }

    public void setPhotoCount(int photoCount) {
        this.mPhotoCount = photoCount;
    }

    public void setReference(String reference) {this.mReference = reference;}

    public void setThumbnailUrl(String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    /**
     * Writes the same field as setYear, so the two setters overwrite each other.
     */
    public void setYearModel(String yearModel) {
        this.mYear = yearModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setBrand(String brand) {
        this.mBrand = brand;
    }

    /**
     * Android uses this creator to rebuild instances through the protected Parcel constructor.
     */
    public static Parcelable.Creator<BoatAnnounceSummary> CREATOR = new Parcelable.Creator<BoatAnnounceSummary>() {
        public BoatAnnounceSummary createFromParcel(Parcel source) {
            return new BoatAnnounceSummary(source);
        }

        public BoatAnnounceSummary[] newArray(int size) {
            return new BoatAnnounceSummary[size];
        }
    };

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        mYear = year;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        mWidth = width;
    }

    public String getLength() {
        return mLength;
    }

    public void setLength(String length) {
        mLength = length;
    }

    public BoatAnnounceSummary() {
    }

    /**
     * super(in) must run first to consume the superclass data, matching the order in which
     * writeToParcel writes it.
     */
    protected BoatAnnounceSummary(Parcel in) {
        super(in);
        this.mBrand = in.readString();
        this.mModel = in.readString();
        this.mDepartment = in.readString();
        this.mReference = in.readString();
        this.mPrice = in.readString();
        this.mYear = in.readString();
        this.mCity = in.readString();
        this.mThumbnailUrl = in.readString();
        this.mWidth = in.readString();
        this.mLength = in.readString();
        // The photo count is written last as an int, so it is read last with readInt.
        this.mPhotoCount = in.readInt();
    }
}

/*
 * Full boat listing that adds detail rows, seller contacts, boat and motor specs, images, option
 * groups and showcase data to the summary, and carries all of it across Android Parcels.
 * writeToParcel appends its fields after the summary's, and the Parcel constructor reads them back
 * in exactly the same order, so the two must always change together. addItemDetail sorts detail
 * rows into vehicle and seller lists by section type. The list getters return copies, so callers
 * cannot change the stored lists. The nested Motor holds engine data built from a JSON record.
 */
package com.selviro.core.announce;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selviro.core.json.VehicleAnnounceDetailJson;

import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.announce.VehicleOptionCategory;
import fr.evviro.common.utils.DecryptUtils;

import java.util.ArrayList;

/**
 * Reads fields it inherits from BoatAnnounceSummary, such as brand, model and city, to meet the
 * shared detail contract.
 */
public class BoatAnnounceDetail extends BoatAnnounceSummary implements CVehicleAnnounceDetail {

    /**
     * Rows whose section type is 1; filled by addItemDetail or the Parcel constructor.
     */
    private ArrayList<DetailItem> mVehicleDetail = new ArrayList<>();
    /**
     * Rows whose section type is 2.
     */
    private ArrayList<DetailItem> mSellerDetail = new ArrayList<>();
    /**
     * Image links; setImagesUrl refills this same list instead of replacing it.
     */
    private ArrayList<String> mImagesUrl = new ArrayList<>();
    /**
     * Option groups, appended one by one by addOptionCategory.
     */
    private ArrayList<VehicleOptionCategory> mOptionCategories = new ArrayList<>();

    /**
     * Whether the seller is a professional; stored in the Parcel as one byte.
     */
    private boolean mPro;
    private String mName;
    private String mCategory;
    private String mCategoryId;
    private String mNavigationCategory;
    private String mNbCabins;
    private String mNbBeds;
    private String mKeel;
    private String mComments;
    private String mPhone1;
    private String mPhone2;
    private String mMail;
    private String mGeoloc;

    /**
     * Engine data as a Parcelable object; the mMotor* strings below are set and parcelled
     * separately from it.
     */
    private Motor mMotor;
    private String mMotorHour;
    private String mMotorPower;
    private String mMotorNb;
    private String mMotorEnergy;
    private String mMotorIsturbo;
    private String mMotorCycle;
    private String mMotorInboard;
    private String mUrl;
    /**
     * Showcase fields, written last to the Parcel after the option categories.
     */
    private String mShowcaseUrl;
    private String mShowcaseLogo;
    private ShowcaseStats mShowcaseStats;

    /**
     * Empty detail with empty lists; fields are filled through setters and the add methods.
     */
    public BoatAnnounceDetail() {
    }

    /**
     * Rebuilds a detail from a Parcel that writeToParcel filled. super(in) reads the summary part
     * first, and then each field here is read in write order. If the order or a type differs from
     * the writer, every later read is shifted.
     */
    protected BoatAnnounceDetail(Parcel in) {
        super(in);
        if (mVehicleDetail == null) {
            mVehicleDetail = new ArrayList<>();
        }
        // Each element is rebuilt with DetailItem.CREATOR.
        in.readTypedList(mVehicleDetail, DetailItem.CREATOR);
        if (mSellerDetail == null) {
            mSellerDetail = new ArrayList<>();
        }
        in.readTypedList(mSellerDetail, DetailItem.CREATOR);
        // Any nonzero byte reads as true; the writer uses 1 for true and 0 for false.
        this.mPro = in.readByte() != 0;
        this.mName = in.readString();
        this.mCategory = in.readString();
        this.mCategoryId = in.readString();
        this.mNavigationCategory = in.readString();
        this.mNbCabins = in.readString();
        this.mNbBeds = in.readString();
        this.mKeel = in.readString();
        this.mComments = in.readString();
        this.mPhone1 = in.readString();
        this.mPhone2 = in.readString();
        this.mMail = in.readString();
        this.mGeoloc = in.readString();

        // A motor written as null reads back as null.
        this.mMotor = in.readParcelable(Motor.class.getClassLoader());
        this.mMotorHour = in.readString();
        this.mMotorPower = in.readString();
        this.mMotorNb = in.readString();
        this.mMotorEnergy = in.readString();
        this.mMotorIsturbo = in.readString();
        this.mMotorCycle = in.readString();
        this.mMotorInboard = in.readString();
        this.mUrl = in.readString();
        // Read back as the Serializable that writeToParcel stored, with an unchecked cast to a
        // list of strings.
        mImagesUrl = (ArrayList<String>) in.readSerializable();
        if (mOptionCategories == null) {
            mOptionCategories = new ArrayList<>();
        }
        // Option groups are rebuilt with VehicleOptionCategory.CREATOR, matching writeTypedList in
        // the writer.
        in.readTypedList(mOptionCategories, VehicleOptionCategory.CREATOR);

        // The showcase fields come last and match the tail of writeToParcel.
        this.mShowcaseUrl = in.readString();
        this.mShowcaseLogo = in.readString();
        this.mShowcaseStats = in.readParcelable(ShowcaseStats.class.getClassLoader());
    }

    /**
     * The Android Parcelable contract uses this public static CREATOR to rebuild instances and
     * arrays.
     */
    public static Creator<BoatAnnounceDetail> CREATOR = new Creator<BoatAnnounceDetail>() {
        @Override
        public BoatAnnounceDetail createFromParcel(Parcel source) {
            return new BoatAnnounceDetail(source);
        }

        @Override
        public BoatAnnounceDetail[] newArray(int size) {
            return new BoatAnnounceDetail[size];
        }
    };

    @Override
    public String getValue() {
        // The numeric id as decimal text, for example id 42 gives "42"; getStringId returns the
        // same string.
        return Long.toString(getId());
    }

    @Override
    public String getStringId() {
        return Long.toString(getId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The summary writes its fields first, and everything below must keep the read order of
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mVehicleDetail);
        dest.writeTypedList(mSellerDetail);
        // true is written as 1 and false as 0.
        dest.writeByte(this.mPro ? (byte) 1 : (byte) 0);
        dest.writeString(this.mName);
        dest.writeString(this.mCategory);
        dest.writeString(this.mCategoryId);
        dest.writeString(this.mNavigationCategory);
        dest.writeString(this.mNbCabins);
        dest.writeString(this.mNbBeds);
        dest.writeString(this.mKeel);
        dest.writeString(this.mComments);
        dest.writeString(this.mPhone1);
        dest.writeString(this.mPhone2);
        dest.writeString(this.mMail);
        dest.writeString(this.mGeoloc);
        // A null motor is allowed here and reads back as null.
        dest.writeParcelable(this.mMotor, 0);
        dest.writeString(this.mMotorHour);
        dest.writeString(this.mMotorPower);
        dest.writeString(this.mMotorNb);
        dest.writeString(this.mMotorEnergy);
        dest.writeString(this.mMotorIsturbo);
        dest.writeString(this.mMotorCycle);
        dest.writeString(this.mMotorInboard);
        dest.writeString(this.mUrl);
        // Images are written as one Serializable rather than a typed list, so the reader casts the
        // result back.
        dest.writeSerializable(mImagesUrl);
        dest.writeTypedList(mOptionCategories);
        dest.writeString(mShowcaseUrl);
        dest.writeString(mShowcaseLogo);
        dest.writeParcelable(mShowcaseStats, flags);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    @Override
    public void addItemDetail(DetailItem item) {
        if (item != null) {
            // Sorts a row by its section type: 1 goes to the vehicle list, 2 to the seller list,
            // and any other type is dropped, as is a null item. For example, a row whose section
            // type is 2 appears only in getSellerDetail.
            switch (item.getSection().getType()) {
                case 1:
                    mVehicleDetail.add(item);
                    break;
                case 2:
                    mSellerDetail.add(item);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public ArrayList<DetailItem> getVehicleDetail() {
        // Returns a copy, so additions or removals made by the caller do not reach the stored
        // rows.
        return new ArrayList<>(mVehicleDetail);
    }

    @Override
    public ArrayList<DetailItem> getSellerDetail() {
        return new ArrayList<>(mSellerDetail);
    }

    @Override
    public ArrayList<String> getImagesUrl() {

        // Returns a copy, as the other list getters do.
        return new ArrayList<>(mImagesUrl);
    }

    public void setImagesUrl(ArrayList<String> imagesUrl) {
        // Clearing first makes the call a replacement, not an append. A null or empty argument
        // leaves no images. The list object itself is kept; the argument is never stored.
        mImagesUrl.clear();
        if (imagesUrl != null && !imagesUrl.isEmpty()) {
            mImagesUrl.addAll(imagesUrl);
        }

    }

    @Override
    public boolean isPro() {
        return mPro;
    }

    @Override
    public String getWarranty() {
        // Always null; this class keeps no warranty value.
        return null;
    }

    @Override
    public String getHeadline() {
        // Brand and model joined with one space, for example "Brand" and "Model" give "Brand
        // Model"; when one of them is null, the other alone.
        return mBrand == null ? mModel : mModel == null ? mBrand : mBrand + " " + mModel;
    }

    @Override
    public String getSubheadline() {
        // The city from the summary serves as the subheadline.
        return mCity;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getCategoryId() {

        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setPro(boolean pro) {
        mPro = pro;
    }

    public String getNavigationCategory() {
        return mNavigationCategory;
    }

    public void setNavigationCategory(String navigationCategory) {
        mNavigationCategory = navigationCategory;
    }

    /**
     * Cabin and bed counts are kept as text, and nothing here parses them as numbers.
     */
    public String getNbCabins() {
        return mNbCabins;
    }

    public void setNbCabins(String nbCabins) {
        mNbCabins = nbCabins;
    }

    public String getNbBeds() {
        return mNbBeds;
    }

    public void setNbBeds(String nbBeds) {
        mNbBeds = nbBeds;
    }

    public String getKeel() {
        return mKeel;
    }

    public void setKeel(String keel) {
        this.mKeel = keel;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public String getPhone1() {
        return mPhone1;
    }

    public void setPhone1(String phone1) {
        mPhone1 = phone1;
    }

    public String getPhone2() {
        return mPhone2;
    }

    public void setPhone2(String phone2) {
        mPhone2 = phone2;
    }

    public String getGeoloc() {
        return mGeoloc;
    }

    public void setGeoloc(String geoloc) {
        this.mGeoloc = geoloc;
    }

    public String getMail() {
        return mMail;
    }

    public void setMail(String mail) {
        mMail = mail;
    }

    /**
     * Null when no motor was set or a null motor came from the Parcel.
     */
    public Motor getMotor() {
        return mMotor;
    }

    public void setMotor(Motor motor) {
        mMotor = motor;
    }

    public ArrayList<VehicleOptionCategory> getOptionCategories() {
        // Returns a copy, so the stored option groups change only through addOptionCategory.
        return new ArrayList<>(mOptionCategories);
    }

    public void addOptionCategory(VehicleOptionCategory optionCategory) {
        // Appends in call order and keeps duplicates.
        mOptionCategories.add(optionCategory);
    }

    public String getMotorHour() {
        return mMotorHour;
    }

    public void setMotorHour(String motorHour) {
        mMotorHour = motorHour;
    }

    public String getMotorPower() {
        return mMotorPower;
    }

    public void setMotorPower(String motorPower) {
        mMotorPower = motorPower;
    }

    public String getMotorNb() {
        return mMotorNb;
    }

    public void setMotorNb(String motorNb) {
        mMotorNb = motorNb;
    }

    public String getMotorEnergy() {
        return mMotorEnergy;
    }

    public void setMotorEnergy(String motorEnergy) {
        mMotorEnergy = motorEnergy;
    }

    public String getMotorIsturbo() {
        return mMotorIsturbo;
    }

    public void setMotorIsturbo(String motorIsturbo) {
        mMotorIsturbo = motorIsturbo;
    }

    public String getMotorCycle() {
        return mMotorCycle;
    }

    public void setMotorCycle(String motorCycle) {
        mMotorCycle = motorCycle;
    }

    public String getMotorInboard() {
        return mMotorInboard;
    }

    public void setMotorInboard(String motorInboard) {
        mMotorInboard = motorInboard;
    }

    /**
     * May be null, and a null value passes through the Parcel unchanged.
     */
    public ShowcaseStats getShowcaseStats() {
        return mShowcaseStats;
    }

    public void setShowcaseStats(ShowcaseStats showcaseStats) {
        mShowcaseStats = showcaseStats;
    }

    public String getShowcaseLogo() {
        return mShowcaseLogo;
    }

    public void setShowcaseLogo(String showcaseLogo) {
        mShowcaseLogo = showcaseLogo;
    }

    public String getShowcaseUrl() {
        return mShowcaseUrl;
    }

    public void setShowcaseUrl(String showcaseUrl) {
        mShowcaseUrl = showcaseUrl;
    }

    /**
     * Engine details for one boat, built from the JSON motor record or rebuilt from a Parcel.
     */
    public static class Motor implements Parcelable {
        private String mBrand;
        private String mModel;
        private String mYear;
        private String mHour;
        private String mPower;
        private String mNb;
        private String mEnergy;
        private String mIsturbo;
        private String mCycle;
        private String mInboard;

        /**
         * The JSON motor must not be null. Brand and model go through DecryptUtils.decryptField
         * only when they are non-empty, so an empty or null value leaves the field null. The other
         * eight fields are copied as given.
         */
        public Motor(VehicleAnnounceDetailJson.Motor motor) {
            if (!TextUtils.isEmpty(motor.getBrand())) {
                mBrand = DecryptUtils.decryptField(motor.getBrand());
            }
            if (!TextUtils.isEmpty(motor.getModel())) {
                mModel = DecryptUtils.decryptField(motor.getModel());
            }

            mYear = motor.getYear();
            mHour = motor.getHour();
            mPower = motor.getPower();
            mNb = motor.getNb();
            mEnergy = motor.getEnergy();
            mIsturbo = motor.getIsturbo();
            mCycle = motor.getCycle();
            mInboard = motor.getInboard();
        }

        public String getBrand() {
            return mBrand;
        }

        public String getModel() {
            return mModel;
        }

        public String getYear() {
            return mYear;
        }

        public String getHour() {
            return mHour;
        }

        public String getPower() {
            return mPower;
        }

        public String getNb() {
            return mNb;
        }

        public String getEnergy() {
            return mEnergy;
        }

        public String getIsturbo() {
            return mIsturbo;
        }

        public String getCycle() {
            return mCycle;
        }

        public String getInboard() {
            return mInboard;
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled data holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten strings in a fixed order, which the private Parcel constructor reads back one
            // for one.
            dest.writeString(this.mBrand);
            dest.writeString(this.mModel);
            dest.writeString(this.mYear);
            dest.writeString(this.mHour);
            dest.writeString(this.mPower);
            dest.writeString(this.mNb);
            dest.writeString(this.mEnergy);
            dest.writeString(this.mIsturbo);
            dest.writeString(this.mCycle);
            dest.writeString(this.mInboard);
        }

        /**
         * Private, so Parcel data is turned into a Motor only through CREATOR.
         */
        private Motor(Parcel in) {
            this.mBrand = in.readString();
            this.mModel = in.readString();
            this.mYear = in.readString();
            this.mHour = in.readString();
            this.mPower = in.readString();
            this.mNb = in.readString();
            this.mEnergy = in.readString();
            this.mIsturbo = in.readString();
            this.mCycle = in.readString();
            this.mInboard = in.readString();
        }

        /**
         * Used by readParcelable in the outer class to rebuild a Motor, including in arrays.
         */
        public static Creator<Motor> CREATOR = new Creator<Motor>() {
            @Override
            public Motor createFromParcel(Parcel source) {
                return new Motor(source);
            }

            @Override
            public Motor[] newArray(int size) {
                return new Motor[size];
            }
        };
    }
}

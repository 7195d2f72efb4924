/*
 * Carries one binding record between Android components as a Parcelable: names, contact details,
 * address parts, two image paths, two thumbnail URIs, an id and a list of reasons. Callers fill it
 * through the setters, writeToParcel flattens it, and CREATOR rebuilds it through the protected
 * Parcel constructor. The write side and the read side are linked only by position. The order in
 * which the fields are declared plays no part in the format.
 */
package com.valdelix.pcr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BindingJDInfo implements Parcelable {
    private String alipay_img;
    private String jd_img;
    private String trueName;
    private String accountName;
    private String sex;
    private String phoneNumber;
    private String receiverName;
    private String city;
    private String province;
    private String district;
    private String detailLocation;
    private String bind_id;
    /**
     * May be null. A null list written with writeStringList comes back as null from
     * createStringArrayList, so readers on both sides of a parcel must check it.
     */
    private List<String> unCheckReason;
    private String tThumbnailUri;
    private String aThumbnailUri;

    public String gettThumbnailUri() {
        return tThumbnailUri;
    }

    public void settThumbnailUri(String tThumbnailUri) {
        this.tThumbnailUri = tThumbnailUri;
    }

    public String getaThumbnailUri() {
        return aThumbnailUri;
    }

    public void setaThumbnailUri(String aThumbnailUri) {
        this.aThumbnailUri = aThumbnailUri;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getAlipay_img() {
        return alipay_img;
    }

    public void setAlipay_img(String alipay_img) {
        this.alipay_img = alipay_img;
    }

    public String getJd_img() {
        return jd_img;
    }

    public void setJd_img(String jd_img) {
        this.jd_img = jd_img;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public void setDetailLocation(String detailLocation) {
        this.detailLocation = detailLocation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public List<String> getUnCheckReason() {
        return unCheckReason;
    }

    public void setUnCheckReason(List<String> unCheckReason) {
        this.unCheckReason = unCheckReason;
    }

    /**
     * An explicit no-arg constructor is required because declaring the Parcel constructor removes
     * the implicit default one. Every field starts null.
     */
    public BindingJDInfo() {

    }

    /**
     * Returns 0 because nothing written into the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fourteen strings are written first, then the reason list, and the Parcel constructor
        // must read exactly this sequence. For example, accountName is slot one and jd_img is slot
        // eleven. Swapping two writes would silently load each value into the other field, with no
        // error.
        parcel.writeString(this.accountName);
        parcel.writeString(this.trueName);
        parcel.writeString(this.receiverName);
        parcel.writeString(this.sex);
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeString(this.detailLocation);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.district);
        parcel.writeString(this.alipay_img);
        parcel.writeString(this.jd_img);
        parcel.writeString(this.bind_id);
        parcel.writeString(this.tThumbnailUri);
        parcel.writeString(this.aThumbnailUri);
        parcel.writeStringList(this.unCheckReason);
    }

    /**
     * Android reads this static field by name to rebuild instances from a parcel. newArray only
     * allocates an array of the requested size and fills none of its entries.
     */
    public static final Creator<BindingJDInfo> CREATOR = new Creator<BindingJDInfo>() {
        @Override
        public BindingJDInfo createFromParcel(Parcel parcel) {
            return new BindingJDInfo(parcel);
        }

        @Override
        public BindingJDInfo[] newArray(int i) {
            return new BindingJDInfo[i];
        }
    };
    /**
     * Reads back in the order writeToParcel wrote. It is protected, so code outside the package
     * and subclasses gets instances from CREATOR or from the public no-arg constructor.
     */
    protected BindingJDInfo(Parcel parcel) {
        this.accountName = parcel.readString();
        this.trueName = parcel.readString();
        this.receiverName = parcel.readString();
        this.sex = parcel.readString();
        this.province = parcel.readString();
        this.city = parcel.readString();
        this.detailLocation = parcel.readString();
        this.phoneNumber = parcel.readString();
        this.district = parcel.readString();
        this.alipay_img = parcel.readString();
        this.jd_img = parcel.readString();
        this.bind_id = parcel.readString();
        this.tThumbnailUri = parcel.readString();
        this.aThumbnailUri = parcel.readString();
        // Builds a fresh ArrayList from the stored strings, or returns null when a null list was
        // written.
        this.unCheckReason = parcel.createStringArrayList();
    }
}

/*
 * Packs one binding record into an Android Parcel so it can cross Activity or process boundaries:
 * account and personal names, address parts, two image paths, two thumbnail URIs, an id and a list
 * of reasons. Setters fill the object, and writeToParcel serialises it. CREATOR hands the parcel
 * to the protected constructor, which reads the values back slot by slot. Every field is a String
 * apart from the reason list.
 */
package com.valdelix.pcr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BindingTaoBaoInfo implements Parcelable {

    private String alipay_img;
    private String taobao_img;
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
     * Null unless set or restored from a parcel that carried a list. It is passed through as a
     * list of plain strings, with no structure imposed on the entries.
     */
    private List<String> unCheckReason;
    /**
     * The two capitalised fields are reached through getTThumbnailUri and getAThumbnailUri. They
     * are written as slots thirteen and fourteen, after bind_id.
     */
    private String TThumbnailUri;
    private String AThumbnailUri;

    public String getTThumbnailUri() {
        return TThumbnailUri;
    }

    public void setTThumbnailUri(String TThumbnailUri) {
        this.TThumbnailUri = TThumbnailUri;
    }

    public String getAThumbnailUri() {
        return AThumbnailUri;
    }

    public void setAThumbnailUri(String AThumbnailUri) {
        this.AThumbnailUri = AThumbnailUri;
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

    public String getTaobao_img() {
        return taobao_img;
    }

    public void setTaobao_img(String taobao_img) {
        this.taobao_img = taobao_img;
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
     * Needed explicitly because the Parcel constructor would otherwise remove the default
     * constructor. A new instance has every field null until the setters run.
     */
    public BindingTaoBaoInfo() {

    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Positional format: the Parcel constructor must read these fourteen strings and the
        // reason list in the same order. taobao_img is the eleventh slot. Any change to this
        // list needs the matching change there.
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
        parcel.writeString(this.taobao_img);
        parcel.writeString(this.bind_id);
        parcel.writeString(this.TThumbnailUri);
        parcel.writeString(this.AThumbnailUri);
        parcel.writeStringList(this.unCheckReason);
    }

    /**
     * Android locates this public static CREATOR to turn a parcel back into a BindingTaoBaoInfo.
     * newArray only allocates an empty array of size i for typed array unparcelling.
     */
    public static final Creator<BindingTaoBaoInfo> CREATOR = new Creator<BindingTaoBaoInfo>() {
        @Override
        public BindingTaoBaoInfo createFromParcel(Parcel parcel) {
            return new BindingTaoBaoInfo(parcel);
        }

        @Override
        public BindingTaoBaoInfo[] newArray(int i) {
            return new BindingTaoBaoInfo[i];
        }
    };

    /**
     * Must consume the parcel in the same sequence writeToParcel used, fourteen readString calls
     * and then the list. Reading one slot too few or too many shifts every later value into the
     * wrong field.
     */
    protected BindingTaoBaoInfo(Parcel parcel) {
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
        this.taobao_img = parcel.readString();
        this.bind_id = parcel.readString();
        this.TThumbnailUri = parcel.readString();
        this.AThumbnailUri = parcel.readString();
        // createStringArrayList returns a new ArrayList of the written strings, or null if
        // writeStringList was given null.
        this.unCheckReason = parcel.createStringArrayList();
    }
}

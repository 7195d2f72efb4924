/*
 * Binds the city-list reply for one province: envelope strings plus a list of single-field
 * objects, each holding one city name.
 */
package com.valdelix.pcr.bean.bankbean;

import java.util.ArrayList;

/**
 * Reply of web/get_bank_info asked for the cities of a province.
 */
public class SubCityInfo {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * A JSON [] yields an empty list, while a missing or null key leaves null, so guard before
     * iterating. An object here instead of an array makes Gson throw.
     */
    private ArrayList<ResDataBean> resData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResBusCode() {
        return resBusCode;
    }

    public void setResBusCode(String resBusCode) {
        this.resBusCode = resBusCode;
    }

    public String getResBusMessage() {
        return resBusMessage;
    }

    public void setResBusMessage(String resBusMessage) {
        this.resBusMessage = resBusMessage;
    }

    public ArrayList<ResDataBean> getResData() {
        return resData;
    }

    public void setResData(ArrayList<ResDataBean> resData) {
        this.resData = resData;
    }

    public static class ResDataBean {

        /**
         * The only key read from each element; Gson ignores any other keys in it.
         */
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}

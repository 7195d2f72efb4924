/*
 * Maps the avatar upload reply: the four status strings plus resData holding a single image path.
 */
package com.valdelix.pcr.bean;

/**
 * Reply of auth/set_logo: logo_img is the new avatar path relative to Constant.IMAGE_URL.
 */
public class HeadIcon {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Null when the reply has no resData object, so check it before reading logo_img.
     */
    private ResDataBean resData;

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

    public ResDataBean getResData() {
        return resData;
    }

    public void setResData(ResDataBean resData) {
        this.resData = resData;
    }

    /**
     * Wraps the one field of the reply's resData object.
     */
    public static class ResDataBean {

        /**
         * Join it to the image base before loading; on its own it is not a full URL.
         */
        private String logo_img;

        public String getLogo_img() {
            return logo_img;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }
    }
}

/*
 * Binds the carousel reply: envelope strings plus an ordered list of slides, each pairing an image
 * path with a page to open.
 */
package com.valdelix.pcr.bean.demo.advertisement;

import java.util.List;

/**
 * Reply of banner/get_banner: the home page carousel.
 */
public class AdvertisementCarouseDetailBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Slides keep the server's order. An empty array gives an empty list, and a missing key leaves
     * null.
     */
    private List<ResDataBean> resData;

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

    public List<ResDataBean> getResData() {
        return resData;
    }

    public void setResData(List<ResDataBean> resData) {
        this.resData = resData;
    }

    public static class ResDataBean {

        /**
         * Relative to Constant.IMAGE_URL.
         */
        private String img_url;
        /**
         * URL-encoded page opened on a tap.
         */
        private String web_url;

        /**
         * Returns the relative path only. The full address is Constant.IMAGE_URL followed by this
         * value, so an extra or missing slash on either side changes the result.
         */
        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Returns the still-encoded form, which must be decoded once, for example with URLDecoder,
         * turning "%3A" into ":". Decoding twice would turn "%253A" into ":" rather than "%3A".
         */
        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}

/*
 * Maps the invite reply: the four status strings plus resData with one link path.
 */
package com.valdelix.pcr.bean;

/**
 * Reply of invite/sign_invite and activity/sign_invite_ninety: url is relative to Constant.BASE_URL.
 */
public class InviteBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Null if the reply has no resData object, so check it before calling getUrl().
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

    public static class ResDataBean {

        /**
         * Not a full address on its own, so prefix the base before opening it. Check for null
         * first, since Java string concatenation turns null into the text null.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Binds the check_mobile reply: the usual envelope strings plus a nested object holding one flag,
 * matched to JSON keys by field name.
 */
package com.valdelix.pcr.bean;

/**
 * Reply of member/check_mobile: is_used 0 the phone is free, 1 it belongs to another buyer account.
 */
public class VerifyPhone {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Gson expects a JSON object here, and an array or a bare string in its place makes parsing
     * throw. A missing or null resData leaves this null, so check it before calling getIs_used.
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
         * An absent key leaves the int default 0, which reads the same as a free phone.
         */
        private int is_used;

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }
    }
}

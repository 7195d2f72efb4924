/*
 * Carries the same four status strings as the other replies, with resData typed as User so the
 * login reply yields the user directly. There is no @JsonAdapter here, unlike BaseBean, so resData
 * is mapped like any other field.
 */
package com.valdelix.pcr.bean;

/**
 * Reply of auth/passlogin, auth/mobilelogin and verify/sms: the envelope with the logged-in User in resData.
 */
public class BaseUserBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Stays null when the reply has no resData key, so check the codes before reading it.
     */
    private User resData;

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

    public User getResData() {
        return resData;
    }

    public void setResData(User resData) {
        this.resData = resData;
    }
}

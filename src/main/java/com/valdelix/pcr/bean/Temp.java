/*
 * Maps one server reply onto four envelope strings and an untyped payload, filled by Gson by field
 * name, so renaming a field leaves it null.
 */
package com.valdelix.pcr.bean;

/**
 * Reply whose payload is only checked or printed: verify/sms, change_loginpass/tradepass, change_wx_qq,
 * withdrawal_add (resData is the new account id), withdrawal_deposit, pay_group, user_binding_add.
 * Gson reads resData as a String, a Map or a List; a JSON number comes back as a Double.
 */
public class Temp {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Declared as Object so any payload shape parses without error. A new account id sent as 42
     * arrives as the Double 42.0, so String.valueOf gives "42.0", and a whole id needs ((Double)
     * resData).longValue().
     */
    private Object resData;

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

    public Object getResData() {
        return resData;
    }

    public void setResData(Object resData) {
        this.resData = resData;
    }
}

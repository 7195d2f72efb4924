/*
 * Binds a reply envelope of four strings and an untyped payload; Gson matches JSON keys to field
 * names.
 */
package com.valdelix.pcr.bean.bankbean;

/**
 * Reply type of the alipay, tenpay and id card detail requests; their payload is never read.
 */
public class BandedBean2 {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Typed as Object so the payload parses whatever shape it has: objects become maps, arrays
     * become lists and numbers become Double. A null or missing key leaves null.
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

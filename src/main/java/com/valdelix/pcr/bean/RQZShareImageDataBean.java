/*
 * Has two fields only: a status code compared as text, and a list of image links.
 */
package com.valdelix.pcr.bean;

import java.util.List;

/**
 * Reply of Constant.QRZIMGURL, outside the usual envelope.
 */
public class RQZShareImageDataBean {

    /**
     * "0" is success.
     */
    private String code;
    /**
     * Poster image URLs.
     */
    private List<String> msgData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null when the key is missing; check before taking an element.
     */
    public List<String> getMsgData() {
        return msgData;
    }

    public void setMsgData(List<String> msgData) {
        this.msgData = msgData;
    }
}

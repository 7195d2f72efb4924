/*
 * Maps the home notice reply: the four status strings plus resData as a plain list of notices,
 * each with content text and a link.
 */
package com.valdelix.pcr.bean;

import java.util.List;

/**
 * Reply of banner/notice_list: the notices scrolled on the home page.
 */
public class Notice {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * A list directly under resData, not wrapped in an object as in MessagesBean; it is null when
     * the key is absent.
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
         * HTML text.
         */
        private String contents;
        /**
         * Link for the notice; null when the reply omits it.
         */
        private String url;

        /**
         * Returns the markup as sent; show it through an HTML renderer, or the tags appear as
         * text.
         */
        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

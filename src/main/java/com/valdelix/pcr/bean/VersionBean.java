/*
 * Binds the version-check reply: envelope strings whose resBusCode selects the update case, and a
 * nested object describing the offered build plus two host strings.
 */
package com.valdelix.pcr.bean;

/**
 * Reply of banner/version. resBusCode 1000001 no update, 1000002 optional, 1000003 forced.
 */
public class VersionBean {

    private String resultCode;
    private String resultMessage;
    /**
     * Held as text, so the update case is chosen with equals, for example
     * "1000003".equals(getResBusCode()) for a forced update. A code outside the three listed
     * matches none of them.
     */
    private String resBusCode;
    private String resBusMessage;
    /**
     * Gson needs a JSON object here and throws on an array or a string. A missing or null payload
     * leaves this null.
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
         * Kept as a string, so comparing versions needs parsing: compared as text, "1.10" sorts
         * before "1.9".
         */
        private String version;
        /**
         * Also a string, so any size arithmetic needs parsing first.
         */
        private String apkSize;
        private String comments;
        private String url;
        private String app_host;
        private String img_host;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getApkSize() {
            return apkSize;
        }

        public void setApkSize(String apkSize) {
            this.apkSize = apkSize;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getApp_host() {
            return app_host;
        }

        public void setApp_host(String app_host) {
            this.app_host = app_host;
        }

        public String getImg_host() {
            return img_host;
        }

        public void setImg_host(String img_host) {
            this.img_host = img_host;
        }
    }
}

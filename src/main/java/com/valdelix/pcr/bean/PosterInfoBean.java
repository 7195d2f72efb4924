/*
 * Wraps a PosterInfo payload with a qr_url and a user_point string on top of BaseBean.
 */
package com.valdelix.pcr.bean;

public class PosterInfoBean extends BaseBean{

    private PosterInfo resData;

    public PosterInfo getResData() {
        return resData;
    }

    public void setResData(PosterInfo resData) {
        this.resData = resData;
    }

    /**
     * A non-static inner class, so constructing it with new needs an enclosing PosterInfoBean
     * instance.
     */
    public class PosterInfo extends ResDataBean {

        private String qr_url;
        private String user_point;

        public String getUser_point() {
            return user_point;
        }

        public void setUser_point(String user_point) {
            this.user_point = user_point;
        }

        public String getQr_url() {
            return qr_url;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }
    }
}

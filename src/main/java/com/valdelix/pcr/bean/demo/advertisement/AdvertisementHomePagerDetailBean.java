/*
 * Holds a list of advertisement entries. Each entry is a flat record of nine String fields with
 * getters and setters and no logic. The outer object only wraps the list: callers fill each
 * DataBean and place the entries in a list they supply.
 */
package com.valdelix.pcr.bean.demo.advertisement;

import java.util.List;

/**
 * 广告界面详细数据
 */

public class AdvertisementHomePagerDetailBean {

    /**
     * Null until setData is called. The same list instance is stored and returned, so adding to
     * the list returned by getData() changes this object's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created on their own as new
     * AdvertisementHomePagerDetailBean.DataBean().
     */
    public static class DataBean {

        private String adv_id;
        private String adv_path;
        private String adv_jump;
        private String adv_cate;
        /**
         * adv_weight, enabled, start_time and end_time are plain Strings that are never parsed
         * here. Sorting by adv_weight as text puts "10" before "9".
         */
        private String adv_weight;
        private String device;
        private String enabled;
        private String start_time;
        private String end_time;

        public String getAdv_id() {
            return adv_id;
        }

        public void setAdv_id(String adv_id) {
            this.adv_id = adv_id;
        }

        public String getAdv_path() {
            return adv_path;
        }

        public void setAdv_path(String adv_path) {
            this.adv_path = adv_path;
        }

        public String getAdv_jump() {
            return adv_jump;
        }

        public void setAdv_jump(String adv_jump) {
            this.adv_jump = adv_jump;
        }

        public String getAdv_cate() {
            return adv_cate;
        }

        public void setAdv_cate(String adv_cate) {
            this.adv_cate = adv_cate;
        }

        public String getAdv_weight() {
            return adv_weight;
        }

        public void setAdv_weight(String adv_weight) {
            this.adv_weight = adv_weight;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}

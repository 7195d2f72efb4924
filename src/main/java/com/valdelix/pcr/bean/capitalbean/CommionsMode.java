/*
 * Binds one page of commission records: envelope strings, then a nested object holding the records
 * and the count that drives paging.
 */
package com.valdelix.pcr.bean.capitalbean;

import java.util.ArrayList;

/**
 * Reply of member/user_money_record with type=commission: one page of records; count below 10 marks the last page.
 */
public class CommionsMode {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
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

        private ArrayList<DataBean> data;
        /**
         * With a page size of 10, a count of 7 ends the list, while exactly 10 asks for one more
         * page, which may come back with 0. An absent count reads as 0 and so also ends paging.
         */
        private int count;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public void setData(ArrayList<DataBean> data) {
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Only getters are declared, because Gson writes these private fields by reflection, so
         * parsing needs no setters.
         */
        public static class DataBean {
            /** 变动金额（符点记录为符点数，带正负号，如 "+5"、"-100"） */
            private String amount;
            /** 时间，unix 秒 */
            private String add_time;
            /** 说明文字 */
            private String remark;

            public String getAmount() {
                return amount;
            }

            /**
             * Returns the seconds as text. Parse it with Long.parseLong before multiplying by 1000
             * for milliseconds, since 2000000000 times 1000 overflows an int, whose maximum is
             * 2147483647.
             */
            public String getAdd_time() {
                return add_time;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}

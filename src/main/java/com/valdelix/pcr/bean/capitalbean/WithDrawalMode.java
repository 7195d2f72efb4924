/*
 * Binds one page of withdrawal records: envelope strings, then a nested object with the records
 * and the count used for paging. Each record carries an id, a status code, an amount and a time.
 */
package com.valdelix.pcr.bean.capitalbean;

import java.util.ArrayList;

/**
 * Reply of member/user_money_record with type=deposit (withdrawals): one page of records; count below 10 marks the last page.
 */
public class WithDrawalMode {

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
         * Against a page size of 10, 6 records ends paging and 10 asks for another page. An absent
         * count reads as 0.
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

        public static class DataBean {

            /**
             * Has a setter, as does withdrawal_status, so a record can be updated in place after
             * parsing. Amount and time are only ever set by Gson through reflection.
             */
            private String withdrawal_id;
            /**
             * 0 待审核, 1 已审核待退款, 2 已退款, 3 已取消, 4 提现银行待返回, 5 银行返回失败, 6 revoked.
             */
            private String withdrawal_status;
            /** 提现金额（元） */
            private String withdrawal_amount;
            /** 申请时间，unix 秒 */
            private String add_time;

            public String getWithdrawal_id() {
                return withdrawal_id;
            }

            public void setWithdrawal_id(String withdrawal_id) {
                this.withdrawal_id = withdrawal_id;
            }

            /**
             * Amount in yuan as text. Parse it with new BigDecimal to avoid binary rounding, since
             * 0.1 has no exact double.
             */
            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public String getAdd_time() {
                return add_time;
            }

            /**
             * A digit string, so it is matched with equals or a string switch, e.g. "2" rather
             * than the int 2. A value outside 0 to 6, or null, matches no listed case.
             */
            public String getWithdrawal_status() {
                return withdrawal_status;
            }

            public void setWithdrawal_status(String withdrawal_status) {
                this.withdrawal_status = withdrawal_status;
            }
        }
    }
}

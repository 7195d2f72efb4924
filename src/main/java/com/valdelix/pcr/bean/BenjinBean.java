/*
 * Maps a reply whose resData has three parts: the list of orders in data, and two summary blocks,
 * with_return and wath_return, each holding an amount and a count. Each row also carries a local
 * boolean that the reply never fills. This lets the parsed list serve directly as the list's
 * selection state.
 */
package com.valdelix.pcr.bean;

import java.util.List;

/**
 * Reply of member/wait_withdrawal_list: principal that can be withdrawn, order by order.
 */
public class BenjinBean {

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

        /**
         * Null, not empty, when the reply has no data key; check before iterating.
         */
        private List<DataBean> data;
        /**
         * Summary of what can be withdrawn. Its amount is a Double while wath_return's is a
         * String, so the two are read differently.
         */
        private WithReturnBean with_return;
        private WathReturnBean wath_return;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public WithReturnBean getWith_return() {
            return with_return;
        }

        public void setWith_return(WithReturnBean with_return) {
            this.with_return = with_return;
        }

        public WathReturnBean getWath_return() {
            return wath_return;
        }

        public void setWath_return(WathReturnBean wath_return) {
            this.wath_return = wath_return;
        }

        /**
         * One order whose principal is listed. order_money is text and must be parsed before
         * selected rows are summed.
         */
        public static class DataBean {

            private String order_sn;
            private String goods_img;
            private String shop_name;
            private String order_money;
            private String account_name;
            private String complete_time;
            /**
             * taobao, tmall or jd.
             */
            private String binding_type;
            /**
             * Ticked in the withdraw list; not sent by the server.
             */
            private boolean isCaptialstate;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public String getAccount_name() {
                return account_name;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public void setComplete_time(String complete_time) {
                this.complete_time = complete_time;
            }

            public String getBinding_type() {
                return binding_type;
            }

            public void setBinding_type(String binding_type) {
                this.binding_type = binding_type;
            }

            /**
             * The bean-style name doubles the "is" because the field itself already starts with
             * it.
             */
            public boolean isIsCaptialstate() {
                return isCaptialstate;
            }

            public void setIsCaptialstate(boolean isCaptialstate) {
                this.isCaptialstate = isCaptialstate;
            }
        }

        public static class WithReturnBean {

            /**
             * A Double, so a missing key gives null rather than 0; unboxing it without a check
             * throws NullPointerException.
             */
            private Double with_amount;
            /**
             * The count is kept as text, unlike with_amount.
             */
            private String with_count;

            public Double getWith_amount() {
                return with_amount;
            }

            public void setWith_amount(Double with_amount) {
                this.with_amount = with_amount;
            }

            public String getWith_count() {
                return with_count;
            }

            public void setWith_count(String with_count) {
                this.with_count = with_count;
            }
        }

        /**
         * Second summary block, with the same amount-and-count shape as WithReturnBean but all
         * strings.
         */
        public static class WathReturnBean {

            /**
             * Both values stay as text; parse them before any arithmetic.
             */
            private String wath_amount;
            private String wath_count;

            public String getWath_amount() {
                return wath_amount;
            }

            public void setWath_amount(String wath_amount) {
                this.wath_amount = wath_amount;
            }

            public String getWath_count() {
                return wath_count;
            }

            public void setWath_count(String wath_count) {
                this.wath_count = wath_count;
            }
        }
    }
}

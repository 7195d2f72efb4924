/*
 * Holds a response tree that can be stored or passed with Java serialization. At the top sit two
 * code and message pairs, a success flag, and trade number and signature strings. Below them is a
 * ResDataBean holding one WithdrawalBean and a list of DataBean rows. Every level implements
 * Serializable because serializing the outer bean walks all nested objects. Apart from success and
 * img_url, every value is a String, so amounts, times and statuses reach callers unparsed.
 */
package com.valdelix.pcr.bean;

import java.io.Serializable;
import java.util.List;

public class DrawInfoBean implements Serializable {

    /**
     * resultCode/resultMessage and resBusCode/resBusMessage are separate pairs stored
     * independently, so checking one pair tells nothing about the other.
     */
    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Null until set, so callers must check it before reaching getWithdrawal or getData.
     */
    private ResDataBean resData;
    private String tradeNo;
    private String signType;
    private String sign;
    /**
     * A primitive boolean, so it reads false until set. An unset value cannot be told apart from
     * an explicit false.
     */
    private boolean success;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Static nested, so it can be created without a DrawInfoBean instance. It must stay
     * Serializable, or serializing the outer bean fails with NotSerializableException.
     */
    public static class ResDataBean implements Serializable {

        private WithdrawalBean withdrawal;
        /**
         * Null until set. Its runtime List implementation must itself be serializable for the tree
         * to serialize.
         */
        private List<DataBean> data;

        public WithdrawalBean getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(WithdrawalBean withdrawal) {
            this.withdrawal = withdrawal;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A single record of five strings. withdrawal_amount arrives as text such as "12.50" and
         * has to be parsed, for example into a BigDecimal, before any arithmetic.
         */
        public static class WithdrawalBean implements Serializable {

            private String add_time;
            private String withdrawal_status;
            private String withdrawal_sn;
            private String withdrawal_amount;
            private String pay_id;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getWithdrawal_status() {
                return withdrawal_status;
            }

            public void setWithdrawal_status(String withdrawal_status) {
                this.withdrawal_status = withdrawal_status;
            }

            public String getWithdrawal_sn() {
                return withdrawal_sn;
            }

            public void setWithdrawal_sn(String withdrawal_sn) {
                this.withdrawal_sn = withdrawal_sn;
            }

            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public void setWithdrawal_amount(String withdrawal_amount) {
                this.withdrawal_amount = withdrawal_amount;
            }

            public String getPay_id() {
                return pay_id;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }
        }

        /**
         * One row of the data list with sixteen fields, all Strings except img_url. A null or
         * empty list simply means no rows for the caller to show.
         */
        public static class DataBean implements Serializable {

            private String create_time;
            private String binding_type;
            private String brush_nick;
            private String complete_time;
            private String shop_name;
            private String trade_id;
            private String order_id;
            /**
             * order_amount, trade_points and item_price are strings, so sorting them as text puts
             * "100" before "99". Parse them before comparing or summing.
             */
            private String order_amount;
            private String trade_points;
            private String size;
            private String order_sn;
            private String issue_name;
            /**
             * Declared as Object so it can hold whatever shape it is given, such as a string or a
             * collection. Callers must check its runtime type before casting. The stored value
             * must also be Serializable, or serialization of the whole tree fails.
             */
            private Object img_url;
            private String item_title;
            private String item_price;
            private String item_number;

            /**
             * The accessors are named Created_time but read and write the create_time field.
             * Anything that maps by field name sees create_time, while accessor-based tools see
             * created_time.
             */
            public String getCreated_time() {
                return create_time;
            }

            public void setCreated_time(String create_time) {
                this.create_time = create_time;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getTrade_id() {
                return trade_id;
            }

            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getBrush_nick() {
                return brush_nick;
            }

            public void setBrush_nick(String brush_nick) {
                this.brush_nick = brush_nick;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getTrade_points() {
                return trade_points;
            }

            public void setTrade_points(String trade_points) {
                this.trade_points = trade_points;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public void setComplete_time(String complete_time) {
                this.complete_time = complete_time;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getBinding_type() {
                return binding_type;
            }

            public void setBinding_type(String binding_type) {
                this.binding_type = binding_type;
            }

            public String getIssue_name() {
                return issue_name;
            }

            public void setIssue_name(String issue_name) {
                this.issue_name = issue_name;
            }

            public String getItem_price() {
                return item_price;
            }

            public void setItem_price(String item_price) {
                this.item_price = item_price;
            }

            public String getItem_number() {
                return item_number;
            }

            public void setItem_number(String item_number) {
                this.item_number = item_number;
            }

            public Object getImg_url() {
                return img_url;
            }

            public void setImg_url(Object img_url) {
                this.img_url = img_url;
            }

            public String getItem_title() {
                return item_title;
            }

            public void setItem_title(String item_title) {
                this.item_title = item_title;
            }
        }
    }
}

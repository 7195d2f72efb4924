/*
 * A plain data holder for a response envelope: an outer result code, message and success flag, a
 * second code and message pair, a trade number and signature fields, plus a ResDataBean payload.
 * That payload carries a UserBean and a withdrawal count, and keeps three sub-objects as untyped
 * org.json JSONObjects. There is no logic and no validation. Every getter hands back exactly what
 * its setter stored, so callers own all parsing and every consistency check.
 */
package com.valdelix.pcr.bean.bankbean;

import org.json.JSONObject;

public class PerTest {

    private String resultCode;
    /**
     * success is a primitive boolean, so it reads false until set, while every String field and
     * resData read null until set; nothing here keeps success in step with resultCode.
     */
    private boolean success;
    private String resultMessage;
    /**
     * This second code and message pair is stored independently of resultCode and resultMessage,
     * and neither pair is derived from the other.
     */
    private String resBusCode;
    private String resBusMessage;
    /**
     * Null until setResData is called, so a chain such as getResData().getUser() needs a null
     * check at each step.
     */
    private ResDataBean resData;
    private String tradeNo;
    /**
     * The signature and its type are kept as given; no code in this class computes or checks a
     * signature against the other fields.
     */
    private String signType;
    private String sign;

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
     * Static nested class, so a ResDataBean can be created and filled without any PerTest
     * instance.
     */
    public static class ResDataBean {

        private UserBean user;
        /**
         * Kept as a String, so any arithmetic on the withdrawal count needs the caller to parse it
         * first.
         */
        private String withdrawal_num;
        /**
         * These three fields hold raw JSONObjects rather than typed beans, and the getters return
         * the same reference, so changes made through a returned object show up in this bean.
         */
        private JSONObject account;
        private JSONObject binding_taobao;
        private JSONObject binding_jd;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getWithdrawal_num() {
            return withdrawal_num;
        }

        public void setWithdrawal_num(String withdrawal_num) {
            this.withdrawal_num = withdrawal_num;
        }

        public JSONObject getAccount() {
            return account;
        }

        public void setAccount(JSONObject account) {
            this.account = account;
        }

        public JSONObject getBinding_taobao() {
            return binding_taobao;
        }

        public void setBinding_taobao(JSONObject binding_taobao) {
            this.binding_taobao = binding_taobao;
        }

        public JSONObject getBinding_jd() {
            return binding_jd;
        }

        public void setBinding_jd(JSONObject binding_jd) {
            this.binding_jd = binding_jd;
        }

        /**
         * Static nested inside ResDataBean, and every field is a String, including the values that
         * look numeric.
         */
        public static class UserBean {

            private String user_name;
            private String ciphertext;
            private String group_id;
            private String expire_time;
            /**
             * Points, frozen points and coins are strings, so comparing or adding them needs
             * explicit parsing; a null or non-numeric value would fail there, not here.
             */
            private String user_points;
            private String frozen_points;
            private String gold_coins;
            private String qq;
            private String weixin;
            private String moblie;
            /**
             * Stored and returned exactly as set, with no transformation.
             */
            private String trade_possword;

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getCiphertext() {
                return ciphertext;
            }

            public void setCiphertext(String ciphertext) {
                this.ciphertext = ciphertext;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getUser_points() {
                return user_points;
            }

            public void setUser_points(String user_points) {
                this.user_points = user_points;
            }

            public String getFrozen_points() {
                return frozen_points;
            }

            public void setFrozen_points(String frozen_points) {
                this.frozen_points = frozen_points;
            }

            public String getGold_coins() {
                return gold_coins;
            }

            public void setGold_coins(String gold_coins) {
                this.gold_coins = gold_coins;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getWeixin() {
                return weixin;
            }

            public void setWeixin(String weixin) {
                this.weixin = weixin;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public String getTrade_possword() {
                return trade_possword;
            }

            public void setTrade_possword(String trade_possword) {
                this.trade_possword = trade_possword;
            }
        }
    }
}

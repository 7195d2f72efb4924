/*
 * Holds a nested response record with no behaviour beyond plain field access. The top-level object
 * carries status codes, a success flag, a trade number and two signature strings, and it wraps a
 * ResDataBean whose own static nested classes hold account, binding and user records. Callers
 * build or fill the tree from the top down. They create each nested bean themselves and attach it
 * through its setter, because no constructor or field initializer creates any child. Every setter
 * stores its argument directly without checks, so nulls, empty strings and shared instances are
 * all accepted, and each getter hands back the same reference that was stored.
 */
package com.valdelix.pcr.bean.demo;

public class PersonInfo4 {

    /**
     * The status fields keep Java defaults until they are set: the String fields stay null and
     * success stays false. A freshly built object therefore answers isSuccess() with false even
     * though no result was ever recorded, so false alone cannot tell a failed call from an
     * unfilled object.
     */
    private String resultCode;
    private boolean success;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;

    /**
     * Null until setResData is called, and no method here creates it. Code that walks into
     * resData, then account or user, must check each level for null.
     */
    private ResDataBean resData;
    /**
     * tradeNo, signType and sign are independent strings. Nothing here computes or checks sign
     * against the other fields, so any agreement between them depends on whoever sets them.
     */
    private String tradeNo;
    private String signType;
    private String sign;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The boolean getter uses the "is" prefix while the other status getters use "get". Code that
     * finds accessors by name must look for isSuccess, not getSuccess.
     */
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

    /**
     * Returns the stored instance itself, so changes made through the returned object also change
     * what this object holds.
     */
    public ResDataBean getResData() {
        return resData;
    }

    /**
     * Replaces the whole nested tree at once. Passing null detaches it, and later reads of
     * getResData() return null.
     */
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
     * Declared static, so it can be created on its own as new PersonInfo4.ResDataBean() without an
     * outer PersonInfo4. It keeps no reference back to any outer instance.
     */
    public static class ResDataBean {
        
        /**
         * account, binding_taobao, binding_jd and user are object references that stay null until
         * their setters are called.
         */
        private AccountBean account;
        /**
         * This bank_name is unrelated to the bank_name inside AccountBean.BankBean. Setting one
         * leaves the other unchanged, so the two values can disagree.
         */
        private String bank_name;
        private BindingTaobaoBean binding_taobao;
        private BindingJdBean binding_jd;
        /**
         * The deposit, points and order values are kept as String. Any arithmetic needs the caller
         * to parse them, and a null or non-numeric value fails at that parse, not here.
         */
        private String with_deposit;
        private String wath_deposit;
        private String wath_points;
        private String add_car_order;
        /**
         * place_order is an int while its neighbouring order fields are Strings. If it is never
         * set, getPlace_order() returns 0, whereas getReturn_order() returns null, so 0 cannot be
         * told apart from "not provided".
         */
        private int place_order;
        private String return_order;
        private String harvest_order;
        /**
         * Also an int with a default of 0, so an unset value and an explicit 0 read the same.
         */
        private int is_changepass;
        private String partner_id;

        /**
         * Declared after the other fields, but field order has no effect on behaviour here. The
         * accessors for user and withdrawal_num simply come first.
         */
        private UserBean user;
        /**
         * Kept as a String, while UserBean.withdrawal_points is a double. Combining the two needs
         * a parse and a type conversion by the caller.
         */
        private String withdrawal_num;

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

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public BindingTaobaoBean getBinding_taobao() {
            return binding_taobao;
        }

        public void setBinding_taobao(BindingTaobaoBean binding_taobao) {
            this.binding_taobao = binding_taobao;
        }

        public BindingJdBean getBinding_jd() {
            return binding_jd;
        }

        public void setBinding_jd(BindingJdBean binding_jd) {
            this.binding_jd = binding_jd;
        }

        public String getWith_deposit() {
            return with_deposit;
        }

        public void setWith_deposit(String with_deposit) {
            this.with_deposit = with_deposit;
        }

        public String getWath_deposit() {
            return wath_deposit;
        }

        public void setWath_deposit(String wath_deposit) {
            this.wath_deposit = wath_deposit;
        }

        public String getWath_points() {
            return wath_points;
        }

        public void setWath_points(String wath_points) {
            this.wath_points = wath_points;
        }

        public String getAdd_car_order() {
            return add_car_order;
        }

        public void setAdd_car_order(String add_car_order) {
            this.add_car_order = add_car_order;
        }

        public int getPlace_order() {
            return place_order;
        }

        public void setPlace_order(int place_order) {
            this.place_order = place_order;
        }

        public String getReturn_order() {
            return return_order;
        }

        public void setReturn_order(String return_order) {
            this.return_order = return_order;
        }

        public String getHarvest_order() {
            return harvest_order;
        }

        public void setHarvest_order(String harvest_order) {
            this.harvest_order = harvest_order;
        }

        public int getIs_changepass() {
            return is_changepass;
        }

        public void setIs_changepass(int is_changepass) {
            this.is_changepass = is_changepass;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        /**
         * Groups three account records, each null until set. The three types share no supertype,
         * so code that handles them must deal with each class separately even where their fields
         * match.
         */
        public static class AccountBean {

            private BankBean bank;
            private TenpayBean tenpay;
            private AlipayBean alipay;

            public BankBean getBank() {
                return bank;
            }

            public void setBank(BankBean bank) {
                this.bank = bank;
            }

            public TenpayBean getTenpay() {
                return tenpay;
            }

            public void setTenpay(TenpayBean tenpay) {
                this.tenpay = tenpay;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public void setAlipay(AlipayBean alipay) {
                this.alipay = alipay;
            }

            /**
             * Has the same six fields as TenpayBean and AlipayBean plus bank_name. With no common
             * superclass or interface, a BankBean cannot be passed where a TenpayBean is expected;
             * values must be copied field by field.
             */
            public static class BankBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                /**
                 * account_status is a free String. No set of allowed values is enforced, so any
                 * text, empty text or null is stored as given.
                 */
                private String account_status;
                private String subbranch_code;

                /**
                 * bank_name appears only in this account type; the other two account classes have
                 * no such field.
                 */
                private String bank_name;

                public String getAccount_id() {
                    return account_id;
                }

                public void setAccount_id(String account_id) {
                    this.account_id = account_id;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public void setAccount_name(String account_name) {
                    this.account_name = account_name;
                }

                public String getAccount_card() {
                    return account_card;
                }

                public void setAccount_card(String account_card) {
                    this.account_card = account_card;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public String getAccount_status() {
                    return account_status;
                }

                public void setAccount_status(String account_status) {
                    this.account_status = account_status;
                }

                public String getSubbranch_code() {
                    return subbranch_code;
                }

                public void setSubbranch_code(String subbranch_code) {
                    this.subbranch_code = subbranch_code;
                }

                public String getBank_name() {
                    return bank_name;
                }

                public void setBank_name(String bank_name) {
                    this.bank_name = bank_name;
                }
            }

            /**
             * Field for field the same shape as AlipayBean, yet a separate class, so the compiler
             * keeps the two from being mixed up.
             */
            public static class TenpayBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                private String account_status;
                private String subbranch_code;

                public String getAccount_id() {
                    return account_id;
                }

                public void setAccount_id(String account_id) {
                    this.account_id = account_id;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public void setAccount_name(String account_name) {
                    this.account_name = account_name;
                }

                public String getAccount_card() {
                    return account_card;
                }

                public void setAccount_card(String account_card) {
                    this.account_card = account_card;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public String getAccount_status() {
                    return account_status;
                }

                public void setAccount_status(String account_status) {
                    this.account_status = account_status;
                }

                public String getSubbranch_code() {
                    return subbranch_code;
                }

                public void setSubbranch_code(String subbranch_code) {
                    this.subbranch_code = subbranch_code;
                }
            }

            /**
             * Same six String fields as TenpayBean, each null until its setter is called.
             */
            public static class AlipayBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                private String account_status;
                private String subbranch_code;

                public String getAccount_id() {
                    return account_id;
                }

                public void setAccount_id(String account_id) {
                    this.account_id = account_id;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public void setAccount_name(String account_name) {
                    this.account_name = account_name;
                }

                public String getAccount_card() {
                    return account_card;
                }

                public void setAccount_card(String account_card) {
                    this.account_card = account_card;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public String getAccount_status() {
                    return account_status;
                }

                public void setAccount_status(String account_status) {
                    this.account_status = account_status;
                }

                public String getSubbranch_code() {
                    return subbranch_code;
                }

                public void setSubbranch_code(String subbranch_code) {
                    this.subbranch_code = subbranch_code;
                }
            }
        }

        /**
         * Has the same four String fields as BindingJdBean but no shared type. Changes to one
         * class's fields are not reflected in the other.
         */
        public static class BindingTaobaoBean {

            private String binding_id;
            private String binding_name;
            private String binding_status;
            /**
             * Kept as a String, so counting or comparing needs a parse. As text, "10" sorts before
             * "9".
             */
            private String brush_order_number;

            public String getBinding_id() {
                return binding_id;
            }

            public void setBinding_id(String binding_id) {
                this.binding_id = binding_id;
            }

            public String getBinding_name() {
                return binding_name;
            }

            public void setBinding_name(String binding_name) {
                this.binding_name = binding_name;
            }

            public String getBinding_status() {
                return binding_status;
            }

            public void setBinding_status(String binding_status) {
                this.binding_status = binding_status;
            }

            public String getBrush_order_number() {
                return brush_order_number;
            }

            public void setBrush_order_number(String brush_order_number) {
                this.brush_order_number = brush_order_number;
            }
        }

        /**
         * Mirrors BindingTaobaoBean field for field. Each instance is independent of the other
         * binding held by ResDataBean.
         */
        public static class BindingJdBean {

            private String binding_id;
            private String binding_name;
            private String binding_status;
            private String brush_order_number;

            public String getBinding_id() {
                return binding_id;
            }

            public void setBinding_id(String binding_id) {
                this.binding_id = binding_id;
            }

            public String getBinding_name() {
                return binding_name;
            }

            public void setBinding_name(String binding_name) {
                this.binding_name = binding_name;
            }

            public String getBinding_status() {
                return binding_status;
            }

            public void setBinding_status(String binding_status) {
                this.binding_status = binding_status;
            }

            public String getBrush_order_number() {
                return brush_order_number;
            }

            public void setBrush_order_number(String brush_order_number) {
                this.brush_order_number = brush_order_number;
            }
        }

        /**
         * Mixes String, int and double fields. A fresh UserBean returns null from the String
         * getters, 0 from getIs_failure() and 0.0 from getWithdrawal_points().
         */
        public static class UserBean {

            private String user_id;
            private String user_name;
            /**
             * ciphertext and trade_possword are stored and returned exactly as given. No encoding,
             * decoding or masking happens in this class.
             */
            private String ciphertext;
            private String group_id;
            private String expire_time;
            /**
             * user_points, frozen_points and gold_coins are Strings, while withdrawal_points is a
             * double. For example, on a fresh object getUser_points() is null but
             * getWithdrawal_points() is 0.0, so the two kinds of value behave differently when
             * absent.
             */
            private String user_points;
            private String frozen_points;
            private String gold_coins;
            private String qq;
            private String weixin;
            private String moblie;
            private String trade_possword;
            private String is_novice;
            private String avatar;
            /**
             * An int flag stored as given, with no range check. Any int, including negative
             * values, is accepted.
             */
            private int is_failure;
            /**
             * A binary double, so decimal amounts are not exact. Adding 0.1 and 0.2 gives
             * 0.30000000000000004, and repeated sums of stored values can drift.
             */
            private double withdrawal_points;


            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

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

            public String getIs_novice() {
                return is_novice;
            }

            public void setIs_novice(String is_novice) {
                this.is_novice = is_novice;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIs_failure() {
                return is_failure;
            }

            public void setIs_failure(int is_failure) {
                this.is_failure = is_failure;
            }

            public double getWithdrawal_points() {
                return withdrawal_points;
            }

            public void setWithdrawal_points(double withdrawal_points) {
                this.withdrawal_points = withdrawal_points;
            }
        }
    }
}

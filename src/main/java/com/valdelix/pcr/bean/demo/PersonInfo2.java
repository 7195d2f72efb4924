/*
 * Mutable data holder for one response record, with no behaviour beyond getters and setters. The
 * top level holds a result code, a success flag, result and business messages, signature fields
 * and a trade number. A nested ResDataBean groups a user record, an account record with three
 * payment slots, two binding records and a withdrawal_num value. Every object field starts as
 * null, and success starts as false, until a setter runs. No method validates, converts, copies or
 * cross-checks a value, so whatever is set is what the matching getter returns.
 */
package com.valdelix.pcr.bean.demo;

/**
 * No constructor is declared, so the implicit public no-argument one is used, and any tool that
 * builds the object reflectively can create an empty instance and then fill it through the setters
 * in any order.
 */
public class PersonInfo2 {
    private String resultCode;
    /**
     * A primitive boolean can never be null, so an instance whose setSuccess was never called
     * reads as false; callers cannot tell an explicit false from a missing value.
     */
    private boolean success;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Holds the whole nested payload; a chain such as getResData().getUser() throws
     * NullPointerException when resData or user was never set, so callers must null-check each
     * level.
     */
    private ResDataBean resData;
    private String signType;
    /**
     * Nothing in this class computes or verifies a signature; signType and sign are stored exactly
     * as given, and any check against the other fields has to happen elsewhere.
     */
    private String sign;
    private String tradeNo;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Under JavaBeans naming, a boolean getter prefixed with "is" exposes the property as
     * "success", matching setSuccess, so reflective readers pair these two methods.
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
     * Returns the same ResDataBean instance that is held, not a copy, so changes made through the
     * returned object also change this PersonInfo2.
     */
    public ResDataBean getResData() {
        return resData;
    }

    /**
     * Replaces the reference wholesale; passing null drops the previous payload and every nested
     * object under it.
     */
    public void setResData(ResDataBean resData) {
        this.resData = resData;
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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Static, so it can be created on its own as new PersonInfo2.ResDataBean() with no outer
     * PersonInfo2; its five fields are independent and any of them may stay null.
     */
    public static class ResDataBean {
        private UserBean user;
        private AccountBean account;
        /**
         * Field and accessor names keep the underscore, so getBinding_taobao maps to the bean
         * property "binding_taobao"; renaming either side changes the property name that
         * reflective tools match.
         */
        private BindingTaobaoBean binding_taobao;
        private BindingJDBean binding_jd;
        /**
         * Held as a String, so no numeric format is checked here; code that does arithmetic with
         * it must parse it and handle non-numeric or null text itself.
         */
        private String withdrawal_num;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Accessor order differs from field order; that has no effect, since beans are matched by
         * name, not by position.
         */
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

        /**
         * Returns the held instance directly; there is no lazy creation, so null means no value
         * was set.
         */
        public BindingTaobaoBean getBinding_taobao() {
            return binding_taobao;
        }

        public void setBinding_taobao(BindingTaobaoBean binding_taobao) {
            this.binding_taobao = binding_taobao;
        }

        public BindingJDBean getBinding_jd() {
            return binding_jd;
        }

        public void setBinding_jd(BindingJDBean binding_jd) {
            this.binding_jd = binding_jd;
        }

        /**
         * User-level record with plain String fields and no logic; each field is read and written
         * only through its own getter and setter pair.
         */
        public static class UserBean {
            /**
             * Stored as an opaque String; nothing in this class reads, decodes or transforms it.
             */
            private String ciphertext;
            private String group_id;
            private String expire_time;
            /**
             * user_points, frozen_points and gold_coins are all Strings, so nothing here keeps a
             * relation between them such as one not exceeding another; any such rule lives in
             * callers.
             */
            private String user_points;
            private String frozen_points;
            private String gold_coins;
            private String qq;
            private String weixin;
            /**
             * The property name is exactly "moblie" as spelled, via getMoblie and setMoblie;
             * changing the spelling on only one of field, getter or setter breaks the pairing for
             * reflective tools.
             */
            private String moblie;
            /**
             * Kept as a plain String field under the property name "trade_possword"; the class
             * adds no masking, and its accessors hand the value out unchanged.
             */
            private String trade_possword;
            private String user_name;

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

            /**
             * Overwrites the previous value with no check, so a null argument clears it.
             */
            public void setTrade_possword(String trade_possword) {
                this.trade_possword = trade_possword;
            }
        }

        /**
         * Groups three independent payment slots; each can be set, replaced or left null without
         * affecting the other two.
         */
        public static class AccountBean {
            private AlipayBean alipay;
            private BankBean bank;
            private TenpayBean tenpay;

            /**
             * Like the other getters here, returns the stored reference, so edits through it are
             * visible from this AccountBean.
             */
            public TenpayBean getTenpay() {
                return tenpay;
            }

            public void setTenpay(TenpayBean tenpay) {
                this.tenpay = tenpay;
            }

            public BankBean getBank() {
                return bank;
            }

            public void setBank(BankBean bank) {
                this.bank = bank;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public void setAlipay(AlipayBean alipay) {
                this.alipay = alipay;
            }

            /**
             * Has the same five field names as TenpayBean and BankBean, but the three are
             * unrelated types with no shared supertype beyond Object, so code handling all three
             * must repeat per type or copy field by field.
             */
            public static class AlipayBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                /**
                 * Status is free text; no set of allowed values is enforced here.
                 */
                private String account_status;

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
            }

            /**
             * Field-for-field twin of AlipayBean; an edit to one of these classes is not reflected
             * in the others.
             */
            public static class TenpayBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                private String account_status;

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
            }

            /**
             * Third twin with the same five fields; reflective mapping treats it separately
             * because its type differs.
             */
            public static class BankBean {
                private String account_id;
                private String account_name;
                private String account_card;
                private String pay_type;
                private String account_status;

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

                /**
                 * Stores the card text unchanged, with no length or format check.
                 */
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
            }
        }

        /**
         * Binding record with only String fields except url; nothing links its user_id to the
         * outer UserBean, so consistency between them is up to callers.
         */
        public static class BindingTaobaoBean {
            private String binding_id;
            private String binding_name;
            private String user_id;
            private String binding_type;
            private String created_time;
            /**
             * Typed as Object, so any value type can be stored; callers must test with instanceof
             * before casting, or a ClassCastException follows.
             */
            private Object url;
            private String alipay_name;
            private String alipay_img;
            private String alipay_status;
            private String binding_status;
            /**
             * Stored as a String named exactly "brush_order_number"; nothing here counts or parses
             * it.
             */
            private String brush_order_number;
            /**
             * is_delete, is_print and is_app are Strings, not booleans, so their getters are
             * getIs_delete and the like and the bean property names keep the "is_" prefix, for
             * example "is_delete".
             */
            private String is_delete;
            private String mark;
            private String is_print;
            private String start_time;
            private String end_time;
            private String frozen_reasons;
            private String img;
            private String shop_name;
            private String unchecked_reason;
            private String is_app;

            public String getBinding_id() {
                return binding_id;
            }

            public void setBinding_id(String binding_id) {
                this.binding_id = binding_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getBinding_type() {
                return binding_type;
            }

            public void setBinding_type(String binding_type) {
                this.binding_type = binding_type;
            }

            public String getBinding_name() {
                return binding_name;
            }

            public void setBinding_name(String binding_name) {
                this.binding_name = binding_name;
            }

            /**
             * Returns Object; for example, if a String was set, callers need (String) getUrl() or
             * an instanceof check before using it as text.
             */
            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getAlipay_name() {
                return alipay_name;
            }

            public void setAlipay_name(String alipay_name) {
                this.alipay_name = alipay_name;
            }

            public String getAlipay_img() {
                return alipay_img;
            }

            public void setAlipay_img(String alipay_img) {
                this.alipay_img = alipay_img;
            }

            public String getAlipay_status() {
                return alipay_status;
            }

            public void setAlipay_status(String alipay_status) {
                this.alipay_status = alipay_status;
            }

            /**
             * created_time, start_time and end_time are unparsed Strings, so nothing here checks a
             * date format or that start_time comes before end_time.
             */
            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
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

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getUnchecked_reason() {
                return unchecked_reason;
            }

            public void setUnchecked_reason(String unchecked_reason) {
                this.unchecked_reason = unchecked_reason;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getIs_print() {
                return is_print;
            }

            public void setIs_print(String is_print) {
                this.is_print = is_print;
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

            /**
             * Free text kept as given; null when never set.
             */
            public String getFrozen_reasons() {
                return frozen_reasons;
            }

            public void setFrozen_reasons(String frozen_reasons) {
                this.frozen_reasons = frozen_reasons;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getIs_app() {
                return is_app;
            }

            public void setIs_app(String is_app) {
                this.is_app = is_app;
            }
        }

        /**
         * Repeats BindingTaobaoBean field for field as a separate type; a new field added to one
         * must be added to the other by hand to keep the two shapes equal.
         */
        public static class BindingJDBean {
            private String binding_id;
            private String binding_name;
            private String user_id;
            private String binding_type;
            private String created_time;
            /**
             * Same Object typing as in BindingTaobaoBean, with the same need to check the type
             * before casting.
             */
            private Object url;
            private String alipay_name;
            private String alipay_img;
            private String alipay_status;
            private String binding_status;
            private String brush_order_number;
            private String is_delete;
            private String mark;
            private String is_print;
            private String start_time;
            private String end_time;
            private String frozen_reasons;
            private String img;
            private String shop_name;
            private String unchecked_reason;
            private String is_app;

            public String getBinding_id() {
                return binding_id;
            }

            public void setBinding_id(String binding_id) {
                this.binding_id = binding_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getBinding_type() {
                return binding_type;
            }

            public void setBinding_type(String binding_type) {
                this.binding_type = binding_type;
            }

            public String getBinding_name() {
                return binding_name;
            }

            public void setBinding_name(String binding_name) {
                this.binding_name = binding_name;
            }

            /**
             * Hands back whatever object was stored, of any runtime type, or null.
             */
            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getAlipay_name() {
                return alipay_name;
            }

            public void setAlipay_name(String alipay_name) {
                this.alipay_name = alipay_name;
            }

            public String getAlipay_img() {
                return alipay_img;
            }

            public void setAlipay_img(String alipay_img) {
                this.alipay_img = alipay_img;
            }

            public String getAlipay_status() {
                return alipay_status;
            }

            public void setAlipay_status(String alipay_status) {
                this.alipay_status = alipay_status;
            }

            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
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

            /**
             * Property name is "is_delete" because the getter's prefix is get, not is; its value
             * is text, so callers compare strings rather than reading a boolean.
             */
            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getUnchecked_reason() {
                return unchecked_reason;
            }

            public void setUnchecked_reason(String unchecked_reason) {
                this.unchecked_reason = unchecked_reason;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getIs_print() {
                return is_print;
            }

            public void setIs_print(String is_print) {
                this.is_print = is_print;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            /**
             * Returned unparsed, so any comparison with start_time must convert both values first.
             */
            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getFrozen_reasons() {
                return frozen_reasons;
            }

            public void setFrozen_reasons(String frozen_reasons) {
                this.frozen_reasons = frozen_reasons;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getIs_app() {
                return is_app;
            }

            /**
             * Last setter of the nested hierarchy; like the others it only assigns, with no
             * validation or side effect.
             */
            public void setIs_app(String is_app) {
                this.is_app = is_app;
            }
        }
    }
}

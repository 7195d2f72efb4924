/*
 * Holds a bind response on top of BaseBean, with the payload in resData as six string values.
 * Status and popup flags are plain strings too, so callers must compare text rather than test
 * booleans.
 */
package com.valdelix.pcr.bean;

public class BindTaobaoResultBean extends BaseBean {

    /**
     * Package-private and with no accessor, so only code in com.valdelix.pcr.bean can read it
     * directly.
     */
    resData resData;

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * BindTaobaoResultBean instance. Naming the class and the field both resData is legal Java
     * because type names and variable names live in separate namespaces.
     */
    public class resData {
        private String account_name;
        private String plat_name;
        private String account_status;
        private String frozen_status;
        private String tkl_url;
        private String need_popup;

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getPlat_name() {
            return plat_name;
        }

        public void setPlat_name(String plat_name) {
            this.plat_name = plat_name;
        }

        public String getAccount_status() {
            return account_status;
        }

        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }

        public String getFrozen_status() {
            return frozen_status;
        }

        public void setFrozen_status(String frozen_status) {
            this.frozen_status = frozen_status;
        }

        public String getTkl_url() {
            return tkl_url;
        }

        public void setTkl_url(String tkl_url) {
            this.tkl_url = tkl_url;
        }

        public String getNeed_popup() {
            return need_popup;
        }

        public void setNeed_popup(String need_popup) {
            this.need_popup = need_popup;
        }
    }
}

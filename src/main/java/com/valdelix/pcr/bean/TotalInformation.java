/*
 * Holds two string values, total_amoumt and total_num, exposed only through getters and setters,
 * with no parsing or checks on their contents.
 */
package com.valdelix.pcr.bean;

/**
 * Description:用户的总收入和接单数
 */
public class TotalInformation {

    private String total_amoumt;
    private String total_num;

    public String getTotal_amoumt() {
        return total_amoumt;
    }

    public void setTotal_amoumt(String total_amoumt) {
        this.total_amoumt = total_amoumt;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}

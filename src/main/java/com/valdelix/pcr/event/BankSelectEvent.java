/*
 * Six strings describe one picked bank branch, filled a step at a time as the pickers advance:
 * bank name and code, then province and city, then branch. Each event carries only its own step's
 * fields, so a receiver must merge it into what it already has and must not treat the null fields
 * as cleared choices.
 */
package com.valdelix.pcr.event;

/**
 * A choice made in the bank pickers (BankDetailActivity, BankDetailSubCityActivity): only the
 * fields of that step are set. The pickers post it as an evenbus.BankEvent, which BandUpmpFragment
 * receives here.
 */
public class BankSelectEvent {

    /**
     * Bank name.
     */
    private String name;
    /**
     * Bank number from web/web_bank.
     */
    private String bankcode;
    /**
     * Province.
     */
    private String city;
    /**
     * City.
     */
    private String subcity;
    /**
     * Branch name.
     */
    private String address;
    /**
     * Branch code.
     */
    private String subbranch_code;

    /**
     * Getters and setters store and return each value unchanged; a receiver can tell the step from
     * which fields are non-null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSubcity() {
        return subcity;
    }

    public void setSubcity(String subcity) {
        this.subcity = subcity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubbranch_code() {
        return subbranch_code;
    }

    public void setSubbranch_code(String subbranch_code) {
        this.subbranch_code = subbranch_code;
    }
}

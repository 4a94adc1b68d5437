/*
 * Holds one partner account as text fields: id, name, type, postal address, phone and fax numbers,
 * timestamps and a result value. Only the account id and name have getters; the rest are only set.
 */
package com.cydebex.rmf.model;

/**
 * Partner account created through RMFAddRuckusPartnerRequest.
 */
public class RMFRuckusPartnerUserModel {

    private String account_id;
    private String name;
    private String type;
    /**
     * The address is split into street, city, state, postal code and country, each stored as given
     * with no checks.
     */
    private String street_address;
    private String city;
    private String state;
    private String postal_code;
    private String country;
    private String phone_number;
    private String fax_number;
    /**
     * Timestamps are kept as text; no parsing is done here.
     */
    private String created_at;
    private String updated_at;
    /**
     * result is stored next to the account data as one more text field and is set on its own.
     */
    private String result;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setFax_number(String fax_number) {
        this.fax_number = fax_number;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

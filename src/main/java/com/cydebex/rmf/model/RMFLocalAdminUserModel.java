/*
 * Holds one local administrator's fields as text; swu_id, email, first name and last name can be
 * read back, while name, timestamps, account id and roles are only set.
 */
package com.cydebex.rmf.model;

/**
 * Local administrator created through RMFAddLocalAdminRequest.
 */
public class RMFLocalAdminUserModel {

    private String swu_id;
    private String email;
    private String firstname;
    private String lastname;
    /**
     * name is stored apart from firstname and lastname and is not built from them.
     */
    private String name;
    /**
     * created_at and updated_at are kept as text; nothing here orders or parses them.
     */
    private String created_at;
    private String updated_at;
    private String account_id;
    /**
     * Roles are held in a single string, not a list.
     */
    private String rsm_roles;

    public String getSwu_id() {
        return swu_id;
    }

    public void setSwu_id(String swu_id) {
        this.swu_id = swu_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setRsm_roles(String rsm_roles) {
        this.rsm_roles = rsm_roles;
    }
}

package com.cydebex.unleashed.model;

/**
 * A country the controller can be set to: its code (e.g. "US") and its name.
 */
public class Country {
    private final String code;
    private final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

package com.cydebex.unleashed.utils;

import com.cydebex.unleashed.model.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries a controller can be set to: the ISO 3166 two-letter codes with their English
 * names, sorted by name.
 */
public class CountryHelper {

    private static CountryHelper instance;
    private final List<Country> countryList = new ArrayList<Country>();

    private CountryHelper() {
        for (String code : Locale.getISOCountries()) {
            countryList.add(new Country(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
        }
        Collections.sort(countryList, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }

    public static CountryHelper getInstance() {
        if (instance == null) {
            instance = new CountryHelper();
        }
        return instance;
    }

    /** A copy: an adapter's filter clears and refills the list it is given. */
    public List<Country> getCountryList() {
        return new ArrayList<Country>(countryList);
    }

    /**
     * Whether code (any case) is one of the list's codes.
     */
    public boolean isCountryExistInList(String code) {
        if (code == null) {
            return false;
        }
        for (Country country : countryList) {
            if (country.getCode().equalsIgnoreCase(code.trim())) {
                return true;
            }
        }
        return false;
    }
}

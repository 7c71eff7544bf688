// Stand-in for CountryCodePicker's country (com.rilixtech.widget.countrycodepicker), which no
// registry here serves: a region and its calling code.
package com.rilixtech.widget.countrycodepicker;

public class Country {
    private final String iso;
    private final String phoneCode;

    Country(String iso, String phoneCode) {
        this.iso = iso;
        this.phoneCode = phoneCode;
    }

    public String getIso() {
        return iso;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}

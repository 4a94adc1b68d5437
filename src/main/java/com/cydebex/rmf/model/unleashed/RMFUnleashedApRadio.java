/*
 * Holds four boolean flags, one per band and mode combination spelled out in the field names, each
 * false until its setter is called; the fields are package-private, so classes in this package can
 * also read and write them directly.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedApRadio {

    boolean radio_2_4_ghz_11_ng;
    boolean radio_2_4_ghz_11_bg;
    boolean radio_5_ghz_11_a;
    boolean radio_5_ghz_11_na;

    public boolean isRadio_2_4_ghz_11_ng() {
        return radio_2_4_ghz_11_ng;
    }

    public void setRadio_2_4_ghz_11_ng(boolean radio_2_4_ghz_11_ng) {
        this.radio_2_4_ghz_11_ng = radio_2_4_ghz_11_ng;
    }

    public boolean isRadio_2_4_ghz_11_bg() {
        return radio_2_4_ghz_11_bg;
    }

    public void setRadio_2_4_ghz_11_bg(boolean radio_2_4_ghz_11_bg) {
        this.radio_2_4_ghz_11_bg = radio_2_4_ghz_11_bg;
    }

    public boolean isRadio_5_ghz_11_a() {
        return radio_5_ghz_11_a;
    }

    public void setRadio_5_ghz_11_a(boolean radio_5_ghz_11_a) {
        this.radio_5_ghz_11_a = radio_5_ghz_11_a;
    }

    public boolean isRadio_5_ghz_11_na() {
        return radio_5_ghz_11_na;
    }

    public void setRadio_5_ghz_11_na(boolean radio_5_ghz_11_na) {
        this.radio_5_ghz_11_na = radio_5_ghz_11_na;
    }
}

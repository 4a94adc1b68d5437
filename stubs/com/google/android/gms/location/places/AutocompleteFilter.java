/*
 * Replacement for the Places API of Google Play services (com.google.android.gms:play-services-places), which no
 * Maven registry reachable here serves. Stand-in: there is no place picker here; starting one fails with
 * GooglePlayServicesNotAvailableException, as on a device without Google Play services.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    public static final int TYPE_FILTER_ADDRESS = 2;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}

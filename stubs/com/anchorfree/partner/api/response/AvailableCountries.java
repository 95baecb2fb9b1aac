/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.partner.api.response;

import com.anchorfree.partner.api.data.Country;

import java.util.List;

/** The backend's answer to a countries request. */
public class AvailableCountries {
    private final List<Country> countries;

    public AvailableCountries(List<Country> countries) {
        this.countries = countries;
    }

    public List<Country> getCountries() {
        return countries;
    }
}

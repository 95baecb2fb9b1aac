/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.partner.api.data;

/** A virtual location the backend offers: a country code and how many servers it has there. */
public class Country {
    private final String country;
    private final int servers;

    public Country(String country, int servers) {
        this.country = country;
        this.servers = servers;
    }

    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}

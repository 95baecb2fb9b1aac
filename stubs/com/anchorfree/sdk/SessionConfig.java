/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.sdk;

import com.anchorfree.sdk.rules.TrafficRule;

import java.util.ArrayList;
import java.util.List;

/** What a session start asks of the tunnel. */
public class SessionConfig {
    private final String reason;
    private final String transport;
    private final List<String> transportFallback;
    private final String virtualLocation;
    private final List<String> exceptApps;
    private final List<TrafficRule> dnsRules;

    private SessionConfig(Builder b) {
        reason = b.reason;
        transport = b.transport;
        transportFallback = b.transportFallback;
        virtualLocation = b.virtualLocation;
        exceptApps = b.exceptApps;
        dnsRules = b.dnsRules;
    }

    public String getTransport() {
        return transport;
    }

    public List<String> getTransportFallback() {
        return transportFallback;
    }

    /** A country code, or empty for the fastest location. */
    public String getVirtualLocation() {
        return virtualLocation;
    }

    /** Packages whose traffic stays out of the tunnel. */
    public List<String> getExceptApps() {
        return exceptApps;
    }

    public List<TrafficRule> getDnsRules() {
        return dnsRules;
    }

    public static class Builder {
        private String reason;
        private String transport;
        private List<String> transportFallback = new ArrayList<>();
        private String virtualLocation = "";
        private List<String> exceptApps = new ArrayList<>();
        private final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            transportFallback = new ArrayList<>(transports);
            return this;
        }

        public Builder withVirtualLocation(String country) {
            virtualLocation = country;
            return this;
        }

        public Builder exceptApps(List<String> packages) {
            exceptApps = new ArrayList<>(packages);
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}

/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.sdk;

/** A transport the tunnel can use, by the name that SessionConfig's transport lists give. */
public class TransportConfig {
    private final String name;

    protected TransportConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

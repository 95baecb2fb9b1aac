/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.sdk;

public class HydraTransportConfig extends TransportConfig {
    private HydraTransportConfig() {
        super("hydra");
    }

    public static TransportConfig create() {
        return new HydraTransportConfig();
    }
}

/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.northghost.caketube;

import com.anchorfree.sdk.TransportConfig;

public class OpenVpnTransportConfig extends TransportConfig {
    private OpenVpnTransportConfig(String name) {
        super(name);
    }

    public static TransportConfig tcp() {
        return new OpenVpnTransportConfig("openvpn_tcp");
    }

    public static TransportConfig udp() {
        return new OpenVpnTransportConfig("openvpn_udp");
    }
}

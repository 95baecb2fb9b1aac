/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.sdk;

public class UnifiedSDKConfig {
    private final boolean idfaEnabled;

    private UnifiedSDKConfig(boolean idfaEnabled) {
        this.idfaEnabled = idfaEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean idfaEnabled = true;

        public Builder idfaEnabled(boolean idfaEnabled) {
            this.idfaEnabled = idfaEnabled;
            return this;
        }

        public UnifiedSDKConfig build() {
            return new UnifiedSDKConfig(idfaEnabled);
        }
    }
}

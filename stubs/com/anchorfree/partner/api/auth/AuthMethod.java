/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.partner.api.auth;

/** How a user signs in to the backend; this app signs in anonymously. */
public class AuthMethod {
    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}

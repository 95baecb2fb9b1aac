/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend.
 * Written from this app's calls only; see UnifiedSDK.
 */
package com.anchorfree.partner.api.response;

/** The user the backend signed in. */
public class User {
}

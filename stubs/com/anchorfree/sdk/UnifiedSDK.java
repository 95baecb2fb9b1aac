/*
 * Stand-in for the VPN SDK (not served on Maven Central): a device (the VPN tunnel) and its backend,
 * which signs users in and commands the VPN servers. Neither can run here, so this plain
 * replacement, written from this app's calls only, keeps the session's state and answers in place
 * of both: the backend signs in anonymously and lists its countries with their server counts; the
 * tunnel starts (straight to CONNECTED) and stops a session once someone has signed in, answers
 * its state, and tells registered listeners when the state really changes. Callbacks run at once,
 * on the caller's thread.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnifiedSDK {
    /** The backend's virtual locations: country code and server count. */
    private static final Object[][] LOCATIONS = {
            {"us", 12}, {"ca", 11}, {"nl", 9}, {"de", 7}, {"gb", 6}, {"jp", 5}, {"fr", 3}, {"sg", 1}
    };

    private static UnifiedSDK instance;
    private static List<TransportConfig> transports = new ArrayList<>();
    private static NotificationConfig notificationConfig;

    private final ClientInfo clientInfo;
    private final Backend backend = new Backend();
    private final Vpn vpn = new Vpn();
    private boolean loggedIn;
    private VPNState state = VPNState.IDLE;
    private final Set<VpnStateListener> stateListeners = new LinkedHashSet<>();
    private final Set<TrafficListener> trafficListeners = new LinkedHashSet<>();

    private UnifiedSDK(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /** A new client for these settings: it starts signed out, with the tunnel idle. */
    public static UnifiedSDK getInstance(ClientInfo clientInfo, UnifiedSDKConfig config) {
        instance = new UnifiedSDK(clientInfo);
        return instance;
    }

    public static UnifiedSDK getInstance() {
        return instance;
    }

    public static void update(List<TransportConfig> transportConfigs, CompletableCallback callback) {
        transports = new ArrayList<>(transportConfigs);
        callback.complete();
    }

    public static void update(NotificationConfig config) {
        notificationConfig = config;
    }

    /** The stand-in writes no log of its own. */
    public static void setLoggingLevel(int level) {
    }

    public static void getVpnState(Callback<VPNState> callback) {
        callback.success(instance.state);
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        instance.stateListeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        instance.stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        instance.trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        instance.trafficListeners.remove(listener);
    }

    /** The tunnel's side: bytes sent and received in the session, told to the traffic listeners. */
    public static void reportTraffic(long outBytes, long inBytes) {
        for (TrafficListener listener : new ArrayList<>(instance.trafficListeners)) {
            listener.onTrafficUpdate(outBytes, inBytes);
        }
    }

    public static List<TransportConfig> getTransports() {
        return transports;
    }

    public static NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Backend getBackend() {
        return backend;
    }

    public Vpn getVpn() {
        return vpn;
    }

    private void setState(VPNState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (VpnStateListener listener : new ArrayList<>(stateListeners)) {
            listener.vpnStateChanged(newState);
        }
    }

    public class Backend {
        public void login(AuthMethod authMethod, Callback<User> callback) {
            loggedIn = true;
            callback.success(new User());
        }

        public void countries(Callback<AvailableCountries> callback) {
            if (!loggedIn) {
                callback.failure(new VpnException("Not logged in"));
                return;
            }
            List<Country> countries = new ArrayList<>();
            for (Object[] location : LOCATIONS) {
                countries.add(new Country((String) location[0], (Integer) location[1]));
            }
            callback.success(new AvailableCountries(countries));
        }
    }

    public class Vpn {
        private SessionConfig lastSessionConfig;

        public void start(SessionConfig sessionConfig, CompletableCallback callback) {
            if (!loggedIn) {
                callback.error(new VpnException("Not logged in"));
                return;
            }
            lastSessionConfig = sessionConfig;
            setState(VPNState.CONNECTED);
            callback.complete();
        }

        public void stop(String reason, CompletableCallback callback) {
            setState(VPNState.IDLE);
            callback.complete();
        }

        /** The config of the last session started, for a reader outside the app. */
        public SessionConfig getLastSessionConfig() {
            return lastSessionConfig;
        }
    }
}

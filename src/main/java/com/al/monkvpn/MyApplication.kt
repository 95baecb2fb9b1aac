/*
 * Sets up the VPN SDK when the process starts, and lets other code switch the backend host and
 * carrier at runtime. onCreate runs initHydraSdk. That method registers the notification channel,
 * reads the host and carrier from a private preferences file, registers three transports and
 * builds the SDK instance. setNewHostAndCarrier writes those same preference keys and then runs
 * initHydraSdk again, so the new values take effect through the same path.
 */
package com.al.monkvpn

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.anchorfree.partner.api.ClientInfo
import com.anchorfree.sdk.HydraTransportConfig
import com.anchorfree.sdk.NotificationConfig
import com.anchorfree.sdk.TransportConfig
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.sdk.UnifiedSDKConfig
import com.anchorfree.vpnsdk.callbacks.CompletableCallback
import com.northghost.caketube.OpenVpnTransportConfig
import io.branch.referral.Branch

class MyApplication : Application() {
    private val CHANNEL_ID = "vpn"
    private lateinit var unifiedSDK: UnifiedSDK

    override fun onCreate() {
        super.onCreate()
        initHydraSdk()
        Branch.enableLogging()
        Branch.getAutoInstance(this)
        Branch.enableTestMode()
    }

    /**
     * Initialize SDK components
     */
    private fun initHydraSdk() {
        // The channel is created first because the notification config below refers to it by
        // CHANNEL_ID.
        createNotificationChannel()
        val settings = getPrefs()
        // A missing key yields the built-in default, so a setting cleared by setNewHostAndCarrier
        // reverts to that default here.
        val clientInfo = ClientInfo.newBuilder()
            .baseUrl(settings.getString("com.northghost.afvclient.STORED_HOST_KEY", "https://backend.northghost.com")!!)
            .carrierId(settings.getString("com.northghost.afvclient.0_testing_for_vpn", "0_testing_for_vpn")!!)
            .build()

        val transports = ArrayList<TransportConfig>()
        transports.add(HydraTransportConfig.create())
        transports.add(OpenVpnTransportConfig.tcp())
        transports.add(OpenVpnTransportConfig.udp())

        // preload transport parameters
        UnifiedSDK.update(transports, CompletableCallback.EMPTY)

        // init SDK
        val sdkConfig = UnifiedSDKConfig.newBuilder()
            .idfaEnabled(false)
            .build()

        unifiedSDK = UnifiedSDK.getInstance(clientInfo, sdkConfig)

        val notificationConfig = NotificationConfig.newBuilder()
            .title(resources.getString(R.string.app_name))
            .channelId(CHANNEL_ID)

            .build()
        UnifiedSDK.update(notificationConfig)
        UnifiedSDK.setLoggingLevel(Log.VERBOSE)
    }

    fun setNewHostAndCarrier(hostUrl: String?, carrierId: String?) {
        val pref = getPrefs()
        // TextUtils.isEmpty treats null and an empty string alike, so either one removes the key
        // and the next read falls back to its default.
        if (TextUtils.isEmpty(hostUrl)) {
            pref.edit().remove("com.northghost.afvclient.STORED_HOST_KEY").apply()
        } else {
            pref.edit().putString("com.northghost.afvclient.STORED_HOST_KEY", hostUrl).apply()
        }
        if (TextUtils.isEmpty(carrierId)) {
            pref.edit().remove("com.northghost.afvclient.0_testing_for_vpn").apply()
        } else {
            pref.edit().putString("com.northghost.afvclient.0_testing_for_vpn", carrierId).apply()
        }
        // apply() updates the in-memory preferences at once, so this re-run reads the new values
        // even before the disk write finishes.
        initHydraSdk()
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older versions skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = resources.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = "VPN notification"
            // Register the channel with the system
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The reads in initHydraSdk and the writes in setNewHostAndCarrier both go through this one
     * file name, which keeps them in step.
     */
    fun getPrefs(): SharedPreferences {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE)
    }
}

/*
 * Callback that receives a package and its row switch's new state.
 */
package com.al.monkvpn.adapter

interface VpnTunnelingInterface {
    fun selected(packageName: String, isTunneled: Boolean)
}

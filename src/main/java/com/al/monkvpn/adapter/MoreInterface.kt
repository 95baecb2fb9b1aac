/*
 * Callback that receives the display name of a tapped entry; the name may be null.
 */
package com.al.monkvpn.adapter

interface MoreInterface {

    fun selected(name : String?)
}

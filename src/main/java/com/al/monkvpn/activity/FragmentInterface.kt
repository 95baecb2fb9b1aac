/*
 * Declares a callback for passing a string of data onward.
 */
package com.al.monkvpn.activity

interface FragmentInterface {
    fun sendDataMethod(text: String)
}

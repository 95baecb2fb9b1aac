/*
 * Single-method callback that receives a Country from whoever calls selected.
 */
package com.al.monkvpn.fragment

import com.anchorfree.partner.api.data.Country

interface SelectedServer {
    fun selected(country: Country)
}

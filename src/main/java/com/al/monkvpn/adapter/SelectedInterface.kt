/*
 * Callback through which ServerAdapter hands over the whole Country of a tapped row.
 */
package com.al.monkvpn.adapter

import com.anchorfree.partner.api.data.Country

interface SelectedInterface {

    fun selected(country: Country) 
}

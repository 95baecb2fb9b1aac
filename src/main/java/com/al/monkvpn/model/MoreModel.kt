/*
 * Pairs an optional integer icon with an optional name.
 */
package com.al.monkvpn.model

class MoreModel( val icon: Int?,  val name: String?) {

}

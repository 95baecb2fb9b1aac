/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.al.monkvpn.utils

class Utils {
}

/*
 * Holds one question and its answer; either may be null.
 */
package com.al.monkvpn.model

class FaqModel(val question : String?, val answer : String?) {

}

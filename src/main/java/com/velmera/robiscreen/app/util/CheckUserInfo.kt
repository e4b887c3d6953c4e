package com.velmera.robiscreen.app.util

object CheckUserInfo {

    /**
     * True when msisdn is a full number under either country's rule of Common.isValidPhoneNumber:
     * 13 digits ("BD") or 12 digits or '+' ("MY"). Null or "" (the lookup found no number) is false.
     */
    fun isValidPhoneNumber(msisdn: String?): Boolean {
        if (msisdn == null) return false
        return Common.isValidPhoneNumber(msisdn, "BD") || Common.isValidPhoneNumber(msisdn, "MY")
    }
}

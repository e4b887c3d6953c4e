/*
 * Collects the device's identity into a list with one DeviceItem. On API 23 and later it reads
 * only the Android ID, the network operator and build data, and marks the SIM and hardware
 * identifiers "no access". On older versions those identifiers come from TelephonyManager.
 */
package com.velmera.robiscreen.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.velmera.robiscreen.app.model.DeviceItem

/**
 * Reads the device identity fresh on every call, the same way MainActivity.initDeviceInfo does.
 */
object DeviceInfo {

    /**
     * Always one item. A field that cannot be read stays "" (or 0), never null, because callers
     * unwrap every field with !!.
     */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getDeviceInfo(context: Context): List<DeviceItem> {
        // These defaults are what a caught failure leaves behind, so the returned item holds
        // strings and zeros even when the system calls fail.
        var deviceId = ""
        var imsi = ""
        var imei = ""
        var softwareVersion = ""
        var simSerialNumber = ""
        var operator = ""
        var operatorName = ""
        var brand = ""
        var model = ""
        var release = ""
        var sdkVersion = 0
        var versionCode = 0
        val mTelephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        // Failures are only logged. The item then carries whatever the fields held so far.
        try {
            // Greater than LOLLIPOP_MR1 (22) means API 23 and up. For example, SDK 23 takes this
            // branch and SDK 22 takes the else branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                // On this branch these four are fixed markers and are not read from the device.
                imsi = "no access"
                imei = "no access"
                softwareVersion = "no access"
                simSerialNumber = "no access"
                // A null TelephonyManager throws here, and the catch takes over. The item then
                // keeps the Android ID and the "no access" markers, with "" and 0 for everything
                // else.
                operator = mTelephony!!.networkOperator ?: ""
                operatorName = mTelephony.networkOperatorName ?: ""
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                // Assigned last, so a failure in getPackageInfo leaves only versionCode at 0.
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } else {
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                // The hardware ID comes first, then the Android ID when it is null, then "".
                deviceId = mTelephony!!.deviceId
                    ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                imsi = mTelephony.subscriberId ?: ""
                imei = mTelephony.deviceId ?: ""
                softwareVersion = mTelephony.deviceSoftwareVersion ?: ""
                simSerialNumber = mTelephony.simSerialNumber ?: ""
                operator = mTelephony.networkOperator ?: ""
                operatorName = mTelephony.networkOperatorName ?: ""
                brand = Build.BRAND
                model = Build.MODEL
                release = Build.VERSION.RELEASE
                sdkVersion = Build.VERSION.SDK_INT
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            }
        } catch (e: Exception) {
            Log.e("tag", "Exception ${e.message.toString()}")
        }
        return listOf(
            DeviceItem(
                deviceId, imsi, imei, softwareVersion, simSerialNumber, operator, operatorName,
                brand, model, release, sdkVersion, versionCode
            )
        )
    }
}

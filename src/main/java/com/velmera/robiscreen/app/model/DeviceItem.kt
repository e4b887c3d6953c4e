package com.velmera.robiscreen.app.model

import com.google.gson.annotations.SerializedName

/**
 * One device's identity as the API calls send it. Gson writes it under the property names, for the
 * device_info array of Common.getUserJSONData.
 */
data class DeviceItem(
    @SerializedName("deviceId") var deviceId: String?,
    @SerializedName("deviceIMSI") var deviceIMSI: String?,
    @SerializedName("deviceIMEI") var deviceIMEI: String?,
    @SerializedName("deviceSoftwareVersion") var deviceSoftwareVersion: String?,
    @SerializedName("deviceSimSerialNumber") var deviceSimSerialNumber: String?,
    @SerializedName("deviceOperator") var deviceOperator: String?,
    @SerializedName("deviceOperatorName") var deviceOperatorName: String?,
    @SerializedName("deviceBrand") var deviceBrand: String?,
    @SerializedName("deviceModel") var deviceModel: String?,
    @SerializedName("deviceRelease") var deviceRelease: String?,
    @SerializedName("deviceSdkVersion") var deviceSdkVersion: Int,
    @SerializedName("deviceVersionCode") var deviceVersionCode: Int
)

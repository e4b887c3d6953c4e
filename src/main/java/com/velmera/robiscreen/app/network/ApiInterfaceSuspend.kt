package com.velmera.robiscreen.app.network

import com.velmera.robiscreen.modules.info.model.Info
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two calls that callers await as suspend functions and read as retrofit2.Response.
 * ApiInterface (Java) extends this, so one Retrofit service serves both kinds of call.
 * msisdn arrives already URL-encoded (Common.phoneFormattingForLogin), so it is sent as is.
 */
interface ApiInterfaceSuspend {

    @GET("getInfo")
    suspend fun getInfo(
        @Query("type") type: String,
        @Query(value = "msisdn", encoded = true) msisdn: String
    ): Response<Info>

    /** The body is never read, so it is discarded (Unit) whatever the server sends. */
    @FormUrlEncoded
    @POST("updateSubStatus")
    suspend fun updateSubStatus(
        @Field(value = "msisdn", encoded = true) msisdn: String,
        @Field("transactionId") transactionId: String
    ): Response<Unit>
}

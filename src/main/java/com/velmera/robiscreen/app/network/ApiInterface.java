/*
 * Declares the Retrofit service that RetrofitClient builds once, with a Gson converter and a
 * main-thread callback executor. Each method only describes a request: the caller gets a Call and
 * runs it with enqueue or execute, and Gson turns the body into the declared type. Where that type
 * is a List, the server must answer with a JSON array, or the call fails with a parse error
 * reported to onFailure. Call<Object> replies become plain maps and lists that no model class
 * describes. Every parameter is a String or Integer, and Retrofit leaves out any field or query
 * whose value is null.
 */
package com.velmera.robiscreen.app.network;

import com.velmera.robiscreen.app.network.response.SendToken;
import com.velmera.robiscreen.app.network.response.dramaSerial.DramaSerial;
import com.velmera.robiscreen.app.network.response.similarItem.SimilarItem;
import com.velmera.robiscreen.modules.auth.model.LoginResponse;
import com.velmera.robiscreen.modules.auth.model.LogoutResponse;
import com.velmera.robiscreen.modules.auth.model.SignupResponse;
import com.velmera.robiscreen.modules.contentdetail.model.ContentDetails;
import com.velmera.robiscreen.modules.home.model.HomeResponseItem;
import com.velmera.robiscreen.modules.mylist.model.MyList;
import com.velmera.robiscreen.modules.searchvideo.model.SearchResponse;
import com.velmera.robiscreen.modules.seeall.model.SeeAll;
import com.velmera.robiscreen.modules.subscription.history.model.MySubHistory;
import com.velmera.robiscreen.modules.subscription.subscribe.model.MsisdnResponse;
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubResponse;
import com.velmera.robiscreen.modules.subscription.subscribe.model.SubscriptionPackageItem;
import com.velmera.robiscreen.modules.subscription.subscribe.model.UnSubResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The content API. Declared in Java so that Kotlin callers see platform types (both
 * Callback&lt;List&lt;X&gt;&gt; and Callback&lt;List&lt;X?&gt;?&gt; fit) and can read getMsisdn() as .msisdn.
 * Writes are form POSTs, reads are GETs with query parameters; each path is the method name.
 * Every msisdn is sent with encoded = true: callers pass it already URL-encoded ("+" as "%2B").
 */
public interface ApiInterface extends ApiInterfaceSuspend {

    // ---- account ----

    @FormUrlEncoded
    @POST("userLoginToken")
    Call<List<LoginResponse>> userLoginToken(
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("imei") String imei,
            @Field("imsi") String imsi,
            @Field("softwareVersion") String softwareVersion,
            @Field("simSerialNumber") String simSerialNumber,
            @Field("operator") String operator,
            @Field("operatorName") String operatorName,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("release") String release,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("hasPin") String hasPin);

    /**
     * Sends the same device fields as userLoginToken, in the same order, but no password or
     * hasPin. The reply is one SignupResponse object, not an array.
     */
    @FormUrlEncoded
    @POST("signUp")
    Call<SignupResponse> signUp(
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("deviceId") String deviceId,
            @Field("imei") String imei,
            @Field("imsi") String imsi,
            @Field("softwareVersion") String softwareVersion,
            @Field("simSerialNumber") String simSerialNumber,
            @Field("operator") String operator,
            @Field("operatorName") String operatorName,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("release") String release,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode);

    /**
     * Takes the same fields as signUp, plus a leading type field. It reuses SignupResponse, so
     * both replies must have that JSON shape.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<SignupResponse> forgotPassword(
            @Field("type") String type,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("deviceId") String deviceId,
            @Field("imei") String imei,
            @Field("imsi") String imsi,
            @Field("softwareVersion") String softwareVersion,
            @Field("simSerialNumber") String simSerialNumber,
            @Field("operator") String operator,
            @Field("operatorName") String operatorName,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("release") String release,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode);

    /**
     * Carries every userLoginToken field except hasPin, and adds isMsisdn and type at the end. As
     * with userLoginToken, the reply is parsed as a JSON array.
     */
    @FormUrlEncoded
    @POST("deviceLogOut")
    Call<List<LogoutResponse>> deviceLogOut(
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("imei") String imei,
            @Field("imsi") String imsi,
            @Field("softwareVersion") String softwareVersion,
            @Field("simSerialNumber") String simSerialNumber,
            @Field("operator") String operator,
            @Field("operatorName") String operatorName,
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("release") String release,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("isMsisdn") String isMsisdn,
            @Field("type") String type);

    /**
     * Only brand and model go with the token out of the device details. Each array element maps to
     * SendToken, whose result is null when the key is missing.
     */
    @FormUrlEncoded
    @POST("sendFirebaseGCMid")
    Call<List<SendToken>> sendFirebaseGCMid(
            @Field("platform") String platform,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("token") String token,
            @Field("deviceId") String deviceId,
            @Field("brand") String brand,
            @Field("model") String model);

    /** Number lookup; used only on RetrofitClient2's client (relative to its base URL). */
    @GET("getMsisdn")
    Call<List<MsisdnResponse>> getMsisdn();

    /**
     * message is not marked encoded, so Retrofit form-encodes it. A raw '+' or '&' in the text
     * therefore reaches the server intact, whereas a raw '+' in msisdn would be read as a space by
     * form decoding.
     */
    @FormUrlEncoded
    @POST("sendFeedback")
    Call<Object> sendFeedback(
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("message") String message);

    // ---- browsing ----

    @GET("fetchHomeContent")
    Call<List<HomeResponseItem>> fetchHomeContent(
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("pageType") String pageType,
            @Query("reqPageId") String reqPageId,
            @Query("version") String version);

    /**
     * tc and page are Integer: a page of 2 is sent as page=2, and a null drops that parameter from
     * the URL entirely.
     */
    @GET("getSeeAllList")
    Call<SeeAll> getSeeAllList(
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("catCode") String catCode,
            @Query("tc") Integer tc,
            @Query("page") Integer page);

    /**
     * keyword is query-encoded by Retrofit, so callers pass the user's text as typed. Only msisdn
     * must arrive already encoded.
     */
    @GET("searchContent")
    Call<SearchResponse> searchContent(
            @Query("keyword") String keyword,
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("page") Integer page);

    // ---- content detail / player ----

    @GET("getContentDetails")
    Call<List<ContentDetails>> getContentDetails(
            @Query("contentId") String contentId,
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("token") String token);

    /**
     * page is a String here, not an Integer as in getSeeAllList, so callers convert the number
     * themselves. catCode and type are sent as given.
     */
    @GET("getSimilarItem")
    Call<SimilarItem> getSimilarItem(
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("catCode") String catCode,
            @Query("type") String type,
            @Query("page") String page);

    /**
     * Needs only msisdn and contentId, and the reply is parsed as a single DramaSerial object.
     */
    @GET("getDramaSerial")
    Call<DramaSerial> getDramaSerial(
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("contentId") String contentId);

    /**
     * rating travels as a string form field. deviceId is the only device detail sent with it.
     */
    @FormUrlEncoded
    @POST("addRating")
    Call<Object> addRating(
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("rating") String rating,
            @Field("deviceId") String deviceId);

    /**
     * comment is form-encoded by Retrofit, and the reply body is not mapped to any model class.
     */
    @FormUrlEncoded
    @POST("addComment")
    Call<Object> addComment(
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("comment") String comment);

    /**
     * Uses the same field names as postPrevTime, but position and playTime are Strings here, so
     * callers format the numbers. Apart from that, the two methods differ only in path.
     */
    @FormUrlEncoded
    @POST("postPlayTime")
    Call<Object> postPlayTime(
            @Field("position") String position,
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("playTime") String playTime);

    /**
     * Integer position and playTime are written with toString, so 90 becomes playTime=90. A null
     * Integer leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("postPrevTime")
    Call<Object> postPrevTime(
            @Field("position") Integer position,
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("playTime") Integer playTime);

    // ---- my list ----

    @FormUrlEncoded
    @POST("addMyList")
    Call<Object> addMyList(
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn);

    /**
     * Takes the same two fields as addMyList; only the path differs.
     */
    @FormUrlEncoded
    @POST("removeFromMyList")
    Call<Object> removeFromMyList(
            @Field("contentId") String contentId,
            @Field(value = "msisdn", encoded = true) String msisdn);

    /**
     * page is a String, as in getSimilarItem, and the reply is parsed as one MyList object.
     */
    @GET("getMyList")
    Call<MyList> getMyList(
            @Query(value = "msisdn", encoded = true) String msisdn,
            @Query("page") String page);

    // ---- subscription ----

    @GET("getPackage")
    Call<SubscriptionPackageItem> getPackage(
            @Query(value = "msisdn", encoded = true) String msisdn);

    /**
     * subPack and renewType are form-encoded by Retrofit. The reply is parsed as an array of
     * SubResponse.
     */
    @FormUrlEncoded
    @POST("getSDP")
    Call<List<SubResponse>> getSDP(
            @Field(value = "msisdn", encoded = true) String msisdn,
            @Field("subPack") String subPack,
            @Field("renewType") String renewType);

    /**
     * msisdn is the only field sent. The reply is parsed as an array of UnSubResponse.
     */
    @FormUrlEncoded
    @POST("unSubscribe")
    Call<List<UnSubResponse>> unSubscribe(
            @Field(value = "msisdn", encoded = true) String msisdn);

    /**
     * Reads with msisdn alone in the query string. The reply is one MySubHistory object, not an
     * array.
     */
    @GET("myAccount")
    Call<MySubHistory> myAccount(
            @Query(value = "msisdn", encoded = true) String msisdn);
}

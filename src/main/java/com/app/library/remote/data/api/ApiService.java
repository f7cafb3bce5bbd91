/*
 * Retrofit interface for the backend. Each method maps to an HTTP verb and relative path, @Query
 * arguments become URL parameters and @Body maps are serialized as the request body. Every call
 * returns an RxJava Observable, so no request is sent until it is subscribed, and each new
 * subscription sends it again. Responses are wrapped in DataObjectModel, ResObjectModel,
 * ResListModel or BaseModel. For example, the message list handlers take
 * ResObjectModel<ReceivedDataResponseBean>, the type receivedData returns, and read rows from
 * data.data and the count from data.total.
 */
package com.app.library.remote.data.api;

import com.app.library.remote.data.model.BaseModel;
import com.app.library.remote.data.model.DataObjectModel;
import com.app.library.remote.data.model.ResListModel;
import com.app.library.remote.data.model.ResObjectModel;
import com.app.library.remote.data.model.bean.AppMenuResponseBean;
import com.app.library.remote.data.model.bean.GetMapStationLngLatResponseBean;
import com.app.library.remote.data.model.bean.GetMyFaultordersResponseBean;
import com.app.library.remote.data.model.bean.IndustryNewsResponseBean;
import com.app.library.remote.data.model.bean.LoginResponseBean;
import com.app.library.remote.data.model.bean.QueryMyNoticeTargetResponseBean;
import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean;
import com.app.library.remote.data.model.bean.ReceivedDataResponseBean;
import com.app.library.remote.data.model.bean.TenantInfoResponseBean;
import com.app.library.remote.data.model.bean.TollGantryAndStationCountResponseBean;
import com.app.library.remote.data.model.bean.UserInfoResponseBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The monitor-mobile-api requests. Bodies are the app's request maps (RequestParams), sent as
 * JSON objects; every request carries the signed-in token (see ApiStrategy).
 */
public interface ApiService {

    /** Account login (username, password) or SMS login (username = phone, smsCode). */
    @POST("auth/login")
    Observable<DataObjectModel<LoginResponseBean>> login(@Body Map<String, Object> params);

    /** Sends a login code to the phone. */
    @POST("auth/sms-code")
    Observable<DataObjectModel<Object>> getPhoneSmsCode(@Query("phone") String phone);

    /** Signs in with a WeChat authorization code; an unbound WeChat user gets no token, only the union id. */
    @POST("auth/wechat/login")
    Observable<DataObjectModel<LoginResponseBean>> wechatLogin(@Query("code") String code);

    /** Binds a WeChat union id to the account (username, password) and signs in. */
    @POST("auth/wechat/bind")
    Observable<DataObjectModel<LoginResponseBean>> loginWechat(@Body Map<String, Object> params,
                                                               @Query("unionId") String unionId);

    /**
     * Neither a query nor a body is sent; only the path identifies the request.
     */
    @GET("tenant/info")
    Observable<DataObjectModel<TenantInfoResponseBean>> getTenantInfo();

    /**
     * Fetches one page of industry news, sent as page and pageSize query parameters. The result is
     * wrapped in ResObjectModel like receivedData, not in DataObjectModel.
     */
    @GET("news")
    Observable<ResObjectModel<IndustryNewsResponseBean>> getIndustryNews(@Query("pageSize") int pageSize,
                                                                        @Query("page") int page);

    /**
     * The request map is sent as the JSON body, and the result comes as ResListModel, the only
     * list wrapper among these calls.
     */
    @POST("shortcut/mine")
    Observable<ResListModel<QueryMyShortcutNavigationResponseBean>> queryMyShortcutNavigation(
            @Body Map<String, Object> params);

    /** Counts of the user's fault orders to do and in progress. */
    @GET("faultorder/mine/count")
    Observable<DataObjectModel<GetMyFaultordersResponseBean>> getMyFaultorders();

    /** The indicators the user follows, with their current values. */
    @POST("indicator/followed")
    Observable<DataObjectModel<QueryMyNoticeTargetResponseBean>> queryMyNoticeTarget(
            @Body Map<String, Object> params);

    /**
     * Returns the whole menu tree in one response; FunctionServiceFragment.updateMenu walks it
     * from Menu down to ChildrenThree.
     */
    @GET("menu/app")
    Observable<DataObjectModel<AppMenuResponseBean>> getAppMenu();

    /**
     * Like getAppMenu, a GET with no parameters that returns one DataObjectModel.
     */
    @GET("user/info")
    Observable<DataObjectModel<UserInfoResponseBean>> getUserInfo();

    /** Numbers of toll gantries and toll stations. */
    @GET("station/count")
    Observable<DataObjectModel<TollGantryAndStationCountResponseBean>> getGantryAndStation();

    /** Road lines, stations and gantries with coordinates and statuses. */
    @GET("station/map")
    Observable<DataObjectModel<GetMapStationLngLatResponseBean>> getMapStationLngLat();

    /**
     * One page of the user's messages; fieldMap filters by "type" and by
     * "sysrNoticeDetail"."readStatus". A page size of 0 returns only the total.
     */
    @POST("notice/received")
    Observable<ResObjectModel<ReceivedDataResponseBean>> receivedData(@Query("pageSize") int pageSize,
                                                                       @Query("page") int page,
                                                                       @Body Map<String, Object> fieldMap);

    /** Marks all of the user's messages of fieldMap's "type" read. */
    @POST("notice/mark-read")
    Observable<BaseModel> markMessage(@Body Map<String, Object> fieldMap);
}

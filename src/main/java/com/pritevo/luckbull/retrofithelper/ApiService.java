/*
 * Declares the backend calls for Retrofit, grouped by screen: login, tasks, profile and
 * certification, workbench vehicles and drivers, and messages. Each method returns an RxJava 1
 * Observable, so no request is sent until something subscribes, and each new subscription sends
 * the request again. @Query values become URL parameters, @Field and @FieldMap values become a
 * form body, and @Part values become multipart sections.
 */
package com.pritevo.luckbull.retrofithelper;

import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.model.UnreadAuditMessages;
import com.pritevo.luckbull.main.module.message.model.MessageInfor;
import com.pritevo.luckbull.main.module.message.model.MessagesList;
import com.pritevo.luckbull.main.module.mine.model.CertificationResult;
import com.pritevo.luckbull.main.module.mine.model.DriverLicenseInfo;
import com.pritevo.luckbull.main.module.mine.model.DrivingLicenseImageResult;
import com.pritevo.luckbull.main.module.mine.model.IdentityImageFrontInfo;
import com.pritevo.luckbull.main.module.mine.model.IdentityImageReverseInfo;
import com.pritevo.luckbull.main.module.mine.model.PersonalInformation;
import com.pritevo.luckbull.main.module.mine.model.UserIdentityLicenseInfo;
import com.pritevo.luckbull.main.module.task.model.CheckAuthenticatedState;
import com.pritevo.luckbull.main.module.task.model.Greetings;
import com.pritevo.luckbull.main.module.task.model.TransportInformation;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.task.model.WeatherResponseBody;
import com.pritevo.luckbull.main.module.workbench.model.DriverByMobilePhone;
import com.pritevo.luckbull.main.module.workbench.model.DriverList;
import com.pritevo.luckbull.main.module.workbench.model.DrivingLicenseInfo;
import com.pritevo.luckbull.main.module.workbench.model.VehicleInfo;
import com.pritevo.luckbull.main.module.workbench.model.VehicleList;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 后台接口，路径相对于 base_url。每个应答都是 {resultStates, failureReason, content}。
 */
public interface ApiService {

    /*--------------------------- 登录 ---------------------------*/

    @GET("api/login/sendLoginCaptcha")
    Observable<CommonOutput> sendLoginCaptcha(@Query("mobilePhone") String mobilePhone);

    /**
     * 验证码不对时服务端应答 JSON null。应答头 token 由 RetrofitClient 的拦截器保存。
     */
    @FormUrlEncoded
    @POST("api/login/loginApp")
    Observable<UnreadAuditMessages> loginApp(@Field("verificationCode") String verificationCode,
                                             @Field("mobilePhone") String mobilePhone);

    /*--------------------------- 任务 ---------------------------*/

    @GET("api/user/greetings")
    Observable<Greetings> greetings();

    /**
     * The city goes out as a query parameter, and Retrofit drops a null city from the URL.
     */
    @GET("api/weather")
    Observable<WeatherResponseBody> weather(@Query("city") String city);

    @GET("api/user/checkAuthenticatedState")
    Observable<CheckAuthenticatedState> checkAuthenticatedState();

    /**
     * Paged: pageNumber and pageSize go out as query strings, and status filters the orders by an
     * int code.
     */
    @GET("api/transport/list")
    Observable<Transports> getTransports(@Query("pageNumber") int pageNumber,
                                         @Query("pageSize") int pageSize,
                                         @Query("status") int status);

    @GET("api/transport/info")
    Observable<TransportInformation> getTransportInformation(@Query("id") String id);

    /**
     * receive and take send the same order number, differing only in the path they call.
     */
    @GET("api/transport/receive")
    Observable<CommonOutput> receiveTransportOrder(@Query("number") String number);

    @GET("api/transport/take")
    Observable<CommonOutput> takeTransportOrder(@Query("number") String number);

    /**
     * Each map key becomes the name of its own part, sent next to the file part in a single
     * multipart request.
     */
    @Multipart
    @POST("api/transport/arrived")
    Observable<CommonOutput> confirmTransportOrderArrived(@Part MultipartBody.Part file,
                                                          @PartMap Map<String, RequestBody> fields);

    /**
     * Returns the raw body instead of the envelope so the image bytes can be read. The subscriber
     * has to read or close the body to release the connection.
     */
    @GET("api/picture")
    Observable<ResponseBody> downImage(@Query("pictureId") String pictureId);

    /*--------------------------- 我的 ---------------------------*/

    @GET("api/user/personalInformation")
    Observable<PersonalInformation> getPersonalInformation();

    @GET("api/identity/info")
    Observable<UserIdentityLicenseInfo> getIdentityLicense();

    /**
     * The front and back of the identity card are recognized by separate calls, and each uploads
     * one image part.
     */
    @Multipart
    @POST("api/identity/front")
    Observable<IdentityImageFrontInfo> getIdentityInfoFront(@Part MultipartBody.Part file);

    @Multipart
    @POST("api/identity/back")
    Observable<IdentityImageReverseInfo> getIdentityInfoReverse(@Part MultipartBody.Part file);

    /**
     * Map entries are URL-encoded as form fields, and Retrofit rejects a null key or value in the
     * map.
     */
    @FormUrlEncoded
    @POST("api/identity/validate")
    Observable<CertificationResult> validateIdentity(@FieldMap Map<String, String> fields);

    @GET("api/driverLicense/info")
    Observable<DriverLicenseInfo> getDriverLicense();

    @Multipart
    @POST("api/driverLicense/recognize")
    Observable<DrivingLicenseImageResult> identificationDriver(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/driverLicense/validate")
    Observable<CommonOutput> uploadValidateDriverLicense(@FieldMap Map<String, String> fields);

    /*--------------------------- 工作台：车辆 ---------------------------*/

    @Multipart
    @POST("api/vehicle/recognize")
    Observable<DrivingLicenseInfo> getDrivingLicenseInfo(@Part MultipartBody.Part file);

    /**
     * Everything the vehicle form collects goes through this one map, so a key spelled differently
     * from what the server expects is sent with no error raised here.
     */
    @FormUrlEncoded
    @POST("api/vehicle/add")
    Observable<CommonOutput> addVehicle(@FieldMap Map<String, String> fields);

    /**
     * Uses the same paging parameters as getDrivers and getTransports, but has no status filter.
     */
    @GET("api/vehicle/list")
    Observable<VehicleList> getVehicles(@Query("pageNumber") int pageNumber,
                                        @Query("pageSize") int pageSize);

    /**
     * The id goes out as the query parameter id. The codes in the reply are raw values, as
     * described on VehicleInfo.
     */
    @GET("api/vehicle/info")
    Observable<VehicleInfo> getVehicleInfo(@Query("id") String id);

    /*--------------------------- 工作台：驾驶员 ---------------------------*/

    @GET("api/driver/list")
    Observable<DriverList> getDrivers(@Query("pageNumber") int pageNumber,
                                      @Query("pageSize") int pageSize);

    /**
     * Returns at most one driver in content, unlike getDrivers, which returns a page.
     */
    @GET("api/driver/byMobilePhone")
    Observable<DriverByMobilePhone> driverByMobilePhone(@Query("mobilePhone") String mobilePhone);

    /**
     * Each add call has a delete counterpart with the same parameters: driverId alone for the
     * owner link, and driverId plus vehicleId for the vehicle link.
     */
    @GET("api/driver/addDriverAndVehicleOwner")
    Observable<CommonOutput> addDriverAndVehicleOwner(@Query("driverId") String driverId);

    @GET("api/driver/deleteDriverAndVehicleOwner")
    Observable<CommonOutput> deleteDriverAndVehicleOwner(@Query("driverId") String driverId);

    @GET("api/driver/addDriverAndVehicle")
    Observable<CommonOutput> addDriverAndVehicle(@Query("driverId") String driverId,
                                                 @Query("vehicleId") String vehicleId);

    @GET("api/driver/deleteDriverAndVehicle")
    Observable<CommonOutput> deleteDriverAndVehicle(@Query("driverId") String driverId,
                                                    @Query("vehicleId") String vehicleId);

    /**
     * 任意相对地址的 GET（同意 / 拒绝车东家的请求），参数来自 map。
     */
    @GET
    Observable<CommonOutput> executeGet(@Url String url, @QueryMap Map<String, String> params);

    /*--------------------------- 消息 ---------------------------*/

    @GET("api/message/list")
    Observable<MessagesList> auditMessages(@Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize);

    /**
     * Takes a single message id, while auditMessages pages the list with the same pageNumber and
     * pageSize pair as the other lists.
     */
    @GET("api/message/info")
    Observable<MessageInfor> auditMessage(@Query("id") String id);
}

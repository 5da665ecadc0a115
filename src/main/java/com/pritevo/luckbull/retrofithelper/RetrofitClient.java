/*
 * Gives the app one place to call the backend: each public method asks the ApiService proxy for an
 * Observable, builds multipart parts from a path or a string map where needed, and hands both to
 * toSubscribe, so callers supply only a Subscriber. The proxy, its OkHttp client and the header
 * interceptor are built on the first getInstance call and shared by every screen after that. The
 * token lives in UserUtil, so logging in or clearing it changes every later request without
 * rebuilding anything.
 */
package com.pritevo.luckbull.retrofithelper;

import android.content.Context;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.login.model.CommonOutput;
import com.pritevo.luckbull.main.model.LocationManage;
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
import com.pritevo.luckbull.main.module.task.model.TransportInformation;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.workbench.model.DriverByMobilePhone;
import com.pritevo.luckbull.main.module.workbench.model.DriverList;
import com.pritevo.luckbull.main.module.workbench.model.DrivingLicenseInfo;
import com.pritevo.luckbull.main.module.workbench.model.VehicleInfo;
import com.pritevo.luckbull.main.module.workbench.model.VehicleList;
import com.pritevo.luckbull.util.UserUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求入口（单例）：地址取自字符串资源 base_url，登录应答头里的 token 存入 UserUtil，
 * 之后每个请求都带上请求头 token。每个方法在 io 线程请求、在主线程回调调用方的 Subscriber。
 */
public class RetrofitClient {

    /**
     * One header name serves both directions: the interceptor sends the saved token under it and
     * reads the fresh one from the login response under it.
     */
    private static final String TOKEN = "token";
    /**
     * Compared with the end of the encoded path, so the match holds whatever path prefix base_url
     * adds; only responses to paths ending this way can replace the saved token.
     */
    private static final String LOGIN_PATH = "api/login/loginApp";
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * volatile, so a thread that finds instance non-null outside the lock also sees the fully
     * built apiService; the double check in getInstance depends on it.
     */
    private static volatile RetrofitClient instance;

    private final ApiService apiService;

    private RetrofitClient(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Runs on the thread that executes the request, once per request, so the
                        // token is read fresh each time: a login or a cleared token affects the
                        // very next call.
                        Request request = chain.request();
                        // 已登录时每个请求都带上 token
                        String token = UserUtil.getToken();
                        // Without a token the request goes out unchanged; header() replaces a
                        // token header already on the request instead of adding a second one.
                        if (token != null) {
                            request = request.newBuilder().header(TOKEN, token).build();
                        }
                        okhttp3.Response response = chain.proceed(request);
                        // 登录成功时服务端在应答头里下发 token，在回调之前保存，LoginActivity 随后写入本地
                        if (request.url().encodedPath().endsWith(LOGIN_PATH)) {
                            // Checked on every answer to the login path, failed ones included;
                            // when the header is missing nothing is written and the earlier token
                            // stays.
                            String newToken = response.header(TOKEN);
                            if (newToken != null) {
                                UserUtil.setToken(newToken);
                            }
                        }
                        return response;
                    }
                })
                .build();
        // Gson maps bodies onto the model classes, and the RxJava adapter makes each ApiService
        // method return an rx.Observable, which is the type toSubscribe takes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Later calls return the first instance and ignore their context, so base_url is read once per
     * instance; AppTestBase clears instance by reflection to get a new client.
     */
    public static RetrofitClient getInstance(Context context) {
        // Checked once without the lock for the usual fast path and again inside it, so two
        // threads racing on the first call still build only one client.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * io 线程发请求，主线程回调；返回的 Subscription 可取消请求
     */
    private <T> Subscription toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // Subscribers may update views directly because every onNext, onError and onCompleted is
        // moved to the main looper; without subscribeOn the blocking call would run on the calling
        // thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传的图片：multipart 中名为 file 的 image/jpeg 部分
     */
    private static MultipartBody.Part imagePart(String filePath) {
        // The path is not checked here; OkHttp reads the file only when it writes the request body
        // on the io thread, so a missing file surfaces in onError.
        File file = new File(filePath);
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(IMAGE_JPEG, file));
    }

    /*--------------------------- 登录 ---------------------------*/

    public void sendLoginCaptcha(String mobilePhone, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.sendLoginCaptcha(mobilePhone), subscriber);
    }

    /**
     * 验证码错误时服务端应答 JSON null：onNext 收到 null，由调用方提示登录失败。非 2xx 应答走 onError。
     */
    public void loginApp(String verificationCode, String mobilePhone, Subscriber<UnreadAuditMessages> subscriber) {
        // The token comes back in a response header that the interceptor stores; this method only
        // forwards the UnreadAuditMessages body.
        toSubscribe(apiService.loginApp(verificationCode, mobilePhone), subscriber);
    }

    /*--------------------------- 任务 ---------------------------*/

    /**
     * 任务页的四个请求合为一路：问候语、所在城市的天气、第一页未发货运单（1, 10, 状态 1）、认证状态。
     * 调用方按 instanceof 区分 onNext 收到的对象。
     */
    public Subscription getTaskPageAllData(Subscriber<Object> subscriber) {
        // Read once, when the call is made; if no city is known yet, the weather request goes out
        // with whatever getCityName gives then and is not repeated.
        String city = LocationManage.getInstance().getCityName();
        // merge subscribes to all four at once and passes results on as they arrive; onCompleted
        // follows only after all four, and an error from any one ends the stream, dropping results
        // not yet received. The <Object> witness lets four differently typed Observables share one
        // Subscriber.
        return toSubscribe(Observable.<Object>merge(
                apiService.greetings(),
                apiService.weather(city),
                apiService.getTransports(1, 10, 1),
                apiService.checkAuthenticatedState()), subscriber);
    }

    public Subscription getTransports(int pageNumber, int pageSize, int status, Subscriber<Transports> subscriber) {
        return toSubscribe(apiService.getTransports(pageNumber, pageSize, status), subscriber);
    }

    public void getTransportInformation(String id, Subscriber<TransportInformation> subscriber) {
        toSubscribe(apiService.getTransportInformation(id), subscriber);
    }

    /**
     * 接单（状态 1 → 6）
     */
    public void receiveTransportOrder(String number, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.receiveTransportOrder(number), subscriber);
    }

    /**
     * 提货（状态 6 → 2）
     */
    public void takeTransportOrder(String number, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.takeTransportOrder(number), subscriber);
    }

    /**
     * 运抵（状态 2 → 7）：上传回单照片及表单字段（number, productWeight）
     */
    public void confirmTransportOrderArrived(String filePath, Map<String, String> map, Subscriber<CommonOutput> subscriber) {
        // Each non-null entry becomes its own text/plain part named by its key: {number=A1,
        // productWeight=30.8} gives two parts, and with productWeight null only number is sent.
        Map<String, RequestBody> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null value is skipped rather than handed to RequestBody.create, which cannot
            // encode it; the server then sees the field as absent.
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), RequestBody.create(TEXT_PLAIN, entry.getValue()));
            }
        }
        toSubscribe(apiService.confirmTransportOrderArrived(imagePart(filePath), fields), subscriber);
    }

    /**
     * 下载图片（回单照片），onNext 收到图片字节
     */
    public Subscription downImage(String pictureId, Subscriber<ResponseBody> subscriber) {
        // The result type is ResponseBody, so Gson is not involved and the subscriber reads the
        // raw bytes itself.
        return toSubscribe(apiService.downImage(pictureId), subscriber);
    }

    /*--------------------------- 我的 ---------------------------*/

    public Subscription getPersonalInformation(Subscriber<PersonalInformation> subscriber) {
        return toSubscribe(apiService.getPersonalInformation(), subscriber);
    }

    public Subscription getIdentityLicense(Subscriber<UserIdentityLicenseInfo> subscriber) {
        return toSubscribe(apiService.getIdentityLicense(), subscriber);
    }

    public Subscription getIdentityInfoFront(String filePath, Subscriber<IdentityImageFrontInfo> subscriber) {
        // Uploads the photo as the single file part and returns what the server gives back as
        // IdentityImageFrontInfo; the reverse side, identificationDriver and getDrivingLicenseInfo
        // use the same one-part upload.
        return toSubscribe(apiService.getIdentityInfoFront(imagePart(filePath)), subscriber);
    }

    public Subscription getIdentityInfoReverse(String filePath, Subscriber<IdentityImageReverseInfo> subscriber) {
        return toSubscribe(apiService.getIdentityInfoReverse(imagePart(filePath)), subscriber);
    }

    public Subscription validateIdentity(Map<String, String> map, Subscriber<CertificationResult> subscriber) {
        // The map is passed to ApiService as it is; unlike confirmTransportOrderArrived, null
        // values are not filtered out here.
        return toSubscribe(apiService.validateIdentity(map), subscriber);
    }

    public Subscription getDriverLicense(Subscriber<DriverLicenseInfo> subscriber) {
        return toSubscribe(apiService.getDriverLicense(), subscriber);
    }

    public Subscription identificationDriver(String filePath, Subscriber<DrivingLicenseImageResult> subscriber) {
        return toSubscribe(apiService.identificationDriver(imagePart(filePath)), subscriber);
    }

    public Subscription uploadValidateDriverLicense(Map<String, String> map, Subscriber<CommonOutput> subscriber) {
        return toSubscribe(apiService.uploadValidateDriverLicense(map), subscriber);
    }

    /*--------------------------- 工作台：车辆 ---------------------------*/

    /**
     * 行驶证识别
     */
    public void getDrivingLicenseInfo(String filePath, Subscriber<DrivingLicenseInfo> subscriber) {
        toSubscribe(apiService.getDrivingLicenseInfo(imagePart(filePath)), subscriber);
    }

    public void addVehicle(Map<String, String> map, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.addVehicle(map), subscriber);
    }

    public void getVehicles(int pageNumber, int pageSize, Subscriber<VehicleList> subscriber) {
        toSubscribe(apiService.getVehicles(pageNumber, pageSize), subscriber);
    }

    public Subscription getVehicleInfo(String id, Subscriber<VehicleInfo> subscriber) {
        return toSubscribe(apiService.getVehicleInfo(id), subscriber);
    }

    /*--------------------------- 工作台：驾驶员 ---------------------------*/

    public void getDrivers(int pageNumber, int pageSize, Subscriber<DriverList> subscriber) {
        toSubscribe(apiService.getDrivers(pageNumber, pageSize), subscriber);
    }

    public void driverByMobilePhone(String mobilePhone, Subscriber<DriverByMobilePhone> subscriber) {
        toSubscribe(apiService.driverByMobilePhone(mobilePhone), subscriber);
    }

    public void addDriverAndVehicleOwner(String driverId, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.addDriverAndVehicleOwner(driverId), subscriber);
    }

    public void deleteDriverAndVehicleOwner(String driverId, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.deleteDriverAndVehicleOwner(driverId), subscriber);
    }

    public void addDriverAndVehicle(String driverId, String vehicleId, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.addDriverAndVehicle(driverId, vehicleId), subscriber);
    }

    public void deleteDriverAndVehicle(String driverId, String vehicleId, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.deleteDriverAndVehicle(driverId, vehicleId), subscriber);
    }

    /**
     * GET 任意相对地址，map 作为查询参数（同意 / 拒绝车东家的请求）
     */
    public void executeGet(String url, Map<String, String> map, Subscriber<CommonOutput> subscriber) {
        toSubscribe(apiService.executeGet(url, map), subscriber);
    }

    /*--------------------------- 消息 ---------------------------*/

    public Subscription auditMessages(int pageNumber, int pageSize, Subscriber<MessagesList> subscriber) {
        return toSubscribe(apiService.auditMessages(pageNumber, pageSize), subscriber);
    }

    public void auditMessage(String id, Subscriber<MessageInfor> subscriber) {
        toSubscribe(apiService.auditMessage(id), subscriber);
    }
}

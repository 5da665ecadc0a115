/*
 * Runs the identity verification screen. On start it loads the user's current verification record;
 * it either shows the stored result with a status icon or shows the upload controls and the commit
 * button. Tapping the front or back upload label sets isFRONT and opens the photo popup. The
 * popup's camera or album callback starts a request with one of four codes. onActivityResult turns
 * the result into an image file path and sends it to the recognition call for that side. The front
 * call fills the name, number and front picture id; the back call fills the dates and back picture
 * id. commitData sends all six values only when none is empty. Each request overwrites the single
 * subscription field, and onDestroy cancels whatever it holds then.
 */
package com.pritevo.luckbull.main.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.customview.TakePhotoPopupWindow;
import com.pritevo.luckbull.main.module.mine.model.CertificationResult;
import com.pritevo.luckbull.main.module.mine.model.IdentityImageFrontInfo;
import com.pritevo.luckbull.main.module.mine.model.IdentityImageReverseInfo;
import com.pritevo.luckbull.main.module.mine.model.UserIdentityLicenseInfo;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TakePictureUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * 实名认证界面
 */

public class CardIdentificationActivity extends BaseActivity implements View.OnClickListener, TakePhotoPopupWindow.OnItemClickListener {
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_uploading_picture_front)
    TextView tv_uploading_picture_front;
    @BindView(R.id.ll_card_identification)
    LinearLayout ll_card_identification;
    @BindView(R.id.tv_uploading_picture_reverse)
    TextView tv_uploading_picture_reverse;
    @BindView(R.id.iv_picture_front)
    ImageView iv_picture_front;
    @BindView(R.id.iv_picture_reverse)
    ImageView iv_picture_reverse;
    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_effective_date)
    TextView tv_effective_date;
    @BindView(R.id.include_identification)
    LinearLayout include_identification;//实名认证之后加载的视图
    @BindView(R.id.ll_take_picture)
    LinearLayout ll_take_picture;//上传照片的按钮
    @BindView(R.id.iv_identification_type)
    ImageView iv_identification_type;//认证状态之后加载的图标，正在认证，认证成功，认证失败
    @BindView(R.id.tv_identification_type)
    TextView tv_identification_type;
    @BindView(R.id.tv_defeated_cause)
    TextView tv_defeated_cause;//实名认证失败原因
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Each code encodes a side and a source, and onActivityResult dispatches on it. The camera
     * codes expect a "filePath" string extra in the result Intent. The album codes expect a
     * content Uri from getData.
     */
    private final int REQUEST_CARD_FRONT_CAMERA = 0;
    private final int REQUEST_CARD_FRONT_ALBUM = 1;
    private final int REQUEST_CARD_REVERSE_CAMERA = 2;
    private final int REQUEST_CARD_REVERSE_ALBUM = 3;
    /**
     * Holds the activity itself. It is used for dialogs, toasts, Retrofit and the cast to Activity
     * that finishes the screen, and onDestroy sets it to null.
     */
    private Context mContext;
    /**
     * The two upload labels write this before the popup opens. The popup callbacks read it to
     * choose the front or reverse request code, so the side chosen by the last label tap decides
     * where the photo goes.
     */
    private boolean isFRONT = true;//判断是正面还是反面
    private final String TAG = "CardIdentificationActivity";
    /**
     * Created once in onCreate with this activity as its item listener, so its camera and album
     * choices come back to setOnOpenCameraClick and setOnOpenAlbumClick.
     */
    private TakePhotoPopupWindow takePhotoPopupWindow;
    /**
     * Replaced by a new dialog for each operation (initial query, recognition, submission). Every
     * callback closes or finishes whichever dialog the field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    private Subscription subscription;//正在进行的请求（同时只有一个），onDestroy 时取消

    /**
     * Starts the camera and album pickers with the given request codes. It also compresses album
     * images asynchronously before recognition.
     */
    TakePictureUtil takePictureUtil;
    /**
     * Set only by a successful front recognition; reversePictureId is set only by a back
     * recognition with state 0 and content. commitData refuses to submit while either is null or
     * empty.
     */
    private String frontPictureId;
    private String reversePictureId;//需要上传图片的时候用到的参数
    /**
     * Each date holds at most the first ten characters of the date returned for the back side, or
     * "" when the server sends null. commitData treats "" as missing.
     */
    private String start_date = null, end_date = null;//解析之后的开始日期和结束日期,要提交上去的日期

    /**
     * Assigning the context in the constructor makes it available before onCreate runs, and every
     * later callback relies on it.
     */
    public CardIdentificationActivity() {
        mContext = this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception is only printed, so the screen can stay open
        // with whatever part of the setup finished before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_card_identification);

            LogUtil.d(TAG, "--------------onCreate");
            // Must follow setContentView, because binding looks the views up in the inflated
            // layout.
            ButterKnife.bind(this);//初始化注解

            // getIdentityLicense's onCompleted or onError closes this dialog; if the request never
            // calls back, it stays open.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在查询数据...").show();

            tv_top_title.setText("实名认证");
            tv_top_left.setOnClickListener(this);
            tv_uploading_picture_front.setOnClickListener(this);
            tv_uploading_picture_reverse.setOnClickListener(this);
            bt_commit.setOnClickListener(this);

            // Takes the context so it can start pickers whose results return to this activity's
            // onActivityResult.
            takePictureUtil = new TakePictureUtil(mContext);

            takePhotoPopupWindow = new TakePhotoPopupWindow(mContext);
            takePhotoPopupWindow.setOnItemClickListener(this);

            // Called last, after the listeners and helpers exist, because its reply decides which
            // sections are visible.
            getIdentityLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取实名认证信息
     */
    private void getIdentityLicense() {
        // Keeping the Subscription lets onDestroy cancel the query if the screen closes before the
        // reply arrives.
        subscription = RetrofitClient.getInstance(mContext).getIdentityLicense(new Subscriber<UserIdentityLicenseInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—-----getIdentityLicense----—onCompleted:: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----getIdentityLicense----—onError: " + e.toString());
                // Only connection and timeout errors get a message. Any other error just closes
                // the dialog and leaves the layout's default visibility.
                if (e instanceof ConnectException) {
                    ToastUtil.show_short(mContext, "请检查网络！！！");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtil.show_short(mContext, "网络超时，请重试！！！");
                }
                loadingDialog.close();//关闭正在刷新的状态
            }

            @Override
            public void onNext(UserIdentityLicenseInfo userIdentityLicenseInfo) {
                LogUtil.d(TAG, "Retrofit—----getIdentityLicense----—onNext:------- ");
                // State 0 means the query worked; any other state shows a toast and closes the
                // screen. With state 0, a null content means no record exists and the upload
                // section is shown.
                if (userIdentityLicenseInfo.getResultStates() == 0) {
                    //content为null     未认证
                    //1     认证中
                    //2     已认证
                    //3     认证失败
                    //认证的时候传递的参数是姓名，证件号码，证件有效开始时间和证件有效截止时间，反面的图片id，正面的图片id
                    if (userIdentityLicenseInfo.getContent() == null) {
                        include_identification.setVisibility(View.GONE);
                        ll_take_picture.setVisibility(View.VISIBLE);
                        bt_commit.setVisibility(View.VISIBLE);
                    } else {
                        // With a record the summary replaces the upload controls. Status 3 below
                        // turns the controls back on so the user can submit again.
                        include_identification.setVisibility(View.VISIBLE);
                        ll_take_picture.setVisibility(View.GONE);
                        bt_commit.setVisibility(View.GONE);

                        tv_name.setText(userIdentityLicenseInfo.getContent().getName() == null ? "" : userIdentityLicenseInfo.getContent().getName());//姓名
                        tv_number.setText(userIdentityLicenseInfo.getContent().getIdNumber() == null ? "" : userIdentityLicenseInfo.getContent().getIdNumber());//证件号码

                        // Null times are mapped to "" first, so the substring below never runs on
                        // null. Example: "2020-01-01 00:00:00" shows as "2020-01-01", and a null
                        // end shows nothing after the dash.
                        String startTime = userIdentityLicenseInfo.getContent().getStartTime() == null ? "" : userIdentityLicenseInfo.getContent().getStartTime();
                        String endTime = userIdentityLicenseInfo.getContent().getEndTime() == null ? "" : userIdentityLicenseInfo.getContent().getEndTime();

                        // Keeps at most the first ten characters of each start and end time (a
                        // null one shows as empty), the same date-length cut that
                        // getIdentityInfoReverse applies before it stores start_date and end_date.
                        tv_effective_date.setText(startTime.substring(0, Math.min(10, startTime.length())) + "—" + endTime.substring(0, Math.min(10, endTime.length())));//有效期

                        // Only 1, 2 and 3 are handled. Any other status leaves the icon, label and
                        // failure views as the layout defines them.
                        int status = userIdentityLicenseInfo.getContent().getStatus();
                        if (status == 1) {//1     认证中
                            iv_identification_type.setImageBitmap(BitmapFactory.
                                    decodeResource(mContext.getResources(), R.drawable.identification1));//正在认证的图标
                            tv_identification_type.setText("认证中");
                            tv_defeated_cause.setVisibility(View.GONE);//隐藏实名认证失败的原因
                            tv_hint.setVisibility(View.GONE);//隐藏实名认证失败时候的提示

                        } else if (status == 2) {//2     已认证

                            iv_identification_type.setImageBitmap(BitmapFactory.
                                    decodeResource(mContext.getResources(), R.drawable.identification2));//认证成功的图标
                            tv_identification_type.setText("认证成功");
                            tv_defeated_cause.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        } else if (status == 3) {//3     认证失败
                            // Status 3 shows the failure reason and hint, and re-shows the upload
                            // and commit controls.
                            iv_identification_type.setImageBitmap(BitmapFactory.
                                    decodeResource(mContext.getResources(), R.drawable.identification3));//认证失败的图标
                            tv_identification_type.setText("认证失败");
                            tv_defeated_cause.setText("失败原因：照片不够清晰，文字无法识别");//设置失败原因
                            tv_defeated_cause.setVisibility(View.VISIBLE);

                            tv_hint.setText("请重新上传驾驶证后提交");//提示重新上传
                            tv_hint.setVisibility(View.VISIBLE);

                            ll_take_picture.setVisibility(View.VISIBLE);
                            bt_commit.setVisibility(View.VISIBLE);

                            // Clearing these means commitData's name and number checks fail until
                            // a new front photo is recognised. start_date and end_date stay null
                            // until a back photo is recognised.
                            tv_name.setText("");//姓名
                            tv_number.setText("");//证件号码
                            tv_effective_date.setText("");//有效期
                        }
                    }
                } else {
                    // Unknown response state: the user is told and the screen closes instead of
                    // showing a half-set layout.
                    ToastUtil.show_short(mContext, "获取数据失败");
                    ((Activity) mContext).finish();
                    LogUtil.d(TAG, "Retrofit—----getIdentityLicense----—onNext:-------getResultStates==0 ");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the views wired in onCreate are the only ones
        // routed here.
        switch (v.getId()) {
            case R.id.tv_top_left://返回
                finish();
                break;
            case R.id.tv_uploading_picture_front://正面图片
                // isFRONT is set before the popup appears, because the popup's later choice
                // carries no side of its own.
                isFRONT = true;
                takePhotoPopupWindow.showAtLocation(ll_card_identification, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_uploading_picture_reverse://反面图片
                isFRONT = false;
                takePhotoPopupWindow.showAtLocation(ll_card_identification, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.bt_commit://提交数据
                commitData();
                break;
            default:
                break;

        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Checks run in a fixed order and stop at the first missing value, so nothing is sent.
        // Example: both photos were recognised, but the back date came back null, so start_date is
        // "" and the start-date toast appears.
        if (TextUtils.isEmpty(frontPictureId)) {
            ToastUtil.show_short(mContext, "正面照片无数据");
        } else if (TextUtils.isEmpty(reversePictureId)) {
            ToastUtil.show_short(mContext, "反面照片无数据");
            loadingDialog.close();
        } else if (TextUtils.isEmpty(tv_name.getText())) {
            ToastUtil.show_short(mContext, "姓名无数据");
        } else if (TextUtils.isEmpty(tv_number.getText())) {
            ToastUtil.show_short(mContext, "身份证号码无数据");
        } else if (TextUtils.isEmpty(start_date)) {
            ToastUtil.show_short(mContext, "有效期开始日期无数据");
        } else if (TextUtils.isEmpty(end_date)) {
            ToastUtil.show_short(mContext, "有效期结束日期无数据");
        } else {
            // Each submission gets a fresh dialog with its own success and failure texts. The
            // callback ends it with loadSuccess or loadFailed instead of close.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setLoadingText("正在提交数据...").setSuccessText("提交数据成功").setFailedText("提交数据失败").setLoadSpeed(LoadingDialog.Speed.SPEED_TWO).show();
            // Keys are the field names sent to validateIdentity. The two dates are the cut values
            // stored by getIdentityInfoReverse, not the displayed text.
            final HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", tv_name.getText().toString());//姓名
            hashMap.put("idNumber", tv_number.getText().toString());//身份证号码
            hashMap.put("startTime", start_date);//有效期开始时间
            hashMap.put("endTime", end_date);//有效期结束日期
            hashMap.put("frontPictureId", frontPictureId);//正面照id
            hashMap.put("backPictureId", reversePictureId);//反面照id
            subscription = RetrofitClient.getInstance(mContext).validateIdentity(hashMap, new Subscriber<CertificationResult>() {

                @Override
                public void onCompleted() {
                    LogUtil.d("", "-----validateIdentity----onCompleted：-------");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("", "----validateIdentity------onError：-------");
                    // On any error, the dialog only switches to its failure text. The button stays
                    // enabled, so the user can submit again.
                    loadingDialog.loadFailed();
                }

                @Override
                public void onNext(CertificationResult certificationResult) {
                    LogUtil.d("", "----validateIdentity------onNext：-------");
                    // State 0 disables and greys the commit button, then finishes the screen.
                    // State 1 with failure reason 1 means the details were already submitted.
                    // Every other combination shows the generic failure toast.
                    if (certificationResult.getResultStates() == 0) {
                        bt_commit.setEnabled(false);//设置按钮不可点击
                        bt_commit.setBackgroundResource(R.drawable.order_button_gray_background);
                        loadingDialog.loadSuccess();
                        ToastUtil.show_short(mContext, "信息上传成功");
                        ((Activity) mContext).finish();
                    } else if (certificationResult.getResultStates() == 1) {
                        loadingDialog.loadFailed();
                        if (certificationResult.getFailureReason() == 1) {
                            ToastUtil.show_short(mContext, "认证信息已提交，请勿重复认证");
                        } else {
                            ToastUtil.show_short(mContext, "认证失败");
                        }
                    } else {
                        loadingDialog.loadFailed();
                        ToastUtil.show_short(mContext, "认证失败");
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results fall through with no message and no dialog.
        if (resultCode == RESULT_OK) {
            // For camera results the dialog is shown before the path is read. A null "filePath"
            // therefore has to close it here, because no recognition call will.
            if (requestCode == REQUEST_CARD_FRONT_CAMERA) {
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setLoadingText("正在识别身份证信息...").show();
                String filePath = data.getStringExtra("filePath");
                if (filePath == null) {
                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                    loadingDialog.close();
                } else {
                    // The full file is decoded for the preview. The same path, not the bitmap,
                    // goes to recognition.
                    Bitmap bm = BitmapFactory.decodeFile(filePath);//获取bitmap
                    tv_uploading_picture_front.setText("重新上传");
                    tv_uploading_picture_front.setCompoundDrawables(null, null, null, null);
                    iv_picture_front.setImageBitmap(bm);
                    getIdentityInfoFront(filePath);//图片的路径
                }
            } else if (requestCode == REQUEST_CARD_FRONT_ALBUM) {
                // For album results the Intent and Uri are checked before any dialog is created,
                // so these failure branches have no dialog to close.
                if (data == null) {
                    ToastUtil.show_long(mContext, "获取照片失败");
                } else {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.show_long(mContext, "获取照片失败");
                    } else {
                        loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.setLoadingText("正在识别身份证信息...").show();
                        // Compression runs asynchronously and reports through the callback. On
                        // success the compressed output file, not the original Uri, is sent for
                        // recognition, and the dialog stays open until recognition closes it.
                        takePictureUtil.getAlbumImage(uri, new FileWithBitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                if (isSuccess) {
                                    tv_uploading_picture_front.setText("重新上传");
                                    tv_uploading_picture_front.setCompoundDrawables(null, null, null, null);
                                    iv_picture_front.setImageBitmap(bitmap);
                                    LogUtil.d("", "正面照片路径是：-------" + takePictureUtil.getsFilePath() + "---或----" + outfile);
                                    getIdentityInfoFront(outfile);//图片的路径
                                } else {
                                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                                    loadingDialog.close();
                                }
                            }
                        });

                    }
                }
            } else if (requestCode == REQUEST_CARD_REVERSE_CAMERA) {
                // Mirrors the front camera branch, but sends the path to the back-side
                // recognition, which fills the dates and reversePictureId.
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setLoadingText("正在识别身份证信息...").show();
                String filePath = data.getStringExtra("filePath");
                if (filePath == null) {
                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                    loadingDialog.close();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    tv_uploading_picture_reverse.setText("重新上传");
                    tv_uploading_picture_reverse.setCompoundDrawables(null, null, null, null);
                    iv_picture_reverse.setImageBitmap(bitmap);
                    LogUtil.d("", "反面照片路径是：-------" + takePictureUtil.getsFilePath());
                    getIdentityInfoReverse(filePath);
                }
            } else if (requestCode == REQUEST_CARD_REVERSE_ALBUM) {
                if (data == null) {
                    ToastUtil.show_long(mContext, "获取照片失败");
                } else {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ToastUtil.show_long(mContext, "获取照片失败");
                    } else {
                        loadingDialog = new LoadingDialog(mContext);
                        loadingDialog.setLoadingText("正在识别身份证信息...").show();
                        // Same compression flow as the front album branch; the outfile goes to
                        // back-side recognition.
                        takePictureUtil.getAlbumImage(uri, new FileWithBitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                                //图片压缩成功
                                if (isSuccess) {
                                    tv_uploading_picture_reverse.setText("重新上传");
                                    tv_uploading_picture_reverse.setCompoundDrawables(null, null, null, null);
                                    iv_picture_reverse.setImageBitmap(bitmap);
                                    LogUtil.d("", "反面照片路径是：-------" + takePictureUtil.getsFilePath());
                                    getIdentityInfoReverse(outfile);
                                } else {
                                    ToastUtil.show_long(mContext, "拍照失败，请重新拍照");
                                    loadingDialog.close();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取身份证正面信息
     */
    private void getIdentityInfoFront(String imagePath) {
        // The dialog opened in onActivityResult is closed here in onCompleted or onError. The
        // subscription field now points to this request, so onDestroy cancels this one.
        subscription = RetrofitClient.getInstance(mContext).getIdentityInfoFront(imagePath, new Subscriber<IdentityImageFrontInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—----getIdentityInfo----—onCompleted: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----getIdentityInfo----—onError: " + e.toString());
                ToastUtil.show_short(mContext, "未识别到图片文字");
                loadingDialog.close();
            }

            @Override
            public void onNext(IdentityImageFrontInfo identityImageFrontInfo) {
                LogUtil.d(TAG, "Retrofit—----getIdentityInfo----—onNext: ");
                // Values are written only when the state is 0, the content is present and it
                // reports success. In every other case a toast appears and the name, number and
                // front picture id from any earlier photo remain.
                if (identityImageFrontInfo.getResultStates() == 0) {
                    if (identityImageFrontInfo.getContent() == null) {
                        ToastUtil.show_short(mContext, "未识别到图片文字");
                    } else {
                        if (!identityImageFrontInfo.getContent().isSuccess()) {
                            ToastUtil.show_short(mContext, "识别到图片失败");
                        } else {


                        String address = identityImageFrontInfo.getContent().getAddress();//地址
                        String birth = identityImageFrontInfo.getContent().getBirth();//生日
                        // A null name or number is shown as empty text, which commitData then
                        // treats as missing.
                        tv_name.setText(identityImageFrontInfo.getContent().getName() == null ? "" : identityImageFrontInfo.getContent().getName());//姓名
                        tv_number.setText(identityImageFrontInfo.getContent().getNum() == null ? "" : identityImageFrontInfo.getContent().getNum());

                        String nationality = identityImageFrontInfo.getContent().getNationality();//民族
                        String sex = identityImageFrontInfo.getContent().getSex();//性别
                        String num = identityImageFrontInfo.getContent().getNum();
                        // Each successful front recognition replaces the id, so a later photo
                        // overrides an earlier one.
                        frontPictureId = identityImageFrontInfo.getContent().getPictureId();//正面照的pictureId
                    }
                }

                } else {
                    ToastUtil.show_short(mContext, "图片识别失败，请重新上传照片");
                }
            }
        });
    }

    /**
     * 获取身份证反面信息
     */
    private void getIdentityInfoReverse(String imagePath) {
        // Sends the back-side image path. The dialog is closed in onCompleted or onError, and the
        // subscription is replaced by this request.
        subscription = RetrofitClient.getInstance(mContext).getIdentityInfoReverse(imagePath, new Subscriber<IdentityImageReverseInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "Retrofit—----getIdentityInfo----—onCompleted: ");
                loadingDialog.close();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "Retrofit—----getIdentityInfo----—onError: " + e.toString());
                ToastUtil.show_short(mContext, "未识别到图片文字");
                loadingDialog.close();
            }

            @Override
            public void onNext(IdentityImageReverseInfo identityImageReverseInfo) {
                LogUtil.d(TAG, "Retrofit—----getIdentityInfo----—onNext: ");
                if (identityImageReverseInfo.getResultStates() == 0 && identityImageReverseInfo.getContent() != null) {
                    // With state 0 and a content the back picture id and both dates are replaced.
                    // A null date becomes "", which later blocks submission.
                    reversePictureId = identityImageReverseInfo.getContent().getPictureId();
                    // Keeps at most the first ten characters of the returned start date, the same
                    // date-length cut used for the display in getIdentityLicense.
                    start_date = identityImageReverseInfo.getContent().getStart_date() == null ? "" : identityImageReverseInfo.getContent().getStart_date().substring(0, Math.min(10, identityImageReverseInfo.getContent().getStart_date().length()));
                    LogUtil.d(TAG, start_date);
                    end_date = identityImageReverseInfo.getContent().getEnd_date() == null ? "" : identityImageReverseInfo.getContent().getEnd_date().substring(0, Math.min(10, identityImageReverseInfo.getContent().getEnd_date().length()));
                    LogUtil.d(TAG, end_date);
                    // The display uses the cut dates, so the screen shows exactly the values that
                    // will be submitted.
                    tv_effective_date.setText(start_date + "—" + end_date);//有效期
                } else {
                    // A non-zero state or missing content leaves the earlier back picture id and
                    // dates as they were.
                    ToastUtil.show_short(mContext, "未识别到图片文字");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still running is cancelled, and the context and the back-button view are
        // released after super.onDestroy.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mContext != null) {
            mContext = null;
        }
        if (tv_top_left != null) {
            tv_top_left = null;
        }
        LogUtil.d(TAG, "--------------onDestroy");
    }

    @Override
    public void setOnOpenCameraClick(View v) {
        if (isFRONT) {
            takePictureUtil.openIdentityCardFrontCamera(REQUEST_CARD_FRONT_CAMERA);
        } else {
            takePictureUtil.openIdentityCardReverseCamera(REQUEST_CARD_REVERSE_CAMERA);
        }
    }

    @Override
    public void setOnOpenAlbumClick(View v) {
        if (isFRONT) {
            takePictureUtil.openAlbum(REQUEST_CARD_FRONT_ALBUM);
        } else {
            takePictureUtil.openAlbum(REQUEST_CARD_REVERSE_ALBUM);
        }
    }

}

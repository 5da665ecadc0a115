/*
 * Shows a receipt photo and its weight. onCreate reads the picture ID and weight from the intent
 * extras, fills the weight field and starts a download whose bytes are decoded into a bitmap for
 * the small photo view. Tapping the small photo copies its drawable into a full-screen PhotoView
 * that grows from the small view's position. Tapping the big view or pressing back fades the
 * background out, shrinks the view back to that position and then hides the overlay. A loading
 * dialog covers the download, and the stored subscription is dropped in onDestroy.
 */
package com.pritevo.luckbull.main.module.task.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.pritevo.luckbull.R;
import com.pritevo.luckbull.baseactivity.BaseActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.LogUtil;
import com.pritevo.luckbull.util.TimeUtil;
import com.pritevo.luckbull.util.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;

public class ReceiptInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ReceiptInfoActivity";
    @BindView(R.id.tv_top_left)
    TextView tv_top_left;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.ll_upload_receipt)
    LinearLayout ll_upload_receipt;
    @BindView(R.id.pv_picture)
    PhotoView pv_picture;
    @BindView(R.id.pv_big_picture)
    PhotoView pv_big_picture;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.fl_big_picture_parent)
    FrameLayout fl_big_picture_parent;
    @BindView(R.id.big_picture_bg)
    View big_picture_bg;
    private Context mContext = this;
    private final int REQUEST_PICTURE_CAMERA = 0;
    private final int REQUEST_PICTURE_ALBUM = 1;
    private LoadingDialog loadingDialog;
    /**
     * 回单照片ID
     */
    private String pictureId;
    /**
     * Position of the small photo, captured on tap; animaTo shrinks the big view back to it, and
     * the overlay is only shown after it is set.
     */
    Info mInfo;
    /**
     * Background fade in (alpha 0 to 1) and out (1 to 0); their durations and the fade-out end
     * listener are set only in initPhotoView.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    private double receiptWeight;// 回单重量
    /**
     * The photo download under way; dropped with the screen.
     */
    private Subscription downloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception in any step, such as an intent with no extras, is only printed, and every
        // step after it is skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_receipt_info);
            ButterKnife.bind(this);
            loadingDialog = new LoadingDialog(mContext);
            // Shown before the download starts; each path in downReceiptImage closes it.
            loadingDialog.setLoadingText("正在查询数据...").show();
            pictureId = getIntent().getExtras().getString("pictureId");
            receiptWeight = getIntent().getExtras().getDouble("receiptWeight");
            // Double's string form: 12.5 shows as "12.5" and 3 as "3.0"; a missing extra gives
            // 0.0, shown as "0.0".
            et_weight.setText(receiptWeight + "");
            et_weight.setEnabled(true);
            tv_top_left.setOnClickListener(this);
            tv_top_title.setText("回单信息");
            // Without an ID there is no photo, so the small view gets no click listener and the
            // big viewer is never set up.
            if (pictureId != null) {
                pv_picture.setOnClickListener(this);
                initPhotoView();
            }
            downReceiptImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化大图查看的动画与点击
     */
    private void initPhotoView() {
        in.setDuration(300);
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the background only after the fade has finished, so it stays visible while
                // fading.
                big_picture_bg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pv_big_picture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pv_big_picture.enable();

        pv_big_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                big_picture_bg.startAnimation(out);
                // The Runnable runs after the shrink animation, so the overlay stays visible until
                // the photo is back in place.
                pv_big_picture.animaTo(mInfo,
                        new Runnable(){
                            @Override
                            public void run() {
                                fl_big_picture_parent.setVisibility(View.GONE);
                            }
                        });

            }
        });
    }

    /**
     * 拉取回单图片，字节转为 bitmap 显示
     */
    private void downReceiptImage() {
        // Nothing to fetch, so the dialog closes at once.
        if (pictureId == null) {
            loadingDialog.close();
        } else {
            // Kept so onDestroy can unsubscribe it.
            downloading = RetrofitClient.getInstance(mContext).downImage(pictureId, new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(TAG, "Retrofit—-----downImage----—onCompleted:: ");
                    loadingDialog.close();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "Retrofit—-----downImage----—onError:: ");
                    ToastUtil.show_short(mContext, "未获取到回单照片");
                    loadingDialog.close();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    LogUtil.d(TAG, "Retrofit—-----downImage----—onNext:: ");
                    // A null body only shows a toast; onCompleted still closes the dialog.
                    if (responseBody == null) {
                        ToastUtil.show_short(mContext, "未获取到回单照片");
                    } else {
                        try {
                            // Reads the whole body into memory; decodeByteArray returns null for
                            // bytes it cannot decode, and the view is then set to no image.
                            byte[] bys = responseBody.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bys, 0, bys.length);
                            pv_picture.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 回单照片保存到本地
     *
     * @throws IOException
     */
    public void saveFile(Bitmap bm, String dirPath) throws IOException {
        // The file name comes from TimeUtil.getNowTime1 plus ".jpg" in the given directory, which
        // is created first if it is missing.
        String Name = TimeUtil.getNowTime1() + ".jpg";
        File jia = new File(dirPath);
        if (!jia.exists()) {
            jia.mkdirs();
        }
        File myCaptureFile = new File(jia + "/" + Name);
        // If the file cannot be opened, FileOutputStream throws FileNotFoundException, an
        // IOException passed on to the caller.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG at quality 80; the finally block closes the stream even if compress or flush
            // throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Two separate checks; a view matches at most one of them.
        if (view == tv_top_left) {
            finish();
        }
        if (view == pv_picture) {
            PhotoView p = (PhotoView) view;
            mInfo = p.getInfo();
            // Reuses the small view's drawable, so the image is not decoded a second time.
            pv_big_picture.setImageDrawable(pv_picture.getDrawable());
            // The background fades in and the overlay is made visible before animaFrom grows the
            // big view from mInfo.
            big_picture_bg.startAnimation(in);
            big_picture_bg.setVisibility(View.VISIBLE);
            fl_big_picture_parent.setVisibility(View.VISIBLE);
            pv_big_picture.animaFrom(mInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back only closes it; the next back press finishes the
        // activity.
        if (fl_big_picture_parent.getVisibility() == View.VISIBLE) {
            big_picture_bg.startAnimation(out);
            pv_big_picture.animaTo(mInfo,
                    new Runnable() {
                        @Override
                        public void run() {
                            fl_big_picture_parent.setVisibility(View.GONE);
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when there was no picture ID or onCreate failed before the download; unsubscribing
        // stops callbacks once the screen is gone.
        if (downloading != null) {
            downloading.unsubscribe();
        }
    }
}

package com.pritevo.luckbull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritevo.luckbull.application.AbsSuperApplication;
import com.pritevo.luckbull.login.view.LoginActivity;
import com.pritevo.luckbull.main.model.LocationManage;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.retrofithelper.RetrofitClient;
import com.pritevo.luckbull.util.ToastUtil;
import com.pritevo.luckbull.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;

import stubserver.SmsGateway;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start against stubs/server, started in-process on the base_url port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        newProcess();
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Robolectric keeps static fields from test to test; a real start begins with a new process. */
    private static void newProcess() throws Exception {
        Constructor<LocationManage> location = LocationManage.class.getDeclaredConstructor();
        location.setAccessible(true);
        setStatic(LocationManage.class, "instance", location.newInstance());
        setStatic(RetrofitClient.class, "instance", null);
        setStatic(ToastUtil.class, "toast", null);
        ((List<?>) getStatic(AbsSuperApplication.class, "mActivitys")).clear();
        AbsSuperApplication.isRecycle = true;
        UserUtil.setToken(null);
        UserUtil.setMobilePhone(null);
        UserUtil.setUserName(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper until the answer of a request has arrived and {@code what} gives a value. */
    protected static <T> T await(Supplier<T> what) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one starts next, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The launcher's screen with the phone typed in and a code asked for. */
    protected static LoginActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_mobile, phone);
        click(login, R.id.tv_get_verification_code);
        awaitToast("正在获取验证码");
        return login;
    }

    /** Logs in from the launcher as the phone's user and gives the main screen that opens. */
    protected static MainActivity login(String phone) {
        LoginActivity login = askCode(phone);
        type(login, R.id.ed_verification_code, SmsGateway.lastCode(phone));
        click(login, R.id.bt_login);
        return next(login, MainActivity.class);
    }

    /**
     * A photo of a document: a JPEG file whose QR code holds the given key=value lines (what the
     * recognition stand-in reads); with no lines, a plain grey photo.
     */
    protected static File photo(String... lines) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            if (lines.length > 0) {
                BitMatrix qr = new QRCodeWriter().encode(String.join("\n", lines), BarcodeFormat.QR_CODE,
                        400, 400, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                for (int x = 0; x < 400; x++) {
                    for (int y = 0; y < 400; y++) {
                        bitmap.setPixel(120 + x, 40 + y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
            }
            File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Drives the real activities under Robolectric against an in-process StubServer. Before each test
 * it resets the static singletons and UserUtil fields Robolectric would otherwise carry over,
 * grants location, mounts external storage and starts the server; afterwards the server stops.
 * Subclasses act as a user would: they type and click by view id, wait with await while the main
 * looper drains and the io thread answers, and follow started intents with next. photo, locate,
 * CityGeocoder and the pull helpers supply camera files, a GPS fix, geocoder answers and finger
 * input.
 */
package com.pritevo.luckbull;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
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
import java.util.Locale;
import java.util.function.Supplier;

import stubserver.SmsGateway;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start against stubs/server, started in-process on the base_url port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * New for each test; its state() is what tests read and change to set up or check the backend.
     */
    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        // Runs before the server starts and before any activity is built, so the first
        // RetrofitClient made in this test is new and sends no token.
        newProcess();
        // the device has allowed location (LoginActivity asks for it otherwise) and has its storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Robolectric keeps static fields from test to test; a real start begins with a new process. */
    private static void newProcess() throws Exception {
        // A new LocationManage replaces the old one through its private constructor, so location
        // state from the previous test is dropped.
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
        // Ten seconds of wall clock in all, checked after each poll, so a condition that never
        // holds fails with timed out waiting instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining the main looper runs the callbacks that observeOn posted; without it a
            // result from the io thread would never reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            // Both null and Boolean.FALSE mean not yet, so a Supplier can return either a boolean
            // condition or the value itself, as next does with the started intent.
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

    /** Taps the view that opens the photo menu and gives the menu shown. */
    protected static PopupWindow menu(Activity activity, int id) {
        click(activity, id);
        // getLatestPopupWindow gives the last window shown anywhere in the app, so the click must
        // be what opens it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(String text) {
        // Compares against the latest toast only; an older toast with this text does not count,
        // which is why askCode resets toasts first.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one starts next, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        // Waits because the start may follow a network answer; the intent is consumed, so a second
        // call waits for the next start.
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent so its extras reach the new activity, and setup takes it
        // through creation to resumed and visible.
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
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_mobile, phone);
        click(login, R.id.tv_get_verification_code);
        awaitToast("正在获取验证码");
        return login;
    }

    /** Logs in from the launcher as the phone's user and gives the main screen that opens. */
    protected static MainActivity login(String phone) {
        LoginActivity login = askCode(phone);
        // The code is read from the SmsGateway record for this phone, so it matches what the
        // server expects.
        type(login, R.id.ed_verification_code, SmsGateway.lastCode(phone));
        click(login, R.id.bt_login);
        // The login answer arrives asynchronously, so next waits for the MainActivity start.
        return next(login, MainActivity.class);
    }

    /**
     * A photo of a document: a JPEG file whose QR code holds the given key=value lines (what the
     * recognition stand-in reads); with no lines, a plain grey photo.
     */
    protected static File photo(String... lines) {
        try {
            // 640 by 480 light grey; the 400 by 400 code is drawn at x 120 to 519 and y 40 to 439,
            // inside the bitmap and centred horizontally, since (640 - 400) / 2 = 120.
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            if (lines.length > 0) {
                BitMatrix qr = new QRCodeWriter().encode(String.join("\n", lines), BarcodeFormat.QR_CODE,
                        400, 400, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                for (int x = 0; x < 400; x++) {
                    for (int y = 0; y < 400; y++) {
                        // Every pixel of the square is set, light modules white, so the code
                        // stands on its own white square against the grey.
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

    /** The device's last known place. */
    protected static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Set as the GPS provider's last known location, which is what a screen asking for the
        // last fix receives.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's reverse geocoder: 上海市 south of latitude 35, 唐山市 north of it. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            // Only the latitude decides: 31.23 gives 上海市, 39.63 gives 唐山市; one address is returned
            // whatever maxResults is.
            address.setLocality(latitude < 35 ? "上海市" : "唐山市");
            return Collections.singletonList(address);
        }
    }

    /** The user scrolls the list to its end (start) and pulls up (down) past the footer (header). */
    protected static void pull(PullToRefreshListView view, boolean up) {
        startPull(view, up);
        await(() -> !view.isRefreshing());
    }

    /** The same pull, without waiting for its answer. */
    protected static void startPull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        int direction = up ? 1 : -1;
        // Scrolled fully to the end first, in 200 px steps, so the drag begins at the edge it
        // pulls from.
        while (list.canScrollList(direction)) {
            list.scrollListBy(200 * direction);
        }
        float x = view.getWidth() / 2f;
        // The finger starts 10 px inside the edge being pulled from and moves away from it.
        float y = up ? view.getHeight() - 10 : 10;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        // Twenty moves of 20 px carry the finger 400 px, for example from y = height - 10 to
        // height - 410 when pulling up; the up event ends at that same point.
        for (int i = 1; i <= 20; i++) {
            touch(view, down, MotionEvent.ACTION_MOVE, x, y - 20 * i * direction);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y - 400 * direction);
        assertTrue(view.isRefreshing());
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event shares the down time, so the view treats them as one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

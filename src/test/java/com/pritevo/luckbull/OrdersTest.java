package com.pritevo.luckbull;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@Config(shadows = OrdersTest.TangshanGeocoder.class)
public class OrdersTest extends AppTestBase {

    @Implements(Geocoder.class)
    public static class TangshanGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("唐山市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.63);
        fix.setLongitude(118.18);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = login("13900139002");
        await(() -> !text(main, R.id.tv_temperature).isEmpty());
        System.out.println("PROBE temp=" + text(main, R.id.tv_temperature) + " name=" + text(main, R.id.tv_user_name) + " greet=" + text(main, R.id.tv_greetings));
        PullToRefreshListView lv = main.findViewById(R.id.refresh_list_view);
        ListView list = lv.getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE lv h=" + lv.getHeight() + " list children=" + list.getChildCount() + " count=" + list.getCount() + " last=" + list.getLastVisiblePosition());
        System.out.println("PROBE window " + main.getWindow().getDecorView().getHeight());
    }
}

package com.pritevo.luckbull;

import android.content.Intent;
import android.content.SharedPreferences;

import com.pritevo.luckbull.login.view.LoginActivity;
import com.pritevo.luckbull.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J1 start and J2 log in. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.ed_mobile));
        assertNotNull(login.findViewById(R.id.bt_login));
    }

    @Test
    public void rightCodeOpensMainScreenWithUnreadCount() {
        MainActivity main = login("13800138001");
        assertEquals(2, main.getIntent().getIntExtra("number", -1));
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
        assertEquals("13800138001", saved.getString("mobilePhone", null));
    }
}

/*
 * Checks the app start and the SMS-code login against the stub server and its SMS gateway. It
 * covers how the launcher resolves, what the application sets up, how a screen restored without a
 * login relaunches the app, and a successful login with its saved phone and server token. It also
 * covers the code countdown and each local or server refusal of the login form, in the order the
 * form checks them.
 */
package com.pritevo.luckbull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritevo.luckbull.application.AbsSuperApplication;
import com.pritevo.luckbull.application.AppCrashHandler;
import com.pritevo.luckbull.login.view.LoginActivity;
import com.pritevo.luckbull.main.view.MainActivity;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.SmsGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and logging in. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginForm() {
        // The package manager resolves the manifest's launcher entry, which must be the login
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so onCreate has run before
        // the checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.ed_mobile));
        assertNotNull(login.findViewById(R.id.bt_login));
        // AbsSuperApplication.onCreate: crash handler installed, upgrade stand-in set up, activity stack kept
        assertSame(AppCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(R.drawable.app_icon, Beta.largeIconId);
        assertSame(login, AbsSuperApplication.currentActivity());
    }

    /** A screen brought back before the login (isRecycle still true) closes and starts this app's launcher in a new task. */
    @Test
    public void aScreenStartedBeforeTheLoginRelaunchesTheLauncher() {
        // MainActivity built directly, with no login before it, stands for a screen restored
        // before the login.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(restored.isFinishing());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), relaunch.getPackage());
        // The relaunch intent carries the app's own package and FLAG_ACTIVITY_NEW_TASK, and
        // resolves back to the login screen.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(relaunch, 0).activityInfo.name);
    }

    @Test
    public void rightCodeOpensMainScreenWithUnreadCount() {
        MainActivity main = login("13800138001");
        // Main receives an extra named number, with value 2 for this account.
        assertEquals(2, main.getIntent().getIntExtra("number", -1));
        // The phone is kept in the UserInfo preferences, which is where the next login screen
        // reads it from.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
        assertEquals("13800138001", saved.getString("mobilePhone", null));
        // The stub server holds a token mapped to u1 once the login succeeds.
        assertTrue(server.state().tokens.containsValue("u1"));
        // the next start shows the remembered phone
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800138001", text(again, R.id.ed_mobile));
    }

    /** The code countdown, every refusal of the form in its order, then a 147 number logs in. */
    @Test
    public void codeCountsDownAndWrongInputIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_get_verification_code);
        awaitToast("手机号码不能为空");
        type(login, R.id.ed_mobile, "1471234000");
        click(login, R.id.tv_get_verification_code);
        awaitToast("手机号格式错误");
        // The two format refusals are caught locally, so no captcha reaches the server.
        assertTrue(server.state().captchas.isEmpty());

        type(login, R.id.ed_mobile, "14712340008");
        click(login, R.id.tv_get_verification_code);
        awaitToast("正在获取验证码");
        // The sent code is read back from the stub gateway and used for the successful login at
        // the end.
        String code = SmsGateway.lastCode("14712340008");
        TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        // Either 59 or 60 is accepted, depending on whether the first tick has run yet; after 30
        // more seconds, 29 or 30.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(59|60)秒后重发"));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(29|30)秒后重发"));

        click(login, R.id.bt_login);
        awaitToast("验证码不能为空");
        type(login, R.id.ed_verification_code, code);
        ((CheckBox) login.findViewById(R.id.cb_compact)).setChecked(false);
        // Unticking the agreement checkbox disables the login button.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_compact)).setChecked(true);
        type(login, R.id.ed_mobile, "");
        click(login, R.id.bt_login);
        awaitToast("手机号格式错误");
        type(login, R.id.ed_mobile, "14712340008");
        // The substituted code always differs from the real one: 000000, or 111111 when the real
        // code is 000000.
        type(login, R.id.ed_verification_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.bt_login);
        awaitToast("登录失败！！！");
        assertFalse(login.isFinishing());
        // A refused login creates no server token and leaves the form open.
        assertTrue(server.state().tokens.isEmpty());

        // 31 more seconds make 61 in all, past the 60-second countdown, so the button reads 重新获取
        // and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The earlier toasts are cleared before the final login attempt.
        ShadowToast.reset();
        type(login, R.id.ed_verification_code, code);
        click(login, R.id.bt_login);
        // The correct code now opens main and finishes the login screen.
        MainActivity main = next(login, MainActivity.class);
        assertEquals(2, main.getIntent().getIntExtra("number", -1));
        assertTrue(server.state().tokens.containsValue("u8"));
        assertTrue(login.isFinishing());
    }
}

/*
 * Drives the app under Robolectric against the stubserver backend to check the message list, the
 * owner-to-driver binding request, the mine page and the identity card and driver licence
 * verification screens end to end. Each test logs in as a fixture account, walks the UI by
 * clicking views and waiting on asynchronous answers, then checks both what the screen shows and
 * what server.state() recorded. The private helpers open tabs, read list rows and icons, and
 * return photos to a screen as activity results. Helpers that wait on a screen's query, such as
 * awaitLoaded, must run before choosePhoto, so the picture is not overwritten by the loaded
 * record.
 */
package com.pritevo.luckbull;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.customview.DrivingLicenceCameraActivity;
import com.pritevo.luckbull.customview.IdentityCardReverseCameraActivity;
import com.pritevo.luckbull.main.module.message.view.MessageDriverAndVehicleOwnerBindingActivity;
import com.pritevo.luckbull.main.module.message.view.MessageInformationActivity;
import com.pritevo.luckbull.main.module.mine.view.CardIdentificationActivity;
import com.pritevo.luckbull.main.module.mine.view.DriverLicenseIdentificationActivity;
import com.pritevo.luckbull.main.module.workbench.view.driver.DriverListManageActivity;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, my page, the identity check and the driver licence check. */
public class MessagesAndVerificationTest extends AppTestBase {

    /**
     * Checks that the message list loads ten rows, pages once to eleven, refuses a third page,
     * refreshes back to ten, and opens each message type with its own layout.
     */
    @Test
    public void messagesArePagedRefreshedAndOpenedByType() {
        MainActivity main = login("13800138001");
        PullToRefreshListView list = openMessages(main);
        // the tab asks for the first page twice (onActivityCreated, onStart): both answers are in before the pull
        await(() -> ShadowLog.getLogsForTag("MessageFragment").stream().filter(l -> l.msg.contains("onCompleted")).count() == 2);
        // Ten rows after two completed first-page answers shows that the second answer replaced
        // the list instead of being appended to it.
        assertEquals(10, rows(list).size());
        assertEquals("车辆认证成功", rows(list).get(0)[0]);
        assertEquals("车辆京A56789认证已通过", rows(list).get(0)[1]);

        // true pulls up for the next page. The one message beyond the first ten is appended as row
        // 10, giving eleven rows.
        pull(list, true);
        await(() -> rows(list).size() == 11);
        assertEquals("实名认证未通过：身份证照片模糊，请重新上传", rows(list).get(10)[1]);
        // A second pull-up finds nothing further, so only the toast appears and the count stays at
        // eleven.
        pull(list, true);
        awaitToast("没有更多了");
        assertEquals(11, rows(list).size());
        // false pulls down to refresh, which replaces the list with the first page again. The
        // count drops from eleven to ten rather than growing.
        pull(list, false);
        awaitToast("刷新成功");
        assertEquals(10, rows(list).size());

        // row 0: m24, a vehicle passed (type 1); row 2: m22, a vehicle failed (type 2)
        list.getRefreshableView().performItemClick(null, 1, 0);
        // The detail screen fetches its own content after it starts, so its fields are awaited
        // rather than read at once.
        MessageInformationActivity passed = next(main, MessageInformationActivity.class);
        await(() -> "车辆认证成功".equals(text(passed, R.id.tv_identification_type)));
        assertEquals("车辆京A56789认证已通过", text(passed, R.id.tv_defeated_cause));
        // A passed message hides the hint, while the failed one below shows it.
        assertEquals(View.GONE, passed.findViewById(R.id.tv_hint).getVisibility());
        // Opening a message marks it read in the server's state, not only on screen.
        assertTrue(server.state().message("m24").read);

        // The click position is one more than the row index, matching the header row that rows()
        // unwraps; the id argument carries the row index.
        list.getRefreshableView().performItemClick(null, 3, 2);
        MessageInformationActivity failed = next(main, MessageInformationActivity.class);
        await(() -> "车辆认证失败".equals(text(failed, R.id.tv_identification_type)));
        assertEquals("车辆京A34567认证未通过：车辆识别代号与行驶证不符", text(failed, R.id.tv_defeated_cause));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_hint).getVisibility());
    }

    /**
     * The first pages fail (the server no longer knows the session): a pull-up still shows the next page.
     * A pull under way when the screen closes is dropped with it.
     */
    @Test
    public void pullUpAfterFailedFirstPagesAndClosingDuringAPull() {
        // Same account as the paging test, so the second page holds exactly one message.
        MainActivity main = login("13800138001");
        String token = UserUtil.getToken();
        // With no token, both first-page requests end in onError. The token is restored before the
        // pull so that only the first pages fail.
        UserUtil.setToken(null);
        PullToRefreshListView list = openMessages(main);
        await(() -> ShadowLog.getLogsForTag("MessageFragment").stream().filter(l -> l.msg.contains("onError")).count() == 2);
        UserUtil.setToken(token);
        pull(list, true);
        // One row: the pull-up fetched the page after the first, even though no first page was
        // ever shown.
        assertEquals(1, rows(list).size());

        // startPull begins a refresh without waiting for it. The activity is then taken through
        // pause, stop and destroy by hand, so the answer lands on a destroyed screen.
        startPull(list, false);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        device.callActivityOnDestroy(main);
        // Nothing on screen signals that the dropped answer was handled, so the test waits one
        // second of wall time. Any crash that the late answer causes would appear under the
        // AppCrashHandler tag, which must stay empty.
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);
        assertTrue(ShadowLog.getLogsForTag("AppCrashHandler").isEmpty());
    }

    @Test
    public void driverAgreesToOwnersRequestAndJoinsTheOwnersDrivers() {
        // This account has a single pending request from an owner, which openRequest opens and
        // checks.
        MainActivity main = login("15900159007");
        MessageDriverAndVehicleOwnerBindingActivity request = openRequest(main);
        click(request, R.id.bt_agree);
        await(() -> "已处理".equals(text(request, R.id.tv_message_type)));
        assertEquals(View.GONE, request.findViewById(R.id.bt_agree).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.bt_refused).getVisibility());
        // Agreeing stores 2 in both the relation's status and the message's agree field. Refusing
        // stores 3, as the next test shows.
        assertEquals(2, server.state().relation("r5").status);
        assertEquals(2, server.state().message("m27").agree);

        // Reopening the same row shows the stored answer without buttons, so the result comes back
        // from the server, not from the closed screen.
        PullToRefreshListView list = main.findViewById(R.id.lv_message);
        list.getRefreshableView().performItemClick(null, 1, 0);
        MessageDriverAndVehicleOwnerBindingActivity again = next(main, MessageDriverAndVehicleOwnerBindingActivity.class);
        await(() -> "已同意".equals(text(again, R.id.tv_message_type)));
        assertEquals(View.GONE, again.findViewById(R.id.bt_agree).getVisibility());

        // Logs in as the requesting owner to check the other side of the binding.
        MainActivity owner = login("13800138001");
        click(owner, R.id.tv_tab_workbench);
        PullToRefreshListView work = await(() -> owner.findViewById(R.id.work_refresh_list_view));
        // Position 2 with id 1 is the workbench's second entry, which opens the drivers list.
        work.getRefreshableView().performItemClick(null, 2, 1);
        DriverListManageActivity drivers = next(owner, DriverListManageActivity.class);
        RecyclerView rv = drivers.findViewById(R.id.recycler_view_vehicles);
        await(() -> rv.getAdapter().getItemCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each row is created and bound through the adapter directly rather than read from
            // laid-out children, so all three positions are read whatever fits on screen.
            RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(row, i);
            names.add(text(row.itemView, R.id.tv_driver_name));
        }
        // The list of names is the failure message, so a missing driver shows who was listed
        // instead.
        assertTrue(names.toString(), names.contains("周涛"));
    }

    @Test
    public void driverRefusesOwnersRequest() {
        MainActivity main = login("15900159007");
        MessageDriverAndVehicleOwnerBindingActivity request = openRequest(main);
        click(request, R.id.bt_refused);
        await(() -> "已处理".equals(text(request, R.id.tv_message_type)));
        assertEquals(3, server.state().relation("r5").status);
        assertEquals(3, server.state().message("m27").agree);
        // Refusing creates no new relation for this pair and type, besides marking the request.
        assertNull(server.state().relation("u1", "u7", 2));

        PullToRefreshListView list = main.findViewById(R.id.lv_message);
        list.getRefreshableView().performItemClick(null, 1, 0);
        MessageDriverAndVehicleOwnerBindingActivity again = next(main, MessageDriverAndVehicleOwnerBindingActivity.class);
        await(() -> "已拒绝".equals(text(again, R.id.tv_message_type)));
        // Only the refuse button is checked here; after agreeing, the agree button was the one
        // checked.
        assertEquals(View.GONE, again.findViewById(R.id.bt_refused).getVisibility());
    }

    @Test
    public void minePageShowsPassedDriverAndOpensBothVerifiedScreens() {
        // An account whose identity and driver licence have both passed.
        MainActivity main = login("13900139002");
        View mine = openMine(main);
        await(() -> "李志强".equals(text(mine, R.id.tv_user_name)));
        assertEquals("京A12345", text(mine, R.id.tv_number_plates));
        // rightIcon yields the drawable's resource id, so the icon is compared with a resource
        // constant.
        assertEquals(R.drawable.card_identitication_succeed, rightIcon(mine, R.id.tv_card_identification));
        assertEquals(R.drawable.car_identitication_succeed, rightIcon(mine, R.id.tv_car_identification));

        click(mine, R.id.tv_card_identification);
        // peekNextStartedActivity reads the intent without consuming it, so next can still start
        // the same screen. Opening from a passed record sets the "boolean" extra to true.
        assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra("boolean", false));
        CardIdentificationActivity card = next(main, CardIdentificationActivity.class);
        await(() -> "认证成功".equals(text(card, R.id.tv_identification_type)));
        assertEquals("李志强", text(card, R.id.tv_name));
        // The effective period is shown as start and end dates joined by an em dash.
        assertEquals("2019-07-22—2039-07-22", text(card, R.id.tv_effective_date));
        // A passed record hides the submit button, so it cannot be sent again.
        assertEquals(View.GONE, card.findViewById(R.id.bt_commit).getVisibility());

        click(mine, R.id.tv_car_identification);
        assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra("boolean", false));
        DriverLicenseIdentificationActivity licence = next(main, DriverLicenseIdentificationActivity.class);
        await(() -> "认证成功".equals(text(licence, R.id.tv_identification_type)));
        assertEquals("A2", text(licence, R.id.tv_vehicle_type));
        assertEquals(View.GONE, licence.findViewById(R.id.ll_take_picture).getVisibility());

        // 陈明: identity passed, no driver licence; each icon follows its own state
        View mine6 = openMine(login("18700187006"));
        // A second login within the same test; its mine view is awaited separately from the first.
        await(() -> "陈明".equals(text(mine6, R.id.tv_user_name)));
        assertEquals(R.drawable.card_identitication_succeed, rightIcon(mine6, R.id.tv_card_identification));
        assertEquals(R.drawable.car_identification_defeated, rightIcon(mine6, R.id.tv_car_identification));
    }

    @Test
    public void verificationScreensShowRecordsInReviewAndFailed() {
        server.state().identities.get("u7").endTime = "长期"; // valid for life: no end date
        server.state().licences.get("u7").endTime = "长期";
        // An account whose identity and licence are both in review.
        MainActivity review = login("15900159007");
        View mine = openMine(review);
        await(() -> "周涛".equals(text(mine, R.id.tv_user_name)));
        // In review shows the defeated icons, the same as a missing licence does on the mine page.
        assertEquals(R.drawable.card_identification_defeated, rightIcon(mine, R.id.tv_card_identification));
        assertEquals(R.drawable.car_identification_defeated, rightIcon(mine, R.id.tv_car_identification));
        click(mine, R.id.tv_card_identification);
        CardIdentificationActivity card = next(review, CardIdentificationActivity.class);
        await(() -> "认证中".equals(text(card, R.id.tv_identification_type)));
        // The life-long end value set above is shown verbatim after the dash.
        assertEquals("2022-08-16—长期", text(card, R.id.tv_effective_date));
        // While in review, both submitting and taking new photos are hidden.
        assertEquals(View.GONE, card.findViewById(R.id.bt_commit).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_take_picture).getVisibility());
        click(mine, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity licence = next(review, DriverLicenseIdentificationActivity.class);
        await(() -> "认证中".equals(text(licence, R.id.tv_identification_type)));
        assertEquals("2023-06-30—长期", text(licence, R.id.tv_expiration_date));
        assertEquals(View.GONE, licence.findViewById(R.id.bt_commit).getVisibility());

        // An account whose identity and licence were both refused.
        MainActivity failed = login("14712340008");
        View mine8 = openMine(failed);
        click(mine8, R.id.tv_card_identification);
        CardIdentificationActivity card8 = next(failed, CardIdentificationActivity.class);
        await(() -> "认证失败".equals(text(card8, R.id.tv_identification_type)));
        // A refused record shows the hint together with the submit and photo controls, so it can
        // be sent again.
        assertEquals(View.VISIBLE, card8.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.VISIBLE, card8.findViewById(R.id.bt_commit).getVisibility());
        assertEquals(View.VISIBLE, card8.findViewById(R.id.ll_take_picture).getVisibility());
        // The refused record's fields are not filled in: the name and number stay empty until a
        // new photo is recognised.
        assertEquals("", text(card8, R.id.tv_name));
        click(mine8, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity licence8 = next(failed, DriverLicenseIdentificationActivity.class);
        await(() -> "认证失败".equals(text(licence8, R.id.tv_identification_type)));
        assertEquals(View.VISIBLE, licence8.findViewById(R.id.bt_commit).getVisibility());
        assertEquals("", text(licence8, R.id.tv_number));
    }

    @Test
    public void identityRecognisedSubmittedInReviewAndSecondSubmissionRefused() {
        // This account has no identity or licence record yet; the last test asserts that the
        // server holds none for it.
        MainActivity main = login("13700137005");
        View mine = openMine(main);
        // a double tap opens the screen twice
        click(mine, R.id.tv_card_identification);
        click(mine, R.id.tv_card_identification);
        // Both started screens are taken in order, so the second one loads before the first
        // submission exists.
        CardIdentificationActivity card = next(main, CardIdentificationActivity.class);
        CardIdentificationActivity second = next(main, CardIdentificationActivity.class);
        awaitLoaded(card);
        // With no record, the details block stays hidden and the photo controls are offered.
        assertEquals(View.GONE, card.findViewById(R.id.include_identification).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_take_picture).getVisibility());

        recogniseIdentity(card);
        assertEquals("110101199001011234", text(card, R.id.tv_number));
        assertEquals("2020-01-01—2040-01-01", text(card, R.id.tv_effective_date));
        click(card, R.id.bt_commit);
        awaitToast("信息上传成功");
        // A successful upload finishes the screen.
        assertTrue(card.isFinishing());
        // The stored record has status 1, the in-review state, and the end date taken from the
        // back photo.
        State.Identity record = server.state().identities.get("u5");
        assertEquals(1, record.status);
        assertEquals("孙丽", record.name);
        assertEquals("2040-01-01", record.endTime);

        // The second screen still offers submit because it loaded before the record existed. The
        // server refuses the upload with a toast, and the screen stays open.
        recogniseIdentity(second);
        click(second, R.id.bt_commit);
        awaitToast("认证信息已提交，请勿重复认证");
        assertFalse(second.isFinishing());
        // The refused submission leaves the stored front picture id as it was.
        assertEquals(record.frontPictureId, server.state().identities.get("u5").frontPictureId);
        // After the refusal the screen still recognises photos. A life-long end date is shown as
        // given.
        choosePhoto(second, R.id.tv_uploading_picture_reverse, true, photo("start_date=2020-01-01", "end_date=长期"));
        await(() -> "2020-01-01—长期".equals(text(second, R.id.tv_effective_date)));

        click(mine, R.id.tv_card_identification);
        CardIdentificationActivity reopened = next(main, CardIdentificationActivity.class);
        // Reopening now finds the submitted record in review and shows its name.
        await(() -> "认证中".equals(text(reopened, R.id.tv_identification_type)));
        assertEquals("孙丽", text(reopened, R.id.tv_name));
    }

    @Test
    public void driverLicenceRecognisedAndSubmittedInReview() {
        MainActivity main = login("13700137005");
        View mine = openMine(main);
        click(mine, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity licence = next(main, DriverLicenseIdentificationActivity.class);
        awaitLoaded(licence);
        // With no record, submit is offered before any photo is chosen.
        assertEquals(View.VISIBLE, licence.findViewById(R.id.bt_commit).getVisibility());

        // false takes the camera path. The returned intent proves the licence camera screen was
        // the one asked for.
        Intent camera = choosePhoto(licence, R.id.tv_uploading_driving_licence_picture, false, photo("name=孙丽",
                "number=110101199001011234", "vehicleType=C1", "startDate=2024-03-01", "endDate=2030-03-01"));
        assertEquals(DrivingLicenceCameraActivity.class.getName(), camera.getComponent().getClassName());
        await(() -> "C1".equals(text(licence, R.id.tv_vehicle_type)));
        assertEquals("孙丽", text(licence, R.id.tv_name));
        assertEquals("2024-03-01—2030-03-01", text(licence, R.id.tv_expiration_date));
        click(licence, R.id.bt_commit);
        awaitToast("信息上传成功");
        // The record stores the recognised number, class and start date, with status 1.
        State.Licence record = server.state().licences.get("u5");
        assertEquals(1, record.status);
        assertEquals("110101199001011234", record.licenseNumber);
        assertEquals("C1", record.allowType);
        assertEquals("2024-03-01", record.startTime);

        click(mine, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity reopened = next(main, DriverLicenseIdentificationActivity.class);
        await(() -> "认证中".equals(text(reopened, R.id.tv_identification_type)));
    }

    /** 吴芳's failed licence sent again, the screen destroyed before the answer: stored, and nothing shown. */
    @Test
    public void licenceSubmittedAndLeftBeforeTheAnswer() {
        MainActivity main = login("14712340008");
        View mine = openMine(main);
        click(mine, R.id.tv_car_identification);
        // The screen is built by hand from the started intent, instead of through next, so the
        // test keeps its controller and can destroy it later.
        ActivityController<DriverLicenseIdentificationActivity> screen = Robolectric.buildActivity(
                DriverLicenseIdentificationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        DriverLicenseIdentificationActivity licence = screen.get();
        await(() -> "认证失败".equals(text(licence, R.id.tv_identification_type)));
        choosePhoto(licence, R.id.tv_uploading_driving_licence_picture, true, photo("name=吴芳",
                "number=420106199512034426", "vehicleType=C1", "startDate=2024-03-08", "endDate=2030-03-08"));
        await(() -> "C1".equals(text(licence, R.id.tv_vehicle_type)));
        // Earlier toasts are cleared, so the final null check covers only what happens after the
        // submit.
        ShadowToast.reset();
        synchronized (server.state()) { // the server holds the request until the screen is gone
            click(licence, R.id.bt_commit);
            // A thread named stubserver that is BLOCKED on the monitor proves the request reached
            // the server before the screen is destroyed.
            await(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> "stubserver".equals(t.getName()) && t.getState() == Thread.State.BLOCKED));
            // The screen is destroyed while the lock is held. Leaving the block releases the
            // server, which answers a dead screen.
            screen.pause().stop().destroy();
        }
        // The upload is still stored even though no screen was left to receive the answer.
        await(() -> server.state().licences.get("u8").status == 1);
        click(mine, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity reopened = next(main, DriverLicenseIdentificationActivity.class);
        await(() -> "认证中".equals(text(reopened, R.id.tv_identification_type)));
        // Neither the late answer nor the reopened screen raised a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unrecognisedPhotosAreRefusedAndNothingIsSubmitted() {
        MainActivity main = login("13700137005");
        View mine = openMine(main);
        click(mine, R.id.tv_card_identification);
        CardIdentificationActivity card = next(main, CardIdentificationActivity.class);
        awaitLoaded(card);
        // An empty photo yields no recognised fields. The album path and the camera path each
        // report their own toast.
        choosePhoto(card, R.id.tv_uploading_picture_front, true, photo());
        awaitToast("识别到图片失败");
        choosePhoto(card, R.id.tv_uploading_picture_reverse, false, photo());
        awaitToast("未识别到图片文字");
        // Submitting without recognised front data is refused with a toast naming the front photo.
        click(card, R.id.bt_commit);
        awaitToast("正面照片无数据");

        click(mine, R.id.tv_car_identification);
        DriverLicenseIdentificationActivity licence = next(main, DriverLicenseIdentificationActivity.class);
        awaitLoaded(licence);
        choosePhoto(licence, R.id.tv_uploading_driving_licence_picture, true, photo());
        awaitToast("识别到图片失败,请重试");
        click(licence, R.id.bt_commit);
        awaitToast("无驾驶证照片数据");
        // Neither refused submission reached the server: no record exists for this account.
        assertNull(server.state().identities.get("u5"));
        assertNull(server.state().licences.get("u5"));
    }

    // ---- helpers ----

    private static PullToRefreshListView openMessages(MainActivity main) {
        // Clicks the message tab and waits until the list view exists.
        click(main, R.id.tv_tab_message);
        return await(() -> main.findViewById(R.id.lv_message));
    }

    /** The 消息 tab's only row (the pending request of type 7) opened. */
    private static MessageDriverAndVehicleOwnerBindingActivity openRequest(MainActivity main) {
        PullToRefreshListView list = openMessages(main);
        // The pending request must be the only row, so that position 1 opens it.
        await(() -> rows(list).size() == 1);
        assertEquals("添加驾驶员请求", rows(list).get(0)[0]);
        list.getRefreshableView().performItemClick(null, 1, 0);
        MessageDriverAndVehicleOwnerBindingActivity request = next(main, MessageDriverAndVehicleOwnerBindingActivity.class);
        await(() -> "未处理".equals(text(request, R.id.tv_message_type)));
        assertEquals("车主王建国（13800138001）请求添加您为驾驶员", text(request, R.id.tv_content));
        assertEquals(View.VISIBLE, request.findViewById(R.id.bt_agree).getVisibility());
        return request;
    }

    /** The 我的 tab shown; its view (some ids are also used by the task tab). */
    private static View openMine(MainActivity main) {
        // The fragment is looked up by its "mine" tag. null is returned until both the fragment
        // and its view exist, so await keeps retrying.
        click(main, R.id.tv_tab_mine);
        return await(() -> {
            android.support.v4.app.Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
            return mine == null ? null : mine.getView();
        });
    }

    /** Waits until the screen's query has answered (its loading dialog closed). */
    private static void awaitLoaded(Activity screen) {
        // Done when no dialog owned by this screen is still showing. A dialog from another screen
        // does not block the wait.
        await(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.getOwnerActivity() == screen && d.isShowing()));
    }

    /** Front by the album, back by the document camera, both recognised. */
    private static void recogniseIdentity(CardIdentificationActivity card) {
        // Waits for the name before the back photo, so the two results are not delivered to the
        // screen at the same time.
        choosePhoto(card, R.id.tv_uploading_picture_front, true, photo("name=孙丽", "num=110101199001011234",
                "sex=女", "nationality=汉", "birth=19900101", "address=北京市东城区"));
        await(() -> "孙丽".equals(text(card, R.id.tv_name)));
        Intent camera = choosePhoto(card, R.id.tv_uploading_picture_reverse, false,
                photo("start_date=2020-01-01", "end_date=2040-01-01"));
        assertEquals(IdentityCardReverseCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Any effective date shown means the back photo was recognised. Callers assert the exact
        // text afterwards.
        await(() -> !text(card, R.id.tv_effective_date).isEmpty());
    }

    /**
     * Taps the upload control, picks 相册 or 拍照 in the popup, and returns the picture as the screen
     * receives it: the album's uri, or the document camera's JPEG written to its "filePath".
     */
    protected static Intent choosePhoto(Activity screen, int control, boolean album, File photo) {
        // menu returns the popup opened by the control. The option is clicked inside its content
        // view, since the popup is not part of the activity's layout.
        click(menu(screen, control).getContentView(), album ? R.id.tv_open_album : R.id.tv_open_camera);
        // Waits for the picker or camera intent that the option starts, consuming it.
        Intent request = await(() -> shadowOf(screen).getNextStartedActivity());
        Intent result = new Intent();
        if (album) {
            // The album path must be an ACTION_PICK request, and it is answered with the photo's
            // file uri as data.
            assertEquals(Intent.ACTION_PICK, request.getAction());
            result.setData(Uri.fromFile(photo));
        } else {
            // The camera path names its output file in the "filePath" extra. The photo is copied
            // there, replacing any file left from an earlier shot, and the same path is sent back.
            String path = request.getStringExtra("filePath");
            try {
                Files.copy(photo.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // Copy failures become an AssertionError, so the test fails at this point instead
                // of the helper declaring a checked exception.
                throw new AssertionError(e);
            }
            result.putExtra("filePath", path);
        }
        // Delivers RESULT_OK to the screen as the answer to the exact intent it started.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        return request;
    }

    /** The message rows as shown: {title, content}. */
    private static List<String[]> rows(PullToRefreshListView ptr) {
        // Reads rows through the adapter rather than the list's children, so rows that are not
        // laid out are still counted.
        ListView list = ptr.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Unwrapping drops the header and footer rows, so the counts and indices match the
        // messages alone.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String[]> rows = new ArrayList<>();
        // A list with no adapter yet gives an empty result, which lets await keep polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView builds a fresh row for every index, so no recycled view
            // carries stale text.
            View row = adapter.getView(i, null, list);
            rows.add(new String[]{text(row, R.id.tv_message_title), text(row, R.id.tv_message_content)});
        }
        return rows;
    }

    private static int rightIcon(View root, int id) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left, top,
        // right, bottom.
        Drawable icon = ((TextView) root.findViewById(id)).getCompoundDrawables()[2];
        // Returns 0 when no icon is set. Otherwise it returns the resource id the drawable was
        // created from, for comparison with R.drawable values.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }
}

/*
 * Drives the driver's task page through Robolectric against the stub server and checks what the
 * screens show against the server's stored state. The tests cover the greeting and weather, the
 * four order tabs and their paging, the verification prompts, moving orders on, uploading a
 * receipt and viewing order details. Each test logs in through the shared base class and then
 * works only through views, shadows and the stub server. The helpers at the end read the list
 * through its wrapped adapter and its visible rows. They wait on that data because the list fills
 * asynchronously.
 */
package com.pritevo.luckbull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.main.module.mine.view.CardIdentificationActivity;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.task.view.ReceiptInfoActivity;
import com.pritevo.luckbull.main.module.task.view.TaskInformationActivity;
import com.pritevo.luckbull.main.module.task.view.UploadReceiptActivity;
import com.pritevo.luckbull.main.view.MainActivity;
import com.pritevo.luckbull.util.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task page (with its paging and prompts); accepting, picking up, arriving with the receipt; order details. */
@Config(shadows = AppTestBase.CityGeocoder.class)
public class OrdersTest extends AppTestBase {
    /**
     * Phone of the account whose orders fill every tab; it is also the last case in the prompt
     * test, so that test ends on this account's main screen.
     */
    private static final String DRIVER = "13900139002";

    @Test
    public void taskPageShowsGreetingWeatherAndTheOrdersOfEachTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The position is set before login so the weather lookup resolves to the city whose stored
        // weather the test edits later (唐山市).
        locate(39.63, 118.18);

        MainActivity main = login(DRIVER);
        // The test waits for the temperature first, because the icon is only compared once the
        // weather answer has been applied.
        await(() -> "2℃".equals(text(main, R.id.tv_temperature)));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The expected icon depends on the local hour: for example 05:00 and 18:00 give the night
        // icon, while 06:00 and 17:59 give the day icon.
        int icon = hour >= 18 || hour < 6 ? R.drawable.mostly_cloudy_night : R.drawable.mostly_cloudy;
        assertTrue(weatherIcon(main).sameAs(BitmapFactory.decodeResource(app.getResources(), icon)));
        List<String> greetings = server.state().greetings;
        // The greeting is picked by day of year, wrapping over the stored list: with 7 greetings,
        // day 1 gives index 0 and day 10 gives (10 − 1) % 7 = 2.
        assertEquals(greetings.get((Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % greetings.size()),
                text(main, R.id.tv_greetings));
        assertTrue(text(main, R.id.tv_user_name).startsWith("李志强"));

        // The first order row of tab 1 only counts once its button reads 接单, so the row checks
        // below run on loaded data.
        View row = awaitRow(main, "接单");
        // numbers counts every order the adapter holds, not only the rows laid out on screen.
        assertEquals(10, numbers(main).size());
        assertEquals("山西晋能煤炭运销有限公司", text(row, R.id.tv_company_name));
        assertEquals("煤炭/31.5吨", text(row, R.id.tv_weight));
        assertEquals("115.0元/吨", text(row, R.id.tv_price));
        // Each tab click reloads the list; awaitRow waits until the first row shows that tab's
        // button text before the count is read.
        click(main, R.id.tv_type2);
        awaitRow(main, "提货");
        assertEquals(3, numbers(main).size());
        click(main, R.id.tv_type3);
        awaitRow(main, "运抵");
        assertEquals(3, numbers(main).size());
        click(main, R.id.tv_type4);
        row = awaitRow(main, "待托运方确认");
        assertEquals(4, numbers(main).size());
        // Rows waiting for the shipper's confirmation offer no action: the button is disabled and
        // the type strip is hidden.
        assertFalse(row.findViewById(R.id.bt_type).isEnabled());
        assertEquals(View.GONE, row.findViewById(R.id.ll_task_type).getVisibility());

        // a weather without an icon of its own shows the default icon when the tab reloads, not the last one
        server.state().weather.get("唐山市").weather = "多云转晴";
        // Switching to the mine tab and back reloads the task tab, which fetches the edited
        // weather again.
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_tab_task);
        await(() -> weatherIcon(main).sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.party_cloudy)));
    }

    /** Pull-up pages through the shown tab; a tab switch and a pull-down start again at page 1. */
    @Test
    public void pullUpPagesThroughTheTabAndStartsAgainAfterSwitchOrPullDown() {
        MainActivity main = login(DRIVER);
        awaitRow(main, "接单");
        // The second argument of pull picks the direction: true pulls up (next page), false pulls
        // down (refresh).
        pull(main.findViewById(R.id.refresh_list_view), true);
        // The list holds only the latest page rather than appending to it, so page 2 shows 8
        // orders, starting with YD202611250027.
        awaitPage(main, 8, "YD202611250027");
        click(main, R.id.tv_type2);
        awaitRow(main, "提货");
        // Coming back from tab 2 starts tab 1 again at page 1: 10 orders, starting with the
        // newest.
        click(main, R.id.tv_type1);
        awaitPage(main, 10, "YD202612050035");
        pull(main.findViewById(R.id.refresh_list_view), true);
        awaitPage(main, 8, "YD202611250027");
        pull(main.findViewById(R.id.refresh_list_view), true);
        awaitPage(main, 7, "YD202611150019");
        // The toast record is cleared so the wait below only matches the end-of-list toast raised
        // by this pull.
        ShadowToast.reset();
        pull(main.findViewById(R.id.refresh_list_view), true);
        awaitToast("没有更多了");
        // Pulling past the last page keeps the 7 orders of page 3 instead of emptying the list.
        assertEquals(7, numbers(main).size());
        pull(main.findViewById(R.id.refresh_list_view), false);
        // A pull-down returns to the first order, and the next pull-up below loads page 2 again
        // rather than page 4.
        awaitPage(main, 8, "YD202612050035");
        pull(main.findViewById(R.id.refresh_list_view), true);
        awaitPage(main, 8, "YD202611250027");

        // a failed pull-down (the server no longer knows the session) ends its spinner and keeps the page
        UserUtil.setToken(null);
        pull(main.findViewById(R.id.refresh_list_view), false);
        awaitToast("网络异常！！！");
        // The list still starts with page 2's first order, so the failed refresh left the rows in
        // place.
        assertEquals("YD202611250027", numbers(main).get(0));
    }

    @Test
    public void promptsFollowTheVerificationState() {
        // The owner account needs no prompt; the wait lets greetings load and the loading dialog
        // close before checking that no alert appeared.
        MainActivity owner = login("13800138001");
        await(() -> !text(owner, R.id.tv_greetings).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Each case pairs a login phone with the prompt message its verification state should
        // raise.
        String[][] cases = {
                {"13700137005", "为了您能及时接单运输，我们会引导您先后进行实名认证、驾照认证，并添加车辆"},
                {"14712340008", "实名认证失败，请尽快修改认证信息，并完成实名认证"},
                {"18700187006", "是您本人驾驶货车进行运输吗？"},
                {DRIVER, "现在添加您的车辆，只有添加了车辆，货主才能派单给您"}};
        MainActivity main = null;
        for (String[] c : cases) {
            // Dialog and toast records are cleared so getLatestAlertDialog returns only the prompt
            // raised by this login.
            ShadowAlertDialog.reset();
            ShadowToast.reset();
            main = login(c[0]);
            AlertDialog prompt = await(ShadowAlertDialog::getLatestAlertDialog);
            assertEquals(c[1], shadowOf(prompt).getMessage().toString());
            // Only the first case follows the prompt's negative button, which must open the
            // identity-card screen.
            if (c[0].equals("13700137005")) {
                prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                next(main, CardIdentificationActivity.class);
            }
        }
        // 下次再说: the hint follows, and the prompt is not shown again when the tab reloads.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The looper is idled so the hint dialog queued by the click is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("后续您可以在“工作台”->“车辆管理”页面进行添加车辆操作", shadowOf(hint).getMessage().toString());
        hint.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing() || hint.isShowing());
        // The record is cleared so any prompt raised by the reload below would show up as a fresh
        // alert.
        ShadowAlertDialog.reset();
        click(main, R.id.tv_tab_mine);
        click(main, R.id.tv_tab_task);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void acceptingAnOrderMovesItToStatus6AndReloadsTheList() {
        MainActivity main = login(DRIVER);
        // Accepting the first tab-1 order (YD202612050035) should reload page 1.
        click(awaitRow(main, "接单"), R.id.bt_type);
        awaitToast("接单成功");
        // After the reload the list again holds 10 rows, now led by the next order,
        // YD202612050034.
        awaitPage(main, 10, "YD202612050034");
        // The server moved the accepted order to status 6.
        assertEquals(6, server.state().order("YD202612050035").status);
    }

    @Test
    public void pickingUpMovesTheOrderToStatus2AndReloadsTheList() {
        MainActivity main = login(DRIVER);
        awaitRow(main, "接单");
        click(main, R.id.tv_type2);
        click(awaitRow(main, "提货"), R.id.bt_type);
        awaitToast("提货成功");
        // After pickup, tab 2 drops from 3 rows to 2, now led by YD202611040010.
        awaitPage(main, 2, "YD202611040010");
        assertEquals(2, server.state().order("YD202611040011").status);
    }

    /** A row whose order has moved on in the backend meanwhile: the move is refused and nothing changes. */
    @Test
    public void movesOfAnOrderNoLongerInTheRowsStatusAreRefused() {
        MainActivity main = login(DRIVER);
        View row = awaitRow(main, "接单");
        // The order's status is changed on the server only, so the row on screen still offers the
        // old action.
        server.state().order("YD202612050035").status = 2;
        click(row, R.id.bt_type);
        awaitToast("接单失败");
        assertEquals(2, server.state().order("YD202612050035").status);
        // On refusal the list is not reloaded; the stale order stays first.
        assertEquals("YD202612050035", numbers(main).get(0));

        click(main, R.id.tv_type2);
        row = awaitRow(main, "提货");
        server.state().order("YD202611040011").status = 2;
        click(row, R.id.bt_type);
        awaitToast("提货失败");
        assertEquals(2, server.state().order("YD202611040011").status);
        // The pickup tab still holds its 3 rows after the refused pickup.
        assertEquals(3, numbers(main).size());
    }

    @Test
    public void arrivingUploadsTheReceiptPhotoAndWeight() throws Exception {
        MainActivity main = login(DRIVER);
        awaitRow(main, "接单");
        click(main, R.id.tv_type3);
        click(awaitRow(main, "运抵"), R.id.bt_type);
        // The 运抵 button starts the upload screen for a result, with request code 300.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        // The upload screen is built from the exact intent main started, so it sees the same order
        // extras.
        UploadReceiptActivity upload = Robolectric.buildActivity(UploadReceiptActivity.class, started.intent).setup().get();

        // Uploading with no photo is refused locally before any request is sent.
        click(upload, R.id.bt_upload);
        awaitToast("未获取到照片数据");
        click(upload, R.id.tv_uploading_picture);
        // The photo choice opens as a popup window; its album entry starts a pick request.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), R.id.tv_open_album);
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The picked Uri is registered with the shadow content resolver so the screen can open it
        // as a stream.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new FileInputStream(photo()));
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Once a photo is loaded, the label changes to 重新上传 and the preview is set.
        await(() -> "重新上传".equals(text(upload, R.id.tv_uploading_picture)));
        assertTrue(((ImageView) upload.findViewById(R.id.iv_picture)).getDrawable() != null);

        click(upload, R.id.bt_upload);
        awaitToast("未获取到货物重量数据");
        // A non-numeric weight passes the local empty check but the upload fails, leaving the
        // screen open.
        type(upload, R.id.et_weight, "约31吨");
        click(upload, R.id.bt_upload);
        awaitToast("上传失败");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(upload.isFinishing());
        // The failed upload left the order at status 2.
        assertEquals(2, server.state().order("YD202610240007").status);
        type(upload, R.id.et_weight, "31.2");
        click(upload, R.id.bt_upload);
        awaitToast("上传成功");
        // A successful upload finishes the screen with result code 300, the same value as the
        // request code.
        await(upload::isFinishing);
        assertEquals(300, shadowOf(upload).getResultCode());

        State.Order order = server.state().order("YD202610240007");
        assertEquals(7, order.status);
        assertEquals(31.2, order.receiptWeight, 0.0001);
        // The server stores the receipt photo under the order's picture id; it must decode to
        // 640×480.
        byte[] receipt = server.state().pictures.get(order.receiptPictureId);
        Bitmap stored = BitmapFactory.decodeByteArray(receipt, 0, receipt.length);
        assertEquals(640, stored.getWidth());
        assertEquals(480, stored.getHeight());

        // The upload screen's result is handed back to main by hand, which makes the arrive tab
        // reload.
        shadowOf(main).receiveResult(started.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // After the reload the arrive tab holds 2 orders, led by YD202610240006.
        awaitPage(main, 2, "YD202610240006");
    }

    @Test
    public void orderDetailsShowTheReceiptPhotoFullScreenAndItsWeight() {
        MainActivity main = login(DRIVER);
        click(awaitRow(main, "接单"), R.id.ll_order_detail);
        TaskInformationActivity unfinished = next(main, TaskInformationActivity.class);
        await(() -> "YD202612050035".equals(text(unfinished, R.id.tv_number)));
        // An order without a receipt hides the 查看回单 link.
        assertEquals(View.GONE, unfinished.findViewById(R.id.tv_look_receipt).getVisibility());

        click(main, R.id.tv_type4);
        click(awaitRow(main, "待托运方确认"), R.id.ll_order_detail);
        TaskInformationActivity info = next(main, TaskInformationActivity.class);
        await(() -> "YD202609240004".equals(text(info, R.id.tv_number)));
        assertEquals("待托运方确认", text(info, R.id.tv_status));
        assertEquals("天津港散货物流有限责任公司", text(info, R.id.tv_company_name));
        assertEquals("天津市滨海新区天津港北疆港区", text(info, R.id.tv_origin));
        assertEquals("河北省唐山市丰润区钢铁园区", text(info, R.id.tv_destination));
        assertEquals("铁矿石/30.0吨", text(info, R.id.tv_weight));
        assertEquals("65.0元/吨", text(info, R.id.tv_price));
        assertEquals("2026-09-24 08:35:00", text(info, R.id.tv_datetime));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_look_receipt).getVisibility());

        // The receipt screen shows the stored weight and loads the stored photo pic4 into the
        // thumbnail.
        click(info, R.id.tv_look_receipt);
        ReceiptInfoActivity receipt = next(info, ReceiptInfoActivity.class);
        assertEquals("29.9", text(receipt, R.id.et_weight));
        ImageView thumbnail = receipt.findViewById(R.id.pv_picture);
        await(() -> thumbnail.getDrawable() != null);
        byte[] stored = server.state().pictures.get("pic4");
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeByteArray(stored, 0, stored.length)));

        thumbnail.performClick();
        View overlay = receipt.findViewById(R.id.fl_big_picture_parent);
        ImageView big = receipt.findViewById(R.id.pv_big_picture);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The full-screen view reuses the same drawable object as the thumbnail.
        assertEquals(thumbnail.getDrawable(), big.getDrawable());
        // One second of looper time lets the overlay's show and hide transitions run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        big.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        // Closing the overlay keeps the receipt screen open.
        assertFalse(receipt.isFinishing());
    }

    private static Bitmap weatherIcon(MainActivity main) {
        // Reads the bitmap behind the weather icon; it assumes the drawable is a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_weather_icon)).getDrawable()).getBitmap();
    }

    private static ListView list(MainActivity main) {
        // The pull-to-refresh view wraps an inner ListView; rows and adapter live on that inner
        // view.
        return ((PullToRefreshListView) main.findViewById(R.id.refresh_list_view)).getRefreshableView();
    }

    /** The order numbers of the rows the list holds. */
    private static List<String> numbers(MainActivity main) {
        // The list's adapter wraps the data adapter in header/footer support; reading the wrapped
        // one gives the orders without the extra views.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(main).getAdapter();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            numbers.add(((Transports.ContentBean.ItemsBean) adapter.getWrappedAdapter().getItem(i)).getNumber());
        }
        return numbers;
    }

    private static void awaitPage(MainActivity main, int size, String first) {
        // Matches on both the size and the first order number, since pages of equal size differ
        // only in their contents.
        await(() -> numbers(main).size() == size && first.equals(numbers(main).get(0)));
    }

    /** The first row on screen, once its button reads {@code button}. */
    private static View awaitRow(MainActivity main, String button) {
        // The row check is retried until it returns non-null; rows without a bt_type view
        // (headers) are skipped.
        ListView list = list(main);
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.bt_type) != null) {
                    // Only the first order row is checked; if its button text differs, null is
                    // returned so the wait continues instead of matching a later row.
                    return button.equals(text(row, R.id.bt_type)) ? row : null;
                }
            }
            return null;
        });
    }
}

/*
 * Checks the owner account's vehicle and driver screens against the stub server's state. The
 * screens are reached from the workbench tab through shared helpers. Lists are read from laid-out
 * RecyclerView rows, which are waited on until the asynchronous load has filled them. Several
 * tests hold an ActivityController and pause, stop, restart and resume it, so that a screen
 * reloads after another screen or a direct edit to server state has changed the data. Server state
 * is changed in place to stand for actions taken elsewhere, and each refusal is then checked on
 * both the toast and the stored data.
 */
package com.pritevo.luckbull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.customview.VehicleLicenceCameraActivity;
import com.pritevo.luckbull.main.module.workbench.view.driver.AddDriverActivity;
import com.pritevo.luckbull.main.module.workbench.view.driver.AllocationDriverListActivity;
import com.pritevo.luckbull.main.module.workbench.view.driver.DriverListManageActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.AddVehicleActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.VehicleInformationAuthenticationIngActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.VehicleInformationDefeatedActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.VehicleInformationSucceedActivity;
import com.pritevo.luckbull.main.module.workbench.view.vehicle.VehiclesListManageActivity;
import com.pritevo.luckbull.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicles, adding a vehicle, assigning and unbinding a driver, drivers; the owner is u1. */
public class VehiclesAndDriversTest extends AppTestBase {
    /**
     * Phone of the owner account u1, whose vehicles v1 to v5 and drivers these tests use.
     */
    private static final String OWNER = "13800138001";

    // ---------------------------------------------------------------- vehicles

    @Test
    public void vehicleRowsOpenTheScreenOfTheirStatus() {
        // The controller is kept so the list can be stopped and restarted to force a reload later.
        ActivityController<VehiclesListManageActivity> controller = vehicles(login(OWNER));
        VehiclesListManageActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_vehicles);
        // Rows are found by plate; a vehicle without a driver shows 暂未分配司机 instead of a name.
        assertEquals("李志强", text(row(rows, R.id.tv_number_plates, "京A12345"), R.id.tv_driver_name));
        assertEquals("暂未分配司机", text(row(rows, R.id.tv_number_plates, "京A23456"), R.id.tv_driver_name));
        assertEquals(5, rows.getChildCount()); // v1..v5, not the other owner's v6

        // Each row opens the screen for its vehicle's status: under review, failed, or verified.
        click(row(rows, R.id.tv_number_plates, "京A45678"), R.id.layout_content);
        VehicleInformationAuthenticationIngActivity review = next(list, VehicleInformationAuthenticationIngActivity.class);
        await(() -> "京A45678".equals(text(review, R.id.tv_number_plates)));
        assertEquals("车辆认证中", text(review, R.id.tv_identification_type));
        assertEquals("LJ11KBAC4J8045678", text(review, R.id.tv_vin));
        assertEquals("绿色", text(review, R.id.tv_vehicles_color));

        click(row(rows, R.id.tv_number_plates, "京A34567"), R.id.layout_content);
        VehicleInformationDefeatedActivity failed = next(list, VehicleInformationDefeatedActivity.class);
        await(() -> "京A34567".equals(text(failed, R.id.tv_number_plates)));
        assertEquals("车辆认证失败", text(failed, R.id.tv_identification_type));
        assertEquals("蓝色", text(failed, R.id.tv_vehicles_color));

        click(row(rows, R.id.tv_number_plates, "京A12345"), R.id.layout_content);
        VehicleInformationSucceedActivity verified = next(list, VehicleInformationSucceedActivity.class);
        await(() -> "李志强".equals(text(verified, R.id.tv_driver_name)));
        assertEquals("京A12345", text(verified, R.id.tv_number_plates));
        assertEquals("解绑驾驶员", text(verified, R.id.tv_allocation_driver));
        assertEquals("已入网", text(verified, R.id.tv_navigation_system_type));
        assertEquals("驾驶员已开通基站定位", text(verified, R.id.tv_base_station_positioning));
        assertEquals("黄色", text(verified, R.id.tv_vehicles_color));

        // The list is stopped before the server edit, so that restarting it reloads the data.
        controller.pause().stop();
        server.state().vehicles.removeIf(v -> "u1".equals(v.ownerId)); // all removed elsewhere
        controller.restart().resume();
        // With no vehicles left, the empty view with the add entry appears and the list has no
        // rows.
        await(() -> list.findViewById(R.id.ll_add_vehicle).getVisibility() == View.VISIBLE);
        await(() -> rows.getChildCount() == 0);
    }

    // ---------------------------------------------------------------- adding a vehicle

    @Test
    public void vehicleAddedFromTheDocumentCameraShowsInReview() throws Exception {
        // The list controller is kept; it is stopped once the add screen is open, so that
        // restarting it later reloads and shows the new vehicle.
        ActivityController<VehiclesListManageActivity> list = vehicles(login(OWNER));
        click(list.get(), R.id.tv_top_right);
        AddVehicleActivity add = next(list.get(), AddVehicleActivity.class);
        list.pause().stop();

        // The camera choice starts the document camera for a result, passing the file path to
        // write the photo to.
        ShadowActivity.IntentForResult camera = choosePhoto(add, R.id.tv_open_camera);
        assertEquals(VehicleLicenceCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        String path = camera.intent.getStringExtra("filePath");
        // The test writes the photo with readable licence fields to that path, then answers with
        // the same path.
        Files.copy(photo("plate_num=京B24680", "vehicle_type=重型厢式货车", "owner=王建国",
                "vin=LFWSRXRJ8H1B24680").toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", path));
        // The recognised plate, type, owner and VIN fill the form, and the photo label changes to
        // 重新上传.
        await(() -> "京B24680".equals(text(add, R.id.tv_number_plates)));
        assertEquals("重型厢式货车", text(add, R.id.tv_vehicle_type));
        assertEquals("王建国", text(add, R.id.tv_owner_name));
        assertEquals("LFWSRXRJ8H1B24680", text(add, R.id.tv_vin));
        assertEquals("重新上传", text(add, R.id.tv_driving_license));

        // Choosing yellow stores color "2" on the server; the new vehicle starts at status 1 with
        // its photo saved under its picture id.
        click(add, R.id.tv_vehicles_color_yellow);
        click(add, R.id.bt_add_vehicle);
        awaitToast("添加车辆成功");
        assertTrue(add.isFinishing());
        State.Vehicle added = vehicle("京B24680");
        assertEquals("u1", added.ownerId);
        assertEquals(1, added.status);
        assertEquals("2", added.color);
        assertEquals("LFWSRXRJ8H1B24680", added.identificationCode);
        assertTrue(server.state().pictures.containsKey(added.pictureId));

        // The restarted list reloads, and the new vehicle's row opens the under-review screen.
        list.restart().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view_vehicles);
        click(row(rows, R.id.tv_number_plates, "京B24680"), R.id.layout_content);
        VehicleInformationAuthenticationIngActivity review = next(list.get(), VehicleInformationAuthenticationIngActivity.class);
        await(() -> "京B24680".equals(text(review, R.id.tv_number_plates)));
        assertEquals("车辆认证中", text(review, R.id.tv_identification_type));
        assertEquals("黄色", text(review, R.id.tv_vehicles_color));
    }

    @Test
    public void addVehicleRefusesMissingFieldsUnreadPhotosAndAKnownPlate() {
        VehiclesListManageActivity list = vehicles(login(OWNER)).get();
        click(list, R.id.tv_top_right);
        AddVehicleActivity add = next(list, AddVehicleActivity.class);

        // The form is checked in order: photo, then VIN, then plate colour, and only then is it
        // sent to the server.
        toastAfter(() -> click(add, R.id.bt_add_vehicle), "照片无数据");
        // An album photo that cannot be read gives a recognition failure and leaves the plate
        // empty, so the photo check still refuses.
        toastAfter(() -> fromAlbum(add, photo()), "识别到图片失败");
        assertEquals("", text(add, R.id.tv_number_plates));
        toastAfter(() -> click(add, R.id.bt_add_vehicle), "照片无数据");

        // the licence read only in part: no VIN
        fromAlbum(add, photo("plate_num=京A12345", "vehicle_type=重型半挂牵引车", "owner=王建国"));
        await(() -> "京A12345".equals(text(add, R.id.tv_number_plates)));
        toastAfter(() -> click(add, R.id.bt_add_vehicle), "车辆识别代码VIN无数据");

        fromAlbum(add, photo("plate_num=京A12345", "vehicle_type=重型半挂牵引车", "owner=王建国",
                "vin=LZZ5CLVB1HA123456"));
        await(() -> "LZZ5CLVB1HA123456".equals(text(add, R.id.tv_vin)));
        toastAfter(() -> click(add, R.id.bt_add_vehicle), "车牌颜色无数据");

        click(add, R.id.tv_vehicles_color_blue);
        // Only the server refuses a plate that already exists, so the count of 6 vehicles stays
        // the same.
        toastAfter(() -> click(add, R.id.bt_add_vehicle), "添加车辆失败"); // the plate is known already
        assertFalse(add.isFinishing());
        assertEquals(6, server.state().vehicles.size());
    }

    // ---------------------------------------------------------------- assigning and unbinding a driver

    /** 张伟 without an identity record shows as his phone, and is assigned and unbound like any driver. */
    @Test
    public void driverAssignedAndUnboundChangesBothLists() {
        // Without an identity record, 张伟 is listed under his phone, the value held in
        // zhangWeiShown.
        server.state().identities.remove("u3");
        String zhangWeiShown = "15800158003";
        MainActivity main = login(OWNER);
        ActivityController<VehiclesListManageActivity> list = vehicles(main);
        RecyclerView vehicleRows = list.get().findViewById(R.id.recycler_view_vehicles);
        click(row(vehicleRows, R.id.tv_number_plates, "京A23456"), R.id.layout_content);
        // start is used instead of next so the detail screen's controller is kept for the restart
        // later on.
        ActivityController<VehicleInformationSucceedActivity> detail = start(list.get(), VehicleInformationSucceedActivity.class);
        // The vehicle list is stopped now, so its later restarts reload the changed assignment.
        list.pause().stop();
        VehicleInformationSucceedActivity verified = detail.get();
        await(() -> "分配驾驶员".equals(text(verified, R.id.tv_allocation_driver)));
        assertEquals("暂未分配驾驶员", text(verified, R.id.tv_driver_name));

        click(verified, R.id.tv_allocation_driver);
        AllocationDriverListActivity allocation = next(verified, AllocationDriverListActivity.class);
        // The detail screen is stopped while the allocation screen is open; restarting it reloads
        // the driver.
        detail.pause().stop();
        RecyclerView offered = allocation.findViewById(R.id.recycler_view_drivers);
        View zhangWei = row(offered, R.id.tv_driver_name, zhangWeiShown);
        // The allocation list offers only drivers without a vehicle; 李志强 already drives 京A12345,
        // so only 张伟 remains.
        assertEquals(1, offered.getChildCount()); // 李志强 drives 京A12345
        assertEquals("暂未分配车辆", text(zhangWei, R.id.tv_number_plates));
        click(zhangWei, R.id.tv_allocation);
        // Each assignment or unbinding asks for confirmation in an alert; the positive button
        // sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("分配驾驶员成功");
        assertTrue(allocation.isFinishing());
        // On success the allocation screen closes and the server links v2 to u3.
        assertEquals("u3", server.state().vehicle("v2").driverId);

        detail.restart().resume();
        await(() -> zhangWeiShown.equals(text(verified, R.id.tv_driver_name)));
        assertEquals("解绑驾驶员", text(verified, R.id.tv_allocation_driver));
        // The driver list shows the new assignment as the driver's plate.
        RecyclerView driverRows = drivers(main).get().findViewById(R.id.recycler_view_vehicles);
        assertEquals("京A23456", text(row(driverRows, R.id.tv_driver_name, zhangWeiShown), R.id.tv_number_plates));
        list.restart().resume();
        await(() -> zhangWeiShown.equals(text(row(vehicleRows, R.id.tv_number_plates, "京A23456"), R.id.tv_driver_name)));
        list.pause().stop();

        // On a vehicle with a driver, the same button unbinds after confirmation, which clears
        // driverId on the server.
        click(verified, R.id.tv_allocation_driver);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "分配驾驶员".equals(text(verified, R.id.tv_allocation_driver)));
        assertEquals("暂未分配驾驶员", text(verified, R.id.tv_driver_name));
        assertNull(server.state().vehicle("v2").driverId);

        list.restart().resume();
        // The restarted vehicle list shows the row without a driver again.
        await(() -> "暂未分配司机".equals(text(row(vehicleRows, R.id.tv_number_plates, "京A23456"), R.id.tv_driver_name)));
    }

    @Test
    public void allocationRefusesADriverTakenMeanwhileThenOffersNone() {
        VehiclesListManageActivity list = vehicles(login(OWNER)).get();
        click(row(list.findViewById(R.id.recycler_view_vehicles), R.id.tv_number_plates, "京A56789"), R.id.layout_content);
        VehicleInformationSucceedActivity verified = next(list, VehicleInformationSucceedActivity.class);
        await(() -> "分配驾驶员".equals(text(verified, R.id.tv_allocation_driver)));
        click(verified, R.id.tv_allocation_driver);
        // The allocation controller is kept so the list can be restarted after the refusal.
        ActivityController<AllocationDriverListActivity> allocation = start(verified, AllocationDriverListActivity.class);
        View zhangWei = row(allocation.get().findViewById(R.id.recycler_view_drivers), R.id.tv_driver_name, "张伟");

        // Changing server state alone leaves the already shown row offering 张伟 for 京A56789 (v5).
        server.state().vehicle("v2").driverId = "u3"; // 张伟 given 京A23456 on another phone meanwhile
        click(zhangWei, R.id.tv_allocation);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("分配驾驶员失败");
        assertFalse(allocation.get().isFinishing());
        // The server refuses the taken driver; v5 stays without a driver and the allocation screen
        // stays open.
        assertNull(server.state().vehicle("v5").driverId);

        // After a reload no free driver is left, so the empty view (which reuses the vehicle
        // list's id) offers adding a driver.
        allocation.pause().stop().restart().resume();
        View empty = allocation.get().findViewById(R.id.ll_add_vehicle);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("添加驾驶员", text(allocation.get(), R.id.tv_add_text));
        empty.performClick();
        next(allocation.get(), AddDriverActivity.class);
    }

    // ---------------------------------------------------------------- drivers

    @Test
    public void driversSearchedAddedAndRemovedUnlessBound() {
        ActivityController<DriverListManageActivity> list = drivers(login(OWNER));
        RecyclerView rows = list.get().findViewById(R.id.recycler_view_vehicles);
        // A driver with a vehicle shows its plate; one without shows 暂未绑定车辆.
        assertEquals("京A12345", text(row(rows, R.id.tv_driver_name, "李志强"), R.id.tv_number_plates));
        assertEquals("暂未绑定车辆", text(row(rows, R.id.tv_driver_name, "张伟"), R.id.tv_number_plates));
        assertEquals(2, rows.getChildCount());

        click(list.get(), R.id.tv_top_right);
        AddDriverActivity add = next(list.get(), AddDriverActivity.class);
        // Searching by phone finds u8, and adding creates a pending relation of type 1 from u1 to
        // u8.
        View found = search(add, "14712340008");
        assertEquals("吴芳", text(found, R.id.tv_driver_name));
        toastAfter(() -> click(found, R.id.tv_allocation), "添加请求已发送，待司机确认");
        State.Relation pending = server.state().relation("u1", "u8", 1);
        assertNotNull(pending);
        boolean asked = false;
        // The request also gives u8 a message of type 7 that points at the relation and has agree
        // set to 1.
        for (State.Message m : server.state().messages) {
            asked |= "u8".equals(m.userId) && m.type == 7 && pending.id.equals(m.dataId) && m.agree == 1;
        }
        assertTrue(asked);

        // Deleting a driver bound to a vehicle only shows a notice; confirming it leaves the
        // type-2 relation in place.
        click(row(rows, R.id.tv_driver_name, "李志强"), R.id.tv_delete);
        AlertDialog bound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该司机与车辆绑定中，请先前往“车辆管理”解绑驾驶员与车辆关系！！！", shadowOf(bound).getMessage().toString());
        bound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(server.state().relation("u1", "u2", 2));

        // Deleting an unbound driver after confirmation removes his type-2 relation and his row.
        click(row(rows, R.id.tv_driver_name, "张伟"), R.id.tv_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows.getChildCount() == 1);
        assertEquals("李志强", text(rows.getChildAt(0), R.id.tv_driver_name));
        assertNull(server.state().relation("u1", "u3", 2));
        assertNotNull(server.state().relation("u1", "u2", 2));
    }

    @Test
    public void addDriverRefusalsAreToasted() {
        DriverListManageActivity list = drivers(login(OWNER)).get();
        click(list, R.id.tv_top_right);
        AddDriverActivity add = next(list, AddDriverActivity.class);
        SearchView search = add.findViewById(R.id.search_view);

        // A 10-digit phone is refused by the format check; an unknown 11-digit one by the server
        // search.
        toastAfter(() -> search.setQuery("1380013800", true), "手机号格式错误");
        toastAfter(() -> search.setQuery("13600136000", true), "未查询到该驾驶员");
        String[][] refusals = {
                {"13900139002", "司机已经添加"},                   // 2: already this owner's driver
                {"18600186004", "司机已经被别的车主添加"},          // 3: another owner's driver
                {"15900159007", "车主添加司机的请求已发送，待司机确认"}, // 4: a request is pending
                {OWNER, "添加失败"}};                              // 1: oneself
        // Each found driver is offered, and the add is refused with its own message.
        for (String[] refusal : refusals) {
            View found = search(add, refusal[0]);
            toastAfter(() -> click(found, R.id.tv_allocation), refusal[1]);
        }
        // No refusal created a relation; the server still holds its 5.
        assertEquals(5, server.state().relations.size());
    }

    // ---------------------------------------------------------------- helpers

    /** The screen the given one starts next, created and resumed, with its controller. */
    protected static <A extends Activity> ActivityController<A> start(Activity from, Class<A> cls) {
        // Waits for the next started intent and checks its class. setup then drives the new screen
        // to resumed, and the controller is returned for later lifecycle calls.
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** 工作台 → the row of the given title. */
    protected static <A extends Activity> ActivityController<A> workbench(MainActivity main, String title, Class<A> cls) {
        click(main, R.id.tv_tab_workbench);
        // The workbench fragment is found by its tag once the tab switch has added it.
        Fragment fragment = await(() -> main.getSupportFragmentManager().findFragmentByTag("workbench"));
        ListView entries = ((PullToRefreshListView) fragment.getView().findViewById(R.id.work_refresh_list_view))
                .getRefreshableView();
        for (int position = 0; position < entries.getAdapter().getCount(); position++) {
            // Entries are built from the adapter instead of read from laid-out children, so
            // entries off screen are found too.
            View entry = entries.getAdapter().getView(position, null, entries);
            // Entries without a title view are skipped; the first entry whose title matches is
            // clicked, and the screen it starts is returned.
            if (entry.findViewById(R.id.tv_title) != null && title.equals(text(entry, R.id.tv_title))) {
                entries.performItemClick(entry, position, entries.getAdapter().getItemId(position));
                return start(main, cls);
            }
        }
        // Reached only when no entry has the title.
        throw new AssertionError("no entry " + title);
    }

    protected static ActivityController<VehiclesListManageActivity> vehicles(MainActivity main) {
        return workbench(main, "车辆管理", VehiclesListManageActivity.class);
    }

    protected static ActivityController<DriverListManageActivity> drivers(MainActivity main) {
        return workbench(main, "驾驶员管理", DriverListManageActivity.class);
    }

    /** The shown row whose view {@code id} reads {@code value}, once the list has it. */
    protected static View row(RecyclerView list, int id, String value) {
        // Only laid-out rows are searched; null keeps the wait going until the list has loaded a
        // matching row.
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (value.equals(text(list.getChildAt(i), id))) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** Runs the action and waits for its toast (a repeated text counts again). */
    protected static void toastAfter(Runnable action, String toast) {
        // The toast record is cleared first, so a toast with the same text as an earlier one still
        // counts as new.
        ShadowToast.reset();
        action.run();
        awaitToast(toast);
    }

    /** 行驶证 → the photo popup's camera or album choice; gives the request it starts. */
    protected static ShadowActivity.IntentForResult choosePhoto(AddVehicleActivity add, int choice) {
        // Opens the photo popup from the licence label and picks the camera or album entry; a
        // request for a result must follow.
        click(menu(add, R.id.tv_driving_license).getContentView(), choice);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull(request);
        return request;
    }

    /** The album's answer: the picked image's Uri. */
    protected static void fromAlbum(AddVehicleActivity add, File picture) {
        // The album request must be ACTION_PICK on external images; it is answered with a file Uri
        // for the given picture.
        ShadowActivity.IntentForResult album = choosePhoto(add, R.id.tv_open_album);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Submits the phone in the search field and gives the row found. */
    protected static View search(AddDriverActivity add, String phone) {
        ((SearchView) add.findViewById(R.id.search_view)).setQuery(phone, true);
        // A search result row carries the phone in its tv_number_plates view, which is why the row
        // is matched on that view.
        return row(add.findViewById(R.id.rv_drivers), R.id.tv_number_plates, phone);
    }

    private State.Vehicle vehicle(String plate) {
        // Linear search by plate over the server's vehicles; a missing plate fails the test.
        for (State.Vehicle v : server.state().vehicles) {
            if (plate.equals(v.numberPlates)) {
                return v;
            }
        }
        throw new AssertionError("no vehicle " + plate);
    }
}

/*
 * Robolectric scenarios for the main screen's tabs, the camera, album and document-camera flows,
 * and the path from a location fix to a city; most start from login against the in-process server
 * that AppTestBase runs. Tests change server.state() to set up or observe the backend, drive views
 * by id, and reach MainActivity's fragments through fragment, assertShown and row after draining
 * the main looper. Photos are JPEG files from photo(); tests that need the camera or storage grant
 * those permissions themselves, since AppTestBase grants only location.
 */
package com.pritevo.luckbull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.dfqin.grantor.PermissionActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pritevo.luckbull.customview.BaseDocumentCameraActivity;
import com.pritevo.luckbull.customview.DrivingLicenceCameraActivity;
import com.pritevo.luckbull.customview.IdentityCardFrontCameraActivity;
import com.pritevo.luckbull.customview.IdentityCardReverseCameraActivity;
import com.pritevo.luckbull.customview.VehicleLicenceCameraActivity;
import com.pritevo.luckbull.login.view.LoginActivity;
import com.pritevo.luckbull.main.model.LocationManage;
import com.pritevo.luckbull.main.module.message.view.MessageFragment;
import com.pritevo.luckbull.main.module.mine.view.DriverLicenseIdentificationActivity;
import com.pritevo.luckbull.main.module.mine.view.MineFragment;
import com.pritevo.luckbull.main.module.task.model.Transports;
import com.pritevo.luckbull.main.module.task.view.TaskFragment;
import com.pritevo.luckbull.main.module.task.view.UploadReceiptActivity;
import com.pritevo.luckbull.main.module.workbench.view.WorkBenchFragment;
import com.pritevo.luckbull.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, taking photos, location. */
public class MainScreenAndDeviceTest extends AppTestBase {

    // ---- main screen ----

    @Test
    public void tabsShowTheirFragmentsAndAShownTabReloads() {
        // a review outcome for 李志强 is still unread
        for (State.Message m : server.state().messages) {
            // Only the first message belonging to u2 is marked unread, so the badge must show 1.
            if ("u2".equals(m.userId)) {
                m.read = false;
                break;
            }
        }
        MainActivity main = login("13900139002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_number).getVisibility());
        assertEquals("1", text(main, R.id.tv_message_number));
        TaskFragment task = fragment(main, TaskFragment.class);
        // The first page, which getTaskPageAllData asks for with page 1 and size 10, must be full
        // before the tabs are switched.
        await(() -> task.adapter.getCount() == 10);
        assertShown(main, TaskFragment.class);

        // Each tab click must leave only its own fragment visible; assertShown checks every added
        // fragment, not just the target.
        click(main, R.id.tv_tab_workbench);
        assertShown(main, WorkBenchFragment.class);
        click(main, R.id.tv_tab_message);
        assertShown(main, MessageFragment.class);
        click(main, R.id.tv_tab_mine);
        assertShown(main, MineFragment.class);
        View mine = fragment(main, MineFragment.class).getView();
        await(() -> "京A12345".equals(text(mine, R.id.tv_number_plates)));
        assertEquals("李志强", text(mine, R.id.tv_user_name));

        // meanwhile the owner takes 京A12345 from him; showing 我的 again loads it afresh
        server.state().vehicle("v1").driverId = null;
        click(main, R.id.tv_tab_task);
        assertShown(main, TaskFragment.class);
        click(main, R.id.tv_tab_mine);
        assertShown(main, MineFragment.class);
        // The plate field empties only through a fresh load, which proves the tab requested again
        // when shown.
        await(() -> "".equals(text(mine, R.id.tv_number_plates)));
        // Four fragments after all the switching means the tabs are reused rather than added
        // again.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    // ---- taking photos ----

    /** The receipt's photo from the system camera: written where the file provider points, and uploaded. */
    @Test
    public void receiptPhotoFromTheSystemCameraIsUploaded() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("13900139002");
        TaskFragment task = fragment(main, TaskFragment.class);
        await(() -> task.adapter.getCount() == 10);
        click(task.getView(), R.id.tv_type3);
        // After tv_type3 the list reloads and holds 3 orders.
        await(() -> task.adapter.getCount() == 3);
        String number = ((Transports.ContentBean.ItemsBean) task.adapter.getItem(0)).getNumber();
        // row lets the list draw first; only a drawn row has the 运抵 button to click.
        View row = row(task, 0);
        assertEquals("运抵", text(row, R.id.bt_type));
        click(row, R.id.bt_type);
        IntentForResult upload = shadowOf(main).getNextStartedActivityForResult();
        // 300 is the request code the task list uses for the receipt screen, and the order number
        // travels as the number extra.
        assertEquals(300, upload.requestCode);
        assertEquals(number, upload.intent.getStringExtra("number"));
        UploadReceiptActivity receipt = Robolectric.buildActivity(UploadReceiptActivity.class, upload.intent)
                .setup().get();

        click(menu(receipt, R.id.tv_uploading_picture).getContentView(), R.id.tv_open_camera);
        IntentForResult capture = shadowOf(receipt).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content URI from the app's FileProvider rather than a file path.
        assertEquals("com.pritevo.luckbull.fileprovider", output.getAuthority());
        // the camera app writes its photo where it was told
        File shot = new File(app().getExternalCacheDir(), "image/" + output.getLastPathSegment());
        Files.copy(photo().toPath(), shot.toPath());
        // Null data is what a camera returns when it wrote to EXTRA_OUTPUT; the screen must read
        // the file itself.
        shadowOf(receipt).receiveResult(capture.intent, Activity.RESULT_OK, null);
        await(() -> "重新上传".equals(text(receipt, R.id.tv_uploading_picture)));
        type(receipt, R.id.et_weight, "30.8");
        click(receipt, R.id.bt_upload);
        await(receipt::isFinishing);
        State.Order order = server.state().order(number);
        // The stored bytes must equal the camera file byte for byte, showing the receipt screen
        // uploaded that file unchanged.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), server.state().pictures.get(order.receiptPictureId));
    }

    @Test
    public void menuChoicesCancelOrBringAPhotoFromTheAlbum() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity main = login("13700137005");
        click(main, R.id.tv_tab_mine);
        click(fragment(main, MineFragment.class).getView(), R.id.tv_car_identification);
        DriverLicenseIdentificationActivity licence = next(main, DriverLicenseIdentificationActivity.class);
        await(() -> licence.findViewById(R.id.ll_take_picture).getVisibility() == View.VISIBLE);

        // Snapshot of the last started-for-result intent; cancelling must leave the same object,
        // proving neither camera nor album was started.
        IntentForResult before = shadowOf(licence).peekNextStartedActivityForResult();
        PopupWindow menu = menu(licence, R.id.tv_uploading_driving_licence_picture);
        click(menu.getContentView(), R.id.tv_cancel);
        assertFalse(menu.isShowing());
        assertSame(before, shadowOf(licence).peekNextStartedActivityForResult());

        // the album's picture is compressed into a new file, and that file is what is uploaded
        click(menu(licence, R.id.tv_uploading_driving_licence_picture).getContentView(), R.id.tv_open_album);
        IntentForResult album = shadowOf(licence).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = photo("name=钱进", "number=110101199202021234", "vehicleType=B2",
                "startDate=2022-02-02", "endDate=2028-02-02");
        // The album returns the picked file's URI as the result data, unlike the camera, which
        // returns none.
        shadowOf(licence).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> "钱进".equals(text(licence, R.id.tv_name)));
        List<byte[]> pictures = new ArrayList<>(server.state().pictures.values());
        // The last stored picture is taken as the one just sent.
        byte[] sent = pictures.get(pictures.size() - 1);
        boolean inImageFolder = false;
        // A file in the image folder with identical bytes proves the upload came from a file the
        // app wrote there, not from the picked file in the cache directory.
        for (File f : new File(app().getExternalCacheDir(), "image").listFiles()) {
            inImageFolder |= Arrays.equals(sent, Files.readAllBytes(f.toPath()));
        }
        assertTrue(inImageFolder);
    }

    /** Each document camera: 确定 before a shot and an empty shot are refused, 重拍 goes back, a shot is returned. */
    @Test
    public void documentCamerasReturnOnlyATakenPicture() throws Exception {
        grant(Manifest.permission.CAMERA);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Bytes of a real grey JPEG, later fed to onPictureTaken as a successful shot.
        byte[] jpeg = Files.readAllBytes(photo().toPath());
        for (Class<? extends BaseDocumentCameraActivity> cls : Arrays.asList(IdentityCardFrontCameraActivity.class,
                IdentityCardReverseCameraActivity.class, DrivingLicenceCameraActivity.class,
                VehicleLicenceCameraActivity.class)) {
            // One target file per camera class, so a file left by one class cannot pass the check
            // for the next.
            File file = new File(app().getExternalCacheDir(), "image/" + cls.getSimpleName() + ".jpg");
            BaseDocumentCameraActivity camera = Robolectric.buildActivity(cls,
                    new Intent(app(), cls).putExtra("filePath", file.getPath())).setup().get();
            ShadowToast.reset();
            click(camera, R.id.tv_ok);
            awaitToast("请先拍照");
            // Robolectric's camera delivers an empty JPEG
            click(camera, R.id.iv_camera_button);
            // An empty picture writes no file and brings the shutter button back.
            awaitToast("拍照失败");
            assertFalse(file.exists());
            assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_camera_button).getVisibility());

            // Called directly with real bytes; the preview layout ll_picture appears.
            camera.onPictureTaken(jpeg, null);
            assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_picture).getVisibility());
            // tv_cancel hides the preview and shows the shutter again without finishing, so the
            // user can retake.
            click(camera, R.id.tv_cancel);
            assertEquals(View.GONE, camera.findViewById(R.id.ll_picture).getVisibility());
            assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_camera_button).getVisibility());
            assertFalse(camera.isFinishing());

            camera.onPictureTaken(jpeg, null);
            // Confirming a real shot finishes with RESULT_OK and the path, and the file on disk
            // holds exactly the bytes given.
            click(camera, R.id.tv_ok);
            assertTrue(camera.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            assertEquals(file.getPath(), shadowOf(camera).getResultIntent().getStringExtra("filePath"));
            assertArrayEquals(jpeg, Files.readAllBytes(file.toPath()));
        }
        // Without the filePath extra the camera has nowhere to save, so it finishes at once with a
        // toast.
        IdentityCardFrontCameraActivity noPath = Robolectric.buildActivity(IdentityCardFrontCameraActivity.class)
                .setup().get();
        awaitToast("拍照失败，没有照片保存路径");
        assertTrue(noPath.isFinishing());
    }

    // ---- location ----

    /**
     * Without the permissions Grantor's screen is asked for and nothing starts; with them the fix gives the city,
     * also after the location was destroyed.
     */
    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationStartsOnlyWithPermissionAndGivesTheCity() {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(31.23, 121.47);
        askCode("13900139002");
        // Without permission the next start is Grantor's PermissionActivity, whose permission
        // extra must list both location permissions.
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(Arrays.asList(asked.getStringArrayExtra("permission"))
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)));

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With permission granted, a new login screen starts location and CityGeocoder turns the
        // 31.23 fix into 上海市.
        askCode("13900139002");
        assertEquals("上海市", await(() -> LocationManage.getInstance().getCityName()));

        // After destroyLocation the next login screen must start location again and pick up the
        // new fix at 39.63, north of 35.
        LocationManage.getInstance().destroyLocation();
        locate(39.63, 118.18);
        askCode("13900139002");
        await(() -> "唐山市".equals(LocationManage.getInstance().getCityName()));
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the permissions; the storage for photos is there. */
    private static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> cls) {
        // Idling first lets pending fragment transactions commit, so just-added fragments are
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each fragment's visibility must equal whether it is the expected class; the simple
            // name identifies the one that fails.
            assertEquals(f.getClass().getSimpleName(), cls.isInstance(f), f.isVisible());
        }
    }

    /** The drawn row of the order list at this position. */
    private static View row(TaskFragment task, int position) {
        ListView list = ((PullToRefreshListView) task.getView().findViewById(R.id.refresh_list_view))
                .getRefreshableView();
        // 100 ms of main-looper time lets the list lay out its rows before a child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children are only the drawn rows, headers first, so the index is header count plus
        // position minus first visible position; with 1 header and nothing scrolled, row 0 is
        // child 1.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }
}

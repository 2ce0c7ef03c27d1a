/*
 * Robolectric tests for the account tab, Tab4MyAct, opened as tab 2: the account card, the
 * activation-code dialog, links to other screens, signing in through LoginAct, editing the
 * profile, and the update check. The Config annotation installs the TabHostShadow package-manager
 * and activity-parent shadows. Before each test, Ui.appServer() supplies a stub account server
 * held in a static field, which signIn and the profile assertions use. Work that waits on the
 * network is awaited with Ui.idleUntil polling for a toast, dialog state or finishing activity.
 */
package com.lorrivex.sunflower.none.ui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.lorrivex.sunflower.none.ui.ActiveDevicesAct;
import com.lorrivex.sunflower.none.ui.LoginAct;
import com.lorrivex.sunflower.none.ui.UserInfoAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.license.LicenseApi;
import me.app.xp.ad.hammer.R;
import network.ApiCallback;
import network.ApiError;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import response.ApiResponse;
import me.app.xp.ad.hammer.TabHostShadow;
import me.app.xp.ad.hammer.Ui;
import prefs.PrefStore;
import stubs.AppServerStub;
import user.account.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadow.PackageManager.class, TabHostShadow.ActivityParent.class})
public class MyTabTest {
    // Reassigned before every test, so each test sees the server from its own setup.
    static AppServerStub server;

    @Before
    public void pointAtServer() throws Exception {
        server = Ui.appServer();
    }

    // Reads the visible text of a TextView on the tab by view id.
    private static String text(Tab4MyAct my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheAccountCardAndTheNotActivatedState() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        assertEquals(my.getString(R.string.user_not_login), text(my, R.id.tv_user_name));
        assertEquals(my.getString(R.string.user_not_activated), text(my, R.id.tv_active_state));
    }

    @Test
    public void activationWithACodeIsRefused() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        // Tapping the activation area opens the code dialog; confirming with the field empty gives
        // the 激活码不能为空 toast.
        my.findViewById(R.id.app_active_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("激活码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_code)).setText("ABCD-1234");
        dialog.findViewById(R.id.tv_sure).performClick();
        Ui.idleUntil(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(UserManager.isActivated());
        assertEquals(my.getString(R.string.user_not_activated), text(my, R.id.tv_active_state));
    }

    @Test
    public void subscriptionsAndWebDavOpenFromTheTab() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        // Each tap is checked only by the class name of the component the started intent targets.
        assertEquals("me.app.xad.subscribe.ui.SubscribeRulesAct", Ui.tapToOpen(my, R.id.app_subscribe).getComponent().getClassName());
        assertEquals("com.ixbevan.star.my.WebDAVBackupAct", Ui.tapToOpen(my, R.id.rules_web_dav_backup).getComponent().getClassName());
    }

    /** Registers an account on the server and signs in through the tab's login screen. */
    private Tab4MyAct signIn(String email) throws Exception {
        // The registration result is kept in an AtomicReference so the idleUntil lambda can see
        // when onSuccess has run; login must not start before the account exists.
        AtomicReference<ApiResponse> registered = new AtomicReference<>();
        LicenseApi.register("小明", email, "pw", new ApiCallback<ApiResponse>() {
            @Override public void onSuccess(ApiResponse response) {
                registered.set(response);
            }

            @Override public void onError(ApiError error) {
            }

            @Override public void onComplete() {
            }
        });
        Ui.idleUntil(() -> registered.get() != null);
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        // While signed out, tapping the user card opens LoginAct, built here from the intent that
        // the tap started.
        LoginAct login = Robolectric.buildActivity(LoginAct.class, Ui.tapToOpen(my, R.id.user_info)).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // Login completes later than the click; the login screen finishing marks success.
        Ui.idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // The tab is opened again so its card is rebuilt with the signed-in account.
        return (Tab4MyAct) Ui.openTab(2);
    }

    @Test
    public void signInShowsTheAccountAndItsDevices() throws Exception {
        Tab4MyAct my = signIn("a@example.com");
        assertEquals("小明", text(my, R.id.tv_user_name));
        assertEquals("a@example.com", text(my, R.id.tv_user_email));
        ActiveDevicesAct devices = Robolectric.buildActivity(ActiveDevicesAct.class, Ui.tapToOpen(my, R.id.device_list)).setup().get();
        // Waits for the loading dialog to appear and close. A fresh account has no devices and
        // raises no toast.
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) devices.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChangesNicknameAndAvatarThenLogsOut() throws Exception {
        Tab4MyAct my = signIn("b@example.com");
        UserInfoAct profile = Robolectric.buildActivity(UserInfoAct.class, Ui.tapToOpen(my, R.id.user_info)).setup().get();
        EditText nickname = profile.findViewById(R.id.nickname);
        // A nickname of a single space is refused as empty.
        nickname.setText(" ");
        shadowOf(profile).clickMenuItem(R.id.item_save);
        assertEquals("昵称不能为空...", ShadowToast.getTextOfLatestToast());
        nickname.setText("小红");
        shadowOf(profile).clickMenuItem(R.id.item_save);
        Ui.idleUntil(() -> profile.getString(R.string.nickname_change_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new nickname must reach both the server's account record and the locally held user.
        assertEquals("小红", server.account("b@example.com").get("username").getAsString());
        assertEquals("小红", UserManager.getUser().username);

        // without the storage permission: asked, granted, then an image picked from the gallery
        // goes to the cropper, whose failure is only left
        profile.findViewById(R.id.replace_portrait).performClick();
        // Granting the permission and then calling onRequestPermissionsResult with request code 68
        // and a result of 0 (PERMISSION_GRANTED) replays the answer to the request that the tap
        // made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.onRequestPermissionsResult(68, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // The granted request opens the gallery with ACTION_OPEN_DOCUMENT.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        // Returning a picked image URI sends it on to the cropper activity.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked.png")));
        Intent cropPicked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.canhub.cropper.CropImageActivity", cropPicked.getComponent().getClassName());
        shadowOf(profile).receiveResult(cropPicked, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, null, new Exception("bad image"), new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        // For the second tap, the intent it started serves only as the request that the crop
        // result below answers.
        profile.findViewById(R.id.replace_portrait).performClick();
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Registers an 8×8 PNG as the content behind the cropped URI, so the screen can read real
        // image bytes from it.
        Uri cropped = Uri.parse("content://me.app.xp.ad.hammer.cropper.fileprovider/pictures/avatar.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(cropped, cropped, null, new float[0], new android.graphics.Rect(), 0, new android.graphics.Rect(), 1)));
        Ui.idleUntil(() -> profile.getString(R.string.user_update_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful upload the server holds a non-empty avatar value.
        assertTrue(server.account("b@example.com").get("avatar").getAsString().length() > 0);
        UserInfoAct reopened = Robolectric.buildActivity(UserInfoAct.class, Ui.tapToOpen(my, R.id.user_info)).setup().get();
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) reopened.findViewById(R.id.avatar)).getDrawable();
        // A reopened profile must show the uploaded image 8 pixels wide; a missing drawable counts
        // as 0 so the test fails on the assertion.
        assertEquals(8, shown == null ? 0 : shown.getIntrinsicWidth());

        // Logging out closes the profile, starts Tab0MainAct and clears the stored user's email.
        profile.findViewById(R.id.logout).performClick();
        Ui.idleUntil(profile::isFinishing);
        assertEquals(Tab0MainAct.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, UserManager.getUser().email);
    }

    @Test
    public void checkForUpdateSaysLatestOrOffersTheNewVersion() throws Exception {
        MockWebServer updates = new MockWebServer();
        // Two responses served in order: the first version is treated as not newer and gives
        // app_is_latest, while the second opens an upgrade dialog with its changelog.
        updates.enqueue(new MockResponse().setBody("{\"versionCode\":1000401,\"version\":\"1.0.4\",\"name\":\"old\"}"));
        updates.enqueue(new MockResponse().setBody("{\"versionCode\":1000500,\"version\":\"1.0.5\",\"name\":\"new\",\"changelog\":\"fixes\"}"));
        updates.start();
        // The update address is stored before the tab opens, so the check queries the mock server.
        PrefStore.putString("update_url", updates.url("/latest.json").toString());
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        my.findViewById(R.id.latest_ver_check).performClick();
        Ui.idleUntil(() -> my.getString(R.string.app_is_latest).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(my.getString(R.string.app_is_latest), ShadowToast.getTextOfLatestToast());

        my.findViewById(R.id.latest_ver_check).performClick();
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("fixes", ((TextView) upgrade.findViewById(android.R.id.message)).getText().toString());
        // Confirming the upgrade starts a chooser through the tab's parent activity, and its
        // wrapped intent carries the download address.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> true);
        Intent chooser = shadowOf(my.getParent()).getNextStartedActivity();
        assertEquals("https://download.example/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        updates.shutdown();
    }

    @Test
    public void linksPermissionCheckAndSettingsOpen() throws Exception {
        Tab4MyAct my = (Tab4MyAct) Ui.openTab(2);
        // Help opens a chooser whose wrapped intent views the help page.
        Intent help = Ui.tapToOpen(my, R.id.app_help);
        assertTrue(((Intent) help.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().startsWith("https://blog.example/"));
        assertEquals("com.lorrivex.sunflower.none.ui.PermissionCheckAct", Ui.tapToOpen(my, R.id.app_permission).getComponent().getClassName());
        assertEquals("com.lorrivex.sunflower.none.ui.SettingsActivity", Ui.tapToOpen(my, R.id.app_setting).getComponent().getClassName());

        // The buy action in the activation dialog asks for confirmation, and confirming opens the
        // shop page through the tab's parent activity.
        my.findViewById(R.id.app_active_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_buy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> shadowOf(my.getParent()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(my.getParent()).getNextStartedActivity().getDataString().startsWith("https://shop.example/"));
    }
}

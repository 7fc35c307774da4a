/*
 * Tests the nickname and avatar pages reached from the profile, against a local server that counts
 * changes ("nicknameUsed", "avatarUsed") and reports a change limit through
 * /api/v1/user/changeLimit. Each test signs in, opens the profile, taps into a page, then checks
 * the server's account JSON, the recorded requests and the last toast. Some tests raise a counter
 * to the limit (before or after the page reads it) to check that the client blocks the change or
 * relays the server's refusal. Others stall or break a step on purpose (a reply held on a latch,
 * the user leaving the crop page, a missing picture) to check where the page ends up.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.userinfo.CropHeadFragment;
import com.pridelor.libbase.login.ui.userinfo.HeadSelectFragment;
import com.pridelor.libbase.login.ui.userinfo.PreviewHeadFragment;
import com.pridelor.libbase.login.ui.userinfo.UpdateNameFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * The profile's own fields: the nickname (its length cap and the server's change limit) and the
 * avatar (the limit, then choose, crop and upload).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private JsonObject account() {
        return LibbaseRoutes.accounts(server.server()).values().iterator().next();
    }

    @Test
    public void nicknameIsCutToItsLengthAndSaved() {
        ProfileScreen.signIn(server.server(), "13612340005");
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_name);
        assertTrue(screen.top() instanceof UpdateNameFragment);
        // The tips text is filled from the changeLimit reply, so waiting for both means the limit
        // is loaded before typing.
        LocalServerRule.idleUntil(() -> !server.server().requests("/api/v1/user/changeLimit").isEmpty()
                && screen.text(R.id.tv_tips).contains("3 times"));

        EditText name = (EditText) screen.view(R.id.et_name);
        // The field is cleared and then appended to, so the length filter applies to the new text:
        // 22 characters are cut to the first 12, "Sunflower by".
        name.setText("");
        name.append("Sunflower by the river");
        assertEquals("Sunflower by", name.getText().toString());
        // The counter shows the current length over the 12-character cap.
        assertEquals("12/12", screen.text(R.id.tv_name_count));
        screen.tap(R.id.tv_sure);

        // Saving pops back to the profile; the wait also covers the recreated view so its text can
        // be read.
        LocalServerRule.idleUntil(() -> screen.top() instanceof UserInfoFragment && screen.top().getView() != null);
        LocalServerRule.idleUntil(() -> "Sunflower by".equals(screen.text(R.id.tv_user_name)));
        assertEquals("Sunflower by", account().get("nickname").getAsString());
        // One successful rename raises the server's counter from 0 to 1.
        assertEquals(1, account().get("nicknameUsed").getAsInt());
        LocalServerRule.idleUntil(() -> "Sunflower by".equals(UserInfoManager.getInstance().getUserName()));

        // a second rename, and the user has left the page when the server's acceptance comes
        CountDownLatch reply = new CountDownLatch(1);
        // The handler holds the reply until the latch opens (10 s at most), so the test controls
        // when the server answers. An interrupt is rethrown as InterruptedIOException so it fails
        // the request rather than being lost.
        server.server().route("/api/v1/user/updateInfo", request -> {
            try {
                reply.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return LocalServer.Response.ok(JsonNull.INSTANCE);
        });
        screen.tap(R.id.layout_name);
        LocalServerRule.idleUntil(() -> screen.top() instanceof UpdateNameFragment
                && screen.text(R.id.tv_tips).contains("3 times"));
        ((EditText) screen.view(R.id.et_name)).setText("River");
        screen.view(R.id.tv_sure).performClick();
        // Pressing back straight after submitting means the user has left the page before the
        // reply comes.
        screen.activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.top() instanceof UserInfoFragment);
        // Two updateInfo requests: the first rename and this one, now waiting on the latch.
        LocalServerRule.idleUntil(() -> server.server().requests("/api/v1/user/updateInfo").size() == 2);
        // The toast count is taken before the reply is released so the wait below only accepts a
        // new toast.
        int toasts = ShadowToast.shownToastCount();
        reply.countDown();
        LocalServerRule.idleUntil(() -> ShadowToast.shownToastCount() > toasts
                && "success".equals(ShadowToast.getTextOfLatestToast()));
        ProfileScreen.idle();
        assertTrue(screen.top() instanceof UserInfoFragment);
        // The new name is saved locally even though the page that sent it is gone.
        assertEquals("River", UserInfoManager.getInstance().getUserName());
    }

    @Test
    public void nicknamePastItsChangeLimitIsNotSent() {
        ProfileScreen.signIn(server.server(), "13612340006");
        // The counter starts at the limit, so the page knows the limit is reached before any
        // input.
        account().addProperty("nicknameUsed", LibbaseRoutes.NICKNAME_LIMIT);
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_name);
        LocalServerRule.idleUntil(() -> screen.text(R.id.tv_tips).contains("3 times"));

        ((EditText) screen.view(R.id.et_name)).setText("Another");
        screen.tap(R.id.tv_sure);
        // The client refuses on its own: a toast, no updateInfo request, and the name page stays
        // on top.
        assertEquals(screen.activity.getString(R.string.update_name_times_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server().requests("/api/v1/user/updateInfo").isEmpty());
        assertTrue(screen.top() instanceof UpdateNameFragment);
    }

    @Test
    public void nicknameTheServerRefusesIsNotHandedBack() {
        ProfileScreen.signIn(server.server(), "13612340010");
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_name);
        LocalServerRule.idleUntil(() -> screen.text(R.id.tv_tips).contains("3 times"));
        // the limit is reached elsewhere after the page asked for it, so the server refuses
        account().addProperty("nicknameUsed", LibbaseRoutes.NICKNAME_LIMIT);

        ((EditText) screen.view(R.id.et_name)).setText("Refused");
        screen.tap(R.id.tv_sure);
        // The server's refusal message is shown as the toast.
        LocalServerRule.idleUntil(() -> "nickname change limit reached".equals(ShadowToast.getTextOfLatestToast()));
        Bundle[] handed = new Bundle[1];
        // The result listener on the nav host's child manager receives what the name page hands
        // back under "update_name" when it is left.
        screen.navHost.getChildFragmentManager().setFragmentResultListener("update_name", screen.activity, (k, b) -> handed[0] = b);
        screen.activity.getOnBackPressedDispatcher().onBackPressed();
        ProfileScreen.idle();
        // After a refusal the name handed back is "", not the refused name.
        assertEquals("", handed[0].getString("name"));
    }

    @Test
    public void avatarIsChosenCroppedAndUploaded() throws Exception {
        ProfileScreen.signIn(server.server(), "13612340007");
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_head);
        assertTrue(screen.top() instanceof PreviewHeadFragment);
        LocalServerRule.idleUntil(() -> !server.server().requests("/api/v1/user/changeLimit").isEmpty());
        ProfileScreen.idle();
        screen.tap(R.id.tv_update_head);
        HeadSelectFragment picker = ProfileScreen.find(screen.navHost.getChildFragmentManager(), HeadSelectFragment.class);
        assertNotNull(picker);

        // the picture the user picks in the picker
        File photo = new File(screen.activity.getCacheDir(), "picked.png");
        // A 400x300 picture written as PNG to the cache serves as the user's choice.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's callback is called directly with the file path instead of using its UI.
        picker.onImageSelected(photo.getAbsolutePath());
        ProfileScreen.idle();
        CropHeadFragment crop = ProfileScreen.find(screen.navHost.getChildFragmentManager(), CropHeadFragment.class);
        assertNotNull(crop);

        // the first time the user presses back (past the loading) before the crop is done
        crop.requireView().findViewById(R.id.tv_crop).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        screen.activity.getOnBackPressedDispatcher().onBackPressed();
        screen.navHost.getChildFragmentManager().executePendingTransactions();
        File[] cropped = new File[1];
        // The crop still finishes in the background and writes a crop_head_ file; the test waits
        // until it is non-empty.
        LocalServerRule.idleUntil(() -> (cropped[0] = croppedFile(screen)) != null && cropped[0].length() > 0);
        // Thread.sleep runs in real time, giving the background work time to post its result
        // before the looper is idled.
        Thread.sleep(200);
        ProfileScreen.idle();
        assertTrue(screen.top() instanceof PreviewHeadFragment);
        // Because the user left, the finished crop is not uploaded.
        assertTrue(server.server().requests("/api/v1/user/updateInfo").isEmpty());

        // then picks the picture again and waits for the crop
        screen.tap(R.id.tv_update_head);
        picker = ProfileScreen.find(screen.navHost.getChildFragmentManager(), HeadSelectFragment.class);
        picker.onImageSelected(photo.getAbsolutePath());
        ProfileScreen.idle();
        crop = ProfileScreen.find(screen.navHost.getChildFragmentManager(), CropHeadFragment.class);
        crop.requireView().findViewById(R.id.tv_crop).performClick();

        // The server's avatar counter reaching 1 marks a completed upload.
        LocalServerRule.idleUntil(() -> account().get("avatarUsed").getAsInt() == 1);
        // The avatar is sent as Base64 (NO_WRAP) image bytes; decoding them checks the size that
        // was uploaded.
        String sent = server.server().requests("/api/v1/user/updateInfo").get(0).json().get("avatar").getAsString();
        byte[] jpeg = android.util.Base64.decode(sent, android.util.Base64.NO_WRAP);
        Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 400x300 source comes out as a 360x360 square.
        assertEquals(360, uploaded.getWidth());
        assertEquals(360, uploaded.getHeight());
        LocalServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the upload the picker is gone and the preview page is on top.
        assertNull(ProfileScreen.find(screen.navHost.getChildFragmentManager(), HeadSelectFragment.class));
        assertTrue(screen.top() instanceof PreviewHeadFragment);
    }

    /**
     * Finds the first crop_head_ file in the cache. listFiles returns null on an I/O error, and
     * both that and an empty result give null.
     */
    private static File croppedFile(ProfileScreen screen) {
        File[] files = screen.activity.getCacheDir().listFiles((dir, name) -> name.startsWith("crop_head_"));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void cropOfAPictureThatCannotBeReadLeavesTheCropPage() {
        ProfileScreen.signIn(server.server(), "13612340009");
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_head);
        LocalServerRule.idleUntil(() -> !server.server().requests("/api/v1/user/changeLimit").isEmpty());
        ProfileScreen.idle();
        screen.tap(R.id.tv_update_head);
        HeadSelectFragment picker = ProfileScreen.find(screen.navHost.getChildFragmentManager(), HeadSelectFragment.class);
        // This path was never written, so the crop cannot read it.
        picker.onImageSelected(new File(screen.activity.getCacheDir(), "gone.png").getAbsolutePath());
        ProfileScreen.idle();
        CropHeadFragment crop = ProfileScreen.find(screen.navHost.getChildFragmentManager(), CropHeadFragment.class);
        crop.requireView().findViewById(R.id.tv_crop).performClick();

        // A failed read closes the crop page, hides the loading dialog and sends nothing.
        LocalServerRule.idleUntil(() -> ProfileScreen.find(screen.navHost.getChildFragmentManager(), CropHeadFragment.class) == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.top() instanceof PreviewHeadFragment);
        assertTrue(server.server().requests("/api/v1/user/updateInfo").isEmpty());
    }

    @Test
    public void avatarPastItsChangeLimitOpensNoPicker() {
        ProfileScreen.signIn(server.server(), "13612340008");
        // The avatar counter is set to the limit before the preview page reads it.
        account().addProperty("avatarUsed", LibbaseRoutes.AVATAR_LIMIT);
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_head);
        LocalServerRule.idleUntil(() -> screen.text(R.id.tv_preview_head_tips).contains("3 times"));
        screen.tap(R.id.tv_update_head);

        assertEquals(screen.activity.getString(R.string.update_head_times_tips), ShadowToast.getTextOfLatestToast());
        assertNull(ProfileScreen.find(screen.navHost.getChildFragmentManager(), HeadSelectFragment.class));
        // The preview page still asks for the limit; tapping update then only shows a toast, and
        // no picker opens.
        assertFalse(server.server().requests("/api/v1/user/changeLimit").isEmpty());
    }
}

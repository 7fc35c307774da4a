package app.video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridelor.libalbum.TestMediaStore;
import app.main.video.ui.dialog.SaveProgressDialog;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libvideo.binding.FragmentCommonVideoDetailBinding;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import app.album.AlbumViewModel;
import app.storage.templates.TemplateStore;
import app.template.category.navigation.TemplateCategoryFragment;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import app.main.video.ui.dialog.MusicSelectDialog;
import app.music.list.AllMusicFragment;
import app.music.list.MusicPageViewModel;
import app.music.list.MusicSelectFragment;
import app.ui.filter.FilterFragment;
import app.video.edit.EffectViewModel;
import com.pririren.photo.pro.ui.makevideo.MyDefaultVideoTemplateEditFragment;
import localserver.LocalServerRule;

/**
 * A video template from the "make video" tab of the started app: its card opens the vertical preview pager, a swipe
 * moves to the next template, and "make" downloads that template, opens the album picker with the
 * template's photo range and, with the photos picked, the editor of the template's type, whose
 * filter and music strips show under its preview; a track picked in its music picker ("more music",
 * a track, "use") is the editor's music. Its save goes past the offered ad (the network has none):
 * the photo-movie editor writes an MP4; the AE editor's video engine refuses the template for want
 * of a licence (the user is told), so its export makes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTemplateDetailTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private NavHostFragment host;
    private NavController nav;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Runs the main looper one task at a time (the album picker re-posts until its grid is laid out) until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (looper.getNextScheduledTaskTime().isZero()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                looper.runOneTask();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 60 s");
            }
        }
    }

    private Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView tabGrid(Fragment tab) {
        View root = tab.getView();
        return root == null ? null : root.findViewById(R.id.rv_home_list);
    }

    private MainActivity main;
    private File first;
    private File second;

    /** Two photos on the device; the app started as on a phone, the privacy terms agreed, the "make video" tab tapped; returns the tab's card grid. */
    private RecyclerView startOnVideoTab() throws Exception {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        first = TestMediaStore.addImage(RuntimeEnvironment.getApplication(), "Camera", "a.jpg", System.currentTimeMillis() - 60_000, Color.RED);
        second = TestMediaStore.addImage(RuntimeEnvironment.getApplication(), "Camera", "b.jpg", System.currentTimeMillis() - 120_000, Color.GREEN);
        AppStart.freshProcess();
        main = AppStart.startAndAgree();
        Fragment videoTab = AppStart.openTab(main, main.getString(R.string.home_tab_make_video), TemplateCategoryFragment.class);
        host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        nav = host.getNavController();
        LocalServerRule.idleUntil(() -> tabGrid(videoTab) != null && tabGrid(videoTab).getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) tabGrid(videoTab).getAdapter()).getData().isEmpty());
        RecyclerView cards = tabGrid(videoTab);
        layout(cards);
        return cards;
    }

    /** The shown editor with its strips filled in, the window laid out. */
    private Fragment editorWithStrips() {
        View window = main.getWindow().getDecorView();
        settle(() -> {
            layout(window);
            FilterFragment filters = current() instanceof MyDefaultVideoTemplateEditFragment && current().getView() != null
                    ? AppStart.findChild(current(), FilterFragment.class) : null;
            return filters != null && ((RecyclerView) filters.requireView().findViewById(R.id.rv_list)).getChildCount() > 0;
        });
        return current();
    }

    /** Lets time pass on the main looper a task at a time, the window laid out (idleFor would not end here: a task keeps re-posting itself to the present moment, as the album picker does while its grid has no layout). */
    private static void pass(View window, long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        while (android.os.SystemClock.uptimeMillis() < end) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            for (int i = 0; i < 20 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
            layout(window);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @SuppressWarnings("unchecked")
    public void swipingThePreviewThenMakingDownloadsTheTemplateAndOpensPickerThenEditor() throws Exception {
        RecyclerView cards = startOnVideoTab();
        cards.getChildAt(0).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.commonVideoDetailFragment
                && current() instanceof CommonVideoDetailFragment && current().getView() != null);
        View detail = current().requireView();
        layout(detail);
        idle();
        FragmentCommonVideoDetailBinding binding = DataBindingUtil.getBinding(detail);
        RecyclerView pager = binding.recyclerView;
        TextView title = binding.titleText;
        assertEquals("Video 1", title.getText().toString());

        // the user swipes up one page: the pager settles on the next template and shows its title
        pager.smoothScrollBy(0, pager.getHeight() / 2 + 10);
        LocalServerRule.idleUntil(() -> pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && "Video 3".equals(title.getText().toString()));
        View page = pager.getChildAt(0);
        assertEquals(1, pager.getChildAdapterPosition(page));

        // "make": the template file comes from the server, then the album picker asks for 1 to 3 photos
        page.findViewById(R.id.tv_save).performClick();
        settle(() -> nav.getCurrentDestination().getId() == R.id.albumSelectorFragment
                && current() instanceof AlbumSelectorFragment && current().getView() != null);
        assertEquals(1, server.server().requests("/files/templates/video_default_1.zip").size());
        Bundle pickArgs = current().requireArguments();
        assertEquals(1, pickArgs.getInt(AlbumSelectorFragment.KEY_MULTI_MIN));
        assertEquals(3, pickArgs.getInt(AlbumSelectorFragment.KEY_MULTI_MAX));

        // the picker confirms two photos of the device (its grid is the album part's; its confirm step hands them back)
        ((AlbumSelectorFragment) current()).confirmSelection(java.util.Arrays.asList(first.getPath(), second.getPath()));

        // a default-type template opens the default video editor with the photos and the downloaded template
        settle(() -> nav.getCurrentDestination().getId() == R.id.defaultVideoEditFragment);
        Bundle editorArgs = nav.getCurrentBackStackEntry().getArguments();
        List<String> photos = (List<String>) editorArgs.getSerializable("photoPaths");
        assertEquals(2, photos.size());
        assertTrue(photos.contains(first.getPath()) && photos.contains(second.getPath()));
        VideoTemplateEntity template = (VideoTemplateEntity) editorArgs.getSerializable("templateEntity");
        assertEquals("Video 3", template.getTitle());
        assertTrue(new File(template.getLocalCacheTemplatePath()).length() > 0);

        // the editor's preview leaves room for its filter and music strips on the screen (a PNG of it in target/screens/)
        View window = main.getWindow().getDecorView();
        View strips = editorWithStrips().requireView().findViewById(R.id.fl_container);
        pass(window, 1000);
        int[] at = new int[2];
        strips.getLocationInWindow(at);
        assertTrue("strips at " + at[1] + ", " + strips.getHeight() + " high", strips.getHeight() > 0 && at[1] + strips.getHeight() <= window.getHeight());
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, "video-editor-strips.png"))) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }

        // then Save
        layout(current().requireView());
        saveThroughTheAdOffer();
        settle(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved, saved.endsWith(".mp4") && new File(saved).length() > 0);
    }

    @Test
    public void aTrackPickedInTheMusicPickerReachesTheEditor() throws Exception {
        // the first template made with the two photos
        startOnVideoTab().getChildAt(0).performClick();
        LocalServerRule.idleUntil(() -> current() instanceof CommonVideoDetailFragment && current().getView() != null);
        layout(current().requireView());
        idle();
        tapMake();
        settle(() -> current() instanceof AlbumSelectorFragment && current().getView() != null);
        ((AlbumSelectorFragment) current()).confirmSelection(java.util.Arrays.asList(first.getPath(), second.getPath()));
        Fragment editor = editorWithStrips();
        View window = main.getWindow().getDecorView();

        // the strip's "Music" tab, then its last entry, "more music", opens the music picker
        findText(editor.requireView(), main.getString(R.string.make_video_music)).performClick();
        settle(() -> {
            pass(window, 20);
            MusicSelectFragment strip = AppStart.findChild(editor, MusicSelectFragment.class);
            return strip != null && ((RecyclerView) strip.requireView().findViewById(R.id.rv_list)).getChildCount() > 1;
        });
        RecyclerView strip = AppStart.findChild(editor, MusicSelectFragment.class).requireView().findViewById(R.id.rv_list);
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        pass(window, 100);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (findText(strip.getChildAt(i), main.getString(R.string.make_video_more_music)) != null) {
                strip.getChildAt(i).performClick();
            }
        }
        settle(() -> {
            pass(window, 20);
            return onlineTracks(editor) != null && onlineTracks(editor).getChildCount() > 0;
        });

        // the user taps the first online track (it is downloaded and previewed), then its "use"
        MusicPageViewModel shared = new ViewModelProvider(main).get(MusicPageViewModel.class);
        onlineTracks(editor).getChildAt(0).performClick();
        settle(() -> shared.playUrl.getValue() != null && new File(shared.playUrl.getValue()).isFile());
        String track = shared.playUrl.getValue();
        onlineTracks(editor).getChildAt(0).findViewById(R.id.tv_use).performClick();
        settle(() -> {
            pass(window, 20);
            return AppStart.findChild(editor, MusicSelectDialog.class) == null;
        });
        java.lang.reflect.Field player = app.video.aeedit.VideoTemplateEditFragment.class.getDeclaredField("player");
        player.setAccessible(true);
        assertEquals(track, ((com.hw.photomovie.PhotoMoviePlayer) player.get(editor)).getAudioPath());
    }

    /** The music picker's online track list, laid out, or null. */
    private static RecyclerView onlineTracks(Fragment editor) {
        MusicSelectDialog picker = AppStart.findChild(editor, MusicSelectDialog.class);
        for (Fragment page : picker == null ? java.util.Collections.<Fragment>emptyList() : allChildren(picker)) {
            if (page instanceof AllMusicFragment && page.getView() != null
                    && AllMusicFragment.netTypeValue.equals(page.requireArguments().getString(AllMusicFragment.musicTypeArgKey))) {
                RecyclerView list = page.requireView().findViewById(R.id.rv_home_list);
                layout(list);
                return list;
            }
        }
        return null;
    }

    private static List<Fragment> allChildren(Fragment parent) {
        List<Fragment> all = new java.util.ArrayList<>();
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            all.add(child);
            all.addAll(allChildren(child));
        }
        return all;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps Save in the editor shown; the ad for the save is offered, and the user confirms it. */
    private void saveThroughTheAdOffer() {
        settle(() -> com.pridelor.libbase.adlibrary.AdManager.getInstance().isSlotEnabled("save_common"));
        current().requireView().findViewById(R.id.tv_save).performClick();
        current().getChildFragmentManager().executePendingTransactions();
        Fragment offer = current().getChildFragmentManager().findFragmentByTag("VideoEditSaveDialog");
        offer.requireView().findViewById(R.id.tv_save_confirm).performClick();
    }

    /** Opens the started app's preview pager on one AE template of category 102 (as the tab leaves it in the activity's model). */
    private AppCompatActivity openDetailOn(VideoTemplateEntity ae) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        new ViewModelProvider(activity).get(EffectViewModel.class).templateList = new java.util.ArrayList<>(java.util.Collections.singletonList(ae));
        host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        nav = host.getNavController();
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("categoryId", "102");
        nav.navigate(R.id.commonVideoDetailFragment, args);
        settle(() -> current() instanceof CommonVideoDetailFragment && current().getView() != null);
        layout(current().requireView());
        idle();
        return activity;
    }

    private VideoTemplateEntity aeTemplate(String file) {
        VideoTemplateEntity ae = new VideoTemplateEntity();
        ae.setId("1002");
        ae.setTitle("Video 2");
        ae.setTemplatefile(server.server().url() + file);
        ae.setVideofile(server.server().url() + "files/templates/preview_blue.mp4");
        ae.setCoverpic(server.server().url() + "files/templates/cover_blue.png");
        ae.setMinphotos(1);
        ae.setMaxphotos(1);
        ae.setTemplatetype(1);
        return ae;
    }

    private void tapMake() {
        FragmentCommonVideoDetailBinding binding = DataBindingUtil.getBinding(current().requireView());
        binding.recyclerView.getChildAt(0).findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void anAeTemplateAlreadyOnTheDeviceOpensThePickerWithoutDownloadAndThenTheAeEditor() throws Exception {
        VideoTemplateEntity ae = aeTemplate("files/templates/video_ae_1.zip");
        // the template (an empty AE animation) was downloaded before: its file is where the store keeps AE templates
        File kept = new File(TemplateStore.resolvePath(RuntimeEnvironment.getApplication(), ae));
        kept.getParentFile().mkdirs();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(kept))) {
            out.putNextEntry(new java.util.zip.ZipEntry("data.json"));
            out.write("{\"v\":\"5.5.7\",\"fr\":25,\"ip\":0,\"op\":50,\"w\":720,\"h\":1280,\"assets\":[],\"layers\":[]}".getBytes("UTF-8"));
        }
        File photo = TestMediaStore.writeImage(new File(kept.getParentFile(), "a.jpg"), 64, 64, Color.RED, Color.RED);
        AppCompatActivity activity = openDetailOn(ae);
        tapMake();

        // one photo to pick: the picker opens in single-choice mode, and nothing was downloaded
        settle(() -> nav.getCurrentDestination().getId() == R.id.albumSelectorFragment
                && current() instanceof AlbumSelectorFragment && current().getView() != null);
        assertTrue(server.server().requests("/files/templates/video_ae_1.zip").isEmpty());
        assertEquals(AlbumSelectorFragment.buildChooseArgs(true).getInt(AlbumSelectorFragment.KEY_ALBUM_TYPE),
                current().requireArguments().getInt(AlbumSelectorFragment.KEY_ALBUM_TYPE));

        new ViewModelProvider(activity).get(AlbumViewModel.class).pathLiveData.setValue(photo.getPath());
        nav.popBackStack();
        settle(() -> nav.getCurrentDestination().getId() == R.id.aeVideoEditFragment);
        Bundle editorArgs = nav.getCurrentBackStackEntry().getArguments();
        VideoTemplateEntity template = (VideoTemplateEntity) editorArgs.getSerializable("templateEntity");
        assertEquals(kept.getPath(), template.getLocalCacheTemplatePath());
        assertEquals("102", template.getCategoryId());

        // the video engine refuses the template for want of a licence, and the user is told; Save goes past the ad offer
        settle(() -> activity.getString(R.string.error_ae_sdk, com.lansosdk.box.LSOAexModule.LICENSE_ERROR).equals(ShadowToast.getTextOfLatestToast()));
        saveThroughTheAdOffer();
        settle(() -> current().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveProgressDialog));
    }

    @Test
    public void aTemplateTheServerDoesNotHaveTellsTheUserAndStaysOnThePreview() throws Exception {
        VideoTemplateEntity ae = aeTemplate("files/templates/missing.zip");
        openDetailOn(ae);
        int toasts = ShadowToast.shownToastCount();
        tapMake();
        settle(() -> !server.server().requests("/files/templates/missing.zip").isEmpty() && ShadowToast.shownToastCount() > toasts);
        idle();
        assertEquals(R.id.commonVideoDetailFragment, nav.getCurrentDestination().getId());
        assertEquals(1, server.server().requests("/files/templates/missing.zip").size());
        assertFalse(TemplateStore.isDownloaded(RuntimeEnvironment.getApplication(), ae));
    }
}

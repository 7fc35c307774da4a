package app.photo.studio.main.ui.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.callback.CallbackManager;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.StoragePaths;
import localserver.LocalServerRule;

/**
 * The poster tab as MainFragment creates it: frame categories as tabs, the frame grid of a
 * category; and from the app's start a frame used on two photos in turn (detail, "use", the photo
 * tapped in the album picker, the frame editor's save), each saved picture holding its photo in the frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PosterTabTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private AppCompatActivity activity;
    private NavHostFragment host;
    private NavController nav;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void openPosterTab() {
        startPosterTab();
        LocalServerRule.idleUntil(() -> grid() != null && grid().getAdapter() != null && grid().getAdapter().getItemCount() > 0);
    }

    private void startPosterTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        // the app's graph, entered at the poster tab page with MainFragment's arguments
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        FragmentNavigator.Destination tab = new FragmentNavigator.Destination(nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        tab.setId(View.generateViewId());
        tab.setClassName(PosterCategoryFragment.class.getName());
        graph.addDestination(tab);
        graph.setStartDestination(tab.getId());
        nav.setGraph(graph, PosterCategoryFragment.newInstanceWithArrow("5", false, "qnet").getArguments());
        idle();
        CallbackManager.getInstance().notifyConfigDefault();
        // the new user agrees to the privacy policy, which lets the tab load its categories
        AgreementCallbackManager.getInstance().notifyAgreed();
    }

    private RecyclerView grid() {
        View root = host.getView();
        return root == null ? null : root.findViewById(R.id.rv_home_list);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void posterTabShowsTheFrameCategoriesAndTheFramesOfTheFirst() {
        openPosterTab();
        ViewPager2 pages = host.requireView().findViewById(R.id.vp_fe_template_list);
        // one page per poster category of the server
        assertEquals(4, pages.getAdapter().getItemCount());
        assertEquals("101", server.server().requests("/album/posterFrame/list").get(0).param("categoryId"));
        BaseQuickAdapter<?, ?> frames = (BaseQuickAdapter<?, ?>) grid().getAdapter();
        assertEquals(3, frames.getData().size());
        assertEquals("Frame 1", ((BaseCommonTemplateEntity) frames.getData().get(0)).getBaseTitle());
    }

    @Test
    public void aFailedCategoryLoadShowsTheRetryStateAndTheScreenComesToRest() throws Exception {
        server.server().route("/album/qw/category", r -> localserver.LocalServer.Response.fail(500, "busy"));
        startPosterTab();
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        androidx.fragment.app.Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        settle(host.requireView(), () -> ((com.pridelor.poster.databinding.PosterFragmentCommonCotegoryBinding) androidx.databinding.DataBindingUtil
                .getBinding(page.requireView())).emptyState.getRoot().getVisibility() == View.VISIBLE);
        // the error is handled once: no task keeps re-posting itself on the main thread
        boolean rest = false;
        for (long end = System.currentTimeMillis() + 10_000; !(rest = looper.isIdle()) && System.currentTimeMillis() < end; ) {
            looper.runOneTask();
        }
        assertTrue(rest);
    }

    /** Runs the main looper one task at a time, the window laid out between tasks (the album picker re-posts until its grid is laid out), until the condition holds. */
    private static void settle(View window, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            layout(window);
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            assertTrue("condition not met within 20 s", System.currentTimeMillis() < end);
        }
    }

    /** From the poster tab: the first frame tapped, its detail shown. */
    private static void openFirstFrameDetail(MainActivity main) throws Exception {
        PosterCategoryFragment tab = AppStart.openTab(main, main.getString(R.string.home_tab_make_poster), PosterCategoryFragment.class);
        NavController nav = NavHostFragment.findNavController(tab);
        View window = main.getWindow().getDecorView();
        settle(window, () -> tab.getView() != null && tab.requireView().findViewById(R.id.rv_home_list) != null
                && ((RecyclerView) tab.requireView().findViewById(R.id.rv_home_list)).getChildCount() > 0);
        ((RecyclerView) tab.requireView().findViewById(R.id.rv_home_list)).getChildAt(0).performClick();
        settle(window, () -> AppStart.current(main) instanceof com.pridelor.poster.ui.common.detail.CommonDetailFragment && AppStart.current(main).getView() != null
                && ((RecyclerView) AppStart.current(main).requireView().findViewById(R.id.rv_detail_list)).getChildCount() > 0);
    }

    /** From the poster tab: the first frame, its detail, "use", the photo tapped in the picker; the frame editor shows it in the frame. */
    private static void openFrameEditorOn(MainActivity main, File photo) throws Exception {
        openFirstFrameDetail(main);
        View window = main.getWindow().getDecorView();
        // "use": the frame is downloaded, then the album picker opens to pick one photo
        ((RecyclerView) AppStart.current(main).requireView().findViewById(R.id.rv_detail_list)).getChildAt(0).findViewById(R.id.tv_save).performClick();
        settle(window, () -> AppStart.current(main) instanceof AlbumSelectorFragment && cell(AppStart.current(main), photo) != null);
        cell(AppStart.current(main), photo).performClick();
        // the frame editor shows the photo in the frame
        settle(window, () -> AppStart.current(main) instanceof poster.frame.edit.FrameEditFragment && AppStart.current(main).getView() != null
                && AppStart.current(main).requireView().findViewById(R.id.template_frame).isShown());
    }

    /** The frame editor opened on the photo, then its save; returns the saved picture. */
    private static String useFirstFrameOn(MainActivity main, File photo) throws Exception {
        openFrameEditorOn(main, photo);
        View window = main.getWindow().getDecorView();
        AppStart.current(main).requireView().findViewById(R.id.ib_yes).performClick();
        settle(window, () -> AppStart.current(main) instanceof app.ui.savecomplete.SaveCompleteFragment && AppStart.current(main).getView() != null);
        String saved = AppStart.current(main).requireArguments().getString("filePath");
        // the finish button leads back to the main screen
        AppStart.current(main).requireView().findViewById(R.id.tv_label).performClick();
        settle(window, () -> AppStart.current(main) instanceof com.pririren.photo.pro.ui.main.MainFragment && AppStart.current(main).getView() != null);
        return saved;
    }

    /** The picker's grid cell of the given photo, or null. */
    private static View cell(androidx.fragment.app.Fragment picker, File photo) {
        RecyclerView grid = picker.getView() == null ? null : picker.requireView().findViewById(R.id.media_list);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            Object bean = grid.getChildAt(i).getTag();
            if (bean instanceof AlbumBean && photo.getPath().equals(((AlbumBean) bean).getRealPath())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameUsedOnTwoPhotosSavesTwoPicturesEachWithItsPhotoInTheFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        File green = TestMediaStore.addImage(app, "Camera", "green.jpg", System.currentTimeMillis() - 60_000, Color.GREEN);
        File blue = TestMediaStore.addImage(app, "Camera", "blue.jpg", System.currentTimeMillis() - 120_000, Color.BLUE);
        AppStart.freshProcess();
        MainActivity main = AppStart.startAndAgree();

        String first = useFirstFrameOn(main, green);
        // a while later: saved pictures are named by the second of the clock
        Thread.sleep(1100);
        String second = useFirstFrameOn(main, blue);
        assertNotEquals(first, second);
        int[] photoColours = {Color.GREEN, Color.BLUE};
        String[] saved = {first, second};
        for (int i = 0; i < 2; i++) {
            assertTrue(saved[i].startsWith(StoragePaths.getPosterDir(main).getPath()));
            Bitmap framed = BitmapFactory.decodeFile(saved[i]);
            // the picture has the frame's own size (60x80 on the server), its photo inside the red frame
            assertEquals(60, framed.getWidth());
            assertEquals(80, framed.getHeight());
            assertTrue(near(photoColours[i], framed.getPixel(30, 40)));
            // the frame's own red border (frame_red.png)
            assertTrue(near(Color.rgb(230, 80, 80), framed.getPixel(1, 1)));
        }
    }

    @Test
    public void leavingTheDetailWhileItsFrameDownloadsStaysOnTheMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppStart.freshProcess();
        MainActivity main = AppStart.startAndAgree();
        openFirstFrameDetail(main);
        View window = main.getWindow().getDecorView();
        RecyclerView detail = AppStart.current(main).requireView().findViewById(R.id.rv_detail_list);
        BaseCommonTemplateEntity frame = (BaseCommonTemplateEntity) ((BaseQuickAdapter<?, ?>) detail.getAdapter()).getData().get(0);
        // a slow network: the frame's file comes only after the user has left the detail
        CountDownLatch left = new CountDownLatch(1);
        server.server().route("/files/templates/frame_red.png", r -> {
            try {
                left.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return null;
        });
        detail.getChildAt(0).findViewById(R.id.tv_save).performClick();
        // back closes the loading, back again leaves the detail
        ShadowDialog.getLatestDialog().onBackPressed();
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(window, () -> AppStart.current(main) instanceof com.pririren.photo.pro.ui.main.MainFragment);
        left.countDown();
        // the download ends: the frame is kept, and the user stays where they went
        settle(window, () -> frame.getLocalCacheTemplatePath() != null);
        idle();
        assertTrue(AppStart.current(main) instanceof com.pririren.photo.pro.ui.main.MainFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameSaveThatCannotBeWrittenTakesTheLoadingAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        File green = TestMediaStore.addImage(app, "Camera", "green.jpg", System.currentTimeMillis() - 60_000, Color.GREEN);
        AppStart.freshProcess();
        MainActivity main = AppStart.startAndAgree();
        openFrameEditorOn(main, green);
        // the poster folder can't be written: a plain file stands at its place
        File posterDir = StoragePaths.getPosterDir(main);
        assertTrue(posterDir.delete() && posterDir.createNewFile());
        androidx.fragment.app.Fragment editor = AppStart.current(main);
        editor.requireView().findViewById(R.id.ib_yes).performClick();
        // the save fails, and the loading goes away again
        java.lang.reflect.Field loading = app.base.activity.BaseFragment.class.getDeclaredField("mLoadingView");
        loading.setAccessible(true);
        settle(main.getWindow().getDecorView(), () -> {
            try {
                android.app.Dialog dialog = (android.app.Dialog) loading.get(editor);
                return dialog != null && !dialog.isShowing();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(AppStart.current(main) instanceof poster.frame.edit.FrameEditFragment);
    }
}

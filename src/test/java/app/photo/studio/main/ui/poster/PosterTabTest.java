package app.photo.studio.main.ui.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.album.AlbumViewModel;
import app.storage.StoragePaths;
import localserver.LocalServerRule;

/**
 * The poster tab as MainFragment creates it: frame categories as tabs, the frame grid of a
 * category, then a frame through its detail page, download and photo pick into the frame editor,
 * whose save writes the framed picture and opens the save-complete screen.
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
        // the album screen (EntryAlbumFragment) is not in the build yet: a blank page stands at its place
        ((FragmentNavigator.Destination) graph.findNode(R.id.entryAlbumFragment)).setClassName(androidx.fragment.app.Fragment.class.getName());
        graph.setStartDestination(tab.getId());
        nav.setGraph(graph, PosterCategoryFragment.newInstanceWithArrow("5", false, "qnet").getArguments());
        idle();
        CallbackManager.getInstance().notifyConfigDefault();
        // the new user agrees to the privacy policy, which lets the tab load its categories
        AgreementCallbackManager.getInstance().notifyAgreed();
        LocalServerRule.idleUntil(() -> grid() != null && grid().getAdapter() != null && grid().getAdapter().getItemCount() > 0);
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
    public void aFrameOpensTheFrameEditorWhoseSaveWritesThePictureAndOpensSaveComplete() throws Exception {
        openPosterTab();
        RecyclerView grid = grid();
        layout(grid);
        grid.getChildAt(0).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.templateCommonDetailFragment);
        RecyclerView pager = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.rv_detail_list);
        LocalServerRule.idleUntil(() -> pager.getChildCount() > 0);
        // "use": the frame is downloaded, then the album opens to pick one photo
        pager.getChildAt(0).findViewById(R.id.tv_save).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.entryAlbumFragment);

        // the album hands back the picked photo and returns
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap picked = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        nav.popBackStack();
        idle();
        new ViewModelProvider(activity).get(AlbumViewModel.class).pathLiveData.setValue(photo.getPath());
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.frameEditFragment);

        View editor = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        layout(editor);
        idle();
        editor.findViewById(R.id.ib_yes).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);

        String saved = host.getChildFragmentManager().getPrimaryNavigationFragment().requireArguments().getString("filePath");
        assertTrue(saved.startsWith(StoragePaths.getPosterDir(activity).getPath()));
        Bitmap framed = BitmapFactory.decodeFile(saved);
        // the picture has the frame's own size (60x80 on the server)
        assertEquals(60, framed.getWidth());
        assertEquals(80, framed.getHeight());
    }
}

/*
 * Tests the music picker dialog against the local server rule inside a plain Robolectric activity.
 * The helper openOnlinePage shows the dialog and polls the main looper until the online page's
 * list has rows. It returns the AllMusicFragment that owns that list. Each test then starts a
 * download, either by calling downloadMusic directly or by tapping rows. It polls until the server
 * has recorded the request, the view model's playUrl is set, or the tracks' audio URLs are no
 * longer HTTP. The tests that check playUrl get MusicPageViewModel from the same activity
 * ViewModelProvider owner as the page.
 */
package app.music.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.MusicEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.image.util.UrlUtils;
import app.main.video.ui.dialog.MusicSelectDialog;
import app.storage.templates.TemplateStore;
import localserver.LocalServerRule;

/**
 * The music picker as the video editors open it: the online tab lists the tracks the server pages
 * out (20 a page), and tapping a track downloads it and previews the local copy.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSelectTest {
    /**
     * JUnit makes a new test instance, and so a new rule, for each test; the tests read its
     * server's base URL and the requests it recorded for a path.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Moves the main looper's clock 100 ms forward and runs the tasks that come due; the loops
     * below pair it with a real sleep so background work can post its results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks three nested fragment managers, from the dialog to MusicCategoryFragment to its
     * AllMusicFragment pages, and returns null until the online page has a view; the polling loops
     * depend on that null.
     */
    private static RecyclerView onlineList(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicSelectDialog) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof MusicCategoryFragment) {
                        for (Fragment page : c.getChildFragmentManager().getFragments()) {
                            // The view check comes first because a page can be in its manager
                            // before its view exists, and requireView would throw then.
                            if (page instanceof AllMusicFragment && page.getView() != null
                                    && AllMusicFragment.netTypeValue.equals(page.requireArguments().getString(AllMusicFragment.musicTypeArgKey))) {
                                return page.requireView().findViewById(R.id.rv_home_list);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 200 rounds, each 100 ms of looper time plus 20 ms of real sleep, until the
     * online list exists and its adapter holds at least one item.
     */
    private AllMusicFragment openOnlinePage(AppCompatActivity activity) throws Exception {
        MusicSelectDialog.newInstance().show(activity.getSupportFragmentManager(), "MusicSelectDialog");
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle();
            Thread.sleep(20);
            list = onlineList(activity);
        }
        // Gives back the fragment whose view holds the list, so tests can call its methods
        // directly.
        return FragmentManager.findFragment(list);
    }

    @Test
    public void aFailedDownloadWithNoLoadingViewLeavesThePageOpen() throws Exception {
        // setup() takes the activity through create, start and resume, so the dialog can be shown
        // at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AllMusicFragment page = openOnlinePage(activity);
        // Downloads a path the server does not serve and passes null for the loading view.
        page.downloadMusic(server.server().url() + "no/such/track.mp3", new File(activity.getCacheDir(), "track.mp3").getPath(), null);
        // Waits until the server has seen exactly one request for that path, so the failure is
        // already under way.
        LocalServerRule.idleUntil(() -> server.server().requests("/no/such/track.mp3").size() == 1);
        // Ten more rounds let the failure callback run on the main thread before checking that the
        // page is still attached.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(page.isAdded());
    }

    @Test
    public void aTrackDownloadedWithNoLoadingViewIsPreviewed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Taken from the activity before the page opens, so the test holds the activity-scoped
        // instance.
        MusicPageViewModel vm = new ViewModelProvider(activity).get(MusicPageViewModel.class);
        AllMusicFragment page = openOnlinePage(activity);
        // The remote URL of the first listed track, as the server returned it.
        String track = ((app.ui.adapter.MusicListAdapter) onlineList(activity).getAdapter()).getData().get(0).getDownLoadFile();
        String path = new File(activity.getCacheDir(), "track.mp3").getPath();
        page.downloadMusic(track, path, null);
        // Passes once a play URL is posted; the assert then requires the local download path, not
        // the remote URL.
        LocalServerRule.idleUntil(() -> vm.playUrl.getValue() != null);
        assertEquals(path, vm.playUrl.getValue());
    }

    @Test
    public void onlineTabListsServerTracksAndPreviewsADownloadedOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MusicPageViewModel page = new ViewModelProvider(activity).get(MusicPageViewModel.class);
        // postValue delivers on the main looper, so the value is in place once openOnlinePage
        // idles it.
        page.loadState.postValue(1);
        openOnlinePage(activity);
        RecyclerView list = onlineList(activity);
        assertNotNull(list);
        // Twenty rows is one server page, and a single list request shows the first page was not
        // fetched twice.
        assertEquals(20, ((app.ui.adapter.MusicListAdapter) list.getAdapter()).getData().size());
        assertEquals(1, server.server().requests("/album/music/list").size());

        // Without measure and layout the RecyclerView creates no child rows, and getChildAt would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // A second row tapped while the first track still downloads: each track keeps its own file.
        list.getChildAt(1).performClick();
        List<MusicEntity> tracks = ((app.ui.adapter.MusicListAdapter) list.getAdapter()).getData();
        // Loops while either of the first two tracks still holds an HTTP URL; each one is replaced
        // by a local path when its download ends.
        for (int i = 0; i < 200 && (UrlUtils.isHttpUrl(tracks.get(0).getAudiourl()) || UrlUtils.isHttpUrl(tracks.get(1).getAudiourl())); i++) {
            idle();
            Thread.sleep(20);
        }
        String played = page.playUrl.getValue();
        assertNotNull(played);
        // The message is the path, so a failure shows which file was missing or empty.
        assertTrue(played, new File(played).isFile() && new File(played).length() > 0);
        // Each track's URL must equal the path resolved for that same entity, so two concurrent
        // downloads do not share one file.
        assertEquals(TemplateStore.resolvePath(activity, tracks.get(0)), tracks.get(0).getAudiourl());
        assertEquals(TemplateStore.resolvePath(activity, tracks.get(1)), tracks.get(1).getAudiourl());
    }
}

/*
 * A Robolectric test builds three feed rows with VideoItemFactory and shows them in a RecyclerView
 * through VideoAdapter. All rows share one SingleVideoPlayerManager, whose metadata callback
 * appends to a list so the last entry names the active row. Instead of real scroll events, the
 * test calls SingleListViewItemActiveCalculator.onScrollStateIdle by hand with the layout's
 * visible range, which picks the row that becomes active. It then checks the row text, that the
 * chosen row plays its own video, that the sound switch toggles the volume, and that after a
 * scroll playback moves off the first row.
 */
package app.video.feed.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.CurrentItemMetaData;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.pridelor.libbase.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.pridelor.libbase.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The auto-playing template feed: the row that shows most plays its template video through the
 * shared player manager, scrolling hands playback to the next row, and the sound switch mutes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFeedTest {

    /**
     * Runs up to 100 ms of queued main-looper work. It is called after layout and after each
     * calculator pass so that the posted view and player updates finish before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds a template with only the photo range and use count set, which are the fields the row
     * text shows.
     */
    private static VideoTemplateEntity template(int min, int max, long uses) {
        VideoTemplateEntity entity = new VideoTemplateEntity();
        entity.setMinphotos(min);
        entity.setMaxphotos(max);
        entity.setInitdownload(uses);
        return entity;
    }

    @Test
    public void mostVisibleRowPlaysAndScrollingMovesPlayback() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<MetaData> changes = new ArrayList<>();
        // Every metadata change the manager reports is appended here. The test reads the last
        // entry's positionOfCurrentItem as the currently active row.
        VideoPlayerManager<MetaData> manager = new SingleVideoPlayerManager(changes::add);
        List<BaseVideoItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Row i gets a photo range of 1 to 3+i and 100+i uses. Its video and cover URLs
            // contain i, so each player can be matched to its row.
            items.add(VideoItemFactory.create(activity, template(1, 3 + i, 100 + i), "Template " + i,
                    "file:///templates/video" + i + ".mp4", "file:///templates/cover" + i + ".png", activity, manager));
        }
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new VideoAdapter(manager, activity, items));
        activity.setContentView(list);
        // Lets the RecyclerView lay out its rows, since findViewByPosition returns views only for
        // rows that are laid out.
        idle();
        // The calculator gets the same items list the adapter shows, so the positions it reports
        // match adapter positions.
        SingleListViewItemActiveCalculator calculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), items);
        RecyclerViewItemPositionGetter positions = new RecyclerViewItemPositionGetter(layoutManager, list);

        // the rows show the template's photo range and use count
        View first = layoutManager.findViewByPosition(0);
        // Row 0's text is built from template(1, 3, 100): the minimum and maximum photo counts,
        // then the use count.
        assertEquals("1～3张照片 | 100人使用", ((TextView) first.findViewById(R.id.tv_use_count)).getText().toString());

        // Passing the visible range stands in for a scroll settling, and the calculator activates
        // the row it finds most visible.
        calculator.onScrollStateIdle(positions, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        idle();
        VideoPlayerView firstPlayer = first.findViewById(R.id.player);
        assertEquals("file:///templates/video0.mp4", firstPlayer.getVideoUrl());
        assertTrue(firstPlayer.isPlaying());
        // The manager's latest metadata confirms that row 0 is the active item.
        assertEquals(0, ((CurrentItemMetaData) changes.get(changes.size() - 1)).positionOfCurrentItem);

        // the sound switch mutes the playing row, a second tap turns the sound back on
        View soundSwitch = first.findViewById(R.id.iv_sound_switch);
        soundSwitch.performClick();
        // The first click sets the player's volume to 0, and the second sets it back to 1.
        assertEquals(0f, firstPlayer.getVolume(), 0f);
        soundSwitch.performClick();
        assertEquals(1f, firstPlayer.getVolume(), 0f);

        // scrolled to the last row, playback moves there and the first row stops
        list.scrollToPosition(2);
        idle();
        calculator.onScrollStateIdle(positions, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        idle();
        int active = ((CurrentItemMetaData) changes.get(changes.size() - 1)).positionOfCurrentItem;
        assertTrue("active " + active, active > 0);
        VideoPlayerView activePlayer = layoutManager.findViewByPosition(active).findViewById(R.id.player);
        // The active row's player holds its own row's video, chosen through the index embedded in
        // the URL.
        assertEquals("file:///templates/video" + active + ".mp4", activePlayer.getVideoUrl());
        assertTrue(activePlayer.isPlaying());
        // Only the newly active row keeps playing, because the shared manager has stopped the
        // first row's player.
        assertFalse(firstPlayer.isPlaying());
    }
}

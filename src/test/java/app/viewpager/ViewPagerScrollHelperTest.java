/*
 * Checks under Robolectric that a RecyclerView laid out by ScaleLayoutManager in a 1000 x 400 area
 * puts the first of six 200 x 300 pages in the centre at full scale. It then checks that
 * ViewPagerScrollHelper.scrollToChild on page 2 brings that page to the centre, with page 1 beside
 * it at scale 0.8. Pages are found by the adapter position each one carries as its tag. The main
 * looper is advanced by hand so the scroll can run to its end.
 */
package app.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.viewpager.ScaleLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A carousel of scaled pages: tapping a page scrolls it to the centre, where it shows at full
 * size while its neighbours stay smaller.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerScrollHelperTest {

    @Test
    public void aTappedPageScrollsToTheCentreAndShowsFullSize() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        ScaleLayoutManager manager = new ScaleLayoutManager(activity, 20);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                // A fixed page size makes the centre position known: (1000 - 200) / 2 = 400.
                page.setLayoutParams(new RecyclerView.LayoutParams(200, 300));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // pageAt finds pages by this tag, and a recycled view gets the new position when
                // it is bound again.
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 400));
        // Exact measure and layout calls run a layout pass now, so the pages have their positions
        // and scales before the first assertions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);

        View centre = pageAt(list, 0);
        assertEquals(400f, centre.getLeft(), 0.5f);
        assertEquals(1f, centre.getScaleX(), 0.001f);
        View second = pageAt(list, 2);
        ViewPagerScrollHelper.scrollToChild(list, second);
        // Fifty steps of 50 ms give the scroll 2.5 s of looper time to settle.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View now = pageAt(list, 2);
        assertEquals(400f, now.getLeft(), 0.5f);
        assertEquals(1f, now.getScaleX(), 0.001f);
        // Page 1 now sits beside the centred page, so it shows at the smaller scale.
        assertEquals(0.8f, pageAt(list, 1).getScaleX(), 0.001f);
    }

    private static View pageAt(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Integer.valueOf(position).equals(list.getChildAt(i).getTag())) {
                return list.getChildAt(i);
            }
        }
        // Throws when no attached child has the tag, so a page that was never laid out fails the
        // test.
        throw new AssertionError("no page " + position);
    }
}

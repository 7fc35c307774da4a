package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/** The filter panel of the editor: its catalogue, choosing a filter and its strength (GL rendering itself cannot run here). */
@RunWith(RobolectricTestRunner.class)
public class FilterLayoutTest {

    @Test
    public void choosingAFilterShowsItsStrengthAndFeedsTheLookupFilter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The device reports OpenGL ES 2, which GPUImage asks for before it builds its view.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        FilterLayout panel = new FilterLayout(activity);
        activity.setContentView(panel);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        panel.setBitmap(photo);
        shadowOf(Looper.getMainLooper()).idle();

        // The shipped catalogue gives one tab of two filters.
        TabLayout tabs = panel.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Basic", tabs.getTabAt(0).getText().toString());
        ViewPager pager = panel.findViewById(R.id.view_pager);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 200);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping "Cool" applies its lookup filter at 80 % and shows the strength bar.
        View cool = list.getLayoutManager().findViewByPosition(1);
        cool.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, FilterLayout.getSeekBar(panel).getVisibility());
        assertEquals(80, FilterLayout.getSeekBar(panel).getProgress());
        assertNotNull(FilterLayout.getAdjuster(panel));
        assertTrue(FilterLayout.getAdjuster(panel).canAdjust());

        // The reset button takes the filter off again and hides the bar.
        panel.findViewById(R.id.iv_reset_image).performClick();
        assertEquals(View.GONE, FilterLayout.getSeekBar(panel).getVisibility());
    }
}

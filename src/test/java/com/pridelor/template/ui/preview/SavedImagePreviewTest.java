/*
 * Drives the template image preview through the app's navigation graph under Robolectric. Each
 * test calls AppStart.freshProcess, writes PNG files into the activity's external files folder,
 * starts a NavHostFragment at a chosen destination, and waits with idleUntil for fragments, popups
 * and LiveData updates. The first test goes from the save-complete screen into the preview and
 * deletes through its popup menu, then checks that navigation returns and the file is gone. The
 * second seeds the activity's ImagePreviewViewModel with three pictures and deletes the first
 * through FileHelper. It then checks that the pager shrinks to two and stays at position 0.
 */
package com.pridelor.template.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;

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
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.file.FileHelper;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import app.template.common.ImagePreviewViewModel;
import app.template.databinding.FragmentSaveCompleteBinding;
import app.template.databinding.ImagePreviewFragmentBinding;
import app.ui.savecomplete.SaveCompleteFragment;

/**
 * A saved picture on the save-complete screen: a tap opens it in the template image preview, whose
 * "more" menu deletes the file, and with no picture left the preview closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedImagePreviewTest {
    /**
     * The nav host of the running test. It is set before current() is called, since current()
     * reads its child fragments.
     */
    private NavHostFragment host;

    /**
     * Runs the main looper in 50 ms steps, with 10 ms real sleeps so background threads can
     * progress, until the condition holds. It throws after 10 s of wall time. The condition is
     * tested first, so one that is already true returns without idling.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Depth-first search for a ListView that also tests view itself; returns null if there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Fragment current() {
        // The fragment the nav host made primary. It is null until a destination is shown, which
        // the waits check.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theSavedPictureOpensInThePreviewWhoseDeleteRemovesItAndClosesThePreview() throws Exception {
        com.pridelor.libbase.appbase.AppStart.freshProcess();
        // Storage permissions are granted to the shadow application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // Set between get() and setup(), so the theme applies before the activity is created and
        // inflates views.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        File picture = new File(activity.getExternalFilesDir(null), "poster_1.png");
        // A 60x80 solid red PNG serves as the saved picture; its pixels are never checked.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // Inflates the app's main graph but starts it at the save-complete screen, with the
        // picture's path as that screen's arguments.
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.saveCompleteFragment);
        nav.setGraph(graph, SaveCompleteFragment.fileArgs(picture.getPath()));
        // The nav host commits its fragment asynchronously, so this waits until the fragment
        // exists and has a view.
        idleUntil(() -> current() != null && current().getView() != null);

        // a tap on the saved picture opens the preview on it
        ((FragmentSaveCompleteBinding) DataBindingUtil.getBinding(current().requireView())).rootLayout.performClick();
        // The destination id alone is not enough; the preview fragment must also have its view
        // before its binding is read.
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.templateImagePreviewFragment
                && current() instanceof ImagePreviewFragment && current().getView() != null);
        ImagePreviewFragmentBinding binding = DataBindingUtil.getBinding(current().requireView());
        // Opened from one saved file, the pager holds exactly that one picture.
        assertEquals(1, binding.pager.getAdapter().getCount());

        // "more", then delete: the file goes and, with nothing left to show, the preview closes
        binding.thumbImage.performClick();
        // The click on thumbImage opens the menu as a popup window, which Robolectric records on
        // the application.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The menu is a ListView somewhere inside the popup's content view.
        ListView items = findList(popup.getContentView());
        // the menu reads edit, share, delete
        assertEquals(3, items.getAdapter().getCount());
        // Position 2 must be the delete item, checked by its title against the string resource.
        assertEquals(activity.getString(R.string.text_delete), ((MenuItem) items.getAdapter().getItem(2)).getTitle().toString());
        // Passing a null view still calls the list's item listener with the position and id.
        items.performItemClick(null, 2, items.getAdapter().getItemId(2));
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        assertFalse(picture.exists());
    }

    @Test
    public void deletingTheFirstOfThreePicturesShowsTheOneThatFollowedIt() throws Exception {
        com.pridelor.libbase.appbase.AppStart.freshProcess();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // Three tiny PNGs, a, b and c, are written as files and wrapped as preview entities in
        // that order.
        ArrayList<ImagePreviewEntity> pictures = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File picture = new File(activity.getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(new ImagePreviewEntity(picture.getPath()));
        }
        // Seeded before the nav host starts, so the list is in place when the preview is created.
        new ViewModelProvider(activity).get(ImagePreviewViewModel.class).previewList = pictures;
        host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.xml.main_navigation);
        // This time the graph starts directly at the preview, in view mode, on the first picture.
        graph.setStartDestination(R.id.templateImagePreviewFragment);
        // The first entity's cover serves as the path both to open and to delete.
        String first = pictures.get(0).getCover();
        host.getNavController().setGraph(graph, ImagePreviewFragment.createArguments(first, ImagePreviewFragment.MODE_VIEW));
        idleUntil(() -> current() != null && current().getView() != null);
        ImagePreviewFragmentBinding binding = DataBindingUtil.getBinding(current().requireView());
        // The pager opens on position 0, the first picture.
        assertEquals(0, binding.pager.getCurrentItem());

        // the deletion's result replaces the expiry of an earlier result still on its way
        com.pridelor.libbase.bridge.TimedLiveData.runTimeout(FileHelper.getInstance().resultLiveData);
        // Deletes by path through the file helper rather than through the preview's menu.
        FileHelper.getInstance().delete(activity, first);
        // Waits until the adapter is down to two pictures.
        idleUntil(() -> binding.pager.getAdapter().getCount() == 2);
        // b took the deleted picture's place and is the one shown
        assertEquals(0, binding.pager.getCurrentItem());
    }
}

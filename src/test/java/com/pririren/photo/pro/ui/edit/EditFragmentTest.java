package com.pririren.photo.pro.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import localserver.LocalServerRule;

/**
 * Editing one photo, opened with the showEditFragment arguments (the photo's path): the tool
 * list, the crop and rotate tool turning the photo, and undo / redo of that step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFragmentTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 640);
        idle();
    }

    private static void tap(RecyclerView list, String title) {
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof android.view.ViewGroup && hasText(item, title)) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap shown(View root) {
        ImageView preview = root.findViewById(R.id.iv_main);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap();
    }

    @Test
    public void cropAndRotateStepCanBeUndoneAndRedone() throws Exception {
        // The app's main screen is not in the build yet, so the editor is hosted the way the
        // navigation host adds it: a fragment with the showEditFragment arguments.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        idle();
        File file = new File(activity.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        EditFragment editor = new EditFragment();
        editor.setArguments(EditFragment.newArguments(file.getPath()));
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), editor).commitNow();
        idle();
        View root = editor.requireView();
        layout(root);
        assertEquals(200, shown(root).getWidth());

        // The tool list offers the eleven tools; crop and rotate opens over the photo.
        RecyclerView tools = findList(root);
        assertEquals(11, tools.getAdapter().getItemCount());
        tap(tools, activity.getString(R.string.editor_tool_crop));
        View panelHost = root.findViewById(R.id.edit_panel_container);
        assertEquals(View.VISIBLE, panelHost.getVisibility());
        RecyclerView cropTools = panelHost.findViewById(R.id.recycler_view);
        tap(cropTools, activity.getString(R.string.edit_rotate_90));
        panelHost.findViewById(R.id.btn_yes).performClick();
        idle();

        // The turned photo is shown and the panel is closed.
        assertEquals(View.GONE, panelHost.getVisibility());
        assertEquals(100, shown(root).getWidth());
        assertEquals(200, shown(root).getHeight());

        // Undo shows the photo as it was; redo brings the turn back.
        root.findViewById(R.id.edit_undo).performClick();
        idle();
        assertEquals(200, shown(root).getWidth());
        root.findViewById(R.id.edit_redo).performClick();
        idle();
        assertEquals(100, shown(root).getWidth());
        assertTrue(root.findViewById(R.id.edit_save).isShown());

        // Coming back to the editor (as from the save-complete screen) builds its view again: the
        // turned photo is still shown and undo still goes back to the photo as it was.
        activity.getSupportFragmentManager().beginTransaction().detach(editor).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(editor).commitNow();
        idle();
        root = editor.requireView();
        layout(root);
        assertEquals(100, shown(root).getWidth());
        root.findViewById(R.id.edit_undo).performClick();
        idle();
        assertEquals(200, shown(root).getWidth());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.getId() == View.NO_ID) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

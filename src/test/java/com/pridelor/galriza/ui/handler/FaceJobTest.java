package com.pridelor.galriza.ui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import app.galriza.config.store.GalriZaViewModel;
import app.galriza.config.store.files.ImageFiles;
import app.ui.home.FaceFusionTabTest;
import app.ui.home.HomeFragment;
import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * A face job as a user makes it: on the face swap tab tap a template, the handler screen shows the
 * template and the user's face photo; "Make" uploads the face to the storage stand-in, submits the
 * job and polls it on the server until it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceJobTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void makeUploadsTheFaceSubmitsTheJobAndPollsItToTheEnd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a face photo the user picked before
        String face = ImageFiles.createImagePath(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // a plain page stands at the result screen's place: this test looks at the job (FaceResultSaveTest at the screen)
        NavHostFragment host = FaceFusionTabTest.startFaceTab(R.id.faceSaveFragment);
        NavController nav = host.getNavController();
        FaceHandlerFragment handler = openTemplate(host, 0);
        LocalServerRule.idleUntil(() -> faceCount(handler) == 1);
        View make = handler.requireView().findViewById(R.id.tv_handler_bt);
        ((View) make.getParent()).performClick();
        LocalServerRule.idleUntil(() -> !server.server().requests("/face/rabbitMqSend").isEmpty());

        // the face went to the storage stand-in and the job names it and the template's model
        LocalServer.Request sent = server.server().requests("/face/rabbitMqSend").get(0);
        assertEquals("m_101", sent.param("modelId"));
        assertTrue(sent.param("images"), sent.param("images").contains("/cos/"));
        assertEquals(1, server.server().requests("/face/check/route/type").size());
        // the progress screen polls until the server says done, then opens the result screen
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.faceSaveFragment);
        List<LocalServer.Request> queries = server.server().requests("/face/query");
        // polled until done: the first answer is not done yet (the poll interval races the replies)
        assertTrue(String.valueOf(queries.size()), queries.size() >= 2);
        GalriZaViewModel job = new ViewModelProvider(host.requireActivity()).get(GalriZaViewModel.class);
        assertEquals(7, job.queryEntity.getJobStatusCode());
        // the result is made of the face on the server and kept in its storage
        assertTrue(job.queryEntity.getVideoGalriZaOutput().getVideoUrl().contains("/cos/face_results/"));
        // back from the result leads to the handler, not to the finished progress screen
        nav.popBackStack();
        assertEquals(R.id.faceHandlerFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void aMemberTemplateStartsNoJobForAUserWhoIsNotAMember() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String face = ImageFiles.createImagePath(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        NavHostFragment host = FaceFusionTabTest.startFaceTab();
        // "Green hills", the third template of the first category, is for members
        FaceHandlerFragment handler = openTemplate(host, 2);
        LocalServerRule.idleUntil(() -> faceCount(handler) == 1);
        androidx.appcompat.widget.Toolbar toolbar = handler.requireView().findViewById(R.id.toolbar);
        LocalServerRule.idleUntil(() -> "Green hills".contentEquals(String.valueOf(toolbar.getTitle())));
        View make = handler.requireView().findViewById(R.id.tv_handler_bt);
        ((View) make.getParent()).performClick();
        FaceFusionTabTest.idle();
        FaceFusionTabTest.idle();
        assertEquals(R.id.faceHandlerFragment, host.getNavController().getCurrentDestination().getId());
        assertTrue(server.server().requests("/face/rabbitMqSend").isEmpty());
        assertTrue(server.server().requests("/face/system").isEmpty());
    }

    @Test
    public void leavingBeforeTheRouteCheckAnswersShowsNothingOnTheLeftScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // no face photo yet: the route check's answer would open the photo source dialogs
        NavHostFragment host = FaceFusionTabTest.startFaceTab();
        NavController nav = host.getNavController();
        FaceHandlerFragment handler = openTemplate(host, 0);
        View make = handler.requireView().findViewById(R.id.tv_handler_bt);
        ((View) make.getParent()).performClick();
        // back before the answer arrives
        nav.popBackStack();
        LocalServerRule.idleUntil(() -> !server.server().requests("/face/check/route/type").isEmpty());
        // the answer reaches the main thread a moment later
        long answered = System.currentTimeMillis() + 1000;
        LocalServerRule.idleUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(nav.getCurrentDestination().getId() != R.id.faceHandlerFragment);
        assertTrue(host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FaceHandlerFragment));
    }

    /** On the face swap tab, taps the template at index of the first category's grid. */
    public static FaceHandlerFragment openTemplate(NavHostFragment host, int index) {
        NavController nav = host.getNavController();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        LocalServerRule.idleUntil(() -> FaceFusionTabTest.grid(home) != null && FaceFusionTabTest.grid(home).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) FaceFusionTabTest.grid(home).getAdapter()).getData().size() == 3);
        RecyclerView grid = FaceFusionTabTest.grid(home);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(index).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.faceHandlerFragment);
        return (FaceHandlerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int faceCount(FaceHandlerFragment handler) {
        View root = handler.getView();
        if (root == null) {
            return -1;
        }
        RecyclerView list = findFaces(root);
        return list == null || list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The face photo list of the handler screen. */
    public static RecyclerView findFaces(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof app.galriza.ui.template.adapter.ImageAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findFaces(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks where TemplateStore puts a video template from the server and when that template counts
 * as downloaded. videoTemplates fetches the template list from the local server through
 * CommonApiService, and download fetches one template's file through ApiClient. Each helper waits
 * on the main looper until its callback has run. The main test runs fetch, resolve, check,
 * download and check again in that order. The asserts show the path depends on the template type:
 * type 0 resolves under defaultVideoTemplates, type 1 under aeVideoTemplates, and any other type,
 * or a template with no file, resolves to an empty string.
 */
package app.storage.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServerRule;
import qcom.common.QApiResult;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/** Template storage: where a template from the server is kept, and when it counts as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest {
    /**
     * The rule must be a public field so JUnit applies it around each test; both helpers rely on
     * it to serve their requests and to pump the looper in idleUntil.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private List<VideoTemplateEntity> videoTemplates() {
        AtomicReference<List<VideoTemplateEntity>> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // The callbacks run asynchronously, so they store into AtomicReferences that the wait
        // below can read; the trailing {} makes an anonymous subclass of ApiCallback wrapping the
        // simple callback.
        CommonApiService.getToVideoData(10, "", "", "0", new ApiCallback<QApiResult<List<VideoTemplateEntity>>, List<VideoTemplateEntity>>(new SimpleCallBack<List<VideoTemplateEntity>>() {
            @Override
            public void onSuccess(List<VideoTemplateEntity> d) {
                data.set(d);
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        }) {
        });
        // Waits until either callback has fired, then asserts there was no error, so a failed
        // request fails here and not later as a null list.
        LocalServerRule.idleUntil(() -> data.get() != null || error.get() != null);
        assertNull(error.get());
        return data.get();
    }

    /** Downloads as the detail page does: to the path TemplateStore gives, split into folder and name. */
    private String download(String url, String savePath) {
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // The builder takes folder and file name separately, so the resolved path is split; for
        // …/defaultVideoTemplates/video_default_1.zip that gives the defaultVideoTemplates folder
        // and video_default_1.zip.
        ApiClient.download(url).savePath(FileUtils.getParentPath(savePath)).saveName(FileUtils.getFileNameFromUrl(savePath))
                .params("isEncrypt", "0")
                .execute(new DownloadCallback<String>() {
                    @Override
                    public void onComplete(String p) {
                        path.set(p);
                    }

                    @Override
                    public void onError(ApiException e) {
                        error.set(e);
                    }
                });
        LocalServerRule.idleUntil(() -> path.get() != null || error.get() != null);
        assertNull(error.get());
        // Returns the path onComplete reported, so the caller can compare it with the path
        // TemplateStore resolved.
        return path.get();
    }

    @Test
    public void downloadedVideoTemplateIsKeptInTheFolderOfItsType() {
        List<VideoTemplateEntity> list = videoTemplates();
        // The test depends on the server's list order, with the first entry of type 0 and the
        // second of type 1; the two asserts below fail first if that order changes.
        VideoTemplateEntity photoMovie = list.get(0);
        VideoTemplateEntity ae = list.get(1);
        assertEquals(0, photoMovie.getTemplatetype());
        assertEquals(1, ae.getTemplatetype());

        String path = TemplateStore.resolvePath(context, photoMovie);
        assertEquals(new File(context.getFilesDir(), "defaultVideoTemplates/video_default_1.zip").getPath(), path);
        assertEquals(new File(context.getFilesDir(), "aeVideoTemplates/video_ae_1.zip").getPath(), TemplateStore.resolvePath(context, ae));
        // Nothing has been written at the resolved path yet, so the template starts out not
        // downloaded.
        assertFalse(TemplateStore.isDownloaded(context, photoMovie));

        assertEquals(path, download(photoMovie.getDownLoadFile(), path));

        // Only photoMovie's file was written, and ae resolves into its own folder, so ae still
        // reports not downloaded.
        assertTrue(TemplateStore.isDownloaded(context, photoMovie));
        assertFalse(TemplateStore.isDownloaded(context, ae));
    }

    @Test
    public void emptyFileAtThePathIsNotADownload() throws Exception {
        VideoTemplateEntity photoMovie = videoTemplates().get(0);
        // Writes a zero-length file at the resolved path; isDownloaded must still be false, so a
        // file merely existing there is not enough.
        new FileOutputStream(TemplateStore.resolvePath(context, photoMovie)).close();
        assertFalse(TemplateStore.isDownloaded(context, photoMovie));
    }

    @Test
    public void templateOfUnknownTypeHasNoPlace() {
        VideoTemplateEntity other = videoTemplates().get(0);
        // Type 2 is neither 0 nor 1, so the path is empty and the template never counts as
        // downloaded.
        other.setTemplatetype(2);
        assertEquals("", TemplateStore.resolvePath(context, other));
        assertFalse(TemplateStore.isDownloaded(context, other));
        // A frame template with no fields set also resolves to an empty path.
        FrameTemplateEntity noFile = new FrameTemplateEntity();
        assertEquals("", TemplateStore.resolvePath(context, noFile));
    }
}

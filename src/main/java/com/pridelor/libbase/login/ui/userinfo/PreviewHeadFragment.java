/*
 * Shows a full-screen preview of the user's avatar, lets the user pick a replacement, uploads it,
 * and saves the current image to the device gallery. onViewCreated loads the image from the "url"
 * argument, wires clicks and the back key, listens for a "select_head" fragment result, and
 * fetches the change limit that gates onUpdateHeadClicked. A selected head arrives as base64 text
 * plus a local crop path; the base64 is posted to the profile endpoint and shown at once. Saving
 * uses the crop path if there is one, else the original URL, and downloads network URLs to app
 * storage before copying into Pictures and starting a media scan. close reports the crop path back
 * under "preview_head", but only after a successful upload.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.view.TipDialogBuilder;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.selector.ImageSelectorViewModel;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.activity.AppExecutors;
import app.base.activity.BaseFragment;
import app.base.activity.MessageCodes;
import app.base.activity.ViewModelItem;

import com.gyf.immersionbar.ImmersionBar;
import com.bumptech.glide.Glide;

import com.pridelor.libbase.login.utils.FileUtils;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.request.HttpRequest;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.ApiClient;

public class PreviewHeadFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = PreviewHeadFragment.class.getSimpleName();
    /**
     * Obtained through getFragmentViewModel in initViewModel and passed as the binding variable in
     * getDataBindingConfig.
     */
    private ImageSelectorViewModel selectorViewModel;

    /**
     * Original avatar address from the arguments; used to save when no head has been cropped yet.
     */
    private String url;
    /**
     * Base64 data of the most recently selected head, replaced on every "select_head" result;
     * empty until the first one.
     */
    private String base64Url = "";
    /**
     * Local path of the latest cropped head: preferred by getHeadPathToSave, written into the
     * cached user info on a successful upload, and returned by close.
     */
    private String cropHeadPath;
    private TextView tipsView;

    /**
     * Filled from the changeLimit response; it stays false until that response arrives, so
     * updating is allowed before then.
     */
    private boolean avatarLimited;
    /**
     * Blocks repeated save taps; cleared by the download callbacks and whenever a new head is
     * selected.
     */
    private boolean isSaving = false;
    /**
     * Set by copyToPictures when its last copy threw.
     */
    private boolean copyFailed = false;
    //是否修改了头像
    private boolean isUploaded = false;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds fragment_preview_head with selectorViewModel under the variable id
        // MessageCodes.codeTwentySix.
        return new ViewModelItem(R.layout.fragment_preview_head, MessageCodes.codeTwentySix, selectorViewModel);
    }

    @Override
    public void initViewModel() {
        selectorViewModel = getFragmentViewModel(ImageSelectorViewModel.class);
    }

    @Override
    public void onClick(View view) {
        // layout_root also routes here but matches no branch, so taps on the background are
        // consumed and do nothing.
        if (view.getId() == R.id.tv_update_head) {
            //更新头像
            onUpdateHeadClicked();
        } else if (view.getId() == R.id.iv_preview_close) {
            //关闭
            close();
        } else if (view.getId() == R.id.tv_save_head) {
            //保存头像
            onSaveClicked();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //处理返回键
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });

        Bundle arguments = getArguments();
        // Without arguments there is no URL to show, so the fragment closes at once.
        if (arguments == null) {
            close();
            return;
        }
        //头像地址
        url = arguments.getString("url");

        //图片
        ShapeableImageView imageView = view.findViewById(R.id.iv_preview_head);
        //加载图片
        Glide
                .with(mActivity)
                .load(url)
                .into(imageView);

        //温馨提示
        tipsView = view.findViewById(R.id.tv_preview_head_tips);

        //拦截根布局点击
        View root1 = view.findViewById(R.id.layout_root);
        root1.setOnClickListener(this);

        //关闭
        View close = view.findViewById(R.id.iv_preview_close);
        close.setOnClickListener(this);


        //动态设置topMargin
        ViewGroup.MarginLayoutParams closeLp = (ViewGroup.MarginLayoutParams) close.getLayoutParams();
        // Moves the close button below the status bar by that bar's height.
        closeLp.topMargin = ImmersionBar.getStatusBarHeight(this);
        close.setLayoutParams(closeLp);

        //更新头像
        View updateHead = view.findViewById(R.id.tv_update_head);
        updateHead.setOnClickListener(this);
        //保存头像
        View saveHead = view.findViewById(R.id.tv_save_head);
        saveHead.setOnClickListener(this);

        //头像选定
        getParentFragmentManager().setFragmentResultListener("select_head", this, (requestKey, result) -> {
            //是否正在保存
            isSaving = false;
            onHeadSelected(imageView, requestKey, result);
        });

        //加载次数
        loadChangeLimit();
    }

    /**
     * Stores the URL under "url", the key onViewCreated reads back.
     */
    public static PreviewHeadFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PreviewHeadFragment fragment = new PreviewHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both fields are set before uploading, so cropHeadPath is ready when the upload's success
     * callback reads it. If the base64 cannot be decoded, the upload still goes ahead and the
     * preview keeps the previous image.
     */
    private void onHeadSelected(ShapeableImageView imageView, String requestKey, Bundle result) {
        //base64Url
        base64Url = result.getString("base64Url");
        //本地地址
        cropHeadPath = result.getString("cropHeadPath");

        //更新头像接口
        uploadAvatar(base64Url);

        //动态设置背景
        setToolbarBackground(ContextCompat.getColor(mActivity, R.color.login_color_white_F0F1F3));

        //设置头像
        Bitmap bitmap = FileUtils.base64ToBitmap(base64Url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The flag is set before a path is chosen; a network URL goes through downloadImageToFile
     * first, while a local path is copied directly.
     */
    private void onSaveClicked() {
        if (isSaving) {
            return;
        }
        isSaving = true;

        String headPathToSave = getHeadPathToSave();
        if (TextUtils.isEmpty(headPathToSave)) {
            return;
        }

        if (FileUtils.isNetworkUrl(headPathToSave)) {
            downloadImageToFile(headPathToSave);
        } else {
            saveToGallery(headPathToSave);
        }

    }

    /**
     * Example: after a crop, the local crop path wins; with no crop, the original url argument is
     * returned.
     */
    private String getHeadPathToSave() {
        if (!TextUtils.isEmpty(cropHeadPath)) {
            return cropHeadPath;
        } else {
            return url;
        }
    }

    /**
     * Checks run in order: phone binding first, then the change limit; only when both pass is the
     * selector added over this page in its container on the back stack, so back returns to this preview.
     */
    private void onUpdateHeadClicked() {
        //是否绑定手机号
        if (!FileUtils.isPhoneBound()) {
            TipDialogBuilder.with(mActivity)
                    .setMessage(getResources().getString(R.string.login_unbind_phone_tips))
                    .setDuration(2_000)
                    .show();
            return;
        }

        if (avatarLimited) {
            ToastUtils.showLong(mActivity, getString(R.string.update_head_times_tips));
            return;
        }

        //选择头像
        HeadSelectFragment c_ = HeadSelectFragment.newInstance();
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, 0, R.anim.fade_in, R.anim.slide_out_bottom)
                .add(getId(), c_)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The result is always sent, even as an empty bundle, so the listener on "preview_head" always
     * fires; cropHeadPath is included only when the last upload succeeded.
     */
    private void close() {
        Bundle bundle = new Bundle();
        if (isUploaded) {
            bundle.putString("cropHeadPath", cropHeadPath);
        }
        getParentFragmentManager().setFragmentResult("preview_head", bundle);
        getParentFragmentManager().popBackStack();
    }


    /**
     * 修改头像
     */
    private void uploadAvatar(String base64Url) {
        // Sends the base64 avatar to updateInfo; empty input returns before the loading indicator
        // is shown, and any exception while building the request is dropped.
        try {
            if (TextUtils.isEmpty(base64Url)) return;
            showUpLoading();

            //网络请求
            PostRequest request = ApiClient.post("/api/v1/user/updateInfo");
            //设置请求体
            JSONObject obj = new JSONObject();
            obj.put("avatar", base64Url);
            // The nickname goes out as an empty string alongside the avatar.
            obj.put("nickname", "");
            request.upJson(obj.toString());

            request.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.d(TAG, "uploadHead--result=" + result);
                    //取消loading
                    hideUpLoading();
                    try {

                        // The callback receives the raw body as a string, so code and message are
                        // parsed here by hand.
                        JSONObject rootJson = new JSONObject(result);
                        int code = rootJson.getInt("code");
                        String message1 = rootJson.getString("message");

                        // Reflects only the latest response: an upload returning 600 followed by
                        // one returning 607 leaves this false, and close then omits cropHeadPath.
                        isUploaded = code == 600;
                        // Every branch shows the server message; only 600 also changes the cached
                        // icon URL.
                        if (code == 607) {
                            ToastUtils.showShort(mActivity, message1);
                        } else if (code == 602) {
                            ToastUtils.showShort(mActivity, message1);
                        } else if (code == 600) {
                            //上传成功
                            ToastUtils.showShort(mActivity, message1);
                            //重置头像地址
                            if (!TextUtils.isEmpty(cropHeadPath)) {
                                // Sets the icon URL on the bean from toBean to the local crop file
                                // path rather than a server URL.
                                UserInfoManager.getInstance().toBean().setIconUrl(cropHeadPath);
                            }
                        } else {
                            //其他错误
                            ToastUtils.showShort(mActivity, message1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // On failure only the loading indicator is hidden; isUploaded keeps its
                    // earlier value.
                    QLog.d(TAG, "uploadHead--error=" + e.getMessage());
                    //取消loading
                    hideUpLoading();
                }
            }) {
            });

        } catch (Exception ignored) {

        }
    }

    /**
     * Single attempt (retryCount 0). On code 600, of all the fields read from data, only
     * avatarLimited and avatarLimitDesc are used; on any other code or on error, avatarLimited
     * stays false.
     */
    private void loadChangeLimit() {
        try {
            //网络请求
            HttpRequest request = (HttpRequest) ApiClient.get("/api/v1/user/changeLimit").retryCount(0);

            request.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.d(TAG, "checkCount--result=" + result);
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        int code = rootJson.getInt("code");
                        if (code == 600) {
                            JSONObject data = rootJson.getJSONObject("data");
                            int nicknameUsed = (int) data.get("nicknameUsed");
                            int nicknameLimit = (int) data.get("nicknameLimit");
                            boolean nicknameLimited = (boolean) data.get("nicknameLimited");
                            String nicknameLimitDesc = (String) data.get("nicknameLimitDesc");
                            int avatarUsed = (int) data.get("avatarUsed");
                            int avatarLimit = (int) data.get("avatarLimit");
                            avatarLimited = (boolean) data.get("avatarLimited");
                            String avatarLimitDesc = (String) data.get("avatarLimitDesc");
                            //温馨提示
                            if (!TextUtils.isEmpty(avatarLimitDesc) && tipsView != null) {
                                tipsView.setText(avatarLimitDesc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    QLog.d(TAG, "checkCount--error=" + e.getMessage());
                }
            }) {
            });
        } catch (Exception ignored) {

        }
    }


    private void downloadImageToFile(String imageUrl) {
        // The name is a millisecond timestamp plus "_crop.jpg", so separate taps get distinct
        // files; it is written to the app-specific external files folder.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + "_crop.jpg";
        File file = new File(mActivity.getExternalFilesDir(null), fileName);
        FileUtils.download(imageUrl, file, new DownloadCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String filePath) {
                // Only a non-empty path moves on to the gallery copy.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                saveToGallery(filePath);
                isSaving = false;
            }

            @Override
            public void onError(ApiException e) {
                // The toast is skipped when the activity is gone or finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                ToastUtils.showShort(mActivity, "下载失败");
                isSaving = false;
            }

            @Override
            public void onProgress(long totalBytes, long savedBytes, boolean mHasError) {

            }
        });
    }

    /**
     * Does nothing once the activity is gone. Copies the file into Pictures, then, if the copy did
     * not fail, scans the path passed in, not the copy; that scan's completion is what shows the
     * success toast.
     */
    private void saveToGallery(String filePath) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        File file = new File(filePath);
        //copy文件
        copyToPictures(mActivity, file);
        if (copyFailed) {
            ToastUtils.showShort(mActivity, "保存失败");
            return;
        }
        //媒体文件扫描
        scanMediaFile(filePath);
    }

    /**
     * The MIME type comes from the file extension; completion is reported to onMediaScanned.
     */
    private void scanMediaFile(String filePath) {
        // 获取文件MIME类型
        String mimeType = getMimeType(filePath);

        // 使用MediaScannerConnection来触发媒体扫描
        MediaScannerConnection.scanFile(
                mActivity,
                new String[]{filePath},  // 文件路径
                new String[]{mimeType},  // MIME类型
                this::onMediaScanned   // 扫描完成回调
        );
    }

    private void onMediaScanned(String filePath, Uri uri) {
        // The scanner's callback is not guaranteed to run on the main thread, so the toast is
        // posted to the main executor.
        new AppExecutors().getMainExecutor().execute(this::showSaveSuccess);
    }

    /**
     * 根据文件路径获取MIME类型
     */
    private String getMimeType(String filePath) {
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
        String mimeType;
        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            default:
                mimeType = "image/*";
                break;
        }

        return mimeType;
    }

    /**
     * Does nothing if the source is missing. On API 29+ it inserts a MediaStore row and streams
     * the bytes into it; on older versions it copies into the public Pictures folder and
     * broadcasts a scan. Exceptions are printed and recorded in copyFailed.
     */
    public void copyToPictures(Context context, File srcFile) {
        copyFailed = false;
        try {
            if (!srcFile.exists()) return;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // 安卓 10+ 使用 MediaStore API
                ContentValues values = new ContentValues();
                String mimeType = "image/webp"; // 默认
                String name = srcFile.getName();
                if (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (name.toLowerCase().endsWith(".png")) {
                    mimeType = "image/png";
                }

                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                // Places the entry in a subfolder of Pictures instead of its root.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");

                Uri uri = context.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // A null URI means the row was not created; nothing is written and no error is
                // shown.
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                         InputStream in = new FileInputStream(srcFile)) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    }
                }
            } else {
                // 安卓 9 以下兼容旧方式
                @SuppressWarnings("deprecation")
                File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Keeps the source name, so a file with the same name already in Pictures is
                // overwritten.
                File destFile = new File(publicDir, srcFile.getName());

                try (InputStream in = new FileInputStream(srcFile);
                     OutputStream out = new FileOutputStream(destFile)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                }

                // 通知媒体库刷新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(destFile));
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
        }
    }

    private void showSaveSuccess() {
        // Clears any toast still showing so the success message appears at once.
        ToastUtils.cancel();
        ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.save_success));
    }
}

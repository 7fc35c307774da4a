/*
 * Collects file paths handed in by the launching intent, turns each into a content Uri, and asks
 * the user through the system write-request dialog to grant write access to all of them at once.
 * start() packs the paths into the "updateFileList" extra. onCreate reads that extra, fills
 * pendingUris and launches the request. onWriteRequestResult then reports the outcome to the
 * UriUtils singleton and closes the activity. pendingUris is shared between onCreate and the
 * result callback, so it must be filled before the request is launched.
 */
package com.pridelor.libbase.ui.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.pridelor.libbase.R;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseActivity;

/**
 * Asks the user for write access to the given files through MediaStore (Android 11 and above).
 */
public class FileUpdatePermissionActivity extends BaseActivity {
    private static final String TAG = "FileUpdatePermissionActivity";
    private static final int REQUEST_CODE = 112;
    /**
     * Filled in onCreate and read again in the result callback; paths that yield no Uri are left
     * out.
     */
    private ArrayList<Uri> pendingUris;          // 待授权的 URI

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started; the callback forwards to onWriteRequestResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> onWriteRequestResult(result)
    );
    public static void start(Context context,List<String> updateFileList){
        Intent intent = new Intent(context,FileUpdatePermissionActivity.class);
        intent.putStringArrayListExtra("updateFileList", new ArrayList<>(updateFileList));
        // NEW_TASK lets start() be called with a non-Activity Context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onWriteRequestResult(ActivityResult result) {
        // Only RESULT_OK counts as granted, and any other code goes to onPermissionDenied. On
        // success every Uri is passed to onUriGranted first, then onPermissionGranted is called
        // once.
        if (result.getResultCode() == Activity.RESULT_OK) {
            for (Uri fileUri : pendingUris) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                    UriUtils.getInstance().onUriGranted(this, fileUri);
                }
            }
            UriUtils.getInstance().onPermissionGranted();
        }else{
            UriUtils.getInstance().onPermissionDenied();
        }
        // Runs in both branches, so the transparent activity closes once the user has answered.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);
        Intent intent = getIntent();
        if (intent==null){
            finish();
        }
        // MediaStore.createWriteRequest exists only from API 30 (R), so below that the request is
        // never built.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
           UriUtils.getInstance().onPermissionDenied();
           finish();
           return;
        }
        ArrayList<String> updateFileList = intent.getStringArrayListExtra("updateFileList");
        // 准备需要更新的媒体文件列表
        pendingUris = new ArrayList<>();
        if (updateFileList!=null&&!updateFileList.isEmpty()){
            for (String path : updateFileList) {
                Uri mediaUri;
                // Media files get a MediaStore Uri and other files a generic file Uri; a null
                // result from either is skipped by the check below.
                if (FileHelper.isMediaFile(path)){
                    mediaUri = UriUtils.getMediaUri(this,new File(path));
                }else{
                    mediaUri = UriUtils.getFileUri(this,new File(path));
                }
                if (mediaUri!=null){
                    pendingUris.add(mediaUri);
                }
            }
            if (pendingUris.isEmpty()){
                finish();
                return;
            }
            // 请求用户授权
            PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), pendingUris);
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
            intentSenderLauncher.launch(intentSenderRequest);
        }else{
            finish();
        }

        // A tap on the content area closes the activity without waiting for a result.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

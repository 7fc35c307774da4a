/*
 * Shows a payment dialog with a QR code for one of two channels, wx and ali, lets the user switch
 * between them, and saves the visible code to the device gallery. On creation it inflates its
 * layout, wires the buttons and sends two independent POST requests, each carrying the stored
 * ORDER_NUM and the vipTypeNum argument. Each successful reply becomes a bitmap held in wxQrBitmap
 * or aliQrBitmap. The wx code is displayed as soon as it arrives and fires the
 * OrderCreatedListener; the ali code is only shown after a switch. isWxPay is the shared state
 * that decides which bitmap is displayed, saved and named. Saving writes a PNG to app storage,
 * copies it into the gallery, and ends with a toast once the media scanner finishes.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.PayApiPaths;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import lib.qrcode.core.encoder.QrCodeEncoder;
import app.base.activity.PermissionDialogFragment;
import app.base.activity.AppExecutors;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class QrCodePayDialog extends PermissionDialogFragment implements View.OnClickListener  {
	
	private static final String TAG = QrCodePayDialog.class.getSimpleName();
	/**
	 * Read back from the arguments in initView and posted with both QR requests.
	 */
	private String vipTypeNum;
	/**
	 * True while the wx code is on screen, which is the starting state. applyPayStyle flips it,
	 * and saveQrCode reads it to pick both the bitmap and the file name prefix.
	 */
	private boolean isWxPay = true;
	private TextView changeView;
	private TextView titleView;
	private TextView tipsView;
	private ImageView qrCodeView;
	
	/**
	 * Each bitmap stays null until its request returns code 600 with a non-empty QR string and
	 * encoding returns a bitmap.
	 */
	private Bitmap wxQrBitmap;
	private Bitmap aliQrBitmap;
	/**
	 * Style applied when switching to the wx code; its switch button text is the ali label, so the
	 * button always names the other channel.
	 */
	private final PayStyle wxPayStyle = new PayStyle(
			R.string.pay_qrcode_wx,
			R.drawable.qrcode_wx,
			R.string.pay_qrcode_wx_tips,
			R.drawable.qnet_pay_ic_ali,
			R.string.pay_qrcode_ali_btn
	);
	private final PayStyle aliPayStyle = new PayStyle(
			R.string.pay_qrcode_ali,
			R.drawable.qnet_pay_ic_ali,
			R.string.pay_qrcode_ali_tips,
			R.drawable.qrcode_wx,
			R.string.pay_qrcode_wx_btn
	);
	
	/**
	 * Stores vipTypeNum under the key "vipTypeNum", which initView uses to read it back.
	 */
	public static QrCodePayDialog newInstance(String vipTypeNum) {
		QrCodePayDialog qrCodePayDialog = new QrCodePayDialog();
		qrCodePayDialog.setArgument("vipTypeNum", vipTypeNum);
		return qrCodePayDialog;
	}
	
	/**
	 * The listener fires only when the wx code has been built; the ali request never calls it.
	 */
	public void setRefreshListener(OrderCreatedListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	/**
	 * Assigned in onCreateDialog before initView runs, so the null check in initView always finds
	 * it set.
	 */
	private Dialog dialog;
	
	private int getLayoutRes() {
		return R.layout.dialog_qrcode_pay;
	}
	
	/**
	 * Called from onCreateDialog on the freshly inflated layout. Every view lookup is
	 * null-checked, so a layout missing one of these ids still works. Both requests start here,
	 * once per dialog creation.
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		
		vipTypeNum = getStringArgument("vipTypeNum");
		ImageView close = view.findViewById(R.id.iv_close);
		TextView btnSave = view.findViewById(R.id.tv_save_code);
		titleView = view.findViewById(R.id.tv_title);
		tipsView = view.findViewById(R.id.tv_tips);
		qrCodeView = view.findViewById(R.id.iv_qr_code);
		changeView = view.findViewById(R.id.tv_change);
		View switchLayout = view.findViewById(R.id.layout_change);
		if (switchLayout != null) {
			switchLayout.setOnClickListener(this);
		}
		if (btnSave != null) {
			btnSave.setOnClickListener(this);
		}
		
		if (close != null) {
			close.setOnClickListener(this);
		}
		
		if (dialog != null) {
			setCancelable(true);
		}
		// The two requests run independently and may finish in either order.
		loadWxQrCode();
		loadAliQrCode();
	}
	
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_save_code) {
			saveQrCode();
		}else if (id == R.id.layout_change) {
			// Passes the style of the channel being switched to. From wx, that is aliPayStyle;
			// applyPayStyle then flips isWxPay.
			applyPayStyle(isWxPay ? aliPayStyle : wxPayStyle);
		} else if (id == R.id.iv_close) {
			// Unlike a plain dismiss, this does not throw if the host state has already been
			// saved.
			dismissAllowingStateLoss();
		}
	}
	
	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}
	
	/**
	 * Resource ids describing one channel: title text, icon drawn left of the title, tips text, a
	 * switch icon, and the switch button text.
	 */
	public static class PayStyle {
		public int titleRes;
		public int titleIconRes;
		public int tipsRes;
		public int switchIconRes;
		public int switchButtonRes;
		
		public PayStyle(int titleRes, int titleIconRes, int tipsRes, int switchIconRes, int switchButtonRes) {
			this.titleRes = titleRes;
			this.titleIconRes = titleIconRes;
			this.tipsRes = tipsRes;
			this.switchIconRes = switchIconRes;
			this.switchButtonRes = switchButtonRes;
		}
	}
	
	/**
	 * Builds the dialog by hand: it inflates the layout, wires it through initView, sets it as
	 * content, then fixes the window width.
	 */
	@Override
	public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// 创建一个Dialog实例
		dialog = new Dialog(requireContext(),R.style.Theme_AppCompat_Dialog);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // 获取Activity的布局视图
        View layout = LayoutInflater.from(requireContext()).inflate(getLayoutRes(), null);

        // 在这里设置对话框的内容和其他属性
        initView(layout, savedInstanceState);
		dialog.setContentView(layout);
		

		Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is changed, to 300 passed through ScreenUtils.dipToPx; the height is left
        // as it was.
        layoutParams.width = ScreenUtils.dipToPx(activity, 300f);
        window.setAttributes(layoutParams);
		
		return dialog;
	}
	
	public interface OrderCreatedListener {
        void onOrderCreated();
    }
	
	private OrderCreatedListener refreshListener;
	
	
	private void loadWxQrCode() {
		
		// The request is sent once with no retries. The order number comes from PayDataStore's
		// ORDER_NUM entry.
		ApiClient.post(PayApiPaths.WX_PAY_QRCODE_PATH)
				
				.retryCount(0)
				.params("orderNum",  PayDataStore.getInstance().getString("ORDER_NUM"))
				.params("vipTypeNum",  vipTypeNum)
				.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
					
					@Override
					public void onSuccess(String result) {
						try {
							// The reply is parsed as raw JSON text. A missing code, message or
							// data field throws JSONException, which is only printed, so no image
							// appears.
							JSONObject json = new JSONObject(result);
							
							int code = json.getInt("code");
							String message = json.getString("message");
							// 607 shows the server message as a toast if it is non-empty; 600 is
							// the only code that yields a QR bitmap; any other code is just
							// logged.
							if (code == 607) {
								if (!TextUtils.isEmpty(message)) {
									ToastUtils.showShort(activity, message);
									QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
								}
							} else {
								if (code == 600 ) {
									//data
									JSONObject data = json.getJSONObject("data");
									String orderNum = data.getString("orderNum");
									String qrContent = data.getString("qrContent");
									QLog.logError(TAG, "createWxQrcode--onSuccess---orderNum=" + orderNum + "--qrContent=" + qrContent);
									if (!TextUtils.isEmpty(qrContent)) {
										// The listener is told and the image is set only if
										// encoding returns a bitmap, because wx is the channel
										// shown first.
										wxQrBitmap = QrCodeEncoder.createQrCode(qrContent, 600, Color.parseColor("#000000"));
										if (wxQrBitmap != null) {
											notifyListener(orderNum);
											if (qrCodeView != null) {
												qrCodeView.setImageBitmap(wxQrBitmap);
											}
										}
									}
								} else {
									QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
					
					@Override
					public void onError(ApiException e) {
						// Failures are only logged; the image stays empty and the user is not
						// told.
						QLog.logWarn(TAG, "createWxQrcode onError : " + e.getMessage());
						String errorMsg = e.getCode() + ":" + e.getMessage();
					}
				}) {});
	}
	
	private void notifyListener( String orderNum) {
        if (refreshListener != null) {
	        refreshListener.onOrderCreated();
        }
    }
	
	/**
	 * Same request and response handling as loadWxQrCode, sent to the ali QR path. The QR string
	 * is read from data.qrCode, and the bitmap is only stored: it appears after a switch, and the
	 * listener is not called.
	 */
	private void loadAliQrCode() {
		
		ApiClient.post(PayApiPaths.ALI_PAY_QRCODE_PATH)
				
				.retryCount(0)
				.params("orderNum",  PayDataStore.getInstance().getString("ORDER_NUM"))
				.params("vipTypeNum",  vipTypeNum)
				.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
					
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							
							int code = json.getInt("code");
							String message = json.getString("message");
							if (code == 607) {
								if (!TextUtils.isEmpty(message)) {
									ToastUtils.showShort(activity, message);
									QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
								}
							} else {
								if (code == 600 ) {
									//data
									JSONObject data = json.getJSONObject("data");
									String orderNum = data.getString("orderNum");
									String qrCode = data.getString("qrCode");
									QLog.logError(TAG, "createAliQrcode=" + orderNum + "--qrCode=" + qrCode);
									if (!TextUtils.isEmpty(qrCode)) {
										// There is no view update here; applyPayStyle displays
										// aliQrBitmap when the user switches.
										aliQrBitmap = QrCodeEncoder.createQrCode(qrCode, 600, Color.parseColor("#000000"));
					
									}
								} else {
									QLog.logError(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
					
					@Override
					public void onError(ApiException e) {
						QLog.logWarn(TAG, "createAliQrcode onError : " + e.getMessage());
						String errorMsg = e.getCode() + ":" + e.getMessage();
					}
				}) {});
	}
	
	/**
	 * Saves whichever code is on screen. A null bitmap, a failed write or a failed gallery copy
	 * returns silently with no toast. Otherwise the private PNG is copied to the gallery, and that
	 * PNG is then scanned, which triggers the success toast.
	 */
	private void saveQrCode() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		//获取二维码的位图
		Bitmap bitmap = isWxPay ? wxQrBitmap : aliQrBitmap;
		String imagePath = null;
		if (bitmap != null) {
			imagePath = saveBitmapToFile(bitmap);
		}
		if(imagePath==null)return;
		File file = new File(imagePath);
		//将文件拷贝到相册目录
		if(!copyFileToGallery(activity, file))return;
		//媒体扫描
		notifyMediaScanner(imagePath);
	}
	
	/**
	 * Writes into the app's own external Pictures/qrcode folder and returns the absolute path, or
	 * null on any exception. The name is the channel prefix plus the current millis, giving for
	 * example wx_qrcode_123.png.
	 */
	private String saveBitmapToFile(Bitmap bitmap) {
		try {
			File dir = new File(activity
					.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qrcode");
			if (!dir.exists()) dir.mkdirs();
			
			String fileName = (isWxPay ? "wx_qrcode_" : "ali_qrcode_")
					+ System.currentTimeMillis() + ".png";
			File file = new File(dir, fileName);
			
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void notifyMediaScanner(String imagePath) {
		// 获取文件扩展名并设置相应的MIME类型
		String mimeType;
		String extension = imagePath.substring(imagePath.lastIndexOf('.') + 1).toLowerCase();
		switch (extension) {
			case "png":
				mimeType = "image/png";
				break;
			case "jpg":
			case "jpeg":
				mimeType = "image/jpeg";
				break;
			case "webp":
				mimeType = "image/webp";
				break;
			default:
				mimeType = "image/*";
				break;
		}
		// This scans the private file from saveBitmapToFile, not the gallery copy. It runs only once
		// copyFileToGallery has reported the copy done, and its completion triggers the toast.
		MediaScannerConnection.scanFile(activity,
				new String[]{imagePath},
				new String[]{mimeType},
				(path, uri) -> onMediaScanned(path, uri));
	}
	
	private void onMediaScanned(String path, Uri uri) {
		// The scan callback is not guaranteed to arrive on the main thread, so the toast is posted
		// to the main executor.
		new AppExecutors().getMainExecutor().execute(() -> {
			saveImageToGallery();
		});
	}
	
	private void saveImageToGallery() {
		// Cancels any toast still showing so the success message appears at once.
		ToastUtils.cancel();
		ToastUtils.showShort(activity, activity.getResources().getString(R.string.save_success));
	}
	
	private void openBrowser(String url) {
		if (requireActivity() == null) {
			return;
		}
		BrowserActivity.launch(requireActivity(), url);
	}
	
	
	
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public String getChinesePageName() {
		return "扫码支付弹窗";
	}
	/**
     * 使用FileOutputStream的简化版本
     */
    public boolean copyFileToGallery(Context context, File sourceFile) {
        // Publishes sourceFile to shared storage. On Android 10+ this is a MediaStore row under
        // Pictures/MyApp; on older versions it is a direct copy into public Pictures plus a scan
        // broadcast. Returns true once the copy is written; a missing source, a row that cannot be
        // created or any exception (printed) returns false.
        try {
            if (!sourceFile.exists()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用MediaStore
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");

                // insert returns null if the row cannot be created, and then nothing is copied.
                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {
                    try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                         InputStream is = new FileInputStream(sourceFile)) {
                        // Copies in 4096-byte chunks until read returns -1; try-with-resources
                        // closes both streams even when a write throws.
                        byte[] buffer = new byte[4096];
                        int length;
                        while ((length = is.read(buffer)) != -1) {
                            os.write(buffer, 0, length);
                        }
                        os.flush();
                    }
                }
                return uri != null;
            } else {
                // Android 9 及以下，直接文件复制
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The source file name is kept, so an existing file of the same name in public
                // Pictures is overwritten.
                File destFile = new File(picturesDir, sourceFile.getName());

                try (InputStream is = new FileInputStream(sourceFile);
                     OutputStream os = new FileOutputStream(destFile)) {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }

                // 通知媒体扫描器
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(destFile);
                mediaScanIntent.setData(contentUri);
                // Asks the media scanner to index the copied file so it shows in the gallery on
                // these older versions.
                context.sendBroadcast(mediaScanIntent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	
	private void applyPayStyle(PayStyle payStyle) {
		// The switch is refused in both directions while the ali code is missing, leaving the
		// texts and isWxPay unchanged.
		if (aliQrBitmap == null) {
			ToastUtils.postLong(activity, getString(R.string.pay_qrcode_ali_error));
			return;
		}
		if (titleView != null) {
			titleView.setText(payStyle.titleRes);
			Drawable drawable = ContextCompat.getDrawable(activity, payStyle.titleIconRes); // 从资源ID获取Drawable
			titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		if (tipsView != null) {
			tipsView.setText(payStyle.tipsRes);
		}
		if (changeView != null) {
			changeView.setText(payStyle.switchButtonRes);
		}
		// Flipped after the texts are updated. For example, going from ali to wx with a failed wx
		// request leaves wxQrBitmap null, so the image is cleared.
		isWxPay =!isWxPay;
		Bitmap bitmap = isWxPay ? wxQrBitmap : aliQrBitmap;
		
		if (qrCodeView != null) {
			if (bitmap != null) {
				qrCodeView.setImageBitmap(bitmap);
			} else {
				qrCodeView.setImageDrawable(null);
			}
		}
		
	}
}

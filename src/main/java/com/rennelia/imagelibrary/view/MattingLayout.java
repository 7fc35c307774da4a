/*
 * A FrameLayout that hosts a cut-out editor: the user erases or repairs areas of a bitmap in a
 * MattingDrawView, then either hands the result to a MattingBackgroundLayout or reports it
 * straight through EditorCallback. After construction, setBitmap must be called. It stores the
 * source bitmap and posts ViewSetupRunnable, which scales the bitmap to fit above the edit panel
 * and then posts LayoutAttachRunnable to create and attach the draw view. Until then drawView is
 * null, and the buttons that touch it do nothing. DrawingStateListener keeps the undo/redo
 * buttons' selected state in step with the draw view's history, and undo and redo read that state
 * before acting.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import app.editor.sticker.ImageSaver;
import app.editor.sticker.editor.MattingDrawView;

/**
 * Chỉnh sửa hình ảnh cắt ghép.
 * <p>
 * input: Bitmap.
 */
public class MattingLayout extends FrameLayout {

    /**
     * Hooks for the host. requestAddBackground forwards the background step's image request.
     * onCancel fires from the close button. onResult receives the final bitmap, either straight
     * from the draw view or from the background step.
     */
    public interface EditorCallback {

        void requestAddBackground(MattingBackgroundLayout.BitmapCallback selectImageListener);

        void onCancel();

        void onResult(Bitmap bitmap);
    }

    /**
     * mattingLayout and backgroundContainer are toggled so only one shows at a time;
     * showBackgroundStep hides this one and closeBackground shows it again.
     */
    private ConstraintLayout mattingLayout;
    private FrameLayout backgroundContainer;

    /**
     * ViewSetupRunnable replaces this with a scaled copy, which is the bitmap the draw view is
     * built from; getTrimBitmap falls back to it while drawView is null.
     */
    private Bitmap sourceBitmap;
    /**
     * Stays null until LayoutAttachRunnable runs, so every method that uses it checks for null
     * first.
     */
    private MattingDrawView drawView;
    private PaintModeView paintModeView;

    /**
     * The selected state of lastButton and nextButton doubles as the "undo/redo available" flag
     * that undo() and redo() test.
     */
    private View lastButton;
    private View nextButton;
    private View eraserButton;
    private View repairButton;

    /**
     * Created lazily on the first showLoadingDialog and reused after that.
     */
    private ImageSaver loadingDialog;

    private PopupWindow popupWindow;
    private View popupView;

    private EditorCallback callback;

    /**
     * Chooses whether the confirm button opens the background step or sends the draw view's bitmap
     * straight to onResult.
     */
    private boolean enableAddBackground = true;
    // Tách nền tự động đang chạy, chặn nhấn nút tự động lần nữa.
    private boolean autoMattingStarted;
    /**
     * initViews reads this only once, while it still holds its default of true, so hiding the auto
     * button later has to go through setEnableAutoMatting.
     */
    private boolean enableAutoMatting = true;

    public MattingLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MattingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MattingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating must come first because every findViewById below depends on it. initPaintPopup
        // runs before the seek bar setup so paintModeView already exists when
        // setPaintModeViewWidth is called with the initial progress.
        inflate(context, R.layout.layout_matting, this);

        initPaintPopup();

        backgroundContainer = findViewById(R.id.background_container);
        mattingLayout = findViewById(R.id.matting_layout);
        findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.ib_editor_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The worker thread only posts showBackgroundStep back to the main looper, so the
                // step runs on the UI thread after the current click has been handled.
                new Thread(() -> new Handler(Looper.getMainLooper()).post(this::showBackgroundStep)).start();
            }

            private void showBackgroundStep() {
                if (drawView == null) {
                    return;
                }
                // With the background step disabled, the draw view's bitmap goes directly to the
                // host and the editor stays visible.
                if (!enableAddBackground) {
                    notifyResult(drawView.getBitmap());
                    return;
                }

                mattingLayout.setVisibility(GONE);
                backgroundContainer.setVisibility(VISIBLE);

                MattingBackgroundLayout mattingBackgroundLayout = new MattingBackgroundLayout(getContext());
                mattingBackgroundLayout.setInputBitmap(drawView.getBitmap());
                // Clearing first keeps a background layout from an earlier confirm from being
                // stacked under the new one.
                backgroundContainer.removeAllViews();
                backgroundContainer.addView(mattingBackgroundLayout);

                mattingBackgroundLayout.setmAddBackgroundListener(new MattingBackgroundLayout.MattingListener() {
                    @Override
                    public void requestBitmap(MattingBackgroundLayout.BitmapCallback selectImageListener) {
                        if (callback != null) {
                            callback.requestAddBackground(selectImageListener);
                        }
                    }

                    @Override
                    public void onClose() {
                        closeBackground();
                    }

                    @Override
                    public void onMatted(Bitmap output) {
                        notifyResult(output);
                    }
                });
            }
        });

        lastButton = findViewById(R.id.ib_editor_last);
        lastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });

        nextButton = findViewById(R.id.ib_editor_next);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
        eraserButton = findViewById(R.id.ib_editor_eraser);
        eraserButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEraserMode();
            }
        });

        repairButton = findViewById(R.id.ib_editor_repair);
        repairButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRepairMode();
            }
        });

        ImageView autoButton = findViewById(R.id.iv_auto);
        autoButton.setVisibility(enableAutoMatting ? VISIBLE : GONE);
        autoButton.setOnClickListener(this::onAutoClick);

        BubbleSeekBar seekBar = findViewById(R.id.seekbar);
        // Starting at 50 sizes the popup preview straight away. The draw view's stroke is not set
        // here because drawView is always null during construction, so it only follows the seek
        // bar from its first change.
        seekBar.setProgress(50f);
        setPaintModeViewWidth(seekBar.getProgress());
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onStartTracking(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
                showPopup();
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The preview gets the raw progress while the draw view gets progress + 8, so
                // progress 50 gives a preview width of 50 and a drawing width of 58.
                setPaintModeViewWidth(progress);
                setPaintStrokeWidth(progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                dismissPopup();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        RelativeLayout rootLayout = findViewById(R.id.rootLayout);

        sourceBitmap = bitmap;

        View viewPaint = findViewById(R.id.include_edit);
        // Posting to viewPaint defers the setup until the panel has been laid out, so its measured
        // height is known when the available space is computed.
        viewPaint.post(new ViewSetupRunnable(this, viewPaint, rootLayout));
    }
    
    /**
     * Đặt chế độ "Xóa".
     * <p>
     * Đặt khu vực được vẽ là vùng xóa.
     */
    private void setEraserMode() {
        if (drawView != null) {
            // Mặc định là eraser
            eraserButton.setSelected(true);
            repairButton.setSelected(false);
            drawView.switchToEraser();
        }
    }
    
    /**
     * Đặt chế độ "Sửa chữa".
     * <p>
     * Đặt khu vực được vẽ làm khu vực sửa chữa.
     */
    private void setRepairMode() {
        if (drawView != null) {
            eraserButton.setSelected(false);
            repairButton.setSelected(true);
            drawView.switchToRepair();
        }
    }
    
    /**
     * Đặt độ rộng nét bút.
     *
     * @param paintSize kích thước bút.
     */
    private void setPaintStrokeWidth(int paintSize) {
        if (drawView != null) {
            // The offset of 8 keeps the stroke from reaching zero: progress 0 still draws 8 wide.
            drawView.setPaintStrokeWidth(paintSize + 8);
        }
    }

    /**
     * Đặt cường độ hiệu ứng.
     *
     * @param value cường độ hiệu ứng.
     */
    private void setSmoothness(int value) {
        if (drawView != null) {
            // The offset of 2 keeps the smoothness from going below 2: value 0 becomes 2.
            drawView.setSmoothness(value + 2);
        }
    }

    /**
     * Setup hiển thị.
     * Thu nhỏ bitmap theo chiều rộng màn hình và chiều cao màn hình trừ chiều cao của viewPaint.
     */
    public class ViewSetupRunnable implements Runnable {

        final MattingLayout layout;

        final View viewPaint;

        final RelativeLayout rootLayout;

        ViewSetupRunnable(MattingLayout mattinglayout, View viewpaint, RelativeLayout relativelayout) {
            layout = mattinglayout;
            viewPaint = viewpaint;
            rootLayout = relativelayout;
        }

        @Override
        public void run() {
            // The bitmap is fitted into the full screen width and the screen height minus the edit
            // panel. For example, a 1080×2340 screen with a 400 px panel gives a 1080×1940 box.
            int panelHeight = viewPaint.getMeasuredHeight();
            // The scaled bitmap replaces sourceBitmap, and attaching the draw view is posted as a
            // separate step afterwards.
            sourceBitmap = scaleBitmap(MattingLayout.this.sourceBitmap, getResources().getDisplayMetrics().widthPixels, (int) ((float) getResources().getDisplayMetrics().heightPixels - panelHeight));
            (new Handler(Looper.getMainLooper())).post(new MattingLayout.LayoutAttachRunnable(this));
        }
    }

    /**
     * Tạo view vẽ và gắn vào rootLayout.
     */
    public class LayoutAttachRunnable implements Runnable {
        final ViewSetupRunnable viewSetup;

        LayoutAttachRunnable(ViewSetupRunnable viewsetuprunnable) {
            viewSetup = viewsetuprunnable;
        }

        @Override
        public void run() {
            // The draw view is built from the already scaled bitmap, and both it and rootLayout
            // are sized exactly to that bitmap. rootLayout's params are changed in place, and the
            // addView that follows requests a layout that applies them.
            drawView = new MattingDrawView(getContext(), sourceBitmap);
            drawView.setMode(0);
            drawView.setDrawingCallback(new DrawingStateListener(this));
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams.width = sourceBitmap.getWidth();
            layoutparams.height = sourceBitmap.getHeight();
            drawView.setLayoutParams(layoutparams);
            RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) viewSetup.rootLayout.getLayoutParams();
            layoutparams1.width = sourceBitmap.getWidth();
            layoutparams1.height = sourceBitmap.getHeight();
            viewSetup.rootLayout.addView(drawView);
            // Switching to eraser after initialize makes erasing the default mode and selects its
            // button.
            drawView.initialize(false, false);
            setEraserMode();
        }
    }

    /**
     * Cập nhật nút undo/redo và trạng thái tách nền tự động.
     */
    public class DrawingStateListener implements MattingDrawView.DrawingCallback {
        final LayoutAttachRunnable layoutAttach;

        DrawingStateListener(LayoutAttachRunnable layoutattachrunnable) {
            layoutAttach = layoutattachrunnable;
        }

        @Override
        public void onUndo() {
            // After every undo, redo or finished stroke the buttons are recomputed from the draw
            // view's counts, so a button is selected only while its count is above zero.
            nextButton.setSelected(drawView.getRedoCount() > 0);
            lastButton.setSelected(drawView.getUndoCount() > 0);
        }

        @Override
        public void onAutoMattingStarted() {
            // Together with onAutoClick this blocks a second auto run. Finishing only closes the
            // dialog; the flag clears only on onAutoMattingReset.
            autoMattingStarted = true;
        }

        @Override
        public void onAutoMattingFinished() {
            dismissLoadingDialog();
        }

        @Override
        public void onRedo() {
            nextButton.setSelected(drawView.getRedoCount() > 0);
            lastButton.setSelected(drawView.getUndoCount() > 0);
        }

        @Override
        public void onDrawFinished() {
            nextButton.setSelected(drawView.getRedoCount() > 0);
            lastButton.setSelected(drawView.getUndoCount() > 0);
        }

        @Override
        public void onAutoMattingReset() {
            autoMattingStarted = false;
        }
    }

    /**
     * Lấy bitmap
     *
     * @return Kết quả Bitmap.
     */
    private Bitmap getTrimBitmap() {
        // Without a draw view the untouched scaled source is returned, with no trimming.
        if (drawView != null) {
            return trimTransparent(drawView.getBitmap());
        }
        return sourceBitmap;
    }

    /**
     * Áp dụng mask lên ảnh gốc (DST_IN).
     *
     * @param bottom Ảnh gốc.
     * @param top    Mask.
     * @return Bitmap kết quả, hoặc {@code null} nếu đầu vào null hoặc kích thước không hợp lệ.
     */
    private Bitmap applyMask(Bitmap bottom, Bitmap top) {
        // The result has bottom's size. DST_IN keeps bottom's colour and multiplies its alpha by
        // top's alpha, so an opaque red pixel under a mask pixel of alpha 128 comes out red at
        // about half opacity. A null input or zero size returns null.
        if (bottom != null && top != null) {
            int width = bottom.getWidth();
            int height = bottom.getHeight();
            if(width > 0 && height > 0){
                Bitmap blend = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(blend);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bottom, 0, 0, null);
                canvas.drawBitmap(top, 0, 0, paint);
                paint.setXfermode(null);
                return blend;
            }
        }
        return null;
    }

    /**
     * Loại bỏ Bitmap trong suốt.
     */
    private Bitmap trimTransparent(Bitmap bitmap) {
        // Four scans find the first column from the left, the first column from the right, the
        // first row from the top and the first row from the bottom that contain a pixel other than
        // Color.TRANSPARENT. The isTransparent flag stops each outer loop at its first hit. If
        // opaque pixels lie only in columns 10 to 20, xStart is 10 and xEnd is 20.
        int xStart = 0;
        int xEnd = 0;
        int yStart = 0;
        int yEnd = 0;
        boolean isTransparent = true;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int i = 0; i < width && isTransparent; i++) {
            for (int j = 0; j < height; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    xStart = i;
                    isTransparent = false;
                    break;
                }
            }
        }
        isTransparent = true;
        for (int i = width - 1; i >= 0 && isTransparent; i--) {
            for (int j = 0; j < height; j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    xEnd = i;
                    isTransparent = false;
                    break;
                }
            }
        }
        isTransparent = true;
        for (int j = 0; j < height && isTransparent; j++) {
            for (int i = 0; i < width; i++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    yStart = j;
                    isTransparent = false;
                    break;
                }
            }
        }
        isTransparent = true;
        for (int j = height - 1; j >= 0 && isTransparent; j--) {
            for (int i = 0; i < width; i++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    yEnd = j;
                    isTransparent = false;
                    break;
                }
            }
        }
        return Bitmap.createBitmap(bitmap, xStart, yStart, xEnd - xStart, yEnd - yStart);
    }

    private void setPaintModeViewWidth(int paintSize) {
        // Only the popup preview changes here; the draw view's width is set separately by
        // setPaintStrokeWidth.
        if (paintModeView != null) {
            paintModeView.setPaintStrokeWidth(paintSize);
        }
    }

    /**
     * Khởi tạo Popup thông số bút vẽ.
     */
    private void initPaintPopup() {
        // 8 dp converted to pixels (24 px at density 3) is the preview's starting width; initViews
        // overwrites it right afterwards with the seek bar's progress.
        float size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_set_stoke_width, null);
        paintModeView = popupView.findViewById(R.id.paint_view);
        popupWindow = new PopupWindow(
                popupView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        paintModeView.setPaintStrokeColor(Color.WHITE);
        paintModeView.setPaintStrokeWidth(size);
    }

    /**
     * Hiển thị popup.
     */
    private void showPopup() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // measure(0, 0) asks for the popup's unconstrained size, which is needed to place it
            // above the panel before it has ever been shown.
            if (popupView.getMeasuredHeight() == 0) {
                popupView.measure(0, 0);
            }
            int[] location = new int[2];
            View includeEdit = findViewById(R.id.include_edit);
            includeEdit.getLocationOnScreen(location);
            // The popup's top edge is placed above the panel's top by its own height plus another
            // 150 px. With the panel top at 1800 and a popup 200 tall, it opens at y 1450.
            int y = location[1] - popupView.getMeasuredHeight();
            int x = 0;
            popupWindow.showAtLocation(includeEdit, Gravity.NO_GRAVITY, x, y - 150);
        }
    }

    /**
     * Đóng cửa sổ bật lên.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
    
    /**
     * Đóng phần nền.
     */
    public void closeBackground() {
        if (backgroundContainer != null && mattingLayout != null) {
            backgroundContainer.removeAllViews();
            backgroundContainer.setVisibility(GONE);
            mattingLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Undo.
     */
    private void undo() {
        // Acts only while the button is selected, that is, while the last drawing callback
        // reported an undo count above zero.
        if (drawView != null && lastButton.isSelected()) {
            drawView.undo();
        }
    }

    /**
     * Redo.
     */
    private void redo() {
        // Same rule as undo, using the redo count reflected in nextButton.
        if (drawView != null && nextButton.isSelected()) {
            drawView.redo();
        }
    }

    /**
     * Phát hiện nhấp vào nút tự động.
     */
    private void onAutoClick(View view) {
        // The flag is set before the draw view reports the start, so a quick second tap cannot
        // launch auto matting twice.
        if (!autoMattingStarted) {
            if (drawView != null) {
                autoMattingStarted = true;
                showLoadingDialog();
                drawView.startAutoMatting();
            }
        }
    }

    /**
     * Cho biết đã nhấn nút đóng.
     */
    private void onCloseClick(View view) {
        notifyCancel();
    }

    /**
     * Có cho phép thêm một nền hay không.
     *
     * @param enableAddBackground {@code true} cho phép: không cho phép {@code false}.
     */
    public void setEnableAddBackground(boolean enableAddBackground) {
        this.enableAddBackground = enableAddBackground;
    }

    /**
     * Cho biết rằng nút tự động được hiển thị.
     *
     * @param enableAutoMatting {@code true} Hiển thị: ẩn {@code false}.
     */
    public void setEnableAutoMatting(boolean enableAutoMatting) {
        this.enableAutoMatting = enableAutoMatting;

        ImageView autoButton = findViewById(R.id.iv_auto);

        if (autoButton != null) {
            autoButton.setVisibility(this.enableAutoMatting ? VISIBLE : GONE);
        }
    }

    public boolean isEnableAddBackground() {
        return enableAddBackground;
    }

    public boolean isEnableAutoMatting() {
        return enableAutoMatting;
    }

    public boolean isBackgroundShowing() {
        // True only while the background step is shown, which is the state showBackgroundStep sets
        // and closeBackground clears.
        return backgroundContainer != null && backgroundContainer.getVisibility() == VISIBLE;
    }

    public void dismissLoadingDialog() {
        // Guarded so that calls with no dialog, or with the dialog already hidden, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        // One dialog instance is reused for every auto matting run.
        if (loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Đặt Callback của trình chỉnh sửa cắt ghép.
     */
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void notifyResult(Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    //scaleBitmap
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // The bitmap is fitted inside w×h while keeping its aspect ratio by using the smaller of
        // the two ratios, so it may shrink or grow. For example, 2000×1000 into 1080×1940 gives
        // ratios 0.54 and 1.94, so it becomes 1080×540. A null bitmap throws inside the try and is
        // returned as null.
        try {
            int newW = w, newH = h;
            int old_h = bitmap.getHeight();
            int old_w = bitmap.getWidth();

            float tempW = (float) w;
            float tempH = (float) h;
            if (old_h != h || old_w != w) {
                float childrenScaleW = tempW / old_w;
                float childrenScaleH = tempH / old_h;
                float scale = childrenScaleW < childrenScaleH ? childrenScaleW : childrenScaleH;
                newW = (int) (old_w * scale);
                newH = (int) (old_h * scale);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
        } catch (NullPointerException e) {
        }

        return bitmap;
    }
}

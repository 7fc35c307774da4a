/*
 * The editor's modal "processing" dialog: a spinner that the panels show while they render or
 * save an image and dismiss when the work is done. It cannot be cancelled by the user.
 */
package app.editor.sticker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ImageSaver extends Dialog {

    public ImageSaver(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        setContentView(content);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void showProgress() {
        show();
    }

    public void dismissProgress() {
        dismiss();
    }

    public boolean isProgressShowing() {
        return isShowing();
    }

    public void start() {
        show();
    }

    public boolean isReady() {
        return isShowing();
    }

    public void save() {
        dismiss();
    }
}

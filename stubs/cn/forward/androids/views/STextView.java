// Stand-in for the "androids" view library (not on Maven Central): a plain TextView.
package cn.forward.androids.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class STextView extends AppCompatTextView {
    public STextView(Context context) {
        super(context);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

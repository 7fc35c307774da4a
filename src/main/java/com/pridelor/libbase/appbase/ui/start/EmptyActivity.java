/*
 * Serves as an invisible, animation-free stop between screens. launch passes the target activity
 * class in an intent extra. This activity shows only a transparent view, starts that target, asks
 * AdManager to open the app market for this app, and then finishes itself.
 */
package com.pridelor.libbase.appbase.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.appbase.ad.AdManager;

public class EmptyActivity extends AppCompatActivity {

    public static void launch(final Context context, final Class<? extends Activity> targetClass) {
        final Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("target_class", targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts rely on the
        // no-animation flag alone.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private void startTargetAndFinish(Class<? extends Activity> targetClass) {
        startActivity(new Intent(this, targetClass));
        // Called after the target start is requested and before finish, while this activity is
        // still alive.
        AdManager.getInstance().openMarketForApp(this);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = new View(this);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(contentView);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Class is Serializable, so the class object sent by launch comes back through
        // getSerializableExtra; the cast is unchecked.
        Class<? extends Activity> targetClass = (Class<? extends Activity>) intent.getSerializableExtra("target_class");
        if (targetClass == null) {
            return;
        }
        // Posting defers the switch to the view's message queue, so it runs after onCreate has
        // returned.
        contentView.post(() -> startTargetAndFinish(targetClass));

    }
}

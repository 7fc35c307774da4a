package com.pridelor.libbase.appbase.ad;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.utils.AppStateUtils;

/**
 * The splash screen for a splash ad, opened on a cold start once the privacy consent is given and
 * when the app comes back to the front. It shows the app name while the ad layer is asked for the
 * ad; when no ad is shown it closes at once and marks the splash as finished.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbase_activity_splash);
        TextView name = findViewById(R.id.tv_splash_app_name);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        if (!AdManager.getInstance().showAd(this, "splash", SplashActivity.class, 0, 0,
                new AdManager.AdListener() {
                    @Override
                    public void onAdClosed() {
                        finishSplash();
                    }

                    @Override
                    public void onAdFailed() {
                        finishSplash();
                    }
                })) {
            name.post(this::finishSplash);
        }
    }

    private void finishSplash() {
        AppStateUtils.setSplashFinished(true);
        if (!isFinishing()) {
            finish();
        }
    }
}

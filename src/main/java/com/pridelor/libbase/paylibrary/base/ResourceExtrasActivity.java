/*
 * Base Activity for the pay screens. It picks its layout by resource name, draws under a
 * transparent status bar, and uses the stored PayConfigData to decide whether a banner is shown.
 * onCreate sets the window flags before super.onCreate, works out the banner state, inflates the
 * layout named by getLayoutName, adjusts the top view when a banner is shown, and then calls the
 * onLayoutReady hook. The rest are null-tolerant Intent extra getters, resource lookups by name
 * and small startActivity helpers.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ResourceExtrasActivity extends AppCompatActivity {
    /**
     * Stays false unless updateBannerState finds a non-empty banner list for the concrete screen
     * type; subclasses read it through isBannerShown.
     */
    private boolean showBanner = false;

    public abstract String getLayoutName();

    /**
     * Only PayExecuteActivity looks at the buy info, and only PaySuccessActivity looks at the
     * success info; any other subclass keeps showBanner false.
     */
    private void updateBannerState() {
        // 是否展示banner
        PayConfigData payConfigData = PayDataStore.getInstance().getPayConfig();
        // With no stored config the screen is asked to go back and showBanner stays false;
        // onCreate still goes on to setContentView afterwards.
        if (payConfigData == null) {
            onBackPressed();
            return;
        }
        if (this instanceof PayExecuteActivity) {
            if (payConfigData.getBuyInfo() != null
                    && payConfigData.getBuyInfo().getBannerList() != null
                    && payConfigData.getBuyInfo().getBannerList().size() > 0) {
                showBanner = true;
            }
        }
        if (this instanceof PaySuccessActivity) {
            if (payConfigData.getSuccessInfo() != null
                    && payConfigData.getSuccessInfo().getBannerList() != null
                    && payConfigData.getSuccessInfo().getBannerList().size() > 0) {
                showBanner = true;
            }
        }
    }

    /**
     * Depends on the abstract getLayoutName, so subclasses choose their layout by a string name
     * rather than by an R constant.
     */
    private int getLayoutId() {
        return getLayoutResId(getLayoutName());
    }

    /**
     * 以指定的 action 和 data 启动 Activity
     * @param action Intent 的 action
     * @param data 要传递的数据
     */
    public void startActivityForUri(@NonNull String action, @NonNull Uri data) {
        Intent intent = new Intent(action, data);
        startActivity(intent);
    }

    /**
     * 启动 Activity 并接收返回值。
     * @param cls 目标 Activity
     * @param requestCode 请求码，在 onActivityResult 中返回
     */
    public void startActivityWithRequestCode(@NonNull Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取 String 类型的 extra，不存在时返回 defaultValue。
     */
    public final String getStringExtraOr(@NonNull String key, String defaultValue) {
        // Falls back only on null, so an extra stored as an empty string is returned unchanged.
        String value = getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 获取当前 Intent 中 String 类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final String getStringExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    /**
     * 获取 boolean 类型的 extra，没有 Intent 或不存在时返回 false。
     */
    public final boolean getBooleanFlag(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    /**
     * 获取 boolean 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final boolean getBooleanExtra(@NonNull String key, boolean defaultValue) {
        Intent intent = getIntent();
        return null == intent ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    /**
     * 获取 float 类型的 extra，没有 Intent 或不存在时返回 0。
     */
    public final float getFloatExtraOrZero(@NonNull String key) {
        // Delegates with 0.0f so that the null-Intent check lives only in getFloatExtraOr.
        return getFloatExtraOr(key, 0.0f);
    }

    /**
     * 获取 float 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final float getFloatExtraOr(@NonNull String key, float defaultValue) {
        if (getIntent() == null) {
            return defaultValue;
        }
        return getIntent().getFloatExtra(key, defaultValue);
    }

    /**
     * 获取 double 类型的 extra，没有 Intent 或不存在时返回 0。
     */
    public final double getDoubleExtraOrZero(@NonNull String key) {
        return getDoubleExtraOr(key, 0.0);
    }

    /**
     * 获取 double 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final double getDoubleExtraOr(@NonNull String key, double defaultValue) {
        Intent intent = getIntent();
        return null == intent ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    /**
     * 获取 long 类型的 extra，没有 Intent 或不存在时返回 0。
     */
    public final long getLongExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getLongExtra(key, 0);
    }

    /**
     * 获取 long 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final long getLongExtraOr(@NonNull String key, long defaultValue) {
        Intent intent = getIntent();
        return null == intent ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    /**
     * 获取 short 类型的 extra，没有 Intent 或不存在时返回 0。
     */
    public final short getShortExtraOrZero(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /**
     * 获取 short 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final int getShortExtraOr(@NonNull String key, short defaultValue) {
        // Declared to return int, so the short extra or default is widened; for example, a stored
        // (short) -5 comes back as the int -5.
        Intent intent = getIntent();
        return null == intent ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    /**
     * 获取 int 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final int getIntExtraOr(@NonNull String key, int defaultValue) {
        Intent intent = getIntent();
        return null == intent ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    /**
     * 获取 int 类型的 extra，没有 Intent 或不存在时返回 0。
     */
    public final int getIntExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    /**
     * 获取 Parcelable 类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Unchecked generic cast: a stored Parcelable of another class is not caught here but
        // surfaces as a ClassCastException where the caller assigns the result.
        return (T) (intent == null ? null : intent.getParcelableExtra(key));
    }

    /**
     * 获取 Serializable 类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Same unchecked cast as getParcelableExtra, so a type mismatch shows up only at the
        // caller's assignment.
        return (T) (intent == null ? null : intent.getSerializableExtra(key));
    }

    /**
     * 获取 Parcelable 数组类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    /**
     * 获取 Parcelable 列表类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    /**
     * 获取 String 列表类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }


    /**
     * Short toast shown with this Activity as its context.
     */
    public void showToast(String message){
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按名称在本应用包中查找 layout 资源 ID，找不到时返回 0。
     *
     * @param layoutString 资源名称
     * @return 资源 ID
     */
    public int getLayoutResId(String layoutString) {
        return getResources().getIdentifier(layoutString, "layout", getPackageName());
    }
    /**
     * Same name lookup as getLayoutResId, but in the string resource type; it gives 0 when the
     * name is absent.
     */
    public int getStringResId(String layoutString){
        return getResources().getIdentifier(layoutString, "string", getPackageName());
    }

    /**
     * 同上，查找 id 资源
     */
    public int getIdResId(String layoutString) {
        return getResources().getIdentifier(layoutString, "id", getPackageName());
    }

    /**
     * 同上，查找 drawable 资源
     */
    public int getDrawableResId(String layoutString){
        return getResources().getIdentifier(layoutString, "drawable", getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 布局延伸到状态栏下，状态栏透明
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Both window settings run before super.onCreate and setContentView, so they are in place
        // before any content view is attached.
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);

        // Must come before the view_top check below, which reads showBanner through isBannerShown.
        updateBannerState();

        setContentView(getLayoutId());

        // StatusBarHelper adjusts view_top only when a banner is shown and the inflated layout
        // contains that view; layouts without it skip this step.
        if (isBannerShown() && findViewById(R.id.view_top) != null) {
            ImmersionBar.with(this).titleBar(findViewById(R.id.view_top)).init();
        }
        // Called last, so overrides of onLayoutReady can already find views and read the banner
        // decision.
        onLayoutReady();
    }

    public void onLayoutReady() {

    }

    /**
     * Non-final, so an override also changes whether onCreate applies StatusBarHelper to view_top.
     */
    public boolean isBannerShown() {
        return showBanner;
    }


    /**
     * Each of these helpers builds an explicit Intent for cls from this Activity and starts it
     * without waiting for a result.
     */
    public void startActivityWithParcelable(@NonNull Class<?> cls, @NonNull String key, Parcelable parcelable) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, parcelable);
        startActivity(intent);
    }

    public void startActivityWithSerializable(@NonNull Class<?> cls, @NonNull String key, Serializable serializable) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, serializable);
        startActivity(intent);
    }

    /** 启动给定的 Activity */
    public void startActivityTo(@NonNull Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 启动 Activity，并附带 bundle 中的 extras。
     */
    public void startActivityWithBundle(@NonNull Class<?> cls, Bundle bundle){
        Intent intent = new Intent(this,cls);
        // putExtras copies every entry of bundle into the new Intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home/up item becomes back navigation, but the superclass result is still
        // returned instead of true.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}

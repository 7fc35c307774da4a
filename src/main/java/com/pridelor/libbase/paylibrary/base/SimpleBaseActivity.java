/*
 * Base Activity that inflates the layout named by getLayoutName, enables the action bar's up
 * button with a title from getActionBarTitle, and then calls the onLayoutReady hook. It carries
 * the same null-tolerant Intent extra getters, name-based resource lookups and startActivity
 * helpers as ResourceExtrasActivity, without the status bar and banner handling. Here the boolean
 * and short getters that take no default are named getBooleanExtra and getShortExtra.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public abstract class SimpleBaseActivity extends AppCompatActivity {

    public abstract String getLayoutName();

    /**
     * Subclasses name their layout as a string; getLayoutResId turns it into an ID at runtime and
     * gives 0 when nothing matches.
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
        // Falls back only on null, so an extra stored as an empty string is returned as that
        // string.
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
    public final boolean getBooleanExtra(@NonNull String key) {
        // Short-circuits to false when there is no Intent; otherwise a missing extra also defaults
        // to false.
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    /**
     * 获取 boolean 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final boolean getBooleanExtraOr(@NonNull String key, boolean defaultValue) {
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
        // Same delegation pattern as the float version, with a 0.0 default.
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
    public final short getShortExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /**
     * 获取 short 类型的 extra，没有 Intent 或不存在时返回 defaultValue。
     */
    public final int getShortExtraOr(@NonNull String key, short defaultValue) {
        // Declared to return int, so the short value or default is widened; for example, a stored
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
        // Unchecked generic cast: a mismatch surfaces as a ClassCastException where the caller
        // assigns the result, not inside this method.
        return (T) (intent == null ? null : intent.getParcelableExtra(key));
    }

    /**
     * 获取 Serializable 类型的 extra，没有 Intent 或不存在时返回 null。
     */
    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Same unchecked cast as getParcelableExtra, so a wrong type fails only at the caller's
        // assignment.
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
    public int getStringResId(String layoutString){
        // Same lookup in the string resource type; it gives 0 when no such name exists in this
        // package.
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
        // Unlike ResourceExtrasActivity, no window flags are set before super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // getSupportActionBar returns null when there is no action bar, and then the up button and
        // title are not set.
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The title is read from getActionBarTitle once here; later changes go through
            // setActionBarTitle.
            getSupportActionBar().setTitle(getActionBarTitle());
        }
        // Runs after the layout and action bar are set up, so overrides can find views and retitle
        // the screen.
        onLayoutReady();
    }

    public void onLayoutReady() {

    }

    /** ActionBar 的标题，子类可重写 */
    public String getActionBarTitle() {
        return "";
    }

    public void setActionBarTitle(String title){
        // Does nothing when the Activity has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button enabled in onCreate arrives as android.R.id.home and becomes back
        // navigation; the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of these helpers builds an explicit Intent for cls from this Activity and starts it
     * without a request code.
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
}

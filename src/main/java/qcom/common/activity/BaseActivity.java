/*
 * Base Activity that resolves its layout by name at runtime, sets it in onCreate and then calls
 * initViews, and offers shorthands for reading Intent extras and starting other activities.
 * Subclasses supply getLayoutName and may override initViews. Every extra reader first checks
 * getIntent() for null and then returns null, zero, false or the caller's default. Otherwise it
 * defers to the matching Intent getter with the same fallback, so a missing extra and a missing
 * intent give the same result.
 */
package qcom.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseActivity extends Activity {

    /**
     * Looks the name up in this app's package through Resources.getIdentifier, which returns 0
     * when nothing of that name and type exists; the drawable, layout and string variants differ
     * only in the type.
     */
    public int getIdResId(String idName) {
        return getResources().getIdentifier(idName, "id", getPackageName());
    }

    public int getDrawableResId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    public int getLayoutResId(String layoutName) {
        return getResources().getIdentifier(layoutName, "layout", getPackageName());
    }

    public int getStringResId(String stringName) {
        return getResources().getIdentifier(stringName, "string", getPackageName());
    }

    /**
     * If getLayoutName() returns "activity_main", this resolves layout/activity_main; an unknown
     * name gives 0.
     */
    private int getLayoutId() {
        return getLayoutResId(getLayoutName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Runs after setContentView so subclasses can find their views here.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button finishes this activity, yet the event still goes to super, and super's
            // value is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public abstract String getLayoutName();

    /**
     * Empty by default; called once per onCreate, after the layout is set.
     */
    public void initViews() {
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringArrayListExtra(name);
    }

    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getParcelableArrayListExtra(name);
    }

    public final Parcelable[] getParcelableArrayExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getParcelableArrayExtra(name);
    }

    @SuppressWarnings("unchecked")
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getParcelableExtra(name);
    }

    @SuppressWarnings("unchecked")
    public final <T extends Serializable> T getSerializableExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return (T) intent.getSerializableExtra(name);
    }


    public final float getFloatExtraOrDefault(@NonNull String name, float def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getFloatExtra(name, def);
    }

    /**
     * Returns 0.0f both without an intent and when the extra is absent.
     */
    public final float getFloatExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return 0.0f;
        }
        return getFloatExtraOrDefault(name, 0.0f);
    }

    public final boolean getBooleanExtra(@NonNull String name, boolean def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getBooleanExtra(name, def);
    }

    /**
     * Same result as getBooleanExtra(name, false).
     */
    public final boolean getBooleanExtraOrFalse(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra(name, false);
    }

    public final double getDoubleExtraOrDefault(@NonNull String name, double def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getDoubleExtra(name, def);
    }

    public final double getDoubleExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return 0.0;
        }
        return intent.getDoubleExtra(name, 0.0);
    }

    /**
     * Reads a short but returns it widened to int, e.g. a stored (short) 7 comes back as int 7.
     */
    public final int getShortExtraOrDefault(@NonNull String name, short def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getShortExtra(name, def);
    }

    public final short getShortExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        return intent.getShortExtra(name, (short) 0);
    }

    /**
     * Falls back to def when there is no intent, no such extra, or a stored null value.
     */
    public final String getStringExtraOrDefault(@NonNull String name, String def) {
        String temp = getStringExtra(name);
        if (temp == null) {
            return def;
        }
        return temp;
    }

    public final String getStringExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(name);
    }

    public final long getLongExtraOrDefault(@NonNull String name, long def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getLongExtra(name, def);
    }

    /**
     * A missing intent and a missing extra both give 0L.
     */
    public final long getLongExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        return intent.getLongExtra(name, 0);
    }

    public final int getIntExtraOrDefault(@NonNull String name, int def) {
        Intent intent = getIntent();
        if (intent == null) {
            return def;
        }
        return intent.getIntExtra(name, def);
    }

    public final int getIntExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(name, 0);
    }

    /**
     * Explicit intent for cls with no extras.
     */
    public void startActivityOf(@NonNull Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Implicit intent: the system picks the handler for action and uri, and startActivity throws
     * ActivityNotFoundException if none matches.
     */
    public void startActivityWithAction(@NonNull String action, @NonNull Uri uri) {
        startActivity(new Intent(action, uri));
    }

    /**
     * Carries a single extra under name; startActivityWithExtras takes several at once.
     */
    public void startActivityWithSerializable(@NonNull Class<?> cls, @NonNull String name, Serializable serializable) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(name, serializable);
        startActivity(intent);
    }

    public void startActivityWithParcelable(@NonNull Class<?> cls, @NonNull String name, Parcelable parcelable) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(name, parcelable);
        startActivity(intent);
    }

    /**
     * Copies every entry of extras into the new intent's own extras.
     */
    public void startActivityWithExtras(@NonNull Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The outcome arrives in onActivityResult tagged with requestCode.
     */
    public void startActivityClassForResult(@NonNull Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }


}

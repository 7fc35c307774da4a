/*
 * Stand-in for XXPermissions (the library is not on Maven Central): checks runtime permissions,
 * requests them through a headless fragment and opens the app's settings page.
 */
package app.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class PermissionChecker {

    private static final String TAG = "PermissionChecker";
    private static final String PREFS = "permission_checker";

    private PermissionChecker() {
    }

    public static boolean isGranted(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!isGranted(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Activity activity, IPermission permission) {
        return ContextCompat.checkSelfPermission(activity, permission.getPermissionName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when one of the permissions was asked before, is still denied and the system no longer shows its prompt. */
    public static boolean isDoNotAskAgain(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            String name = permission.getPermissionName();
            if (!isGranted(activity, permission)
                    && activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getBoolean(name, false)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                return true;
            }
        }
        return false;
    }

    public static void openSettings(Activity activity, List<IPermission> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static final class Request {
        private final Activity activity;
        private final List<IPermission> permissions = new ArrayList<>();

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permissions(List<IPermission> list) {
            permissions.addAll(list);
            return this;
        }

        public void request(PermissionRequestCallback callback) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> missing = new ArrayList<>();
            for (IPermission permission : permissions) {
                (isGranted(activity, permission) ? granted : missing).add(permission);
            }
            // A plain Activity that is not a FragmentActivity gets no system prompt in this stub:
            // the missing permissions come back as denied at once, whereas XXPermissions also asks
            // from a plain Activity.
            if (missing.isEmpty() || !(activity instanceof FragmentActivity)) {
                callback.onResult(granted, missing);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = new ArrayList<>(permissions);
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitAllowingStateLoss();
        }
    }

    /** Headless fragment that asks the system and hands the answer to the callback once. */
    public static class RequestFragment extends Fragment {
        private static int nextCode = 1;
        List<IPermission> permissions;
        PermissionRequestCallback callback;
        private int requestCode;

        @Override
        public void onResume() {
            super.onResume();
            if (requestCode != 0 || permissions == null) {
                return;
            }
            requestCode = nextCode++ & 0xff;
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
                requireActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit()
                        .putBoolean(names[i], true).apply();
            }
            // This stub sends every permission through the normal runtime prompt, whereas
            // XXPermissions opens the matching settings page for special permissions such as
            // overlay or all-files access.
            requestPermissions(names, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] results) {
            if (code != requestCode || callback == null) {
                return;
            }
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission permission : permissions) {
                (isGranted(requireActivity(), permission) ? granted : denied).add(permission);
            }
            PermissionRequestCallback result = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onResult(granted, denied);
        }
    }
}

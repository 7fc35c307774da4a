/* Stand-in for XXPermissions' result callback (the library is not on Maven Central). */
package app.common.permission;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface PermissionRequestCallback {
    void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}

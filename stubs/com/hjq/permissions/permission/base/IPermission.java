/* Stand-in for XXPermissions' permission type (the library is not on Maven Central): one runtime permission by name. */
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}

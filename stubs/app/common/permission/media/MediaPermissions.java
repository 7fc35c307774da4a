/* Stand-in for XXPermissions' permission lists (the library is not on Maven Central): the media read permissions. */
package app.common.permission.media;

import com.hjq.permissions.permission.base.IPermission;

public final class MediaPermissions {

    private MediaPermissions() {
    }

    /**
     * This stub checks the Android 13 media names on every release, whereas XXPermissions falls
     * back to the storage read permission on older systems.
     */
    public static IPermission readMediaImages() {
        return of("android.permission.READ_MEDIA_IMAGES");
    }

    public static IPermission readMediaVideo() {
        return of("android.permission.READ_MEDIA_VIDEO");
    }

    public static IPermission of(final String name) {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return name;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
            }

            @Override
            public int hashCode() {
                return name.hashCode();
            }
        };
    }
}

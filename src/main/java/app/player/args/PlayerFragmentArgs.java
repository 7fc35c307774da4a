/*
 * Holds the single videoPath argument for a navigation destination and converts it to and from an
 * Android Bundle. fromBundle reads and checks incoming arguments, Builder assembles them in code,
 * and toBundle writes them back out. Every path keeps the value in a private map keyed by the
 * string videoPath. The builder and the built object never share a map, because each construction
 * copies the entries.
 */
package app.player.args;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PlayerFragmentArgs implements NavArgs {
    /**
     * Raw map of argument name to value. Every public way of creating an instance either stores a
     * non-null videoPath here or throws, so getVideoPath does not return null for instances made
     * through those paths.
     */
    private final HashMap values;

    private PlayerFragmentArgs() {
        values = new HashMap();
    }

    /**
     * Copies the given entries instead of keeping the map, so changing a Builder after build()
     * does not alter instances already built.
     */
    private PlayerFragmentArgs(HashMap map) {
        values = new HashMap();
        values.putAll(map);
    }

    @NonNull
    public static PlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PlayerFragmentArgs __result = new PlayerFragmentArgs();
        // Set before any read so that parcelled values in the bundle are resolved with this
        // class's loader.
        bundle.setClassLoader(PlayerFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both fail with IllegalArgumentException. For
        // example, a bundle filled by putString("videoPath", null) passes containsKey but is
        // rejected by the null check.
        if (bundle.containsKey("videoPath")) {
            String videoPath;
            videoPath = bundle.getString("videoPath");
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("videoPath", videoPath);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
        return (String) values.get("videoPath");
    }

    @Override
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlayerFragmentArgs that = (PlayerFragmentArgs) object;
        if (values.containsKey("videoPath") != that.values.containsKey("videoPath")) {
            return false;
        }
        if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public int hashCode() {
        int result = 1;
        // With result starting at 1 this gives 31 plus the path's hash, for example 31 when the
        // path is null.
        result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys that are present are written, so an empty map yields an empty Bundle rather
        // than a null entry.
        if (values.containsKey("videoPath")) {
            String videoPath = (String) values.get("videoPath");
            __result.putString("videoPath", videoPath);
        }
        return __result;
    }

    @Override
    public String toString() {
        return "MyPlayerFragmentArgs{"
                + "videoPath=" + getVideoPath()
                + "}";
    }

    public static class Builder {
        private final HashMap values;

        public Builder(PlayerFragmentArgs original) {
            values = new HashMap();
            values.putAll(original.values);
        }

        public Builder(@NonNull String videoPath) {
            values = new HashMap();
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            values.put("videoPath", videoPath);
        }

        @NonNull
        public PlayerFragmentArgs build() {
            PlayerFragmentArgs __result = new PlayerFragmentArgs(values);
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVideoPath() {
            return (String) values.get("videoPath");
        }

        @NonNull
        public Builder setVideoPath(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            values.put("videoPath", videoPath);
            return this;
        }
    }
}

/*
 * Carries the one required argument of the album player screen, a string named videoPath, between
 * a Bundle and typed code. fromBundle reads and checks it, toBundle writes it back, and Builder
 * creates or copies an instance. Every path keeps the value in a private map keyed by the argument
 * name.
 */
package app.media.album.nav.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlbumPlayerFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; videoPath is the only key ever put in it.
     */
    private final HashMap arguments = new HashMap();

    private AlbumPlayerFragmentArgs() {
    }

    /**
     * Copies the given map, so later changes to a Builder do not reach an object it has already
     * built.
     */
    private AlbumPlayerFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked") @NonNull
    public static AlbumPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AlbumPlayerFragmentArgs __result = new AlbumPlayerFragmentArgs();
        // Sets the class loader the Bundle uses to unmarshal its contents before any value is
        // read.
        bundle.setClassLoader(AlbumPlayerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("videoPath")) {
            String videoPath;
            videoPath = bundle.getString("videoPath");
            // A present key with a null value fails here, and a missing key fails in the else
            // branch, so no instance is returned without a path.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoPath", videoPath);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns the live map, not a copy; Builder(original) copies from it.
     */
    public static HashMap getArguments(AlbumPlayerFragmentArgs arg) {
        return arg.arguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
        return (String) arguments.get("videoPath");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AlbumPlayerFragmentArgs that = (AlbumPlayerFragmentArgs) object;
        // Key presence is compared first, then the paths with a null-safe equals.
        if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
            return false;
        }
        if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a path whose hashCode is h, the result is 31 + h; with no path it is 31.
        result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is written only when present, so the Bundle holds exactly what the map holds.
        if (arguments.containsKey("videoPath")) {
            String videoPath = (String) arguments.get("videoPath");
            __result.putString("videoPath", videoPath);
        }
        return __result;
    }

    @Override
    public String toString() {
        return "AlbumPlayerFragmentArgs{"
            + "videoPath=" + getVideoPath()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(AlbumPlayerFragmentArgs original) {
            this.arguments.putAll(AlbumPlayerFragmentArgs.getArguments(original));
        }

        public Builder(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
        }

        @NonNull
        public AlbumPlayerFragmentArgs build() {
            AlbumPlayerFragmentArgs result = new AlbumPlayerFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVideoPath() {
            return (String) arguments.get("videoPath");
        }

        @NonNull
        public Builder setVideoPath(@NonNull String videoPath) {
            // Rejects null just as the constructor does, and returns the builder for chaining.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
            return this;
        }
    }
}

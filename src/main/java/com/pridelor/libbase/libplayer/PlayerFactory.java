/*
 * Non-instantiable helper that passes a path to PlayerSpecs.obtain and returns its Spec.
 */
package com.pridelor.libbase.libplayer;

import androidx.annotation.NonNull;

public class PlayerFactory {

    private PlayerFactory() {
    }

    @NonNull
    public static PlayerSpecs.Spec obtainPlayerSpec(@NonNull String path) {
        return PlayerSpecs.obtain(path);
    }
}

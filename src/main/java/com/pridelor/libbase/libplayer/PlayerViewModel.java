/*
 * Empty ViewModel bound to the player layout; it holds no state.
 */
package com.pridelor.libbase.libplayer;

import androidx.lifecycle.ViewModel;

public class PlayerViewModel extends ViewModel {
    public PlayerViewModel() {
    }
}

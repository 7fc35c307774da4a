/* Replacement for the VideoPlayerManager library's PlayerItemChangeListener: told when another item starts playing. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.manager;

import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;

public interface PlayerItemChangeListener {
    void onPlayerItemChanged(MetaData currentItemMetaData);
}

/* Replacement for the VideoPlayerManager library (Danylo Volokh; renamed into this package, not served by the registry): what a manager knows about the item it plays. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.meta;

public interface MetaData {
}

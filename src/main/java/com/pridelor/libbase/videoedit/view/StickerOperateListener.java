package com.pridelor.libbase.videoedit.view;

/** What a user does on a sticker: select it, ask to edit its text, delete it. */
public interface StickerOperateListener {
    void onStickerSelected(StickerView stickerView);

    void onEditClicked(StickerView stickerView);

    void onDeleteClicked(StickerView stickerView);
}

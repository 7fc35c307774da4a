package com.pridelor.libbase.videoedit.config;

/** The edit a video editor or video picker is opened for. */
public enum MEDIA_EDIT_TYPE {
    NONE("none"),
    TRIM("trim"),
    ADD_AUDIO("add_audio"),
    ADD_TEXT("add_text"),
    ADD_WATERMARK("add_watermark"),
    CROP("crop"),
    SPEED("speed"),
    DELOGO("delogo"),
    MERGE("merge");

    private final String typeString;

    MEDIA_EDIT_TYPE(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}

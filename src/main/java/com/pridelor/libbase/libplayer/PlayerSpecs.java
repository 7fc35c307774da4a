package com.pridelor.libbase.libplayer;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

/** What a player needs to know about a path: its uri, and its stream type. */
public class PlayerSpecs {

    private PlayerSpecs() {
    }

    @NonNull
    public static Spec obtain(@NonNull String path) {
        Uri uri = Uri.parse(path);
        return new Spec(uri, Util.inferContentType(uri));
    }

    public static class Spec {
        public final Uri uri;
        /** One of C.TYPE_DASH, C.TYPE_SS, C.TYPE_HLS, C.TYPE_OTHER. */
        @C.ContentType
        public final int contentType;

        Spec(Uri uri, int contentType) {
            this.uri = uri;
            this.contentType = contentType;
        }
    }
}

package com.pridelor.libbase.videoedit.ui.edit;

import com.pridelor.libbase.appbase.AppApplication;

/** The app's application base, standing for RuoFenXiuTuApp while that class is not in the build. */
public class VideoPartTestApp extends AppApplication {
}

package com.pririren.photo.pro.ui.face;

import app.face.swap.GalbeRioFragment;

/**
 * 处理页面
 */
public class MyFaceHandlingFragment extends GalbeRioFragment {
}

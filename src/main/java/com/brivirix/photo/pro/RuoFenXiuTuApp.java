/*
 * Application subclass that enables ads and, after the base SDK setup, copies bundled assets
 * through AssetCopier.
 */
package com.brivirix.photo.pro;

import app.cartoon.ui.AssetCopier;
import app.photo.navigation.PhotoApplication;

public class RuoFenXiuTuApp extends PhotoApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean shouldInitAds() { return true; }

    @Override
    public void initSdk() {
        super.initSdk();
        AssetCopier.copyModels(this);
    }
}

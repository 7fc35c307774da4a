package com.pridelor.libbase.adlibrary.adslot;

import android.app.Activity;
import android.view.ViewGroup;

import com.pridelor.libbase.adlibrary.constants.AdType;

public class AdSlot {
    private AdType slotType;
    private Activity activity;
    private String slotId;//adid
    private AdLoadListener loadListener;
    private AdLoadMode loadMode;
    private ViewGroup container;
    private ShowListener showListener;

    public void setLoadMode(AdLoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public ShowListener getShowListener() {
        return showListener;
    }

    public void setSlotType(AdType slotType) {
        this.slotType = slotType;
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public AdLoadMode getLoadMode() {
        return loadMode;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public AdLoadListener getLoadListener() {
        return loadListener;
    }

    public AdType getSlotType() {
        return slotType;
    }

    public static class AdSlotBuilder {
        private Activity activity;
        private String slotId;//adid
        private AdLoadListener loadListener;
        private ViewGroup container;
        private ShowListener showListener;

        public AdSlotBuilder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AdSlotBuilder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdSlotBuilder withShowListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public AdSlot build() {
            AdSlot adSlot = new AdSlot();
            adSlot.setSlotId(this.slotId);
            adSlot.setShowListener(this.showListener);
            adSlot.setLoadListener(this.loadListener);
            adSlot.setActivity(this.activity);
            adSlot.setContainer(this.container);
            return adSlot;
        }

        public AdSlotBuilder withLoadListener(AdLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public AdSlotBuilder withContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }

    private AdSlot() {
    }


    public interface AdLoadListener {
        void onAdLoaded();

        void onAdError(int errorCode, String errorMsg);

        default boolean onAdErrorIntercepted(int errorCode, String errorMsg) {
            return false;
        }

        void onAdShown();

        void onAdClosed();
    }

    public interface ShowListener {
        void onShown();

        void onShowError(int errorCode, String message);

    }

    public enum AdLoadMode {
        PRELOAD, LOAD
    }
}

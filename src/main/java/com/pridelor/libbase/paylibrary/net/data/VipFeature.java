package com.pridelor.libbase.paylibrary.net.data;

/**
 * One banner page of the pay page: a picture from the server, or a local icon with its title.
 */
public class VipFeature {
    private String bannerUrl;
    private int iconRes;
    private String title;

    public VipFeature(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public VipFeature(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}

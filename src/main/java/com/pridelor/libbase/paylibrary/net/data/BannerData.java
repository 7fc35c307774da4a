package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Answer of vip/getBannerInfo: the pictures shown at the top of the pay page.
 */
public class BannerData {
    private List<String> bannerList;

    public List<String> getBannerList() {
        return bannerList;
    }
}

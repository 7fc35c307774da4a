package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

import java.util.List;

public class PrivacyInfoList {
    private List<PrivacyItem> items;

    public void setItems(List<PrivacyItem> items) {
        this.items = items;
    }

    public List<PrivacyItem> getItems() {
        return items;
    }
}

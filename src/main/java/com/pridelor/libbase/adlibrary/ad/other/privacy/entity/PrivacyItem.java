package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

public class PrivacyItem {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

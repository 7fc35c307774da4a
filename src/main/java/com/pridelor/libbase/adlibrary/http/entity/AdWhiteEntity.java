/*
 * The ad white-list config the server sends (ad/white/app/config): review rules and push channels.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;
import java.util.List;

public class AdWhiteEntity {

    private HashMap<String, String> adReviewRules;
    private List<String> pushList;

    public HashMap<String, String> getAdReviewRules() {
        return adReviewRules;
    }

    public List<String> getPushList() {
        return pushList;
    }

    @Override
    public String toString() {
        return "AdWhiteEntity{adReviewRules=" + adReviewRules + ", pushList=" + pushList + "}";
    }
}

/*
 * The ad config the server sends (ad/gormore/config): the ad slots by name (open or not, the
 * network's slot id), the review rules and the push channels.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;
import java.util.List;

/**
 * Holds a parsed ad config; AdManager.isSlotEnabled reads its slot map to decide whether a named
 * slot is enabled.
 */
public class AdConfig {

    /**
     * One slot's entry: whether it is open, and the network's ad id and type for it.
     */
    public static class AdSlotInfo {
        private boolean open;
        private String adId;
        private String adType;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }
    }

    /**
     * Keyed by slot name, such as "save_common"; when this map is null, AdManager treats every
     * slot as closed.
     */
    private HashMap<String, AdSlotInfo> adSlotInfoHashMap;
    /**
     * Unlike the slot map, the review rules and the push list have getters but no setters.
     */
    private HashMap<String, String> adReviewRules;
    private List<String> pushList;

    public HashMap<String, AdSlotInfo> getAdSlotInfoHashMap() {
        return adSlotInfoHashMap;
    }

    public void setAdSlotInfoHashMap(HashMap<String, AdSlotInfo> adSlotInfoHashMap) {
        this.adSlotInfoHashMap = adSlotInfoHashMap;
    }

    public HashMap<String, String> getAdReviewRules() {
        return adReviewRules;
    }

    public List<String> getPushList() {
        return pushList;
    }

    @Override
    public String toString() {
        // Relies on the HashMap and List toString methods, so absent parts print as null.
        return "AdConfig{slots=" + adSlotInfoHashMap + ", adReviewRules=" + adReviewRules + ", pushList=" + pushList + "}";
    }
}

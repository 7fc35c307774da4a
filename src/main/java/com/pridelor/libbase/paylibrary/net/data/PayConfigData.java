/*
 * Read-only holder for the pay config: nothing here sets a field, so each getter returns whatever
 * was placed into the private fields, or false and null where nothing was.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Answer of app/member/info: whether pay is open, the entry icon, the pay page texts and banners,
 * the pay success page banners, the pay channels offered and the service contacts.
 */
public class PayConfigData {
    private boolean open;
    private boolean mustPay;
    private String entryIcon;
    private String buyHtml;
    private String email;
    private String qq;
    private List<String> payTypeList;
    /**
     * buyInfo and successInfo are separate nested objects, and either may be null;
     * PaySuccessActivity checks successInfo for null before reading its title.
     */
    private BuyInfoDTO buyInfo;
    private SuccessInfoDTO successInfo;

    public boolean isOpen() {
        return open;
    }

    public boolean isMustPay() {
        return mustPay;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public String getBuyHtml() {
        return buyHtml;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public BuyInfoDTO getBuyInfo() {
        return buyInfo;
    }

    public SuccessInfoDTO getSuccessInfo() {
        return successInfo;
    }

    /**
     * Holds the texts and banner list for the buy side; its bannerList is separate from the one in
     * SuccessInfoDTO.
     */
    public static class BuyInfoDTO {
        private String buyTitle;
        private String buySubTitle;
        private List<String> bannerList;

        public String getBuyTitle() {
            return buyTitle;
        }

        public String getBuySubTitle() {
            return buySubTitle;
        }

        public List<String> getBannerList() {
            return bannerList;
        }
    }

    /**
     * Read by PaySuccessActivity, which wraps each banner URL in a VipFeature so that the banner
     * adapter shows it as a picture.
     */
    public static class SuccessInfoDTO {
        private String successTitle;
        private List<String> bannerList;

        public String getSuccessTitle() {
            return successTitle;
        }

        public List<String> getBannerList() {
            return bannerList;
        }
    }
}

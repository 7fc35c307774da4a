package com.pridelor.libbase.appbase.ad;

/**
 * A page that can label itself as showing an ad. Pages show no such label while no ad network is
 * joined to the app.
 */
public interface ShowAdTagInterface {
    default void showAdTag() {
    }
}

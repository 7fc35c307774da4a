package com.pridelor.libbase.appbase.ad;

/**
 * Marks a page that opens no secondary-page ad when the main screen navigates to it.
 */
public interface AdExemptFragment {
}

/*
 * A bottom tab that the application adds besides the resource tabs: its title, icon, position
 * and page.
 */
package com.pridelor.libbase.appbase.bean;

import androidx.fragment.app.Fragment;

public class TabItemBean {
    private final String title;
    private final int iconRes;
    private final int index;
    private final Fragment fragment;

    public TabItemBean(String title, int iconRes, int index, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.index = index;
        this.fragment = fragment;
    }

    public String getTitle() { return title; }
    public int getIconRes() { return iconRes; }
    public int getIndex() { return index; }
    public Fragment getFragment() { return fragment; }
}

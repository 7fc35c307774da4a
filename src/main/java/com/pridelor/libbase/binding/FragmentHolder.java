/*
 * Instances store nothing themselves; each new FragmentHolder replaces the one shared static
 * reference.
 */
package com.pridelor.libbase.binding;

import androidx.fragment.app.Fragment;

/**
 * 以静态字段持有最近一次传入的 {@link Fragment}
 */

public class FragmentHolder {
    public static Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        FragmentHolder.fragment = fragment;
    }
}

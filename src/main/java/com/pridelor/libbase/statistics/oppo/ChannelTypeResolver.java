/*
 * Maps the brand resolved by OppoDeviceHelper to an integer channel type: 27, then 210, otherwise
 * 2 for every other brand.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;

public class ChannelTypeResolver {

    public static int getChannelType(Context context) {
        if (OppoDeviceHelper.isRealmeBrand(context)) {
            return 27;
        }
        if (OppoDeviceHelper.isOnePlusBrand(context)) {
            return 210;
        }
        return 2;
    }
}

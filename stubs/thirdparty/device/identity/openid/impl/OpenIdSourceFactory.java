/* Stand-in for the vendor open-ID (OAID) SDK's source factory: this device has no vendor identifier service, so there is no source. */
package thirdparty.device.identity.openid.impl;

import android.content.Context;

import thirdparty.device.identity.openid.api.DeviceIdSource;

public class OpenIdSourceFactory {

    public static DeviceIdSource create(Context context) {
        return null;
    }
}

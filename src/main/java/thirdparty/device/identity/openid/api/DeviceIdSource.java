/*
 * Defines the contract for providers that return a device identifier for a context.
 */
package thirdparty.device.identity.openid.api;

import android.content.Context;

public interface DeviceIdSource {

    String getIdentifier(Context context);
}

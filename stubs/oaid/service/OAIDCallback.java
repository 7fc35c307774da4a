/* Stand-in for the vendor OAID service's callback interface (device SDK, not served): a Binder stub only. */
package oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OAIDCallback extends IInterface {

    abstract class Stub extends Binder implements OAIDCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

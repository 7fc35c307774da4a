/*
 * Defines a Binder interface for registering and unregistering an OAIDCallback with a remote
 * service. It also provides a client-side proxy that turns each call into a Binder transaction.
 * The proxy wraps an IBinder and writes the interface token and the callback's binder into a
 * Parcel. It sends that Parcel under a fixed transaction code and rethrows any exception the
 * remote side wrote into the reply. Both methods share the same marshalling steps and differ only
 * in the code sent.
 */
package oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OAIDService interface
 * OAID 接口
 */
public interface IOAIDService extends IInterface {

    /**
     * register callback
     * 注册回调
     * @param cb callback OAIDCallback
     * @throws RemoteException 远程异常
     */
    void registerCallback(OAIDCallback cb)throws RemoteException;

    /**
     * unregister callback
     * @param cb callback OAIDCallback
     * @throws RemoteException 远程异常
     */

    /**
     * 注销回调
     * @param cb
     * @throws RemoteException
     */
    void unregisterCallback(OAIDCallback cb)throws RemoteException;

    abstract class OAIDServiceStub extends Binder implements IOAIDService {
                public OAIDServiceStub() {
        }

//                声明服务描述
        private static final String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDService";

        /**
         * Transaction codes must match the ones the remote service dispatches on, since transact
         * carries only this number to select the method.
         */
        private static final int REGISTER_CALLBACK_CODE = 2;

        private static final int UNREGISTER_CALLBACK_CODE = 3;

        public static final int DEFAULT_RESULT;

        static {
            DEFAULT_RESULT = 0;
        }

        public static class OAIDServiceProxy implements IOAIDService {

            /**
             * Binder of the remote service; every call goes through it, so it must be non-null
             * before either method runs or a NullPointerException follows.
             */
            public IBinder remote;

            public OAIDServiceProxy(IBinder remoteValue) {
                this.remote = remoteValue;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

//                注册接口
            @Override
            public void registerCallback(OAIDCallback cb) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block, so
                // they are returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A non-null callback must be an OAIDCallback.Stub or this cast throws
                    // ClassCastException; a null callback sends a null binder.
                    data.writeStrongBinder((cb != null) ? (OAIDCallback.Stub) cb : null);
                    // Flag 0 makes the call synchronous, so it waits for the remote side to fill
                    // reply before continuing.
                    if (!remote.transact(REGISTER_CALLBACK_CODE, data, reply, 0)) {
                        int defaultResult = OAIDServiceStub.DEFAULT_RESULT;
                    }
                    // Rethrows any exception the remote side wrote into the reply; otherwise the
                    // call returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

//                    注销接口
            @Override
            public void unregisterCallback(OAIDCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((cb != null) ? (OAIDCallback.Stub) cb : null);
                    if (!remote.transact(UNREGISTER_CALLBACK_CODE, data, reply, 0)) {
                        int defaultResult = OAIDServiceStub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

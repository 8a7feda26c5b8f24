/*
 * Binds to the identifier service, waits for its binder, runs two binder transactions to get the
 * id and the tracking flag, and then unbinds. The connection callback and the calling thread share
 * a one-element array and a latch. The callback stores the binder and releases the latch, and the
 * caller waits on it before reading the array.
 */
package com.eltetec.offerwall.utils.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service over its binder
 * interface. Blocks, so it must run off the main thread.
 */
public class AdvertisingIdProvider {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // One-element array so the anonymous callback can hand the binder to the waiting caller.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // bindService returns false when no matching service can be bound, for example when Play
        // services is absent. The try block is then never entered, so no unbind runs.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not found");
        }
        try {
            // Waits at most 10 seconds. A timeout or a null binder ends in an IOException, and the
            // finally block still unbinds.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("advertising id service not connected");
            }
            Parcel idReply = call(binder[0], 1);
            String id = idReply.readString();
            // Each reply is recycled once it has been read, because call() leaves that to the
            // caller on success.
            idReply.recycle();
            Parcel limitReply = call(binder[0], 2);
            // Any nonzero int means tracking is limited.
            boolean limited = limitReply.readInt() != 0;
            limitReply.recycle();
            return new AdvertisingIdInfo(id, limited);
        } finally {
            // Releases the connection both on success and on any exception after a successful
            // bind.
            context.unbindService(connection);
        }
    }

    /**
     * Transaction 1 is getId(), 2 is isLimitAdTrackingEnabled(true). The reply is left positioned
     * at the result.
     */
    private static Parcel call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 2) {
                // Only transaction 2 carries an argument after the interface token.
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply, so a failed
            // remote call surfaces here.
            reply.readException();
        } catch (Exception e) {
            // The caller never receives a reply that failed, so it is recycled here before
            // rethrowing. The finally block recycles data in every case.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}

/*
 * Reads two device identifiers: the Android id from secure settings, and the advertising id, found
 * by binding to Google Play services' identifier service and making one raw binder call. getAdId
 * blocks on a latch until the connection callback hands over the binder, so it must run off the
 * main thread, where that callback is delivered.
 */
package com.zalnomex.freechargex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdClient {
    Context context;

    public AdvertisingIdClient(Context context) {
        this.context = context;
    }

    public String getAndId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Asks Google Play services' advertising id service; must not run on the main thread.
    public String getAdId() throws Exception {
        // One-element array so the anonymous callback can hand the binder back to the thread
        // waiting on the latch.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection conn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Null when the service can't be bound.
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) return null;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most 10 s for the connection; on timeout it returns null, and the finally
            // block still frees both parcels and unbinds.
            if (!connected.await(10, TimeUnit.SECONDS)) return null;
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder[0].transact(1, data, reply, 0);
            // The reply is read as an exception header, rethrown if the service wrote one, and
            // then the id string.
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(conn);
        }
    }
}

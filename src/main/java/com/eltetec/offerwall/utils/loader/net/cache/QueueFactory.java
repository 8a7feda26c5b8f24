/*
 * Creates a separate NetworkQueue on each call, each with its own main-thread handler.
 */
package com.eltetec.offerwall.utils.loader.net.cache;

import android.content.Context;

import com.eltetec.offerwall.utils.loader.net.NetworkQueue;

public class QueueFactory {
    public static NetworkQueue newQueue(Context context) {
        return new NetworkQueue();
    }
}

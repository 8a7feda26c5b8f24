package com.quadelia.core.Service.Firebase;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host's part of push delivery: the device's token for the app, and the pushes the server keeps for a token handed to the app's service. */
public final class Push {
    public static void newToken(String token) {
        service().onNewToken(token);
    }

    /** The pushes the server stand-in keeps for a device token, as RemoteMessages. */
    public static List<RemoteMessage> take(String token) {
        List<RemoteMessage> out = new ArrayList<>();
        for (Map<String, String> data : standin.app.AppServer.takePushes(token)) out.add(new RemoteMessage.Builder(token).setData(data).build());
        return out;
    }

    public static void hand(RemoteMessage message) {
        service().onMessageReceived(message);
    }

    private static CFirebaseMessagingService service() {
        return Robolectric.buildService(CFirebaseMessagingService.class).create().get();
    }
}

/*
 * Receives Firebase pushes and turns each one into an in-app local broadcast and, when needed, a
 * system notification for a chat room. onMessageReceived takes the title and body from the
 * notification payload, or from the "title" and "message" data keys when there is none. It hands
 * them to sendNotification as the push type and a JSON string. For a message push, a local
 * broadcast goes out first; the notification, unread count and reload broadcast follow unless a
 * receiver took it and that room is open. The room id sets the notification id, pending-intent
 * request code and channel id, so each room keeps its own state.
 */
package com.quadelia.core.Service.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.View.Notification.CNotificationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CFirebaseMessagingService extends FirebaseMessagingService
{
    //--------------------------------------------------------------------------------------------//
    // Private Final
    //--------------------------------------------------------------------------------------------//
private final String  KEY_PUSH_NOTIFICATION_TYPE = "NOTIFICATION";
private final String  KEY_PUSH_EVENT_TYPE        = "EVENT";
    //--------------------------------------------------------------------------------------------//
    // Constructors
    //--------------------------------------------------------------------------------------------//
public CFirebaseMessagingService(){}
    //--------------------------------------------------------------------------------------------//
    // Overridden Methods (FirebaseMessagingService)
    //--------------------------------------------------------------------------------------------//
@Override  public void onNewToken(String token)           { super.onNewToken(token); CMemberFileStory.getInstance().setDeviceToken(token); }
/**
 * Whichever source is used, the title becomes the push type and the body becomes the JSON payload.
 * For example, a data message with title "MESSAGE" and a JSON string under "message" reaches the
 * message branch of sendNotification.
 */
@Override  public void onMessageReceived(RemoteMessage pRemoteMessage)
{
    String sTitle;
    String sMessage;

    // Message
    if (pRemoteMessage.getNotification() != null)
    {
        sTitle   = pRemoteMessage.getNotification().getTitle();
        sMessage = pRemoteMessage.getNotification().getBody();
    }
    else
    {
        sTitle   = pRemoteMessage.getData().get("title");
        sMessage = pRemoteMessage.getData().get("message");
    }
    // Notification.
    sendNotification(sTitle, sMessage);
}
    //--------------------------------------------------------------------------------------------//
    // Private Methods
    //--------------------------------------------------------------------------------------------//
private JsonObject getMessageData(String sJson) { return new JsonParser().parse(sJson).getAsJsonObject();}
/**
 * Only the MESSAGE and MESSAGE_EXIT types have a case; any other type falls out of the switch and
 * nothing happens. sMessageData must parse as a JSON object holding room_id, and for MESSAGE also
 * nick_name and content.
 */
private void sendNotification(String sPushType,  String sMessageData)
{
    switch (sPushType)
    {
        // Receive User Message
        case CQuickStartPreferences.KEY_PUSH_MESSAGE_TYPE:
        {
            // Message Data.
            JsonObject pJson  = getMessageData(sMessageData);
            String     sRoomID = pJson.get("room_id").getAsString();
            //----------------------------------
            boolean bIsProcess = true;
            //----------------------------------
            // Send Data to Application.
            if (isLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGING, sPushType, sMessageData) == true)
            {
                // Receive Room.
                if (sRoomID.equals(CBaseApplication.getInstance().getRoomID()) == true)
                {
                    // A receiver took the messaging broadcast and the app is showing this very
                    // room, so no notification, count or reload is done here.
                    bIsProcess = false;
                }
            }
            // After.
            if (bIsProcess == true)
            {
                // Notification.
                if (CSettingFileStory.getInstance().isPushEvent() == true)
                {
                    // Tapping the notification opens the room screen with the raw JSON under
                    // ROOM_DATA.
                    Intent pIntent = new Intent(this, CRoomActivity.class);
                    pIntent.putExtra("ROOM_DATA", sMessageData);
                    //------------------------------
                    requestNotification(pJson.get("nick_name").getAsString(), pJson.get("content").getAsString(), sRoomID, pIntent);
                    
                    // Below API 23 an in-app view built from the same JSON is also shown, with
                    // 3000 passed to show.
                    if(android.os.Build.VERSION.SDK_INT < 23) {
                        CNotificationView.create(this, pJson).show(3000);
                    }
                }
                // Message Count.
                CMessageFileStory.getInstance().setMessageCount(sRoomID, true);
                // After.
                isLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGE_RELOAD, sPushType, sMessageData);
            }
        }
        // An exit push never notifies. If the exited room is the open one it goes to the messaging
        // receiver, otherwise a reload broadcast is sent.
        break; case CQuickStartPreferences.KEY_PUSH_MESSAGE_EXIT_TYPE:
        {
            // Message Data.
            JsonObject pJson  = getMessageData(sMessageData);
            String     sRoomID = pJson.get("room_id").getAsString();
            //----------------------------------
            // Send Data to Application.
            if (sRoomID.equals(CBaseApplication.getInstance().getRoomID()) == true)
            {
                // Successful broadcast.
                isLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGING, sPushType, sMessageData);
            }
            else
            {
                // After.
                isLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGE_RELOAD, sPushType, sMessageData);
            }
        }
    }
}
/**
 * Returns what LocalBroadcastManager.sendBroadcast returns: true only when at least one registered
 * receiver matched the action. The push type and the raw JSON travel as extras.
 */
private boolean isLocalBroadcast(String sBroadcastKey, String sPushType, String sMessageData)
{
    //-------------------------------
    // Send Data to Application.
    Intent pIntent = new Intent(sBroadcastKey);
    pIntent.putExtra(CQuickStartPreferences.KEY_PUSH_TYPE    , sPushType);
    pIntent.putExtra(CQuickStartPreferences.KEY_MESSAGE_DATA , sMessageData);
    //-------------------------------
    // Intent Result.
    return LocalBroadcastManager.getInstance(this).sendBroadcast(pIntent);
}
/**
 * The room id serves as the notification id, so each room keeps one notification that the next
 * message for it replaces.
 */
private void requestNotification(String sTitle, String sContent, String sRoomID, Intent pIntent)
{
    // A null room id falls back to "0", which also gives notification id 0. The id's hashCode is
    // the pending intent's request code, e.g. "12" gives 1569, so FLAG_UPDATE_CURRENT refreshes
    // only that room's intent extras.
    if(sRoomID == null)
    {
        sRoomID = "0";
    }
    else
    {}
    //-------------------------------
    if(sContent.equals("") == true)
    {
        // Empty content is replaced by a fixed default text, so the notification never shows an
        // empty body.
        sContent = "메시지가 도착했습니다.";
    }
    else
    {}
    //-------------------------------
    PendingIntent  pPendIntent  = PendingIntent.getActivity(this, sRoomID.hashCode(), pIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    NotificationManager pNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    Uri                 pSoundUri            = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // Pattern is wait 0 ms, vibrate 500, pause 50, vibrate 600; it is applied only when vibration
    // is enabled.
    long[]              nVibes               = {0, 500, 50, 600};
    // The room id must be a decimal integer string, or NumberFormatException is thrown. As the
    // notification id it makes a later message for the same room replace the shown one.
    int                 nRoomID              = Integer.parseInt(sRoomID);
    //-------------------------------
    // 안드로이드 OS 8.0 이상 처리.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
        // Channels exist from API 26 and keep the sound and vibration they were created with, so
        // the channel id carries the current choice.
        String sChannelID = sRoomID + (CSettingFileStory.getInstance().isPushSound() ? "S" : "") + (CSettingFileStory.getInstance().isPushVibes() ? "V" : "");
        // For room "12" with sound on and vibration off the id is "12S". The sender's nick name
        // becomes the channel's visible name and the content its description.
        NotificationChannel pChannel = new NotificationChannel(sChannelID, sTitle, NotificationManager.IMPORTANCE_DEFAULT);
        // 채널 정의.
        pChannel.setDescription(sContent);
        pChannel.enableLights(true);
        pChannel.setLightColor(Color.BLUE);
        // Sound.
        if(CSettingFileStory.getInstance().isPushSound() == true)
        {
            pChannel.setSound(pSoundUri, null);
        }
        else
        { pChannel.setSound(null, null); }
        // Vibration.
        if(CSettingFileStory.getInstance().isPushVibes() == true)
        {
            pChannel.setVibrationPattern(nVibes);
        }
        else
        {}
        //-------------------------------
        pChannel.setShowBadge(true);
        // Recreating an existing channel id keeps its original sound and vibration, which is why
        // those settings are folded into the id.
        pNotificationManager.createNotificationChannel(pChannel);

        // On API 26 and above the same pending intent serves as both the tap action and a
        // full-screen intent.
        Notification.Builder pBuilder = new Notification.Builder(this, sChannelID)
                .setContentTitle(sTitle)
                .setContentText(sContent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setFullScreenIntent(pPendIntent, true)
                .setContentIntent(pPendIntent);
        // Notification
        pNotificationManager.notify(nRoomID, pBuilder.build());

    }
    else
    {
        // Before API 26 there are no channels, so sound, vibration and a blue light blinking 3000
        // ms on and 3000 ms off are set on each notification.
        NotificationCompat.Builder pBuilder = new NotificationCompat.Builder(this)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(sTitle)
            .setContentText(sContent)
            .setAutoCancel(true)
            .setContentIntent(pPendIntent)
            .setLights(Color.BLUE, 3000, 3000);
        // Sound.
        if(CSettingFileStory.getInstance().isPushSound() == true)
        {
            pBuilder.setSound(pSoundUri);
        }
        else
        {}
        // Vibration.
        if(CSettingFileStory.getInstance().isPushVibes() == true)
        {
            pBuilder.setVibrate(nVibes);
        }
        else
        {}
        // Notification
        pNotificationManager.notify(nRoomID, pBuilder.build());
    }
}
}

/*
 * Shows an incoming message as a banner drawn over other apps at the top of the screen, then
 * removes it after a given delay or when it is tapped. The create factory stores the context and
 * the message JSON. show moves to the main thread, adds the lazily inflated view to the window
 * manager, fills photo, gender, name, content and date from the JSON, and calls stop to schedule
 * removal. A tap opens the room activity, removes the banner at once and cancels the matching
 * status-bar notification, so the delayed removal has to check that the view is still attached.
 */
package com.quadelia.core.View.Notification;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

public class CNotificationView implements View.OnClickListener {
    /**
     * Durations in milliseconds, because show passes its argument through stop to postDelayed;
     * SHORT_TIME keeps the banner up for 3 seconds and LONG_TIME for 10.
     */
    public static final long SHORT_TIME = 3000;
    public static final long LONG_TIME = 10000;

    private Context m_pContext;
    /**
     * Read by show and onClick, so it must hold the keys t_image_path, gender, nick_name, content,
     * date and room_id; get returns null for a missing key, and the getAs call on that null then
     * throws.
     */
    private JsonObject m_pMessageData;

    private View m_pNotificationView;
    private ImageView m_pPhotoImageView;
    private TextView m_pTitleTextView;
    private TextView m_pMessageTextView;
    private TextView m_pDateTextView;

    public CNotificationView() {
    }

    /**
     * Preferred way to build an instance: the public constructor leaves context and data null, and
     * every later method dereferences them.
     */
    public static CNotificationView create(Context pContext, JsonObject rMessageData) {
        CNotificationView pView = new CNotificationView();
        pView.setContext(pContext);
        pView.setMessageData(rMessageData);

        return pView;
    }

    //------------------------------------------------------------------------------------------------------
    private Context getContext() {
        return m_pContext;
    }
    private JsonObject getMessageData() {
        return m_pMessageData;
    }

    //------------------------------------------------------------------------------------------------------
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams rParams = null;

        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on, and older
        // releases get TYPE_PHONE instead; with either type the app needs permission to draw over
        // other apps, or addView is refused.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        else {
            rParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        // Assigning flags replaces those set by the constructor, so FLAG_NOT_FOCUSABLE is repeated
        // here; without it the banner would take key focus from the app underneath. The other
        // three flags let it appear over the lock screen and turn the screen on.
        rParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Combined with MATCH_PARENT width and WRAP_CONTENT height, TOP gravity makes the banner a
        // full-width strip along the top edge.
        rParams.gravity = Gravity.TOP;
        rParams.windowAnimations = R.style.popup_animation_scale;

        return rParams;
    }

    //------------------------------------------------------------------------------------------------------
    private View getNotificationView() {
        // Inflated once with no parent, because addView makes the window manager its parent; show,
        // stop and onClick all reuse this one instance, so removeView targets the same view that
        // was added.
        if(m_pNotificationView == null) {
            m_pNotificationView = LayoutInflater.from(getContext()).inflate(R.layout.view_notification, null);
        }

        return m_pNotificationView;
    }
    private ImageView getPhotoImageView() {
        // Child views are looked up inside the inflated banner on first use and then cached.
        if(m_pPhotoImageView == null) {
            m_pPhotoImageView = getNotificationView().findViewById(R.id.view_notification_photo_image_view);
        }

        return m_pPhotoImageView;
    }
    private TextView getTitleTextView() {
        if(m_pTitleTextView == null) {
            m_pTitleTextView = getNotificationView().findViewById(R.id.view_notification_title_text_view);
        }

        return m_pTitleTextView;
    }
    private TextView getMessageTextView() {
        if(m_pMessageTextView == null) {
            m_pMessageTextView = getNotificationView().findViewById(R.id.view_notification_message_text_view);
        }

        return m_pMessageTextView;
    }
    private TextView getDateTextView() {
        if(m_pDateTextView == null) {
            m_pDateTextView = getNotificationView().findViewById(R.id.view_notification_date_text_view);
        }

        return m_pDateTextView;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    //------------------------------------------------------------------------------------------------------
    private void setContext(Context pContext) {
        m_pContext = pContext;
    }
    private void setMessageData(JsonObject rData) {
        m_pMessageData = rData;
    }

    private void setPhotoImageURL(String pURL) {
        // A blank path skips the load and leaves the image view as it is; otherwise the path is
        // appended to the file_url string resource to form the full address.
        if(!CResultText.isBlankText(pURL) == true) {
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + pURL)
                    .into(getPhotoImageView());
        }
    }
    private void setGender(String pGender) {
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderSmallImage(pGender));
    }
    private void setTitleText(String pTitle) {
        getTitleTextView().setText(pTitle);
    }
    private void setMessageText(String pMessage) {
        getMessageTextView().setText(pMessage);
    }
    private void setDateText(String pDate) {
        getDateTextView().setText(CResultDate.getEveryDate(pDate));
    }

    //------------------------------------------------------------------------------------------------------
    public void show(long nTime) {
        // Posting to the main looper lets show be called from any thread, while the window and
        // view calls below run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is attached before its fields are filled, so the text and image updates
                // below redraw a banner that is already visible.
                getWindowManager().addView(getNotificationView(), getLayoutParams());
                getNotificationView().setOnClickListener(CNotificationView.this);

                setPhotoImageURL(getMessageData().get("t_image_path").getAsString());
                setGender(getMessageData().get("gender").getAsString());
                setTitleText(getMessageData().get("nick_name").getAsString());
                setMessageText(getMessageData().get("content").getAsString());
                setDateText(getMessageData().get("date").getAsString());

                // Called here, on the main thread, so the Handler that stop creates binds to the
                // main looper.
                stop(nTime);
            }
        }, 0);
    }
    public void stop(long nTime) {
        // new Handler() uses the calling thread's looper, so stop must be called from a thread
        // that has one; when called from show, that thread is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap has removed it already.
                if(getNotificationView().isAttachedToWindow())
                getWindowManager().removeView(getNotificationView());
            }
        }, nTime);
    }

    //------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Passes the whole message JSON on to the room activity; the third argument is null.
        CRoomActivity.start(getContext(), getMessageData(), null);

        // Removes the banner at once; the delayed task from stop later finds it detached and skips
        // a second removeView, which would throw. The status-bar notification whose id is the
        // message's room_id is cancelled as well.
        getWindowManager().removeView(getNotificationView());
        ((NotificationManager) getContext().getSystemService(getContext().NOTIFICATION_SERVICE))
            .cancel(getMessageData().get("room_id").getAsInt());
    }
}

/*
 * Holds one lazily created broadcast receiver that turns push broadcasts into reload calls on the
 * main screen. onReceive reads the "PUSH_TYPE" extra, parses "MESSAGE_DATA" as JSON and passes the
 * resulting object to reloadExit for "MESSAGE_EXIT" or to reloadMessage for "MESSAGE". The
 * activity registers and unregisters the object from getReceiver.
 */
package com.quadelia.core.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class CCoreMainTempReceiver extends CCoreMainTemp
{
    private CReceiver m_pReceiver;

    protected CCoreMainTempReceiver(CCoreMainActivity activity)
    {
        super(activity);
    }

    class CReceiver extends BroadcastReceiver
    {
        private CReceiver()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Push types other than the two listed match no case and are ignored.
            switch (intent.getStringExtra("PUSH_TYPE"))
            {
                case "MESSAGE_EXIT":

                    JsonElement user_exit_data = JsonParser.parseString(intent.getStringExtra("MESSAGE_DATA"));

                    // MESSAGE_DATA must hold a JSON object, because getAsJsonObject is called on
                    // the parsed element.
                    CCoreMainTempReceiver.this.getActivity().getMainActivity().reloadExit(user_exit_data.getAsJsonObject());
                    break;

                case "MESSAGE":

                    JsonElement message_data = JsonParser.parseString(intent.getStringExtra("MESSAGE_DATA"));

                    CCoreMainTempReceiver.this.getActivity().getMainActivity().reloadMessage(message_data.getAsJsonObject());
                    break;
            }
        }
    }

    /**
     * Returns one cached instance, so the activity's register and unregister calls act on the same
     * receiver.
     */
    public CReceiver getReceiver()
    {
        if (m_pReceiver == null)
            m_pReceiver = new CReceiver();

        return m_pReceiver;
    }
}

/*
 * Takes a one-time battery snapshot for the offerwall. When the battery-changed broadcast arrives,
 * it reads the battery extras and joins them into one comma-separated "key:value" string. It
 * stores that string, the plug type name and the presence flag on the owning EltetecOfferwall's
 * request parameters. The receiver then unregisters itself after the first matching broadcast, so
 * each registration made by EltetecOfferwall.init yields a single update.
 */
package com.eltetec.offerwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.eltetec.offerwall.utils.log.Logger;

class BatteryReceiver extends BroadcastReceiver {

    /**
     * Owner whose userInfo receives the values and whose pluggedName turns the plug code into
     * text; this is the same instance that created the receiver.
     */
    private final EltetecOfferwall offerwall;

    BatteryReceiver(EltetecOfferwall offerwall) {
        this.offerwall = offerwall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents or actions are ignored. Any exception thrown inside the try is printed
        // rather than propagated.
        if (intent != null && intent.getAction() != null) {
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    Logger.error(EltetecOfferwall.TAG, "onReceive : battery changed");
                    // A missing int extra reads as 0 and a missing present flag as false. A
                    // missing technology string is null, which StringBuilder appends as the text
                    // "null".
                    int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                    int icon = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                    StringBuilder batteryInfo = new StringBuilder();
                    // Example: level 80, scale 100 on USB power gives
                    // "...,level:80,plugged:USB,present:true,scale:100,..."; the plug field holds
                    // the name from pluggedName, not the raw code.
                    batteryInfo.append("health:").append(health)
                            .append(",").append("icon:").append(icon)
                            .append(",").append("level:").append(level)
                            .append(",").append("plugged:").append(offerwall.pluggedName(plugged))
                            .append(",").append("present:").append(present)
                            .append(",").append("scale:").append(scale)
                            .append(",").append("status:").append(status)
                            .append(",").append("technology:").append(technology)
                            .append(",").append("temperature:").append(temperature)
                            .append(",").append("voltage:").append(voltage);
                    // The values are dropped when init has not created userInfo, but the receiver
                    // still unregisters below.
                    if(offerwall.userInfo != null) {
                        offerwall.userInfo.setBatteryInfo(batteryInfo.toString());
                        offerwall.userInfo.setPluggedType(offerwall.pluggedName(plugged));
                        offerwall.userInfo.setBatteryPresent(String.valueOf(present));
                    }
                    // 등록 해제
                    context.unregisterReceiver(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Gives static access to device status through the activity of the most recently built instance: a
 * connection signal level, the battery percentage and vibration. The lifecycle methods take the
 * same arguments as the Activity callbacks. Each static method dereferences sInstance, so an
 * instance must be built first.
 */
package org.GarbeDor.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class ToolsWapper {
    private Activity mActivity;
    private static ToolsWapper sInstance;

    public ToolsWapper(Activity activity) {
        mActivity = activity;
        sInstance = this;
    }

    public void onPause() {

    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns 0 when offline or on a network that is neither Wi-Fi nor mobile. On Wi-Fi,
     * calculateSignalLevel buckets the RSSI into levels 0 to 4; on mobile, SignalStrength.getLevel
     * also gives 0 to 4, or 0 when no strength is known. A result of 0 can therefore mean offline
     * or the weakest signal.
     */
    public static int getNetInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sInstance.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) sInstance.mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonyManager = (TelephonyManager) sInstance.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            return signalStrength == null ? 0 : signalStrength.getLevel();
        }
        return 0;
    }

    public static int getBatteryLevel() {
        BatteryManager batteryManager = (BatteryManager) sInstance.mActivity.getSystemService(Context.BATTERY_SERVICE);
        // Gives the charge as a percentage from 0 to 100; a device that does not support this
        // property returns Integer.MIN_VALUE, or 0 on older releases.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static void Vibrate(int seconds) {
        Vibrator vibrator = (Vibrator) sInstance.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is in seconds, so 2 becomes 2000 ms; the long multiplication keeps large
        // counts from overflowing int.
        vibrator.vibrate(seconds * 1000L);
    }
}

/*
 * Exercises the static helpers of GarbeDorTools against Robolectric shadows of Android services.
 * Each test sets some shadowed state (clipboard, connectivity, battery, permissions, package
 * signatures, wifi), calls one helper, and checks its result or its effect on the activity.
 * Answers sent back to the game are read from the WebView's last evaluated script, as in
 * GameActivityTest. ShadowStereoAudioRecord is applied through @Config to one test only.
 */
package com.maytoo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.WindowManager;

import org.GarbeDor.GarbeDorTools;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.Map;

public class GarbeDorToolsTest extends GameActivityTest {

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG temp file, so the image helpers
     * can be checked by the width and height they decode.
     */
    private File writeImage(int width, int height) throws Exception {
        File file = File.createTempFile("image", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void deviceIdIsFresh32HexDigits() {
        String id = GarbeDorTools.getDeviceId();
        assertTrue(id.matches("[0-9a-f]{32}"));
        // The two calls must give different values, so each call has to make a new id rather than
        // return a stored one.
        assertNotEquals(id, GarbeDorTools.getDeviceId());
    }

    @Test
    public void copyToClipboardPutsText() {
        GarbeDorTools.copyToClipboard("code", "GIFT-2026");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the text of the clip's first item is checked; the label passed in is not.
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void complainShowsAlertWithOkButton() {
        GarbeDorTools.complain("Network error");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network error", shadowOf(dialog).getMessage());
        // The dialog is expected to carry a neutral button labelled OK.
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
    }

    @Test
    public void appFactsComeFromManifest() {
        assertEquals("1.0.0", GarbeDorTools.getVersionName());
        assertEquals("GarbeDor", GarbeDorTools.getAppName());
        assertEquals("com.maytoo.game", GarbeDorTools.getPackageName());
    }

    @Test
    public void netStrengthFollowsActiveConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a signal level of 0.5 on an active wifi connection the helper must give 2; once no
        // network is active it must give 0.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, GarbeDorTools.getNetStrength());

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertEquals(0, GarbeDorTools.getNetStrength());
    }

    @Test
    public void batteryPercentage() {
        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        // The capacity set on the shadow is expected back unchanged.
        assertEquals(42, GarbeDorTools.getBatteryPer());
    }

    @Test
    public void shakePhoneVibratesOneSecond() {
        GarbeDorTools.shakePhone();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void keepScreenLongLightSetsAndClearsFlag() {
        GarbeDorTools.keepScreenLongLight(true);
        // Turning the option on sets FLAG_KEEP_SCREEN_ON on the window, and turning it off must
        // clear that flag again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        GarbeDorTools.keepScreenLongLight(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void permissionsRequestedOnlyWhenNotGranted() {
        ShadowActivity shadowActivity = shadowOf(activity);
        // While both permissions are granted, neither helper requests anything, so no request is
        // recorded at all.
        shadowActivity.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GarbeDorTools.getAudioPermission();
        GarbeDorTools.getStoragePermission();
        assertNull(shadowActivity.getLastRequestedPermission());

        shadowActivity.denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GarbeDorTools.getAudioPermission();
        // After denial each helper must request its own permission. For the storage request, the
        // test expects WRITE_EXTERNAL_STORAGE as the second entry of the requested array.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowActivity.getLastRequestedPermission().requestedPermissions[0]);
        GarbeDorTools.getStoragePermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowActivity.getLastRequestedPermission().requestedPermissions[1]);
    }

    /**
     * Replaces AudioRecord's native minimum buffer size with a tenth of a second of two-byte
     * samples per channel, ignoring audioFormat; e.g. 44100 Hz with 2 channels gives 44100/10*2*2
     * = 17640.
     */
    @Implements(AudioRecord.class)
    public static class ShadowStereoAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
            return sampleRateInHz / 10 * channelCount * 2;
        }
    }

    @Test
    @Config(shadows = ShadowStereoAudioRecord.class)
    public void microphoneCanRecord() {
        // This is the only test that runs with the shadow above, and here the microphone check
        // must return true.
        assertTrue(GarbeDorTools.isHasPermission());
    }

    @Test
    public void imageRoundTripsThroughBase64() throws Exception {
        // Encoding a file to Base64 and decoding it back must keep its 6x4 size. An empty path
        // must give null from imageToBase64.
        Bitmap bitmap = GarbeDorTools.base64ToBitmap(GarbeDorTools.imageToBase64(writeImage(6, 4).getPath()));
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertNull(GarbeDorTools.imageToBase64(""));
    }

    @Test
    public void appSignIsSha1OfSigningCertificate() {
        PackageInfo packageInfo = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.maytoo.game");
        // Sets a single signing certificate whose bytes are "abc"; the expected value is the SHA-1
        // of those bytes as lowercase hex without separators.
        packageInfo.signatures = new Signature[]{new Signature("abc".getBytes())};
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", GarbeDorTools.getAppSign());
    }

    @Test
    public void parseJsonGivesMap() {
        Map map = GarbeDorTools.parseJson("{\"level\":3,\"name\":\"hero\"}");
        // The value must equal an Integer 3, so a number parsed as Long would fail here.
        assertEquals(3, map.get("level"));
        assertEquals("hero", map.get("name"));
    }

    @Test
    public void openUrlStartsViewIntent() {
        GarbeDorTools.openUrl("https://example.com/help");
        // The URL must arrive unchanged as the data of an ACTION_VIEW intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/help", intent.getDataString());
    }

    @Test
    public void pickedPhotoReachesGameAsBase64() throws Exception {
        GarbeDorTools.openPhotoAlbum();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick sends nothing to the game, so no script has been evaluated and
        // lastScript is null.
        assertNull(lastScript());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writeImage(5, 3))));
        // The picked file's image reaches openPhotoAlbumCallback as Base64, which must decode back
        // to the 5x3 bitmap.
        Bitmap bitmap = GarbeDorTools.base64ToBitmap(param("openPhotoAlbumCallback", lastScript()));
        assertEquals(5, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
    }

    @Test
    public void ipIsWifiAddressInDottedForm() throws Exception {
        assertEquals("0.0.0.0", GarbeDorTools.getIp());
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        assertEquals("192.168.1.23", GarbeDorTools.getIp());
    }
}

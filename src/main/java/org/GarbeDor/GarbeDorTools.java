/*
 * Static helpers that give callers device and app details, the clipboard, dialogs, permission
 * prompts, screen flags, image-to-Base64 conversion and JavaScript callbacks, all backed by one
 * Activity captured at construction. Every static method that reads sInstance needs a
 * GarbeDorTools to have been constructed first. The photo pick is a two-step flow: openPhotoAlbum
 * starts a picker with request code 3. The host then forwards the result to onActivityResult,
 * which decodes the chosen image. It re-encodes the image as JPEG Base64 and hands it to
 * openPhotoAlbumCallback through runJavaScriptFunc.
 */
package org.GarbeDor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.maytoo.game.JsInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

import org.GarbeDor.Tools.ToolsWapper;

public class GarbeDorTools {
    /**
     * Set by the latest constructor call; static helpers reach the Activity only through it, so
     * calling them earlier throws NullPointerException.
     */
    private static GarbeDorTools sInstance;

    private Activity mActivity;

    private static final String TAG = "GarbeDorTools";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_RECORD_AUDIO = 2;
    /**
     * Matched in onActivityResult to recognise the pick started by openPhotoAlbum.
     */
    private static final int REQUEST_PHOTO_ALBUM = 3;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };


    public GarbeDorTools(Activity activity) {
        mActivity = activity;
        // Replaces any earlier instance, so static helpers always target the most recently
        // constructed one.
        sInstance = this;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful album pick is handled; other request codes forwarded here are ignored.
        if (requestCode == REQUEST_PHOTO_ALBUM && resultCode == Activity.RESULT_OK) {
            try {
                InputStream is = mActivity.getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data that is not an image; bitmapToBase64 then
                // yields null, and the callback receives the text null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                runJavaScriptFunc("openPhotoAlbumCallback", bitmapToBase64(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public static String getDeviceId() {
        // A fresh random value is made on every call, so repeated calls differ; removing the
        // dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static void copyToClipboard(String name, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) sInstance.mActivity.getApplicationContext().getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(name, content));
    }

    public static void complain(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(sInstance.mActivity);
        builder.setMessage(message);
        // The button has no listener, so pressing it only dismisses the dialog.
        builder.setNeutralButton("OK", null);
        builder.create().show();
    }

    public static String getVersionName() {
        try {
            PackageManager packageManager = sInstance.mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(sInstance.mActivity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception x) {
            // Any lookup failure yields an empty string rather than null.
            return "";
        }
    }

    /**
     * Backslashes are escaped first, so the backslashes added for backticks and ${ are not doubled
     * a second time.
     */
    public static void runJavaScriptFunc(String func, String param) {
        // Escape characters that would end or interpolate the JS template literal
        String safeParam = param == null ? null
                : param.replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${");
        // For example, func "cb" with param a`b becomes cb(`a\`b`); a null param becomes the
        // literal text null inside the backticks.
        JsInterface.RunJS(func + "(`" + safeParam + "`)");
    }

    public static int getNetStrength() {

        return ToolsWapper.getNetInfo();
    }

    public static int getBatteryPer() {
        return ToolsWapper.getBatteryLevel();
    }

    public static void endGame() {
        // Ends the process at once with status 0, without running the Activity's remaining
        // lifecycle callbacks.
        System.exit(0);
    }

    public static void shakePhone() {
        ToolsWapper.Vibrate(1);
    }

    public static void keepScreenLongLight(Boolean isOpenLight) {
        Window window = sInstance.mActivity.getWindow();
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void getAudioPermission() {
        int permission = ActivityCompat.checkSelfPermission(sInstance.mActivity,
                "android.permission.RECORD_AUDIO");
        // A prompt is shown only when the permission is missing; the outcome comes back to the
        // Activity with request code 2.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(sInstance.mActivity, new String[]{"android.permission.RECORD_AUDIO"}, REQUEST_RECORD_AUDIO);
        }
    }

    public static void getStoragePermission() {
        int permission = ActivityCompat.checkSelfPermission(sInstance.mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only the write permission is checked, but both read and write are requested together
        // under code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(sInstance.mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // NO_WRAP matches the line-break-free encoding the other converters produce;
        // decodeByteArray returns null if the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes without line breaks; returns null for a
     * null bitmap or an IOException.
     */
    private String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // full buffer after the close above.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the raw file bytes Base64-encoded without line breaks, or null for an empty or null
     * path or any exception while opening or reading.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            // Base64 output is plain ASCII, so reading it as UTF-8 gives the same characters.
            result = new String(Base64.encode(data, Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Probes microphone access by actually starting a 44.1 kHz stereo 16-bit recording and
     * checking whether it entered the recording state.
     */
    public static boolean isHasPermission() {
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        //创建AudioRecorder对象
        AudioRecord r = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            r.startRecording();  //如果没有获取麦克风权限，就不能正常录音
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.i("录音权限", "录音权限" + r.getRecordingState());
        if (r.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return false;
        } else {
            // On success the probe recording is stopped and released before true is returned.
            r.stop();
            r.release();
            return true;  //返回录音状态
        }
    }

    public static String getAppName() {
        String appName = "";
        try{
            // labelRes is the resource id of the app label; if the label is not a resource,
            // getString throws and the handler leaves the empty string.
            int stringId = sInstance.mActivity.getApplicationContext().getPackageManager().getPackageInfo(sInstance.mActivity.getApplicationContext().
                    getPackageName(), 0).applicationInfo.labelRes;
            appName = sInstance.mActivity.getApplicationContext().getResources().getString(stringId);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return appName;
    }

    public static String getPackageName() {

        return sInstance.mActivity.getApplicationContext().getPackageName();
    }

    /**
     * type is a MessageDigest algorithm name such as "SHA1"; an unknown name leaves the result as
     * "error!".
     */
    public static String getSignatureString(Signature sig, String type) {

       byte[] signatureBytes = sig.toByteArray();
       String fingerprint="error!";
       try{
              MessageDigest digest = MessageDigest.getInstance(type);
              if(digest!=null){
                     byte[] digestBytes=digest.digest(signatureBytes);
                     StringBuilder sb=new StringBuilder();
                     for(byte digestByte:digestBytes){
                            // OR-ing with 0x100 forces three hex digits so the leading zero
                            // survives: byte 0x0A gives 0x10A, "10a", substring "0a"; byte -1
                            // masks to 0xFF, giving 0x1FF, "ff".
                            sb.append(Integer.toHexString((digestByte&0xFF)|0x100).substring(1,3));
                     }
                     fingerprint=sb.toString();
              }
       }catch(NoSuchAlgorithmException e){
              e.printStackTrace();
       }

    return  fingerprint;

}

public static String getAppSign(){
        Signature[] sigs = sInstance.getSignatures(sInstance.mActivity.getApplicationContext(), sInstance.mActivity.getPackageName());
        // Only the first signature is fingerprinted; it is computed twice, once for the log and
        // once for the return value.
        if (sigs.length > 0) {
                Log.i("rich log |", getSignatureString(sigs[0], "SHA1"));
                return getSignatureString(sigs[0], "SHA1");
        }
        return null;
}

public Signature[] getSignatures(Context context, String pkgName) {
        if (pkgName == null || pkgName.length() == 0) {
                Log.e("rich log |", "获取签名失败，包名为 null");
                return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
                // GET_SIGNATURES is needed for pi.signatures to be filled in.
                pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

                if (pi == null)
                {
                        Log.e("rich log |", "信息为 null, 包名 = " + pkgName);
                        return null;
                }
                return pi.signatures;
        } catch (PackageManager.NameNotFoundException e) {

                Log.e("rich log |", "包名没有找到...");
                return null;
        }
}


public static Map parseJson(String json){
        // fastjson's parseObject returns a JSONObject, which implements Map.
        return JSON.parseObject(json);
}

    public static void openUrl(String url){
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose which installed app handles the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        sInstance.mActivity.startActivity(intent);
    }


    public static void openPhotoAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        sInstance.mActivity.startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
    }

    public static String getIp(){
        WifiManager wifiManager = (WifiManager) sInstance.mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The IPv4 address arrives as an int and Formatter turns it into dotted-decimal text.
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }
}

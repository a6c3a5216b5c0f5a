/*
 * Hosts the game. onCreate inflates the layout, wraps its WebView in a JsInterface and builds a
 * GarbeDorWapper. Each later lifecycle, new-intent, activity-result, permission and state-saving
 * callback then calls the superclass first and passes the same arguments on to that wrapper, which
 * depends on being told each event in Android's order.
 */
package com.maytoo.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.GarbeDor.GarbeDorWapper;

public class MainActivity extends Activity {
    private GarbeDorWapper garbeDorWapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is created before the wrapper, so a JsInterface already exists when the wrapper's
        // onCreate runs; the object is kept only through JsInterface's static field.
        new JsInterface((WebView) findViewById(R.id.webView));
        garbeDorWapper = new GarbeDorWapper(this);
        garbeDorWapper.onCreate(savedInstanceState);
        // The banner container is handed over only after the wrapper's onCreate, so that onCreate
        // cannot yet use it.
        garbeDorWapper.setBannerLayout((FrameLayout) findViewById(R.id.bannerLayout));
    }

    @Override
    protected void onStart() {
        super.onStart();
        garbeDorWapper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        garbeDorWapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        garbeDorWapper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        garbeDorWapper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        garbeDorWapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        garbeDorWapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        garbeDorWapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        garbeDorWapper.onSaveInstanceState(outState);
    }
}

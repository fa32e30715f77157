/*
 * Hosts a WebView that loads Constant.getBaseUrl() with JavaScript on and gives page scripts a
 * TWAPIContext object under the name "TWAPIContext". A WebViewClient keeps pageUrl set to the URL
 * of the latest page start. Constant.SCAN is the request code for both the permission request and
 * the scan result. A successful scan result is handed back to the page by loading a javascript:
 * call to its scanResult function.
 */
package com.mellevia.yaodian.yaojitong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class MainActivity extends AppCompatActivity {

    public WebView webView;
    //当前页面的地址
    public volatile String pageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs on the UI thread at each page start; pageUrl is volatile, so reads on other
                // threads see the newest URL.
                pageUrl = url;
            }
        });
        // Registered before loadUrl so the object is already present when the first page loads.
        webView.addJavascriptInterface(new TWAPIContext(this), "TWAPIContext");
        webView.loadUrl(Constant.getBaseUrl());
    }

    public void requestPermission(String permission) {
        // Uses Constant.SCAN, the same code onActivityResult checks, so results are told apart by
        // this one value.
        ActivityCompat.requestPermissions(this, new String[]{permission}, Constant.SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码结果交给页面
        if (requestCode == Constant.SCAN && resultCode == RESULT_OK && data != null) {
            // A canceled scan or a null intent leaves the page untouched; for example, result
            // 6901234 loads javascript:scanResult('6901234').
            webView.loadUrl("javascript:scanResult('" + data.getStringExtra("result") + "')");
        }
    }
}

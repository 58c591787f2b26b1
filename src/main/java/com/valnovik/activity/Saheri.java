/*
 * Hosts a WebView on one fixed page, with JavaScript, DOM storage, a wide viewport and pinch zoom
 * enabled. A progress bar follows each load: the WebViewClient shows it and resets it when a page
 * starts and hides it when the page finishes, while the WebChromeClient moves it in between. One
 * button reloads the page. The other button and the system back key both step back through the
 * WebView history, and they close the activity only when there is no page left to go back to.
 */
package com.valnovik.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnovik.R;

public class Saheri extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saheri);


        try {
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        webView = (WebView) findViewById(R.id.webravi);
        // Both fields must be set before the clients below are attached, because the callbacks
        // read them.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        {

            // WebChromeClient reports progress from 0 to 100, so a maximum of 100 lets the value
            // be used as a percentage as it comes.
            progressBar.setMax(100);
            //支持JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉滚动一半之后的阴影
              webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);//支持页面进行缩小
            webView.getSettings().setUseWideViewPort(true);

            webView.getSettings().setSupportZoom(true);//支持缩放
            webView.getSettings().setBuiltInZoomControls(true);
            //加载页面

            webView.loadUrl("https://anyror.gujarat.gov.in/emilkat/GeneralReport_IDB.aspx");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    //隐藏掉页面加载的进度条
                    progressBar.setVisibility(View.GONE);
                    // The bar is hidden first and then set to 100, so it holds its end value until
                    // the next page start resets it.
                    progressBar.setProgress(100);
                }

                //监听页面开始加载
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    progressBar.setVisibility(View.VISIBLE);
                    // A new load after a finished page starts from 0 again rather than from the
                    // earlier 100.
                    progressBar.setProgress(0);
                }

                //拦截URL
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 在这个方法中拦截请求
                    // 获取到的 url 就是当前请求的地址
                    //使用WebView加载显示url
                    view.loadUrl(url);
                    //返回true
                    return true;
                }
            });
            //使用WebChromeClient辅助WebView处理Javascript的对话框，网站图标，网站title，加载进度等
            webView.setWebChromeClient(new WebChromeClient()
            {

                //获取加载进度progress
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // For example, a report of 45 sets the bar to 45 out of 100.
                    progressBar.setProgress(newProgress);

                }

            });

        }
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Reloading starts the page again, so onPageStarted shows the bar and resets it
                // once more.
                webView.reload();
            }
        });

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Same rule as onBackPressed, so the button and the system back key behave alike.
                if(webView.canGoBack())
                {
                    webView.goBack();
                }
                else
                {
                    finish();
                }
            }
        });
    }

    //重写返回键事件
    @Override
    public void onBackPressed()
    {


        // super is never called, so the default back handling is fully replaced by history
        // navigation and finish.
        if(webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }
}

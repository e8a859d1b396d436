/*
 * Loads the page given by the intent's "url" extra in a WebView with JavaScript on, and closes at
 * once when that extra is missing or empty. Links clicked inside the page load in the same WebView
 * rather than leaving the screen, and each page's title replaces the toolbar title.
 */
package com.peldanex.asouti.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.widght.CustomToolbar;

public class ProtocalActivity extends BaseActivity {

    @BindView(R.id.toolbar) CustomToolbar toolbar;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.title) TextView title;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        init();
    }
    /**
     * Runs after the toolbar and views are bound; an empty url finishes the screen before any
     * WebView setup.
     */
    private void init() {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        initConfig();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initConfig() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new MyChormeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_protocal;
    }

    /**
     * Only the title callback changes behaviour; the progress override just calls up to the
     * parent.
     */
    class MyChormeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String tTitle) {
            title.setText(tTitle);
        }
    }
}

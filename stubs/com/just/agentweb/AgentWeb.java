// Stand-in for the AgentWeb library: builds a plain WebView for an activity and serves every step of the chain.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class AgentWeb extends WebViewClient {
    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private final WebView webView;
    private ViewGroup parent;
    private ProgressBar bar;
    private WebViewClient client = new WebViewClient();
    private View errorView;
    private boolean ask, intercept;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(this);
        setWebChromeClient(new WebChromeClient());
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        parent.addView(webView, params);
        return this;
    }

    public AgentWeb useDefaultIndicator(int color, int height) {
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        if (color != -1) bar.setProgressTintList(ColorStateList.valueOf(color));
        parent.addView(bar, -1, height > 0 ? height : -2);
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    public AgentWeb setWebChromeClient(final WebChromeClient chrome) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (bar != null) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
                chrome.onProgressChanged(view, progress);
            }
        });
        return this;
    }

    /**
     * The type is ignored in this stub, whereas AgentWeb uses it to choose how strictly JavaScript
     * interfaces are checked.
     */
    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setMainFrameErrorView(int layout, final int clickId) {
        errorView = activity.getLayoutInflater().inflate(layout, parent, false);
        (clickId == -1 ? errorView : errorView.findViewById(clickId)).setOnClickListener(v -> {
            parent.removeView(errorView);
            webView.reload();
        });
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        ask = ways == DefaultWebClient.OpenOtherPageWays.ASK;
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        intercept = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    /**
     * Unlike AgentWeb, where the client given to setWebViewClient also receives load errors, this
     * stub only shows the error view and never forwards the error to that client.
     */
    @Override
    public void onReceivedError(WebView view, int code, String description, String url) {
        if (errorView != null && errorView.getParent() == null) parent.addView(errorView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) return false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) return intercept;
        if (!ask) activity.startActivity(intent);
        else new AlertDialog.Builder(activity).setMessage("Leave for another app?")
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }
}

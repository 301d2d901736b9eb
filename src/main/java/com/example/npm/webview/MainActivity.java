/*
 * Shows a web page from a build constant inside an AgentWeb-managed WebView and keeps hiding one
 * page element while it loads. onCreate places the WebView in the layout, registers the two
 * clients below, starts loading, and then stores the WebView in cordWebView. On page start, on
 * every progress change and on page finish, both clients walk hideArr and pass each type/value
 * pair to hideBottom, which injects JavaScript through loadUrl. The back key goes to AgentWeb
 * first, and the activity handles it only if AgentWeb does not.
 */
package com.example.npm.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class MainActivity extends AppCompatActivity {
    AgentWeb mAgentWeb;
    /**
     * Each entry has the form "type==value", so "class==xcx-img" splits into "class" and
     * "xcx-img". Every entry must contain "==", or strArr[1] throws ArrayIndexOutOfBoundsException
     * inside the callbacks.
     */
    private String[] hideArr = {"class==xcx-img"};
    private WebView cordWebView;
    /**
     * The hiding pass runs at page start, on each progress step and at finish, so the element is
     * hidden again as the page's content fills in.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            for (String anArr : hideArr) {
                String[] strArr = anArr.split("==");
                hideBottom(strArr[0], strArr[1]);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (String anArr : hideArr) {
                String[] strArr = anArr.split("==");
                hideBottom(strArr[0], strArr[1]);
            }
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            for (String anArr : hideArr) {
                String[] strArr = anArr.split("==");
                hideBottom(strArr[0], strArr[1]);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout webParent = (RelativeLayout) findViewById(R.id.ll);
        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.parent);
        RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setMargins(0, 0, 0, 0);
        parentView.setLayoutParams(container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        DefaultWebClient.OpenOtherPageWays ask = DefaultWebClient.OpenOtherPageWays.ASK;//打开其他应用时，弹窗咨询用户是否前往其他应用

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webParent, layoutParams).useDefaultIndicator(-1, 0)
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(ask)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // hideBottom loads its scripts into this field, which is set only after go() has already
        // started the load.
        cordWebView = mAgentWeb.getWebCreator().getWebView();
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        // getActiveNetworkInfo returns null when no network is active; in that case only a long
        // toast is shown, and the page load started above continues.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            Toast.makeText(this, getString(R.string.app), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Builds both script variants but loads only one: type "class" targets the first element from
     * getElementsByClassName(value), and any other type targets getElementById(value). The first
     * loadUrl defines a page-global hideBottom function and the second calls it, so this order is
     * required. A missing element makes the script fail inside the page, not in this catch.
     */
    private void hideBottom(String type, String value) {
        try {
            String hideByClass = String.format("javascript:function hideBottom() { document.getElementsByClassName('%s')[0].style.display='none'}", value);
            String hideById = String.format("javascript:function hideBottom() { document.getElementById('%s').style.display='none'}", value);
            if (type.equals("class")) {
                cordWebView.loadUrl(hideByClass);
            } else
                cordWebView.loadUrl(hideById);
            cordWebView.loadUrl("javascript:hideBottom();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumes the key; otherwise the activity's default key
        // handling runs.
        return mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * The address is passed to go() exactly as it is stored in BuildConfig.
     */
    private String getUrl() {
        return BuildConfig.url;
    }
}

/*
 * Shows a web page inside the fragment's WebView. newInstance stores the url, init copies it to a
 * field and initView finds the view. getData then enables images and JavaScript, installs
 * MyBrowser and loads the url, so it needs both of the earlier steps to have run.
 */
package com.ixvenex.intermix.main.facebook;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvenex.intermix.R;
import com.ixvenex.intermix.base.view.BaseFragment;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String url;
    /**
     * The url is kept in the arguments, which the system hands back to a fragment it recreates;
     * init() reads it into a field for getData(), when the page loads.
     */
    public static WebViewFragment newInstance(String url){
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        webViewFragment.setArguments(arguments);
        return webViewFragment;
    }

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void init() {
        url = getArguments().getString("url");
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    protected void getData() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyBrowser());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps every link the user
            // follows inside this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}

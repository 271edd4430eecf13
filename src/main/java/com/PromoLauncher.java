/*
 * Loads a fixed promo page into the given WebView, but only when a network is available and the
 * "OPEN" flag in PreferenceStore is still false. The flag is set right after the load starts, so
 * later calls skip the load. Without a network nothing is loaded and the flag stays unset, so a
 * later call can still load the page.
 */
package com;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PromoLauncher {

    public static void loadPromoOnce(Context context, final WebView appStoreWebView) {
        PreferenceStore store = new PreferenceStore(context);

        if (AdHelper.isNetworkAvailable(context)) {
            if (!store.getBoolean("OPEN")) {
                appStoreWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links with any scheme other than http: or https: are consumed and not
                        // loaded; web links keep loading in this WebView.
                        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                            return true;
                        }
                        return false;
                    }
                });
                appStoreWebView.loadUrl("http://promo.example/app");

                store.setBoolean("OPEN", true);
                System.out.println("DD->Called First Time");
            }
        }
        System.out.println("DD->Called Every Time");
    }
}

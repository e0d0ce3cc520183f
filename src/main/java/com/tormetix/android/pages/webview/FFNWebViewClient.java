package com.tormetix.android.pages.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;
import com.tormetix.android.VersionUpdate;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNLNavDrawer;
import com.tormetix.android.pages.networkissue.NetworkIssue;
import com.tormetix.android.sites.Domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class FFNWebViewClient extends WebViewClient{
	FFNWebview ffnwebview;
	
	public FFNWebViewClient(FFNWebview ffnwebview){this.ffnwebview=ffnwebview;}

    @Override
    public void onReceivedError(final WebView view, int errorCode,
                                final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Read before the delayed goBack runs, so the dialog knows whether any history existed at
        // the moment of failure.
        boolean cangoback = view.canGoBack();

        Handler handler = new Handler();
        // Posted after 100 ms rather than called directly, so the step back happens outside the
        // error callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.goBack();
            }
        }, 100);

        NetworkIssue.getInstance().showError(ffnwebview, view, failingUrl, cangoback);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        FFNWebview.webviewloadingspinner.setVisibility(View.VISIBLE);

        // The spinner is hidden after one second whether or not the page has finished loading.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FFNWebview.webviewloadingspinner.setVisibility(View.GONE);
            }
        }, 1000);

        FFNWebview.currentUrl = url;
    }
	
    @Override
    public void onPageFinished(WebView view, String url) {

        // Skipped when the fragment is detached, since getActivity() would then have no activity
        // to use.
        if(ffnwebview != null && ffnwebview.isAdded()){
            AffPreferences aff = AffPreferences.getInstance(ffnwebview.getActivity());
            if(aff != null){
            	Counters cs = new Counters();
                cs.setCounters(AffPreferences.getInstance(ffnwebview.getActivity()).getCurrentDomain(), ffnwebview.getActivity());
            }
        }
    }
	
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Refuse pages with invalid SSL certificates
    }
    
    /**
     * Returning true means the app handled the URL and the WebView must not load it. Any URL
     * containing "logoff" or "logout", such as ".../account/logout", triggers the logout path.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = true;
    	if(url.startsWith("ffn://")){
    		handleFFNScheme(url);
        } else if(url.contains("logoff") || url.contains("logout")){
            Counters.reset();
            FFNHttpClient.resetSession();
            try{
                // Failures during logout are logged with the URL instead of being thrown back into
                // WebView callback code.
                ffnwebview.logout(getDomain(url));
            }catch(Exception e){
                Crashlytics.log("WVCURL: " + url);
                ExceptionHandler.handleException(e);
            }
        } else{
            ret = false;
            FFNWebview.currentUrl = url;
        }
        
        return ret;
    }
    
    /**
     * The stored domain wins. Otherwise the lowercased URL is tested against each Domain constant
     * in turn, and a later match overwrites an earlier one. FF is only taken when nothing before
     * it matched, and the result is null when nothing matches.
     */
    private String getDomain(String url){
        String domain = AffPreferences.getInstance(ffnwebview.getActivity()).getCurrentDomain();

        if(domain == null){
            url = url.toLowerCase();
            if(url.contains(Domain.AFF.toLowerCase()))
                domain = Domain.AFF;
            if(url.contains(Domain.BDSM.toLowerCase()))
                domain = Domain.BDSM;
            if(url.contains(Domain.OUT.toLowerCase()))
                domain = Domain.OUT;
            if(url.contains(Domain.GETITON.toLowerCase()))
                domain = Domain.GETITON;
            if(domain == null && url.contains(Domain.FF.toLowerCase()))
                domain = Domain.FF;
            if(url.contains(Domain.FFZ.toLowerCase()))
                domain = Domain.FFZ;
            if(url.contains(Domain.FFE.toLowerCase()))
                domain = Domain.FFE;
            if(url.contains(Domain.FFSENIOR.toLowerCase()))
                domain = Domain.FFSENIOR;
            if(url.contains(Domain.FFP.toLowerCase()))
                domain = Domain.FFP;
            if(url.contains(Domain.BC.toLowerCase()))
                domain = Domain.BC;
            if(url.contains(Domain.FFGAY.toLowerCase()))
                domain = Domain.FFGAY;
            if(url.contains(Domain.FFJ.toLowerCase()))
                domain = Domain.FFJ;

            Crashlytics.log("WVC_domain: " + domain);
        }

        return domain;
    }

    private void handleFFNScheme(String url) {
        // Only the exact string opens the drawer, while version_update is matched anywhere in the
        // URL.
        if(url.equals("ffn://leftnav")){
            FFNLNavDrawer.getInstance().open();
        } else if(url.contains("ffn://version_update")){
            try {
                HashMap<String, String> params = getUrlParameters(url);

                if(params.containsKey("url")){
                    VersionUpdate vu = new VersionUpdate(ffnwebview.getActivity());
                    vu.update(params.get("url"));
                }

            } catch (UnsupportedEncodingException e) {
                ExceptionHandler.handleException(e);
            }

        } else{
            String data = url.substring(url.indexOf("?") + 1);
            String param_name = data.split("=")[0]; //gets name of parameter

            // The length check requires at least one character after "url=", so an empty value
            // opens nothing.
            if(param_name.equals("url") && data.length() > param_name.length() + 1) {
                Uri uri = Uri.parse(Uri.decode(data.substring(param_name.length() + 1))); //gets value of parameter
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ffnwebview.startActivity(intent);
            }
        }
    }

    /**
     * Splits on '?', then '&', then '='. Keys and values are UTF-8 URL-decoded, a missing value
     * becomes "", and a repeated key keeps its last value. Example: "x?url=a%20b&f" gives {url="a
     * b", f=""}. A URL without '?' yields an empty map.
     */
    public static HashMap<String, String> getUrlParameters(String url) throws UnsupportedEncodingException {
        HashMap<String, String> params = new HashMap<String, String>();

        String[] urlParts = url.split("\\?");
        if(urlParts.length > 1){
            String[] query = urlParts[1].split("&");

            for (String param : query) {
                // Only the text before a second '=' is used as the value; "k=a=b" stores "a" for
                // k.
                String[] pair = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");

                String value = "";
                if (pair.length > 1) {
                    value = URLDecoder.decode(pair[1], "UTF-8");
                }

                params.put(key, value);
            }

            return params;
        } else
            return params;
    }
}

/*
 * Builds and shows a full-width login dialog for the domain currently recorded in AffPreferences,
 * pre-filled with the stored username. Submitting builds a login URL and query string for that
 * domain and runs an HttpRequestGet with this object as its callback. onTaskCompleted parses the
 * JSON reply; on success with a stored pwsid it saves the typed credentials, collapses the
 * passed-in lists and opens FFNFragActivity. Empty fields or any failure mark both inputs red and
 * show the error text. show() and onClick both rebuild the dialog from scratch, so the view fields
 * always refer to the newest dialog.
 */
package com.tormetix.android.pages.cover;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.Config;
import com.tormetix.android.FFNStatus;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.utils.LoadingSpinner;
import com.tormetix.android.utils.Tools;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWindow implements View.OnClickListener, OnTaskCompleted {
    Dialog LogInWindow;
    ExpandableListView expListView;
    ExpandableListView expListViewAFF;
    /**
     * Group in expListView that is collapsed after a successful login.
     */
    int lastExpandedPosition;
    AffPreferences aff;
    LoadingSpinner ls;
    /**
     * Its action decides whether the "MEDIA_DIALOG" action is forwarded to FFNFragActivity after
     * login.
     */
    Intent intent;
    Mainpage mainpage;
    EditText etUN, etPW;
    TextView tvLoginError;
    /**
     * URL-encoded copies of the typed values, kept between the request and doLogin, which decodes
     * them before saving.
     */
    String handle, pw;

    public LoginWindow(ExpandableListView expListView, ExpandableListView expListViewAFF, int lastExpandedPosition, Intent intent, Mainpage mainpage) {
        this.expListView = expListView;
        this.expListViewAFF = expListViewAFF;
        this.lastExpandedPosition = lastExpandedPosition;
        this.intent = intent;
        this.mainpage = mainpage;
    }

    @Override
    public void onClick(View v) {
        findViews();
    }

    public void show() {
        findViews();
    }

    /**
     * Creates a new Dialog on every call, and aff is fetched here so it is set before any button
     * or callback uses it.
     */
    private void findViews() {
        aff = AffPreferences.getInstance(mainpage);
        this.LogInWindow = new Dialog(mainpage, R.style.FullHeightDialog);
        LogInWindow.setContentView(R.layout.login_input);
        LogInWindow.setCancelable(true);
        LogInWindow.setTitle(null);
        LogInWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyboard();
            }
        });
        LogInWindow.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard();
            }
        });
        // copyFrom keeps the window's existing attributes, so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = LogInWindow.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        LogInWindow.show();
        Button btnLog = (Button) LogInWindow.findViewById(R.id.btnLog);
        etUN = (EditText) LogInWindow.findViewById(R.id.etUN);
        etPW = (EditText) LogInWindow.findViewById(R.id.etPW);
        ImageView ivLogo = (ImageView) LogInWindow.findViewById(R.id.ivLoginLogo);
        tvLoginError = (TextView) LogInWindow.findViewById(R.id.tvLoginError);
        // The current domain is whatever the list adapter last recorded, so this dialog targets
        // the most recently bound child row.
        ivLogo.setImageResource(Tools.getLogo(aff.getCurrentDomain()));
        // getCredential must return a non-null map even when nothing is stored; a missing "uname"
        // leaves the field empty.
        etUN.setText(aff.getCredential(aff.getCurrentDomain()).get("uname"));
        TextView rlForgot = (TextView) LogInWindow.findViewById(R.id.tvForgot);
        rlForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the global flag before starting FFNFragActivity so that activity can check
                // it.
                FFNStatus.GOTOFORGOT = true;
                mainpage.startActivity(new Intent(mainpage, FFNFragActivity.class));
            }
        });
        btnLog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so whitespace-only input still
                // goes on to a request.
                if (etUN.getText().toString().matches("") || etPW.getText().toString().matches("")) {
                    invalidLogin();
                } else {
                    // Kept in ls so onTaskCompleted can dismiss it when the reply arrives.
                    ls = new LoadingSpinner(mainpage);
                    ls.show();

                    if (!ls.isShowing()) {
                        ls.show();
                    }

                    /*******************************************************************************
                     * Log in process
                     *******************************************************************************/
                    String site = aff.getCurrentDomain();
                    String ele;
                    if (Arrays.asList(Config.sitesUseFFToLogin).contains(site)) {
                        ele = "site=__SITE__&handle=__HANDLE__&password=__PW__&do_json=1";
                    } else {
                        ele = "handle=__HANDLE__&password=__PW__&do_json=1";
                    }
                    String loginapi;
                    if (Arrays.asList(Config.sitesUseFFToLogin).contains(site)) {
                        loginapi = "https://secure.socialhub.example/p/login.cgi?";
                    } else {
                        loginapi = "https://secure.__DOMAIN__.com/p/login.cgi?";
                    }
                    // Encoding happens before substitution so characters such as & or = in the
                    // password stay inside one parameter; "a&b" becomes "a%26b".
                    handle = URLEncoder.encode(etUN.getText().toString());
                    pw = URLEncoder.encode(etPW.getText().toString());
                    // Shared-login sites map to Domain.FF, so they never reach the CAMS or PH
                    // branch, and the shared URL has no __DOMAIN__ for replaceFirst to change.
                    String domain = Arrays.asList(Config.sitesUseFFToLogin).contains(site) ? Domain.FF : aff.getCurrentDomain();
                    String from = "CHECKLOGIN";
                    // CAMS and PH carry every parameter in the URL and send an empty query string;
                    // only CAMS gets its own tag, because its reply reports "success" rather than
                    // "result".
                    if (domain.equals(Domain.CAMS) || domain.equals(Domain.PH)) {
                        ele = "";
                        if (domain.equals(Domain.CAMS)) {
                            loginapi = "https://secure.videochat.example/p/login.cgi?handle=__HANDLE__&password=__PW__&action=login&json=__JSON__";
                            from = "CHECKLOGINCAMS";
                        }
                        if (domain.equals(Domain.PH)) {
                            loginapi = "https://securesite.adultmag.example/p/login.cgi?handle=__HANDLE__&password=__PW__&do_json=__JSON__";
                        }
                        // Literal replace is used here; the other branch's replaceFirst takes
                        // regex replacements, but URLEncoder output contains no $ or backslash, so
                        // the encoded values go in unchanged.
                        loginapi = loginapi.replace("__HANDLE__", handle).replace("__PW__", pw).replace("__JSON__", "1");
                    } else {
                        loginapi = loginapi.replaceFirst("__DOMAIN__", domain);
                        // The non-shared template has no __SITE__, so for those sites this
                        // replacement does nothing.
                        ele = ele.replaceFirst("__SITE__", String.valueOf(aff.getCurrentShortSite()));
                        ele = ele.replaceFirst("__HANDLE__", handle);
                        ele = ele.replaceFirst("__PW__", pw);
                    }
                    HttpRequestGet httpGet = new HttpRequestGet(LoginWindow.this, mainpage, false);
                    // The third argument is the tag; onTaskCompleted branches on the same values
                    // "CHECKLOGIN" and "CHECKLOGINCAMS".
                    httpGet.setPwsid(true).setProPix(true).execute(loginapi, ele, from);
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mainpage.getSystemService(mainpage.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, pairing with the forced show when the
        // dialog opens.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mainpage.getSystemService(mainpage.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onTaskCompleted(String result, String from) {
        // Stays false for an unknown tag or a JSON error, and both paths end in invalidLogin.
        Boolean success = false;
        if (ls != null) {
            if (ls.isShowing()) {
                // The spinner is only dismissed while the activity is still running, so a reply
                // arriving after finish leaves it alone.
                if (!mainpage.isFinishing()) {
                    ls.dismiss();
                }
            }
        }

        if (from.equals("CHECKLOGIN")) {
            try {
                // getInt throws JSONException when the reply is not JSON or lacks the key; the
                // catch leaves success false.
                if (new JSONObject(result).getInt("result") == 1) {
                    success = true;
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else if (from.equals("CHECKLOGINCAMS")) {
            try {
                if (new JSONObject(result).getInt("success") == 1) {
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (success) {
            // Even a successful reply counts as a failure unless the stored credential for the
            // current domain has a "pwsid".
            if (aff.getCredential(aff.getCurrentDomain()).get("pwsid") != null) {
                doLogin();
            } else {
                invalidLogin();
            }
        } else {
            invalidLogin();
        }
    }

    private void doLogin() {
        // Dismissing first also fires the dismiss listener, which toggles the keyboard off.
        LogInWindow.dismiss();

        expListView.collapseGroup(lastExpandedPosition);
        // The second list's first group is collapsed only when Config.isPg is false.
        if (!Config.isPg)
            expListViewAFF.collapseGroup(0);

        // Decoding reverses the earlier URL encoding, so the credentials are stored exactly as
        // typed.
        aff.setCredential(URLDecoder.decode(handle), URLDecoder.decode(pw), aff.getCurrentDomain());
        Intent i = new Intent(mainpage, FFNFragActivity.class);
        // The "MEDIA_DIALOG" action is forwarded only for domains in Config.canUsePUpload, and
        // only then does Mainpage finish; in every other case it stays under the new activity.
        if (intent.getAction() != null && intent.getAction().equals("MEDIA_DIALOG")) {
            if (Arrays.asList(Config.canUsePUpload).contains(AffPreferences.getInstance(mainpage).getCurrentDomain())) {
                i.setAction("MEDIA_DIALOG");
                mainpage.startActivity(i);
                mainpage.finish();
            } else {
                mainpage.startActivity(i);
            }
        } else {
            mainpage.startActivity(i);
        }
    }

    /**
     * Marks both inputs red and shows the error text without clearing them, so the user can
     * correct the entry and resubmit in the same dialog.
     */
    private void invalidLogin() {
        etUN.setPadding(20, 20, 20, 20);
        etUN.setBackgroundDrawable(mainpage.getResources().getDrawable(R.drawable.redshape));
        etPW.setPadding(20, 20, 20, 20);
        etPW.setBackgroundDrawable(mainpage.getResources().getDrawable(R.drawable.redshape));
        tvLoginError.setVisibility(View.VISIBLE);
    }
}

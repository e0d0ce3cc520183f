/*
 * Runs the app's main screen: a side drawer holding an expandable navigation list and a footer of
 * content-filter buttons, next to a container that shows either a native list fragment or a web
 * view fragment. Each page is a String array whose element 0 names the back-stack entry, element 1
 * picks native or web rendering, and element 2 holds a URL template with placeholders. The static
 * updateFrag swaps fragments and records the page in static fields, so other classes can navigate
 * through it once an instance's onCreate has set fm. Uploads go from the menu or drawer to
 * MediaActionPicker, then OnMediaIntent, onActivityResult, MediaUploadDialog and UploadMedia.
 * DoUpload reports progress through UpdateProgress and its result through onTaskCompleted.
 */
package com.tormetix.android.pages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.tormetix.android.Config;
import com.tormetix.android.FFNStatus;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.DoUpload;
import com.tormetix.android.media.DoneUploading;
import com.tormetix.android.media.MediaActionPicker;
import com.tormetix.android.media.MediaActivityListener;
import com.tormetix.android.media.MediaUploadDialog;
import com.tormetix.android.media.UpdateProgress;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.pages.interestlists.InterestListFragment;
import com.tormetix.android.pages.memactivity.MemActivityFragment;
import com.tormetix.android.pages.networkissue.NetworkIssue;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.sites.SiteMethods;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.GetURIPath4dot4;
import com.tormetix.android.utils.Tools;
import com.tormetix.android.utils.notification.FFNNotification;
import com.tormetix.android.utils.notification.NotiSettings;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpStatus;

/**
 * The activity implements every listener interface it needs, so it passes itself as the callback
 * to the drawer, the list, dialogs, HTTP requests and the upload thread.
 */
public class FFNFragActivity extends FragmentActivity implements DialogInterface.OnCancelListener, DrawerLayout.DrawerListener,
View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
        , OnTaskCompleted, MediaActivityListener, UpdateProgress {

    /**
     * Set in init from this activity's support FragmentManager. The static updateFrag overloads
     * use it, so they act on the most recently created instance.
     */
    static FragmentManager fm;
    /**
     * Holds the fragment created by the latest navigation. The upload branches of updateFrag leave
     * it unchanged, and setCurrentSelectedContentFilter checks its type to decide which adapters
     * to refresh.
     */
    public static Fragment fragment;
    /**
     * Assigned on every updateFrag call, including upload pages that only open a dialog.
     * onBackPressed reads element 1 of it to decide whether back should step through web history.
     */
    public static String[] currentPage;

    /**
     * init sets this true, and it is cleared by getNotiPage when the intent carries an "action"
     * extra, and at the end of every updateFrag. While it is true, the web branch of updateFrag
     * leaves FFNWebview.previousUrl untouched.
     */
    static boolean firstLaunch = false;

    // 1 = no erotic, 0 = some erotic, -1 = everything, -2 = not chosen yet
    public static int contentLvl = -2;

    /**
     * Pending web view file-chooser callback for request code 1. onActivityResult calls it exactly
     * once and then nulls it, so a later result cannot deliver to a stale callback.
     */
    public static ValueCallback<Uri> mUploadMessage;

    /**
     * Current site captured once in init and not refreshed afterwards. It drives menu visibility,
     * the drawer lock, the content-filter request and logout.
     */
    String domain;

    /**
     * Created once in findViews over the top email and notification icons. The badge counts are
     * refreshed from Counters each time the drawer opens.
     */
    BadgeView bvEmail, bvNoti;

    ExpandableListView expLNav;
    /**
     * Group entries of the drawer list, built by prepareLSideNav. The click handlers use group
     * positions as indexes into this list.
     */
    List<String[]> listDataHeader;
    // sub-layer category
    HashMap<String[], List<String[]>> listDataChild;

    /**
     * Top icons in the drawer. setListeners routes their clicks to onClick.
     */
    ImageView ivNavTopEmail,ivNavTopNoti, ivNavTopIM;
    /**
     * The three content-filter buttons. They live in the list footer, not in the activity layout.
     */
    TextView tvFilterNo, tvFilterSome, tvFilterEverything;

    /**
     * Inflated on its own and added as the list footer in onCreate. Because of that, the filter
     * buttons are looked up inside this view.
     */
    View LNavFooter;

    /**
     * Upload progress bar. UploadMedia resets it to 0 and UpdateProgress moves it.
     */
    ProgressBar pbMedia;
    /**
     * Progress strip that stays hidden until UploadMedia animates it in. handleMediaUploadRequests
     * hides it again when the result arrives.
     */
    TableLayout tlMediaProgress;
    TextView tvMediaPercent, tvMediaFile;

    /**
     * Created in onCreate only if it is still null, then attached to expLNav after the footer is
     * added.
     */
    LNavListAdapter listAdapter;

    /**
     * Preferences singleton that supplies the current domain, credentials and sex value.
     */
    AffPreferences aff;
    /**
     * Singleton wrapper around the drawer. findViews must hand it the DrawerLayout and the content
     * layout before getDrawer or getContentLayout return those views.
     */
    FFNLNavDrawer ffNav;



    // ============= menu =============
    MenuItem itemVideo, itemPhoto, itemAllSites, itemLogout;

    // ============= tracker stuff =============
    @Override
    public void onResume() {
        super.onResume();
        // Reports resume to the analytics agent, paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // While the network-issue dialog is showing, back is swallowed and nothing happens.
        if (NetworkIssue.getInstance().getDialog() != null
                && NetworkIssue.getInstance().getDialog().isShowing()) {
        } else {
            // On a web page, back walks the web view's own history first.
            if (currentPage[1].equals(LNavActions.WEBVIEW)
                    && FFNWebview.webview != null
                    && FFNWebview.webview.canGoBack()) {
                FFNWebview.webview.goBack();
            } else {
                // The default handling pops one fragment back-stack entry. Once no entries remain,
                // the activity finishes. The local fm shadows the static field of the same name.
                super.onBackPressed();
                FragmentManager fm = getSupportFragmentManager();
                int i = fm.getBackStackEntryCount();
                if (i <= 0) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GA.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GA.stop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Gets the page from the new intent the same way onCreate does. An intent with an "action"
        // extra opens the page in its "page" extra; any other intent opens HOME.
        super.onNewIntent(intent);

        String[] page = getNotiPage(intent);

        updateFrag(R.id.fragment_place, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. init must run first, because findViews hands views to ffNav and
        // prepareLSideNav reads domain and aff. findViews must come before setNavbarWidth and
        // setListeners, which use the views it finds.
        super.onCreate(savedInstanceState);

        init();

        setContentView(R.layout.fragpagewithdrawer);

        findViews();
        setNavbarWidth();

        prepareLSideNav();

        setListeners();

        String[] page = getNotiPage(getIntent());
        // The private updateFrag also closes the drawer, which works because findViews has already
        // handed the DrawerLayout to ffNav.
        updateFrag(R.id.fragment_place, page);

        // The footer is added before setAdapter because ListView on older platform versions
        // accepts footers only before an adapter is set.
        if (listAdapter == null) {
            listAdapter = new LNavListAdapter(this, listDataHeader, listDataChild, this,
                    expLNav);
        }
        expLNav.addFooterView(LNavFooter);
        expLNav.setAdapter(listAdapter);

        // An intent with the "MEDIA_DIALOG" action opens the upload dialog straight away with its
        // logo flag set to true. backFromFilePicker checks the same action.
        if (getIntent().getAction() != null && getIntent().getAction().equals("MEDIA_DIALOG")) {
            MediaUploadDialog mud = new MediaUploadDialog(FFNFragActivity.this, this, this, true);
            mud.createDialog();
        }

        // The drawer stays locked closed unless both conditions hold: the domain is listed in
        // Config.useNativeLNav and the user has a credential for it.
        if (!Arrays.asList(Config.useNativeLNav).contains(domain)
                || !aff.hasCredential(domain)) {
            ffNav.getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // array equals is identity, so this matches only when getNotiPage returned the HOME array
        // itself, which is the no-"action" case. Logged-in users then get a profile-picture fetch
        // and their counters loaded.
        if (page.equals(LNavItems.HOME) && aff.hasCredential(domain)) {
            setProPix();
            Counters c = new Counters();
            c.setCounters(domain, this);
        }


    }

    private void init() {
        // Clearing previousUrl means the first web page opened in this activity has no stored
        // return target.
        firstLaunch = true;
        FFNWebview.previousUrl = null;
        fm = getSupportFragmentManager();

        ffNav = FFNLNavDrawer.getInstance();

        aff = AffPreferences.getInstance(this);
        domain = aff.getCurrentDomain();
    }

    private void setProPix() {
        // The first argument is null here, whereas the filter request passes this activity as its
        // listener.
        HttpRequestGet propix = new HttpRequestGet(null, this, true);
        propix.setProPix(true).execute(new String[]{null, null, null});
    }

    /**
     * Returns the "page" array from an intent that has an "action" extra, otherwise HOME. An
     * intent with "action" must also carry the "page" string array, because updateFrag reads its
     * elements. Clearing firstLaunch lets the web branch record previousUrl for that page.
     */
    private String[] getNotiPage(Intent i) {

        String[] page;
        // check if it's noti's content
        if (i.hasExtra("action")) {
            page = i.getStringArrayExtra("page");
            firstLaunch = false;
        } else {
            page = LNavItems.HOME;
        }

        return page;
    }

    // ============= menu =============
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The items are cached so onPrepareOptionsMenu and enableMenu can change them later. The
        // platform calls this method before onPrepareOptionsMenu, so the fields are set by the
        // time they are used.
        itemVideo = menu.findItem(R.id.menu_videoUpload);
        itemPhoto = menu.findItem(R.id.menu_photoUpload);
        itemAllSites = menu.findItem(R.id.menu_allSites);
        itemLogout = menu.findItem(R.id.menu_logout);

        // Both upload items start hidden; onPrepareOptionsMenu decides whether each one shows.
        itemVideo.setVisible(false);
        itemPhoto.setVisible(false);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Upload items show only for a logged-in user whose domain is in the matching Config list.
        // For example, a logged-in domain listed in canUsePUpload but not in canUseVUpload shows
        // only the photo item.
        boolean isPUploadEnable = false;
        boolean isVUploadEnable = false;

        boolean isLogin = aff.hasCredential(domain);

        if (isLogin) {
            isPUploadEnable = Arrays.asList(Config.canUsePUpload).contains(domain);
            isVUploadEnable = Arrays.asList(Config.canUseVUpload).contains(domain);
        }

        itemPhoto.setVisible(isPUploadEnable);
        itemVideo.setVisible(isVUploadEnable);

        itemLogout.setVisible(isLogin);

        // While an upload runs, the upload items stay visible but are disabled and relabelled, so
        // only one upload can run at a time.
        if (FFNStatus.UPLOADING_IN_BACKGROUND) {
            enableMenu(false);
        } else {
            enableMenu(true);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_photoUpload:
                // MediaType and FROM.MEDIA are global. FROM.MEDIA is later compared with the tag
                // in onTaskCompleted, and its "PHOTO"/"VIDEO" value picks the wording in
                // handleMediaUploadRequests.
                MediaType.setType(MediaType.PHOTO);
                FROM.MEDIA = "PHOTO";

                MediaActionPicker mapp = new MediaActionPicker(FFNFragActivity.this, this);
                mapp.createDialog();

                break;
            case R.id.menu_videoUpload:
                MediaType.setType(MediaType.VIDEO);
                FROM.MEDIA = "VIDEO";

                MediaActionPicker mapv = new MediaActionPicker(FFNFragActivity.this, this);
                mapv.createDialog();

                break;
            case R.id.menu_allSites:
                startActivity(new Intent(FFNFragActivity.this, Mainpage.class));
                finish();
                break;
            case R.id.menu_logout:
                // Logout clears every layer of session state before returning to Mainpage:
                // in-memory counters, the HTTP session, web cookies, web view history, the stored
                // credential and the current domain.
                Counters.reset();
                FFNHttpClient.resetSession();

                // The cookie sync manager is created before CookieManager is used, as older
                // platform versions require.
                CookieSyncManager.createInstance(FFNFragActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                if (FFNWebview.webview != null) {
                    FFNWebview.webview.clearHistory();
                }
                // This local variable shadows the aff field; both come from the same getInstance
                // call.
                AffPreferences aff = AffPreferences.getInstance(this);
                aff.logout(domain, true);
                aff.removeCurrentDomain();

                startActivity(new Intent(FFNFragActivity.this, Mainpage.class));
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * true restores the normal photo and video titles and enables both items. false disables both
     * and gives them the same in-progress title.
     */
    private void enableMenu(boolean b) {

        String sP, sV;

        if (b) {
            sP = getResources().getString(R.string.photo_upload);
            sV = getResources().getString(R.string.video_upload);
        } else {
            String inProgress = getResources().getString(R.string.oneuploadatatime);
            sP = inProgress;
            sV = inProgress;
        }

        itemPhoto.setEnabled(b);
        itemPhoto.setTitle(sP);

        itemVideo.setEnabled(b);
        itemVideo.setTitle(sV);

    }

    // ============= Left side navbar =============
    private void prepareLSideNav() {

        // The lists are rebuilt from LNavItems on each call. The HashMap is keyed by String[]
        // identity, so lookups work only with the same array instances that are stored in
        // listDataHeader.
        listDataHeader = new ArrayList<String[]>();
        listDataChild = new HashMap<String[], List<String[]>>();

        // adding header data
        int sex = 1;
        if (domain != null) {
            sex = aff.getSex(domain);
        }

        for (int i = 0; LNavItems.MENU.length > i; i++) {
            if (LNavItems.MODELCHAT.equals(LNavItems.MENU[i])
                    && (sex == 2 || sex == 5)) {
            } else {
                listDataHeader.add(LNavItems.MENU[i]);
            }
        }



        // Adding child data
        List<String[]> handle = new ArrayList<String[]>();
        for (int i = 0; LNavItems.SUBMENU_HANDLE.length > i; i++) {
            handle.add(LNavItems.SUBMENU_HANDLE[i]);
        }

        List<String[]> mylits = new ArrayList<String[]>();
        for (int i = 0; LNavItems.SUBMENU_LISTS.length > i; i++) {
            mylits.add(LNavItems.SUBMENU_LISTS[i]);
        }

        for (int i = 0; LNavItems.MENU.length > i; i++) {
            // Position 23 is skipped for the same sex values that drop MODELCHAT from the headers.
            if (i == 23 && (sex == 2 || sex == 5)) {
                continue;
            }

            // Every header first gets an empty child list, so the adapter and onChildClick never
            // look up a missing key. Position 0 then gets the handle submenu and position 3 the
            // lists submenu.
            listDataChild.put(listDataHeader.get(i), new ArrayList<String[]>());

            if (i == 0) {
                listDataChild.put(listDataHeader.get(i), handle);
            }

            if (i == 3) {
                listDataChild.put(listDataHeader.get(i), mylits);
            }

        }
    }

    /**
     * Passes this activity as both the context and the upload listener, with no explicit url, then
     * closes the drawer after navigating.
     */
    private void updateFrag(int resource, String[] page) {
        updateFrag(resource, page, this, null, this);
        ffNav.close();
    }

    /**
     * Callers of this overload get no upload listener, so the MediaActionPicker built for upload
     * pages receives null.
     */
    public static void updateFrag(int resource, String[] page, Context context, String url) {
        updateFrag(resource, page, context, url, null);
    }

    public static void updateFrag(int resource, String[] page, Context context, String url, MediaActivityListener uploadListener) {

        // A transaction is always begun and committed, even for upload pages, where it carries no
        // operations.
        FragmentTransaction fragTransaction = fm.beginTransaction();

        currentPage = page;
        // The HTTP page cache is cleared on every navigation.
        HttpRequestResult.delEntirePageCache();

        if (page[1].equals(LNavActions.NATIVEVIEW)) {

            // Before leaving the web view for a native page, its current URL is saved as
            // previousUrl, so the app knows where to return.
            String lastUrl = null;
            if (FFNWebview.webview != null) {
                lastUrl = FFNWebview.webview.getUrl();
            }
            if (lastUrl != null) {
                FFNWebview.previousUrl = lastUrl;
            }

            // MEMACTIVITY gets MemActivityFragment; every other native page gets
            // InterestListFragment. Both receive the page array under the "page" argument key.
            if (Arrays.equals(page, LNavItems.MEMACTIVITY)) {
                fragment = new MemActivityFragment();
            } else {
                fragment = new InterestListFragment();
            }

            // The arguments are set after replace but before commit, while the fragment is not yet
            // attached, which is when setArguments is allowed.
            fragTransaction.replace(resource, fragment).addToBackStack(page[0]);

            Bundle args = new Bundle();
            args.putStringArray("page", page);
            fragment.setArguments(args);

        } else if (Arrays.equals(page, LNavItems.UPHOTO)) {
            // Upload pages open the photo or video picker and leave the current fragment in place.
            MediaType.setType(MediaType.PHOTO);
            FROM.MEDIA = "PHOTO";

            MediaActionPicker map = new MediaActionPicker(uploadListener, context);
            map.createDialog();
        } else if (Arrays.equals(page, LNavItems.UVIDEO)) {
            MediaType.setType(MediaType.VIDEO);
            FROM.MEDIA = "VIDEO";

            MediaActionPicker map = new MediaActionPicker(uploadListener, context);
            map.createDialog();
        } else if (FFNStatus.GOTOFORGOT) {
            // The forgot-password flow shows a web fragment without a back-stack entry and ignores
            // url.
            fragment = new FFNWebview();
            fragTransaction.replace(resource, fragment);
        } else {
            // Missing credential parts become "" because String.replace throws on a null
            // replacement. For example, template "__SITE__/x?u=__HANDLE__" with handle "user1" and
            // site "ab" resolves to "ab/x?u=user1".
            AffPreferences affp = AffPreferences.getInstance(context);

            fragment = new FFNWebview();


            String domain;
            if (affp.getCurrentDomain() == null) {
                // When no site has been chosen yet, Domain.AFF is used as the fallback.
                domain = Domain.AFF;
            } else {
                domain = affp.getCurrentDomain();
            }

            String handle;
            if (affp.getCredential(domain).get("uname") == null) {
                handle = "";
            } else {
                handle = affp.getCredential(domain).get("uname");
            }

            String pwsid;
            if (affp.getCredential(domain).get("pwsid") == null) {
                pwsid = "";
            } else {
                pwsid = affp.getCredential(domain).get("pwsid");
            }

            String site;
            if (SiteMethods.getShort(domain) == null) {
                site = "";
            } else {
                site = SiteMethods.getShort(domain);
            }

            // Records a crash-report breadcrumb. Reading page[2] here means every web page array
            // needs at least three elements.
            Crashlytics.log("page1: " + page[1] + ", page2: " + page[2] + ", url: " + url);
            if (url == null) {
                url = page[2].replace("__DOMAIN__", domain).replace("__HANDLE__", handle)
                        .replace("__PWSID__", pwsid).replace("__SITE__", site);
            }

            // on loaded URL, remember where it supposed to go back
            if (!firstLaunch) {

                FFNWebview.previousUrl = page[2].replace("__DOMAIN__", domain)
                        .replace("__HANDLE__", handle).replace("__PWSID__", pwsid)
                        .replace("__SITE__", site);

                // previousUrl ends up as url: the caller's explicit url if one was passed,
                // otherwise the resolved template.
                FFNWebview.previousUrl = url;
            }

            fragTransaction.replace(resource, fragment).addToBackStack(page[0]);
        }

        // commitAllowingStateLoss lets navigation still commit when it is triggered after the
        // activity saved its state, such as from a callback. The cost is that the change can be
        // lost on restore.
        fragTransaction.commitAllowingStateLoss();
        // Cleared after every navigation, so only the first page built after init skips setting
        // previousUrl.
        firstLaunch = false;
    }

    private void setListeners() {
        // onClick handles all of these clicks and tells them apart by view id.
        ivNavTopEmail.setOnClickListener(this);
        ivNavTopNoti.setOnClickListener(this);
        ivNavTopIM.setOnClickListener(this);

        expLNav.setOnChildClickListener(this);
        expLNav.setOnGroupClickListener(this);

        tvFilterNo.setOnClickListener(this);
        tvFilterSome.setOnClickListener(this);
        tvFilterEverything.setOnClickListener(this);

        // This activity receives the drawer callbacks, and onDrawerOpened refreshes the badges and
        // the filter highlight.
        ffNav.getDrawer().setDrawerListener(this);
    }

    private void setNavbarWidth() {
        int width = Tools.getScreenWidth(getResources().getConfiguration().orientation,
                FFNFragActivity.this);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) ffNav.getContentLayout().getLayoutParams();
        // Integer division comes first, so the panel is roughly 80% of the screen width. For
        // example, 1080 gives 108 * 8 = 864, and 1085 also gives 864.
        params.width = (width / 10 * 8);

        ffNav.getContentLayout().setLayoutParams(params);
    }

    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) FFNFragActivity.this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the list supplies layout params when the view is added as a
        // footer.
        LNavFooter = inflater.inflate(R.layout.footer_lnav, null, false);

        expLNav = (ExpandableListView) findViewById(R.id.elvLSidenav);

        ivNavTopEmail = (ImageView) findViewById(R.id.ivNavTopEmail);
        ivNavTopNoti = (ImageView) findViewById(R.id.ivNavTopNoti);
        ivNavTopIM = (ImageView) findViewById(R.id.ivNavTopIM);

        // for FFNLNavDrawer settings
        ffNav.setContentLayout((LinearLayout) findViewById(R.id.llLNavbar));

        pbMedia = (ProgressBar) findViewById(R.id.pb_media);
        tlMediaProgress = (TableLayout) findViewById(R.id.tlMediaProgress);
        tvMediaPercent = (TextView) findViewById(R.id.tvMediaPercent);
        tvMediaFile = (TextView) findViewById(R.id.tvMediaFile);

        // footer stuff
        tvFilterNo = (TextView) LNavFooter.findViewById(R.id.tvFilterNo);
        tvFilterSome = (TextView) LNavFooter.findViewById(R.id.tvFilterSome);
        tvFilterEverything = (TextView) LNavFooter.findViewById(R.id.tvFilterEverything);

        ffNav.setDrawer((DrawerLayout) findViewById(R.id.drawer_layout));

        // Badges are created only once, over the icons they decorate.
        if (bvEmail == null) {
            bvEmail = new BadgeView(FFNFragActivity.this, ivNavTopEmail);
        }

        if (bvNoti == null) {
            bvNoti = new BadgeView(FFNFragActivity.this, ivNavTopNoti);
        }
    }

    // ============= onClick =============
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFilterNo:
                contentLvl = 1;
                setContentFilterEffects(tvFilterNo);
                setCurrentSelectedContentFilter();
                break;
            case R.id.tvFilterSome:
                contentLvl = 0;
                setContentFilterEffects(tvFilterSome);
                setCurrentSelectedContentFilter();
                break;
            case R.id.tvFilterEverything:
                contentLvl = -1;
                setContentFilterEffects(tvFilterEverything);
                setCurrentSelectedContentFilter();
                break;
            case R.id.ivNavTopEmail:
                updateFrag(R.id.fragment_place, LNavItems.MSGCENTER);
                break;
            case R.id.ivNavTopNoti:
                updateFrag(R.id.fragment_place, LNavItems.NOTIFICATION);
                break;
            case R.id.ivNavTopIM:
                updateFrag(R.id.fragment_place, LNavItems.TOPIM);
                break;
            // These two ids are not wired up in setListeners. The list adapter, which is given
            // this activity in its constructor, is their likely source of clicks.
            case R.id.ivLNavUPhoto:
                updateFrag(R.id.fragment_place, LNavItems.UPHOTO);
                break;
            case R.id.ivLNavEditPro:
                updateFrag(R.id.fragment_place, LNavItems.EDITPRO);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the visible native list adapters to redraw, shows the web spinner, and sends the level
     * with the tag "SETCONTENTFILTER". onTaskCompleted then hides the spinner and reloads
     * FFNWebview.currentUrl.
     */
    private void setCurrentSelectedContentFilter() {

        if (fragment != null) {
            if (fragment instanceof InterestListFragment && ((InterestListFragment) fragment).getListAdapter() != null) {
                ((BaseAdapter) ((InterestListFragment) fragment).getListAdapter()).notifyDataSetChanged();
            } else if (fragment instanceof MemActivityFragment) {
                if (MemActivityFragment.adapterGlobal != null) {
                    MemActivityFragment.adapterGlobal.notifyDataSetChanged();
                }
                if (MemActivityFragment.adapterLocal != null) {
                    MemActivityFragment.adapterLocal.notifyDataSetChanged();
                }
                if (MemActivityFragment.adapterHot != null) {
                    MemActivityFragment.adapterHot.notifyDataSetChanged();
                }
            }
        }

        if (FFNWebview.webviewloadingspinner != null && !FFNWebview.webviewloadingspinner.isShown()) {
            FFNWebview.webviewloadingspinner.setVisibility(View.VISIBLE);
        }
        HttpRequestGet hrg = new HttpRequestGet(this, this, true);
        // Fills the domain and the level into the URL. For example, contentLvl -1 becomes the
        // query value -1.
        String api = "http://__DOMAIN__.com/p/main.cgi?NO_EROTIC=__EROTIC__".replace("__DOMAIN__", domain)
                .replace("__EROTIC__", String.valueOf(contentLvl));
        hrg.execute(new String[]{api, "", "SETCONTENTFILTER"});
        ffNav.close();
    }

    /**
     * All three buttons are reset to the plain border and light text before the chosen one is
     * highlighted, so exactly one looks selected.
     */
    private void setContentFilterEffects(TextView tv) {
        tvFilterNo.setBackgroundResource(R.drawable.border_contentfilter);
        tvFilterSome.setBackgroundResource(R.drawable.border_contentfilter);
        tvFilterEverything.setBackgroundResource(R.drawable.border_contentfilter);

        tvFilterNo.setTextColor(getResources().getColor(R.color.light_text));
        tvFilterSome.setTextColor(getResources().getColor(R.color.light_text));
        tvFilterEverything.setTextColor(getResources().getColor(R.color.light_text));

        tv.setBackgroundResource(R.drawable.border_contentfilter_pressed);
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Headers listed in HASCHILD or TOPICS do not navigate. contains compares the array instances
     * themselves. Returning false keeps the list's default expand and collapse behaviour.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        String[] item = listDataHeader.get(groupPosition);

        if (!Arrays.asList(LNavItems.HASCHILD).contains(item) && !Arrays.asList(LNavItems.TOPICS).contains(item)) {
            updateFrag(R.id.fragment_place, item);
        }

        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        // The header array from listDataHeader is the exact key used in prepareLSideNav, which the
        // identity-based map lookup needs.
        String[] child = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
        updateFrag(R.id.fragment_place, child);

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // When the media came from a share, cancelling finishes the activity. Both file infos are
        // reset in every case.
        if (PhotoFileInfo.getInstance().isFromShare() ||
                VideoFileInfo.getInstance().isFromShare()) {
            finish();
        }
        PhotoFileInfo.getInstance().reset();
        VideoFileInfo.getInstance().reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results of activities started by this activity are not delivered to fragments, so they
        // are forwarded to each attached fragment that is not being removed.
        FragmentManager childFragmentManager = getSupportFragmentManager();
        if (childFragmentManager != null) {
            List<Fragment> nestedFragments = childFragmentManager.getFragments();
            // With no fragments, this returns before the request-code switch, so codes 1 to 3 are
            // handled only while at least one fragment exists.
            if (nestedFragments == null || nestedFragments.size() == 0) {
                return;
            } else {
                for (Fragment childFragment : nestedFragments) {
                    if (childFragment != null && !childFragment.isDetached()
                            && !childFragment.isRemoving()) {
                        childFragment.onActivityResult(requestCode, resultCode, intent);
                    }
                }
            }
        }
        Log.i("onActivityResult", "requestCode: " + requestCode
                + ", resultCode: " + resultCode);
        switch (requestCode) {
            // file chooser of the web view
            case 1:
                // Code 1 is the web view file chooser. Its callback receives either the chosen URI
                // or null, and null completes the pending request.
                if (mUploadMessage != null) {
                    if (resultCode == RESULT_OK) {
                        Uri result = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        // When the result has neither an intent nor data, a camera capture written
                        // to PhotoFileInfo.filePath is used if that file exists. It is broadcast
                        // to the media scanner so galleries can see it.
                        if (null == result && null == intent && resultCode == RESULT_OK && PhotoFileInfo.filePath != null) {
                            File mCameraFile = new File(PhotoFileInfo.filePath);
                            if (mCameraFile.exists()) {
                                result = Uri.fromFile(mCameraFile);
                                // Scan the file on the SD card
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                                sendBroadcast(mediaScanIntent);
                            }
                        }

                        // retrieve real path
                        PhotoFileInfo.getInstance().setPhotoInfo(result, this);

                        mUploadMessage.onReceiveValue(result);

                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                break;

            // video picker
            case 2:

                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedVideoUri;
                        // With no intent, the video is the one recorded to VideoFileInfo.filePath.
                        // The break here leaves the switch right after showing the upload dialog.
                        if (intent == null) {
                            selectedVideoUri = Uri.fromFile(new File(VideoFileInfo.filePath));
                            VideoFileInfo.getInstance().setVideoInfo(selectedVideoUri, this);
                            backFromFilePicker();
                            break;
                        } else {
                            selectedVideoUri = intent.getData();
                        }

                        // Content URIs are turned into file paths first.
                        if (selectedVideoUri.toString().contains("content://")) {
                            String path = GetURIPath4dot4.getPath(this, selectedVideoUri);
                            selectedVideoUri = Uri.parse(path);
                        }

                        // The path is then URL-decoded, so "/sdcard/My%20Clip.mp4" becomes
                        // "/sdcard/My Clip.mp4". URLDecoder also turns "+" into a space.
                        selectedVideoUri = Uri.parse(URLDecoder.decode(selectedVideoUri.toString()));

                        // retrieve real path
                        VideoFileInfo.getInstance().setVideoInfo(selectedVideoUri, this);
                        backFromFilePicker();
                    } catch (Exception e) {
                        ExceptionHandler.handleException(e);
                    }
                }
                break;
            // photo picker
            case 3:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedPhotoUri;
                        // Same flow as the video picker, but it uses the photo path and
                        // PhotoFileInfo.
                        if (intent == null) {
                            selectedPhotoUri = Uri.fromFile(new File(PhotoFileInfo.filePath));
                            PhotoFileInfo.getInstance().setPhotoInfo(selectedPhotoUri, this);
                            backFromFilePicker();
                            break;
                        } else {
                            selectedPhotoUri = intent.getData();
                        }

                        if (selectedPhotoUri.toString().contains("content://")) {
                            String path = GetURIPath4dot4.getPath(this, selectedPhotoUri);
                            selectedPhotoUri = Uri.parse(path);
                        }

                        selectedPhotoUri = Uri.parse(URLDecoder.decode(selectedPhotoUri.toString()));

                        // retrieve real path
                        PhotoFileInfo.getInstance().setPhotoInfo(selectedPhotoUri, this);
                        backFromFilePicker();
                    } catch (Exception e) {
                        ExceptionHandler.handleException(e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog shows its logo only when the activity was launched with the "MEDIA_DIALOG"
     * action, matching the dialog opened in onCreate.
     */
    private void backFromFilePicker() {
        boolean showLogo = false;
        if (getIntent().getAction() != null && getIntent().getAction().equals("MEDIA_DIALOG")) {
            showLogo = true;
        }
        MediaUploadDialog mud = new MediaUploadDialog(FFNFragActivity.this, this, this, showLogo);
        mud.createDialog();
    }

    @Override
    public void UploadMedia() {

        // Setting this flag makes onPrepareOptionsMenu disable the upload items until
        // handleMediaUploadRequests clears it.
        FFNStatus.UPLOADING_IN_BACKGROUND = true;

        tvMediaPercent.setText("0%");
        pbMedia.setProgress(0);

        final String fileName;
        if (MediaType.getType() == MediaType.PHOTO) {
            fileName = PhotoFileInfo.getInstance().getName();
        } else {
            fileName = VideoFileInfo.getInstance().getName();
        }

        // The name and path are captured as final values now, before the delayed runnables run.
        final String path;
        if (MediaType.getType() == MediaType.PHOTO) {
            path = PhotoFileInfo.getInstance().getPath();
        } else {
            path = VideoFileInfo.getInstance().getPath();
        }

        // Two chained one-second delays: after 1 s the progress strip animates in and shows the
        // file name, and after 2 s DoUpload starts.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tlMediaProgress.startAnimation(
                        AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.center_to_fillwidth));
                tlMediaProgress.setVisibility(View.VISIBLE);

                tvMediaFile.setText("uploading " + fileName);

                Handler innerHandler = new Handler();
                innerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DoUpload doUpload = new DoUpload(path, Tools.getUA(FFNFragActivity.this), FFNFragActivity.this, FFNFragActivity.this, FFNFragActivity.this);
                        doUpload.start();
                    }
                }, 1000);
            }
        }, 1000);

        // For shared media, a notification announces the upload and the activity finishes. The
        // result later arrives as a notification instead of a dialog.
        if (PhotoFileInfo.getInstance().isFromShare() ||
                VideoFileInfo.getInstance().isFromShare()) {

            String media;
            if (MediaType.getType() == MediaType.PHOTO) {
                media = "photo";
            } else {
                media = "video";
            }
            String subject = "Your " + media + " is uploading",
                    msg = "Your " + media + " " + fileName + " is uploading";

            FFNNotification ffnn = new FFNNotification();
            ffnn.generNoti(new NotiSettings(false, null, subject, msg,
                    Config.MEDIANOTI_ID, true, this, false, NotiSettings.Action.msgonly));

            finish();
        }
    }

    @Override
    public void OnMediaIntent(Intent i, int filechooser_requestcode) {
        // MediaActionPicker calls this to start the chooser. The request code it passes picks a
        // branch in onActivityResult.
        startActivityForResult(i, filechooser_requestcode);
    }

    @Override
    public void UpdateProgress(final int percent) {
        // Progress may arrive off the main thread from the upload, so the view updates are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbMedia.setProgress(percent);
                tvMediaPercent.setText(String.valueOf(percent) + "%");
            }
        });
    }

    // ============= onTasckCompleted =============
    @Override
    public void onTaskCompleted(String result, String from) {
        // Results are routed by tag. "SETCONTENTFILTER" reloads the current web page with the new
        // filter level, and the current FROM.MEDIA value routes upload results.
        if (from.equals("SETCONTENTFILTER")) {

            if (FFNWebview.webview != null) {
                if (FFNWebview.webviewloadingspinner != null) {
                    FFNWebview.webviewloadingspinner.setVisibility(View.GONE);
                }
                FFNWebview.webview.loadUrl(FFNWebview.currentUrl);
            }

        } else if (from.equals(FROM.MEDIA)) {
            handleMediaUploadRequests(result, from);
        }
    }

    private void handleMediaUploadRequests(String result, String from) {
        // The progress strip is hidden and the upload flag cleared first, so the menu re-enables
        // however the upload ended.
        tlMediaProgress.setVisibility(View.GONE);
        FFNStatus.UPLOADING_IN_BACKGROUND = false;

        String media;
        if (from.equals("PHOTO")) {
            media = "photo";
        } else {
            media = "video";
        }

        String fileName;
        if (from.equals("PHOTO")) {
            fileName = PhotoFileInfo.getInstance().getTitle();
        } else {
            fileName = VideoFileInfo.getInstance().getTitle();
        }

        boolean isSuccess;
        String subject, msg;

        // Success means the result string equals "200" exactly. Any other result, such as "500" or
        // error text, is reported as a failure.
        if (result.equals(String.valueOf(HttpStatus.SC_OK))) {
            isSuccess = true;
            subject = "Upload completed";
            msg = "Your " + media + " " + fileName + " has finished uploading";
        } else {
            isSuccess = false;
            subject = "Upload failed";
            msg = "Fail to upload " + fileName;
        }

        // In-app uploads end with a DoneUploading dialog. Shared uploads, whose activity has
        // already finished, end with a notification that reuses Config.MEDIANOTI_ID.
        if (!PhotoFileInfo.getInstance().isFromShare() && !VideoFileInfo.getInstance().isFromShare()) {
            DoneUploading du = new DoneUploading(isSuccess, this, this);
            du.create();
        } else {
            FFNNotification ffnn = new FFNNotification();
            ffnn.generNoti(new NotiSettings(false, null, subject, msg,
                    Config.MEDIANOTI_ID, true, this, true, NotiSettings.Action.msgonly));
        }


        // Both file infos are reset after every result, so the next upload starts clean.
        PhotoFileInfo.getInstance().reset();
        VideoFileInfo.getInstance().reset();
    }

    // ============= onDrawer =============
    @Override
    public void onDrawerOpened(View v) {
        // Badges and the friend-request counter are refreshed from the static Counters each time
        // the drawer opens.
        if (bvEmail != null) {
            Tools.setBadge(Counters.EMAIL, bvEmail, this);
        }

        if (bvNoti != null) {
            Tools.setBadge(Counters.NOTI, bvNoti, this);
        }

        if (LNavListAdapter.tvFrdRequestCounter != null) {


            LNavListAdapter.tvFrdRequestCounter.setText(String.valueOf(Counters.FRDREQUEST));

            // The counter is shown only when nonzero. INVISIBLE keeps its space in the row.
            if (Counters.FRDREQUEST != 0) {
                LNavListAdapter.tvFrdRequestCounter.setVisibility(View.VISIBLE);
            } else {
                LNavListAdapter.tvFrdRequestCounter.setVisibility(View.INVISIBLE);
            }

        }

        // The highlight is restored from contentLvl. The -2 "not chosen" value falls through to
        // default and highlights nothing.
        switch (contentLvl) {
            case 1:
                setContentFilterEffects(tvFilterNo);
                break;
            case 0:
                setContentFilterEffects(tvFilterSome);
                break;
            case -1:
                setContentFilterEffects(tvFilterEverything);
                break;
            default:
                break;
        }
    }

    /**
     * Empty implementations are required by DrawerLayout.DrawerListener; only the open event is
     * used.
     */
    @Override
    public void onDrawerClosed(View v) {

    }

    @Override
    public void onDrawerSlide(View v, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


}

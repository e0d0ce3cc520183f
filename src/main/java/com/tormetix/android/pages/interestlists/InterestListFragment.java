/*
 * Shows paged, pull-to-refresh lists of members for the interest pages, the friend and
 * friend-request pages and the notification history, picked by the "page" argument.
 * onActivityCreated chooses a request tag from the page, sendListRequest builds a GET with the
 * current limit and offset, and onTaskCompleted routes each JSON reply by that tag. Interest and
 * friend replies go to createList; notification replies run in two stages, alerts and then a
 * passport lookup for sender ranks, and end in createNotiList. Rows are TreeMaps kept in allitems
 * and activeitems and shown through InterestListAdapter, while offset and limit are paging state
 * that every load, refresh or load-more reply moves forward. Tapping a row either opens a member
 * pop-up filled from a passport reply, with flirt, hotlist, chat and message-with-photo actions,
 * or moves to another page.
 */
package com.tormetix.android.pages.interestlists;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.tormetix.android.Config;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.HttpRequestPost;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.PhotoIntent;
import com.tormetix.android.media.Thumbnail;
import com.tormetix.android.media.code.MediaAction;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNBaseListFragment;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.FFNLNavDrawer;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.GetURIPath4dot4;
import com.tormetix.android.utils.Tools;
import com.tormetix.android.utils.notification.NotiMsg;
import com.tormetix.android.utils.notification.NotiTypes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, item-click, spinner, load-more, refresh and HTTP-completion
 * listener, so every callback runs on this one instance and reads and writes the same paging and
 * pop-up fields.
 */
public class InterestListFragment extends FFNBaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
															  PullAndLoadListView.OnLoadMoreListener, PullToRefreshListView.OnRefreshListener, OnTaskCompleted {
	private final String TAG = "InterestListFragment";
	/**
	 * Offset sent with the next list request. The reply handlers move it forward by 24, 50 or more
	 * depending on the tag, and init, onRefresh and sort changes set it back to 0.
	 */
	private int offset = 0;
	/**
	 * Page size sent with requests. A refresh reply sets it from the offset held at that moment,
	 * and the next load-more reply sets it back to 24.
	 */
	private int limit = 24;
	/**
	 * Count of attachment thumbnails still visible in the pop-up. When a tap hides the last one,
	 * the whole strip, paperclip included, is cleared.
	 */
	private int fileCount = 0;
	/**
	 * Static, so its value outlives this fragment instance. The edit button toggles it, and
	 * createList reads it to choose the Edit or Done label.
	 */
	public static boolean showDelBtn = false;
	/**
	 * Every parsed row for the current page, inactive ones included. Notification pages show this
	 * list directly.
	 */
	private ArrayList<TreeMap<String, Object>> allitems;
	/**
	 * Rows whose "active" value is 1. Interest and friend pages start with the adapter pointed at
	 * this list, and filterList swaps between the two lists.
	 */
	private ArrayList<TreeMap<String, Object>> activeitems;
	/**
	 * Static sort key last sent for a friend list. Each friend row also stores it under SORTBY.
	 */
	public static String frndsortby;
	private String domain;
	/**
	 * Navigation key for this list. page[0] is sent as the action parameter unless a branch in
	 * sendListRequest overrides it.
	 */
	private String[] page;

	private TextView tvTitle, tvTotal, tvListFliter, tvListNoResultTitle, tvListNoResultDesc;
	private ImageView ivNavIcon;
	private ProgressBar pb;
	private LinearLayout llNetworkError, llNoResult, llNoMyFrd;
	private RelativeLayout rlListSubitems;
	private View interestlistDivider;
	private Button btnFrdRequestAcceptAll, btnNoResultButton,btnNoMyFrdButton,
				   btnFrdEdit;
	/**
	 * True when the filter shows allitems, false when it shows activeitems only.
	 */
	private boolean viewall = false;
	private InterestListAdapter adapter;
	private AffPreferences aff;
	private Spinner spListSort;
	/**
	 * Spinner delivers one selection callback after its adapter is set. This flag lets
	 * onItemSelected treat that first call as setup and reload only on later choices.
	 */
	private boolean spinnerfirstload = false;
	/**
	 * Member preview dialog. showMemInfoBox drops any passport reply that arrives while it is null
	 * or closed.
	 */
	Dialog memInfoPop;
	private EditText etMsg;
	private LinearLayout llInfoPopAttachImg;
	/**
	 * Tracks which notification stage comes next. True means the next notification reply is the
	 * alert list; false means it is the passport reply for those alerts.
	 */
	private boolean loadRank = true;
	/**
	 * Tag of the initial load: LOADINTERESTLIST, LOADFRIENDLIST or LOADNOTILIST. onLoadMore,
	 * onRefresh and the retry button build their own tags from it.
	 */
	private String from;
	/**
	 * Alert list held between the two notification stages so it can be built once the ranks
	 * arrive.
	 */
	JSONObject notiObject;
	/**
	 * Cursor sent with notification requests. Each notification reply advances it, and onRefresh
	 * and row navigation set it back to empty.
	 */
	private String lastdate = "";
	/**
	 * Maps pwsid to fan_of_mine_rank from passport replies. It only grows across loads, and a
	 * later value for the same pwsid replaces the earlier one.
	 */
	private Map<String, Integer> rankMap = new HashMap<String, Integer>();
	/**
	 * Member currently shown in the pop-up, used by its flirt, hotlist, chat, profile and send
	 * actions.
	 */
	private String popPwsid, popHandle;
	/**
	 * Maps attachment index to file path. A removed thumbnail sets its entry to null instead of
	 * deleting it, so the map size, which supplies the next index, never collides with an existing
	 * key.
	 */
	private Map<Integer, String> attachImageList = new HashMap<Integer, String>();
	/**
	 * Static badge on the navigation icon. Every reply resets it to the sum of the email,
	 * friend-request, IM and notification counters.
	 */
	public static BadgeView bvNav;
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The analytics session is opened here and closed in onStop, so it spans exactly the time
		// the fragment is visible.
		GA.start(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		GA.stop(getActivity());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.interestlist, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init must run first, since page, domain and aff are read by every step below.
		init();
		
		// page is replaced with the array LNavItems.getRealPage returns, and
		// FFNFragActivity.currentPage records it.
		page = LNavItems.getRealPage(page);
		FFNFragActivity.currentPage = page;
		
		// MYFRD counts as a friend list here. A page in none of these groups leaves from null, and
		// sendListRequest fills it in for MYHOTLIST.
		if (Arrays.asList(LNavItems.INTERESTEDLISTS).contains(page))
			from = "LOADINTERESTLIST";
		else if (Arrays.asList(LNavItems.FRNDREQUESTLISTS).contains(page) || page.equals(LNavItems.MYFRD))
			from = "LOADFRIENDLIST";
		else if (Arrays.asList(LNavItems.NOTILISTS).contains(page))
			from = "LOADNOTILIST";
		
		// The first request uses offset 0 and limit 24, as set by init.
		sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, from);
		findViews();
		setListeners();

		tvTitle.setText(RowString.getListTitle(page, getActivity()));
		// The subitem row holding the total, filter and buttons stays hidden for pages listed in
		// Config.hideListSubitems.
		rlListSubitems.setVisibility(Arrays.asList(Config.hideListSubitems).contains(page) ? View.GONE : View.VISIBLE);
		
		// The shared image loader is set up with default configuration before any row or pop-up
		// image is requested.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
		ImageLoader.getInstance().init(config);
		
		((PullAndLoadListView) getListView()).setVisibility(View.GONE);
		// The list stays hidden behind the progress bar until onTaskCompleted receives a tagged
		// reply and shows it.
		pb.setVisibility(View.VISIBLE);
		llNetworkError.setVisibility(View.GONE);
		
		// setSortSpinner provides options only for MYFRD and FRDREQUEST.
		if (Arrays.asList(Config.hasSortSpinner).contains(page))
			setSortSpinner();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 matches the picker started from the pop-up's photo icon in onClick.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            try {
                // A null result intent is handled as a capture written to PhotoFileInfo.filePath.
                if (data == null) {
                    PhotoFileInfo.getInstance().setPhotoInfo(Uri.fromFile(new File(PhotoFileInfo.filePath)), getActivity());
                    backFromFilePicker();
                } else {
                    Uri selectedPhotoUri = data.getData();
                    
                    // resolve content URIs to a file path
                    if (selectedPhotoUri.toString().contains("content://")) {
                        // A content URI is turned into a filesystem path by GetURIPath4dot4 before
                        // it is stored.
                        String path = GetURIPath4dot4.getPath(getActivity(), selectedPhotoUri);
                        selectedPhotoUri = Uri.parse(path);
                    }
                    
                    // The URI string is URL-decoded so that escaped characters in the path become
                    // literal before PhotoFileInfo reads it.
                    selectedPhotoUri = Uri.parse(URLDecoder.decode(selectedPhotoUri.toString()));
                    PhotoFileInfo.getInstance().setPhotoInfo(selectedPhotoUri, getActivity());
                    backFromFilePicker();
                } 
            } catch (Exception e) {
                // Any failure is only reported, so the pop-up's attachment strip stays as it was.
                ExceptionHandler.handleException(e);
            }
        }
	}
	
	/**
	 * Checks the picked file held in the shared PhotoFileInfo, then adds a thumbnail for it to the
	 * pop-up's attachment strip and records its path for sendMsg.
	 */
	private void backFromFilePicker() {
	    PhotoFileInfo pfi = PhotoFileInfo.getInstance();
	    String path = pfi.getPath();
	    int size = pfi.getSize();
	    
	    // The size limit applies only to photos with a known nonzero size. The message replaces
	    // __SIZE__ with Config.MaxUploadSize.
	    if (size != 0 && Tools.getMBfromByte(size) > Config.MaxUploadSize && MediaType.getType() == MediaType.PHOTO) {
	        Tools.showConfirmationBox(getActivity(), getActivity().getString(R.string.maxfilesize).replace("__SIZE__", String.valueOf(Config.MaxUploadSize)));
	    } else if (path != null && !Tools.isSupportedImageType(path)) {
	        Tools.showConfirmationBox(getActivity(), getActivity().getString(R.string.supportedimagetypes));
	    } else {
	        // The paperclip icon is added only while the strip is not shown, so it appears once at
	        // the head of the strip.
	        if (!llInfoPopAttachImg.isShown()) {
	            ImageView clip = new ImageView(getActivity());
	            clip.setImageResource(R.drawable.icon_paperclip);
	            
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        					(int) Tools.convertDpToPixel(40, getActivity()));
    			lp.setMargins(20,0,20,0);
    			
	            clip.setLayoutParams(lp);
	            llInfoPopAttachImg.addView(clip);
	        }
	        
	        llInfoPopAttachImg.setVisibility(View.VISIBLE);
	        
	        if (path != null) {
	            ImageView image = new ImageView(getActivity());
	            
	            // The next index is the current map size. With paths at 0 and 1 and index 0 set to
	            // null by a tap, the size is still 2, so the next file takes index 2.
	            int i = attachImageList.size();
	            attachImageList.put(i, path);
	            
	            // The view tag carries the index so the removal listener can null the matching map
	            // entry.
	            image.setTag(i);
	            
	            image.setImageBitmap(Thumbnail.getPhotoThumbnail(path));
	            
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) Tools.convertDpToPixel(50, getActivity()),
        					(int) Tools.convertDpToPixel(40, getActivity()));
        		lp.setMargins(0,0,20,0);
        		
	            image.setLayoutParams(lp);
	            image.setPadding((int) Tools.convertDpToPixel(3, getActivity()), (int) Tools.convertDpToPixel(3, getActivity()),
	                    (int) Tools.convertDpToPixel(15, getActivity()), (int) Tools.convertDpToPixel(3, getActivity()));
	            image.setBackgroundResource(R.drawable.photo_container);
	            
	            llInfoPopAttachImg.addView(image);
	            fileCount++;
	            
	            // A tap hides the thumbnail and nulls its path. When fileCount reaches 0 every
	            // view is removed, so the next attachment adds the paperclip again.
	            image.setOnClickListener(new View.OnClickListener() {
	                @Override
                    public void onClick(View v) {
	                    v.setVisibility(View.GONE);
	                    attachImageList.put((Integer) v.getTag(), null);
	                    fileCount--;
	                    
	                    if (fileCount == 0) {
	                        llInfoPopAttachImg.removeAllViews();
	                        llInfoPopAttachImg.setVisibility(View.GONE);
	                    }
                    }
	            });
	        }
	    }
	}
	
	/**
	 * Resets per-instance state from the arguments. Clearing adapter makes the first reply build a
	 * fresh one, and this fragment is registered as FFNFragActivity.fragment.
	 */
	private void init() {
		aff = AffPreferences.getInstance(getActivity());
		domain = aff.getCurrentDomain();

		page = getArguments().getStringArray("page");
		offset = 0;
		limit = 24;
		spinnerfirstload = false;
		adapter = null;
		
		FFNFragActivity.fragment = this;
	}
	
	/**
	 * Loads the option list for the friend or friend-request page into the sort spinner. Its
	 * selections arrive in onItemSelected.
	 */
	private void setSortSpinner() {
		ArrayAdapter<CharSequence> aa = null;
		if (page.equals(LNavItems.MYFRD))
			aa = ArrayAdapter.createFromResource(getActivity(), R.array.sortoptions_myfrd, R.layout.sortoptionsview);
		else if (page.equals(LNavItems.FRDREQUEST))
			aa = ArrayAdapter.createFromResource(getActivity(), R.array.sortoptions_frdrequest, R.layout.sortoptionsview);
		
		aa.setDropDownViewResource(R.layout.sortoptionsdropview);
		spListSort.setAdapter(aa);
	}
	
	private void findViews() {
		// Views are looked up through the activity rather than this fragment's own root view.
		tvTitle = (TextView) getActivity().findViewById(R.id.tvFragTitle);
		tvTotal = (TextView) getActivity().findViewById(R.id.tvListTotal);
		tvListFliter = (TextView) getActivity().findViewById(R.id.tvListFilter);
		tvListNoResultTitle = (TextView) getActivity().findViewById(R.id.tvListNoResultTitle);
		tvListNoResultDesc = (TextView) getActivity().findViewById(R.id.tvListNoResultDesc);
		
		ivNavIcon = (ImageView) getActivity().findViewById(R.id.ivNavIcon);
		
		pb = (ProgressBar) getActivity().findViewById(R.id.fragloadingspinner);
		llNetworkError = (LinearLayout) getActivity().findViewById(R.id.llNativeNetworkError);
		llNoResult = (LinearLayout) getActivity().findViewById(R.id.llNoResult);
		llNoMyFrd = (LinearLayout) getActivity().findViewById(R.id.llNoMyFrd);
		rlListSubitems = (RelativeLayout) getActivity().findViewById(R.id.rlListSubitems);
		interestlistDivider = getActivity().findViewById(R.id.interestlistDivider);
		
		spListSort = (Spinner) getActivity().findViewById(R.id.spListSort);
		
		btnFrdRequestAcceptAll = (Button) getActivity().findViewById(R.id.btnFrdRequestAcceptAll);
		btnNoResultButton = (Button) getActivity().findViewById(R.id.btnNoResultButton);
		btnNoMyFrdButton = (Button) getActivity().findViewById(R.id.btnNoMyFrdButton);
		btnFrdEdit = (Button) getActivity().findViewById(R.id.btnFrdEdit);
		
		// The badge is attached to the navigation icon and filled in by each onTaskCompleted call.
		bvNav = new BadgeView(getActivity(), ivNavIcon);
	}
	
	/**
	 * The casts require the layout's list to be a PullAndLoadListView.
	 */
	private void setListeners() {
		((PullAndLoadListView) getListView()).setOnItemClickListener(this);
        ((PullAndLoadListView) getListView()).setOnRefreshListener(this);
        ((PullAndLoadListView) getListView()).setOnLoadMoreListener(this);
		
        tvListFliter.setOnClickListener(this);
		spListSort.setOnItemSelectedListener(this);
		btnFrdRequestAcceptAll.setOnClickListener(this);
		btnNoResultButton.setOnClickListener(this);
		btnNoMyFrdButton.setOnClickListener(this);
		btnFrdEdit.setOnClickListener(this);
		
		ivNavIcon.setOnClickListener(this);
	}

	/**
	 * These overloads send the current limit and offset fields. This one passes no sort key, so a
	 * friend page falls back to its default sort.
	 */
	private void sendListRequest(String[] page, String pwsid, String domain, String from) {
		sendListRequest(page, pwsid, domain, String.valueOf(limit), String.valueOf(offset), from, null);
	}
	
	private void sendListRequest(String[] page, String pwsid, String domain, String from, String sortby) {
		sendListRequest(page, pwsid, domain, String.valueOf(limit), String.valueOf(offset), from, sortby);
	}
	
	/**
	 * Builds the endpoint and query for the page group from placeholder templates and sends it as
	 * a GET whose reply reaches onTaskCompleted tagged with from.
	 */
	private void sendListRequest(String[] page, String pwsid, String domain, String limit, String offset, String from, String sortby) {
		HttpRequestGet hrg = new HttpRequestGet(this, getActivity(), true);
		
		String api = "";
		String params = "";
		
		// The action defaults to the first page key. MYFRD sets it to empty and MYHOTLIST to
		// "hotlist".
		String action = page[0];
		if (Arrays.asList(LNavItems.INTERESTEDLISTS).contains(page)) {
			api = "https://__DOMAIN__.com/interested?";
			params = "pwsid=__PWSID__&limit=__LIMIT__&offset=__OFFSET__&action_type=__ACTION__";
		} else if (Arrays.asList(LNavItems.FRNDREQUESTLISTS).contains(page)) {
		    // The friend-request query has no __PWSID__ placeholder, so pwsid does not appear in
		    // it. Sorting defaults to date_sent, and the key used is stored in frndsortby.
		    api = "https://__DOMAIN__.com/friends?";
		    if (sortby == null)
		        sortby = "date_sent";
            frndsortby = sortby;
            params = "sort=__SORT__&limit=__LIMIT__&offset=__OFFSET__&action=__ACTION__&active_only=1".replace("__SORT__", sortby);
        } else if (Arrays.asList(LNavItems.NOTILISTS).contains(page)) {
			// The notification query carries only the lastdate cursor, so the limit, offset and
			// pwsid replacements below leave it unchanged.
			api = "https://__DOMAIN__.com/notif_history.js?";
			params = "v=1&history=1&sendlastdate=true&lastdate=__LASTDATE__".replace("__LASTDATE__", lastdate);
		} else if (page.equals(LNavItems.MYFRD)) {
		    api = "https://__DOMAIN__.com/friends?";
		    // My friends sort by last_login by default. A null tag becomes the interest-list tag
		    // and is stored in the from field.
		    if (sortby == null)
                sortby = "last_login";
		    frndsortby = sortby;
			params = "sort=__SORT__&limit=__LIMIT__&offset=__OFFSET__&action=__ACTION__&active_only=1".replace("__SORT__", sortby);
			action = "";
			if (from == null) {
			    from = "LOADINTERESTLIST";
			    this.from = from;
			}
		} else if (page.equals(LNavItems.MYHOTLIST)) {
			api = "https://__DOMAIN__.com/interested?";
			// Hotlist queries send the user's pwsid as "actor" instead of "pwsid".
			params = "pwsid=__PWSID__&limit=__LIMIT__&offset=__OFFSET__&action_type=__ACTION__".replace("pwsid=", "actor=");
			action = "hotlist";
			if (from == null) {
                from = "LOADINTERESTLIST";
                this.from = from;
		    }
		}
		
		// If the page matched no branch, api and params stay empty and only the tag is meaningful.
		api = api.replace("__DOMAIN__", domain);
		params = params.replace("__PWSID__", pwsid).replace("__LIMIT__", limit).replace("__OFFSET__", offset).replace("__ACTION__", action);
		
		hrg.setProPix(true).cacheResult(true).execute(api, params, from);
	}

	@Override
	public void onTaskCompleted(String result, String from) throws JSONException, ParseException {
		// Replies that arrive after the fragment is detached are ignored, because getActivity
		// would return null.
		if (isAdded()) {
		    if (bvNav != null)
		        Tools.setBadge(Counters.getEMAIL() + Counters.getFRDREQUEST() + Counters.getIM() + Counters.getNOTI(), bvNav, getActivity());
		    
            // On error the list is not rebuilt. loadRank goes back to true so the next
            // notification reply is read as a fresh alert list.
            if (HttpRequestResult.hasError(result)) {
    			pb.setVisibility(View.GONE);
    			showError();
    			loadRank = true;
    			
    			// A failed load-more also marks the end of the list, which stops further load-more
    			// calls; a failed refresh just ends the refresh spinner.
    			if (Arrays.asList(FROM.LOADMORELIST).contains(from)) {
    				((PullAndLoadListView) getListView()).onLoadMoreComplete();
    				((PullAndLoadListView) getListView()).onEndOfTheList();
    			} else if (Arrays.asList(FROM.REFRESHLIST).contains(from)) {
    				((PullAndLoadListView) getListView()).onRefreshComplete();
    			}
    		} else {
    			llNetworkError.setVisibility(View.GONE);
    			
    			if (from != null) {
                    
    				if (Arrays.asList(FROM.USEINTERESTEDLIST).contains(from)) {
    					JSONObject object = new JSONObject(result);
    					createList(object, from);
    				} else if (Arrays.asList(FROM.USEFRIENDLIST).contains(from)) {
    					JSONObject object = new JSONObject(result);
    					
    					createList(object, from);
    				} else if (Arrays.asList(FROM.USENOTILIST).contains(from)) {
    					JSONObject object = new JSONObject(result);
						// Stage one: sender ranks are requested under the same tag and the alerts
						// are stored. The early return keeps the list hidden until stage two
						// arrives.
						if (loadRank) {
							sendPassportRequest(object, from);
							notiObject = object;
							loadRank = false;
							return;
						} else {
    						// Stage two: this reply is the passport lookup, so ranks are merged
    						// first and then the stored alert list is built.
    						addRankToMap(object);
							createNotiList(notiObject, from);
							loadRank = true;
    					}
    				} else if (from.equals("MEMINFOBOX")) {
    					JSONObject object = new JSONObject(result);
						JSONObject passport = object.getJSONObject("passport");
    		
						showMemInfoBox(passport);
    				}
    				
    				((PullAndLoadListView) getListView()).setVisibility(View.VISIBLE);
    				pb.setVisibility(View.GONE);
    				
                    Counters counters = new Counters();
                    counters.setCounters(domain, getActivity());
    			}
    		}
		}
	}
	
	/**
	 * Adds a rank for each passport entry that has both fan_of_mine_rank and pwsid. Entries
	 * missing either key are skipped.
	 */
	private void addRankToMap(JSONObject object) throws JSONException {
		JSONObject passport = object.getJSONObject("passport");
		
		Iterator<String> iter = passport.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			JSONObject row = passport.getJSONObject(key);
			
			if (row.has("fan_of_mine_rank") && row.has("pwsid"))
				rankMap.put(row.getString("pwsid"), row.getInt("fan_of_mine_rank"));			
		}
	}
	
	/**
	 * Builds a comma-separated list of sender ids, deduplicated, from the alerts walked last to
	 * first. Alerts from A, B, A give "A,B," with a trailing comma.
	 */
	private void sendPassportRequest(JSONObject object, String from) throws JSONException {
		JSONArray alerts = object.getJSONArray("alerts");
		Map<String, String> pwsidMap = new HashMap<String, String>();
		String pwsids = "";

		for (int i = alerts.length()-1; i > -1; i--) {
			JSONObject row = alerts.getJSONObject(i);
        	
			String pwsid = null;
			if (row.has("from_pwsid"))
				pwsid = row.getString("from_pwsid");
			
			if (pwsid != null && !pwsidMap.containsKey(pwsid)) {
				pwsidMap.put(pwsid, pwsid);
				pwsids += pwsid + ",";
			}
    	}

		HttpRequestGet hrg = new HttpRequestGet(this, getActivity(), true);
		
		String api = "https://__DOMAIN__.com/passport?".replace("__DOMAIN__", domain);
		String ele = "action=list&pwsids=__PWSID__".replace("__PWSID__", pwsids);

		// The reply keeps the notification tag, so it returns to the USENOTILIST branch with
		// loadRank already false.
		hrg.cacheResult(true).execute(api, ele, from);
	}
	
	/**
	 * Shows the network-error panel with the domain's logo and wires its try-again button to
	 * onClick.
	 */
	private void showError() {
		ImageView iv = (ImageView) getActivity().findViewById(R.id.ivNativeNetworkErrorLogo);
		Button btn = (Button) getActivity().findViewById(R.id.btnNativeNetworkErrorTryAgain);

		iv.setImageResource(Tools.getLogo(domain));
		btn.setOnClickListener(this);
		llNetworkError.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds notification rows from the alert reply kept in notiObject, keeping them sorted newest
	 * first and moving the cursor and paging state forward for the tag.
	 */
	private void createNotiList(JSONObject object, String from) throws JSONException, ParseException {
		lastdate = object.getString("lastdate");
		// A has_more value of 0 ends load-more. A value of 1 also allows the automatic top-up
		// below.
		int hasmore = object.getInt("has_more");
		JSONArray alerts = object.getJSONArray("alerts");
		
		if (hasmore == 0) {
			((PullAndLoadListView) getListView()).onEndOfTheList();
		}
		
		// An initial load starts a new list. A refresh clears the existing list and allows
		// load-more again.
		if (allitems == null || from.equals("LOADNOTILIST"))
			allitems = new ArrayList<TreeMap<String, Object>>();
		
		if (from.equals("REFRESHNOTILIST")) {
		    allitems.clear();
			((PullAndLoadListView) getListView()).onRefreshAfterEndOfTheList();
		}
        
		// Alerts are walked last to first, and rows without from_handle are skipped.
		for (int i = alerts.length()-1; i > -1; i--) {
        	JSONObject row = alerts.getJSONObject(i);
        	
        	if (!row.has("from_handle"))
	        	continue;
	        
        	TreeMap<String, Object> map = new TreeMap<String, Object>();
        	String handle, ageString,location,photo,pwsid,type_time,fanrank,oldrank,notitype,notiMsg;
        	Object notiIcon;
        	int isOnline, fanOfMineRank;
        	int img_rating = 0;
        	String level;
        	
        	try {
	        	handle = row.getString("from_handle");
	        	ageString = RowString.getSexAgeString(row.getInt("from_sex"), row.getString("from_age"), row.getString("from_age2"));
	        	location = row.getString("from_location");
	        	photo = row.getString("from_photo");
	        	pwsid = row.getString("from_pwsid");
	        	if (row.has("from_rating") && !row.getString("from_rating").equals("null"))
	        		img_rating = row.getInt("from_rating");
	        	level = row.getString("from_level");
	        	type_time = row.getString("sent");
	        	oldrank = row.has("old_rank") ? row.getString("old_rank") : "";
	        	fanrank = row.has("fan_rank") ? row.getString("fan_rank") : "";
	        	notitype = row.getString("type");
	        	
	        	String data_id = null;
	        	if (row.has("data_id"))
					data_id = row.getString("data_id");
	        	
	        	// NotiMsg.getNotiMsg receives grp_cnt minus one and returns the message text at
	        	// index 0 and the icon at index 1.
	        	Object[] s = NotiMsg.getNotiMsg(row.getInt("grp_cnt") - 1, notitype, handle, oldrank, fanrank, data_id);
	        	
	        	notiMsg = (String) s[0];
	        	notiIcon = s[1];
	        	
	        	isOnline = row.has("online") ? row.getInt("online") : 0;
	        	
	        	fanOfMineRank = rankMap.containsKey(pwsid) ? rankMap.get(pwsid) : 0;
        	} catch (Exception e) {ExceptionHandler.handleException(e); continue;}

    		// The sent time is parsed in the fixed GMT-0700 zone. This parse is outside the try,
    		// so a malformed time throws ParseException out of the method.
    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		TimeZone tz = TimeZone.getTimeZone("GMT-0700");
    		df.setTimeZone(tz);
    		Date dateTypetime = df.parse(type_time);

    		map.put("active", 1);
    		map.put("uname", handle);
    		map.put("age", ageString);
    		map.put("location", location);
    		map.put("prophoto", photo);
    		map.put("pwsid", pwsid);
    		map.put("distance", "");
    		map.put("profile_title", notiMsg);
    		map.put("notiIcon", notiIcon);
    		map.put("img_rating", img_rating);
    		map.put("level", level);
    		map.put("type_time", dateTypetime);
    		map.put("fan_rank", fanrank);
    		map.put("old_rank", oldrank);
    		map.put("NOTITYPE", notitype);
    		map.put("online", isOnline);
    		map.put("fan_of_mine_rank", fanOfMineRank);

    		// TreeMap equality compares every entry, so a row is added only if no existing row has
    		// identical values, for example the same alert repeated across overlapping fetches.
    		if (!allitems.contains(map))
	            allitems.add(map);
        }

	    // Comparing right to left orders rows by descending type_time, newest first.
	    Collections.sort(allitems, new Comparator<Map<String, ?>>() {
    		@Override
            public int compare(Map<String, ?> lhs, Map<String, ?> rhs) {            	
            	Date ldate = (Date) lhs.get("type_time");
                Date rdate = (Date) rhs.get("type_time");
                return rdate.compareTo(ldate);
            }
        });
		
		// The notification adapter reads allitems directly, with no active filter.
		if (adapter == null)
		    adapter = new InterestListAdapter(getActivity(), allitems, page);
	    
	    // Notification queries send only lastdate, so these offset and limit updates do not change
	    // what is fetched. After onRefresh zeroes offset, a refresh reply sets limit to 24 and
	    // offset to 50.
	    if (from.equals("LOADNOTILIST")) {
	       offset = offset + 50;
	       setListAdapter(adapter);
	    } else if (from.equals("REFRESHNOTILIST")) {
		    limit = offset == 0 ? 24 : offset;
		    offset = offset + 50;
		    setListAdapter(adapter);
		    ((PullAndLoadListView) getListView()).onRefreshComplete();
	    } else if (from.equals("LOADMORENOTILIST")) {
	        offset = limit != 24 ? limit + 50 : offset + 50;
	    	limit = 24;
	        ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	        ((PullAndLoadListView) getListView()).onLoadMoreComplete();
	    }
	    
        // With fewer than 15 rows and more on the server, another page is requested at once.
        if (allitems.size() < 15 && hasmore == 1)
            sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "LOADMORENOTILIST");
	    
	    // Marks notifications as read after each build.
	    resetNotiCount(aff.getCredential(domain).get("pwsid"));
	}
	
	/**
	 * Sends a read marker stamped with the current time in seconds. It has no listener or tag, so
	 * no reply is processed, and nothing is sent when pwsid is null.
	 */
	private void resetNotiCount(String pwsid) {
		if (pwsid != null) {
			long time = Tools.getCurrentTimeInSec(false);
			HttpRequestGet hrg = new HttpRequestGet(null, getActivity(), true);
			String api = "http://__DOMAIN__.com/notification_2.js?markanyoneread=__TIME__&activitieshidden=1&anyone=1&use_json=1&v=1&m=__PWSID__";
			api = api.replace("__DOMAIN__", domain).replace("__TIME__", Long.toString(time)).replace("__PWSID__", pwsid);
			
			hrg.execute(api, "", null);
		}
	}
	
	/**
	 * Switches the adapter between activeitems and allitems, updates the filter label, and
	 * redraws.
	 */
	private void filterList() {
		if (viewall) {
			viewall = false;
			tvListFliter.setText(getResources().getString(R.string.active));
			adapter.interestList = activeitems;
		} else {
			viewall = true;
			tvListFliter.setText(getResources().getString(R.string.all));
			adapter.interestList = allitems;
		}
		
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * Sends accept-all with no tag, so onTaskCompleted skips its list branches for the reply. The
	 * confirmation and the switch to the empty page do not wait for it.
	 */
	private void acceptAll() {
		HttpRequestGet hrg = new HttpRequestGet(this, getActivity(), true);
    	String api = "http://__DOMAIN__.com/p/circle/invitations.cgi?output_type=1&use_json=1&action=update_all&site_tab=social&cat_id=1&invList=new";
    	api = api.replace("__DOMAIN__", domain);

    	hrg.execute(api, "", null);
    	
		Tools.slideToTop(getListView());
		interestlistDivider.setVisibility(View.GONE);
		
		Handler h = new Handler();
	    // The empty page appears 500 ms later, after the slide-up animation has had time to run.
	    h.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	showNoResultPage();
	        }
	    }, 500);
	    
	    Tools.showConfirmationBox(getActivity(), "You have accepted all friend requests");
	}
	
	/**
	 * Fills the empty-result layout for the page. Each button's tag holds the page array that
	 * onClick opens.
	 */
	private void showNoResultPage() {
		llNoResult.setVisibility(View.VISIBLE);
		llNoMyFrd.setVisibility(View.GONE);
		rlListSubitems.setVisibility(View.INVISIBLE);
		
		if (page.equals(LNavItems.VIEWME) || page.equals(LNavItems.FLIRTME) || page.equals(LNavItems.HOTLISTME)) {
			if (page.equals(LNavItems.VIEWME)) {
				tvListNoResultTitle.setText(getActivity().getResources().getString(R.string.noviewme_title));
				tvListNoResultDesc.setText(getActivity().getResources().getString(R.string.noviewme_desc));
				btnNoResultButton.setText(getActivity().getResources().getString(R.string.uploadaphoto));
				btnNoResultButton.setTag(LNavItems.UPHOTO);
			} else if (page.equals(LNavItems.FLIRTME)) {
				tvListNoResultTitle.setText(getActivity().getResources().getString(R.string.noflirtme_title));
				tvListNoResultDesc.setText(getActivity().getResources().getString(R.string.noflirtme_desc));
				btnNoResultButton.setText(getActivity().getResources().getString(R.string.searchmem));
				btnNoResultButton.setTag(LNavItems.SEARCH);
			} else if (page.equals(LNavItems.HOTLISTME)) {
				tvListNoResultTitle.setText(getActivity().getResources().getString(R.string.nohotlistme_title));
				tvListNoResultDesc.setText(getActivity().getResources().getString(R.string.nohotlistme_desc));
				btnNoResultButton.setText(getActivity().getResources().getString(R.string.editurpro));
				btnNoResultButton.setTag(LNavItems.EDITPRO);
			}
			
			tvListNoResultTitle.setVisibility(View.VISIBLE);
			tvListNoResultDesc.setVisibility(View.VISIBLE);
			btnNoResultButton.setVisibility(View.VISIBLE);
		} else if (page.equals(LNavItems.FRDREQUEST)) {
			tvListNoResultDesc.setText(getActivity().getResources().getString(R.string.nofrdrequest_desc));
			btnNoResultButton.setText(getActivity().getResources().getString(R.string.returnhome));
			tvListNoResultTitle.setVisibility(View.GONE);
			tvListNoResultDesc.setVisibility(View.VISIBLE);
			btnNoResultButton.setVisibility(View.VISIBLE);
			btnNoResultButton.setTag(LNavItems.HOME);
		} else if (page.equals(LNavItems.MYFRD)) {
			rlListSubitems.setVisibility(View.GONE);
			llNoResult.setVisibility(View.GONE);
			llNoMyFrd.setVisibility(View.VISIBLE);
			btnNoMyFrdButton.setTag(LNavItems.SEARCH);
		} else if (page.equals(LNavItems.MYHOTLIST)) {
			tvListNoResultTitle.setText(getActivity().getResources().getString(R.string.nomyhotlist_title));
			btnNoResultButton.setText(getActivity().getResources().getString(R.string.searchhotties));
			
			tvListNoResultTitle.setVisibility(View.VISIBLE);
			tvListNoResultDesc.setVisibility(View.GONE);
			btnNoResultButton.setVisibility(View.VISIBLE);
			btnNoResultButton.setTag(LNavItems.SEARCH);
		}
	}

	/**
	 * Parses interest or friend rows from a reply into allitems and activeitems, updates the
	 * header, and moves the paging state forward according to the tag.
	 */
	private void createList(JSONObject object, String from) throws JSONException, ParseException {
	    // total feeds only the header text. count bounds the loop over alerts and comes from
	    // "total" when the reply has it, otherwise from the alert count.
	    int total = RowString.getTotalCount(object, page);
		int count;
		if (object.has("total"))
			count = object.getInt("total");
		else
			count = object.getJSONArray("alerts").length();
		
		if (Arrays.asList(Config.hasSortSpinner).contains(page))
			spListSort.setVisibility(View.VISIBLE);
		
		if (page.equals(LNavItems.FRDREQUEST))
			btnFrdRequestAcceptAll.setVisibility(View.VISIBLE);
		
		if (count != 0) {
			if (page.equals(LNavItems.MYFRD)) {
				btnFrdEdit.setVisibility(View.VISIBLE);
				
				if (showDelBtn)
					btnFrdEdit.setText(getResources().getString(R.string.done));
				else
					btnFrdEdit.setText(getResources().getString(R.string.edit));
			}
			
			if (Arrays.asList(Config.hasListFilter).contains(page))
				tvListFliter.setVisibility(View.VISIBLE);
			
			interestlistDivider.setVisibility(View.VISIBLE);
			
			String totaltext = RowString.getTotalString(total, page, getActivity());
			tvTotal.setText(Html.fromHtml(totaltext));
			
			Date dateTypetime = null;
			
			// An initial load, or lists not yet created, start fresh. A refresh clears both lists
			// and allows load-more again.
			if (allitems == null || activeitems == null || from.equals("LOADINTERESTLIST") || from.equals("LOADFRIENDLIST")) {
		    	allitems = new ArrayList<TreeMap<String, Object>>();
		    	activeitems = new ArrayList<TreeMap<String, Object>>();
			}
			
			if (from.equals("REFRESHINTERESTLIST") || from.equals("REFRESHFRIENDLIST")) {
			    allitems.clear();
                activeitems.clear();
			    ((PullAndLoadListView) getListView()).onRefreshAfterEndOfTheList();
			}
			
			for(int i = 0; i < count; i++) {
			    TreeMap<String, Object> map = new TreeMap<String, Object>();
			    dateTypetime = null;
			    
			    JSONArray rows = object.getJSONArray("alerts");
	            JSONObject row = rows.getJSONObject(i);
	            String handle, ageString, location, photo, pwsid, distance,title,iid,datesent,
                    	   level, type_time, lastvisit, frdsince, pcount, vcount, fcount;
	            int img_rating = 0;
	            int rank, active, isOnline;
                
                // Rows missing handle, sex, age, age2 or level are reported and skipped. Optional
                // fields fall back to an empty string, null or 0.
                try {
        			active = row.has("active") ? row.getInt("active") : 1;
        			handle = row.getString("handle");
        			ageString = RowString.getSexAgeString(row.getInt("sex"), row.getString("age"), row.getString("age2"));
        			// Location and photo first use the member fields, then the from_ variants, and
        			// then an empty string.
        			location = row.has("location") ? row.getString("location") : row.has("from_location") ? row.getString("from_location") : "";
        			photo = row.has("img") ? row.getString("img") : row.has("from_photo") ? row.getString("from_photo") : "";
        			pwsid = row.has("pwsid") ? row.getString("pwsid") : "";
        			distance = row.has("distance") ? RowString.getDistanceString(row.getString("distance"), getActivity()) : "";
        			title = row.has("profile_title") ? row.getString("profile_title") : "";
        			iid = row.has("iid") ? row.getString("iid") : null;
        			datesent = row.has("date_sent") ? row.getString("date_sent") : null;
        			// img_rating is tried first and from_rating second. The literal string "null"
        			// counts as absent.
        			if (row.has("img_rating") && !row.getString("img_rating").equals("null"))
        				img_rating = row.getInt("img_rating");
        			else if (row.has("from_rating") && !row.getString("from_rating").equals("null"))
        				img_rating = row.getInt("from_rating");
        			level = row.getString("level");
        			// Rows on my-friends and my-hotlist carry no time, so their type_time in the
        			// map stays null.
        			type_time = page.equals(LNavItems.MYFRD) || page.equals(LNavItems.MYHOTLIST) ? null :
        					row.has("type_time") ? row.getString("type_time") : null;
        			lastvisit = row.has("last_visit_datetime") ? row.getString("last_visit_datetime") : null;
        			frdsince = row.has("date_accepted") ? row.getString("date_accepted") : null;
        			pcount = row.has("photo_count") ? row.getString("photo_count") : null;
    			    vcount = row.has("video_count") ? row.getString("video_count") : null;
    			    fcount = row.has("friend_count") ? row.getString("friend_count") : null;
    			    isOnline = row.has("online") ? row.getInt("online") : 0;
    			    rank = row.has("fan_of_mine_rank") ? row.getInt("fan_of_mine_rank") : 0;
                } catch (Exception e) {ExceptionHandler.handleException(e); continue;}
	            
                // The notification page parses the raw value. Other pages first pull a date out of
                // the packed string with getTimeString, and a failed parse only logs and leaves
                // the date null.
                if (type_time != null && !type_time.equals("")) {
                    try {
                        String s = page.equals(LNavItems.NOTIFICATION) ? type_time : getTimeString(type_time);
                        
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        TimeZone tz = TimeZone.getTimeZone("GMT-0700");
                        df.setTimeZone(tz);
                        dateTypetime = df.parse(s);
                    } catch (Exception e) {
                        Log.e(TAG, "type_time: " + type_time + ", handle: " + handle);
                    }
                }

                map.put("active", active);
			    map.put("uname", handle);
			    map.put("age", ageString);
			    map.put("location", location);
			    map.put("prophoto", photo);
			    map.put("pwsid", pwsid);
			    map.put("distance", distance);
			    map.put("profile_title", title);
			    map.put("iid", iid);
			    map.put("date_sent", datesent);
			    map.put("img_rating", img_rating);
			    map.put("level", level);
			    map.put("type_time", dateTypetime);
			    map.put("date_accepted", frdsince);
			    map.put("last_visit_datetime", lastvisit);
			    map.put("photo_count", pcount);
			    map.put("video_count", vcount);
			    map.put("friend_count", fcount);
			    map.put("online", isOnline);
			    map.put("fan_of_mine_rank", rank);
			    
			    // Friend rows record the sort key they were fetched with.
			    if (Arrays.asList(FROM.USEFRIENDLIST).contains(from))
			    	map.put("SORTBY", frndsortby);
			    
			    allitems.add(map);
			    
			    if (active == 1)
    			    activeitems.add(map);
			}
			
			// Interest and friend pages start by showing active rows only.
			if (adapter == null)
			    adapter = new InterestListAdapter(getActivity(), activeitems, page);
			
			// An initial interest load moves the offset by 50 and a friend load by 24, for example
			// 0 to 50 or 0 to 24.
			if (from.equals("LOADINTERESTLIST") || from.equals("LOADFRIENDLIST")) {
			    if (from.equals("LOADINTERESTLIST"))
				    offset = offset + 50;
				else if (from.equals("LOADFRIENDLIST"))
				    offset = offset + 24;
		        setListAdapter(adapter);
			} else if (from.equals("REFRESHINTERESTLIST") || from.equals("REFRESHFRIENDLIST")) {
			    // limit becomes the offset held when the reply arrives, or 24 if that is 0.
			    // onRefresh zeroes offset before sending, so a refresh reply gives limit 24 and
			    // offset 50 for interest or 24 for friends.
			    limit = offset == 0 ? 24 : offset;

				if (from.equals("REFRESHINTERESTLIST"))
					offset = offset + 50;
				else if (from.equals("REFRESHFRIENDLIST"))
					offset = offset + 24;
				
			    setListAdapter(adapter);
				((PullAndLoadListView) getListView()).onRefreshComplete();
			} else if (from.equals("LOADMOREINTERESTLIST") || from.equals("LOADMOREFRIENDLIST")) {
		        // With limit 24 the offset grows by 24, plus 26 more for interest lists: 50
		        // becomes 100 and 24 becomes 48. If limit still holds a refreshed span, the offset
		        // restarts from that span.
		        offset = limit != 24 ? limit + 24 : offset + 24;
				
				if (from.equals("LOADMOREINTERESTLIST"))
					offset = offset + 26;
				
				limit = 24;
			    ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
			    ((PullAndLoadListView) getListView()).onLoadMoreComplete();
			}
			
			// A friend list holding fewer than 24 rows in total is treated as complete.
			if (allitems.size() < 24 && Arrays.asList(FROM.USEFRIENDLIST).contains(from)) {
				((PullAndLoadListView) getListView()).onEndOfTheList();
				((PullAndLoadListView) getListView()).onLoadMoreComplete();
			}

	        // With fewer than 15 active rows, another page is requested at once under the matching
	        // load-more tag.
	        if (activeitems.size() < 15 && count != 0)
                sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain,
                		(Arrays.asList(FROM.USEINTERESTEDLIST).contains(from)) ? "LOADMOREINTERESTLIST" : "LOADMOREFRIENDLIST", frndsortby);
		}
        else {
			// The empty page is shown only for initial loads in FROM.LOADLIST. Any empty reply
			// ends load-more and refresh.
			if (Arrays.asList(FROM.LOADLIST).contains(from))
				showNoResultPage();
			
			((PullAndLoadListView) getListView()).onEndOfTheList();
			((PullAndLoadListView) getListView()).onLoadMoreComplete();
			((PullAndLoadListView) getListView()).onRefreshComplete();
		}
    }

	/**
	 * type_time is a "|"-separated list of key=value fields. VIEWME uses field 3 if it has a value
	 * and otherwise field 2; FLIRTME uses field 0 and HOTLISTME field 1.
	 */
	private String getTimeString(String type_time) {
		String s = "";
		String[] times = type_time.split("\\|");
		
		if (page.equals(LNavItems.VIEWME)) {
			// split drops trailing empty parts, so "d=" gives one part. For "a=X|b=Y|c=Z|d=",
			// VIEWME therefore returns "Z".
			if (times[3].split("\\=").length == 2)
				s = times[3].split("\\=")[1];
			else if (times[2].split("\\=").length == 2)
				s = times[2].split("\\=")[1];
		}
		
		if (page.equals(LNavItems.FLIRTME))
			s = times[0].split("\\=")[1];
		
		if (page.equals(LNavItems.HOTLISTME))
			s = times[1].split("\\=")[1];
		
		// Any other page gets an empty string, which then fails to parse and is logged by
		// createList.
		return s;
	}

	@Override
	public void onLoadMore() {
		// The load-more tag follows the initial tag, and friend lists keep the current sort.
		if (from.equals("LOADINTERESTLIST"))
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "LOADMOREINTERESTLIST");
		else if (from.equals("LOADFRIENDLIST"))
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "LOADMOREFRIENDLIST", frndsortby);
		else if (from.equals("LOADNOTILIST"))
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "LOADMORENOTILIST");
	}

	@Override
	public void onRefresh() {
		// Paging restarts at 0 and the page cache is cleared so the refresh fetches fresh data.
		offset = 0;
		HttpRequestResult.delEntirePageCache();
		
		if (from.equals("LOADINTERESTLIST"))
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "REFRESHINTERESTLIST");
		else if (from.equals("LOADFRIENDLIST"))
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "REFRESHFRIENDLIST", frndsortby);
		else if (from.equals("LOADNOTILIST")) {
			// Notifications drop their cursor so the refresh starts from the newest alerts.
			lastdate = "";
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "REFRESHNOTILIST");
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListInfo li = ListInfo.getInstance();
		// The row is looked up in ListInfo at position minus one, so ListInfo must be indexed from
		// the first data row.
		HashMap hm = li.getEntry(position - 1);
		
		if (Arrays.asList(LNavItems.SHOWMEMINFOPOP).contains(page)) {
    		// Pages in SHOWMEMINFOPOP open the pop-up at once. Its content fills in later when the
    		// MEMINFOBOX passport reply reaches showMemInfoBox.
    		memInfoPop = new Dialog(getActivity(), R.style.FullHeightDialog);
			memInfoPop.setContentView(R.layout.meminfopopout);
			memInfoPop.show();
			
			// Window attributes are set after show() so the dialog fills the screen width and
			// wraps its content height.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = memInfoPop.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			
			// Cancelling drops the pending attachments and resets the shared photo and video
			// pickers.
			memInfoPop.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					attachImageList = new HashMap<Integer, String>();
					PhotoFileInfo.getInstance().reset();
					VideoFileInfo.getInstance().reset();
				}
			});
			
    		HttpRequestGet hrg = new HttpRequestGet(this, getActivity(), true);
			
	    	String api = "http://__DOMAIN__.com/passport?".replace("__DOMAIN__", domain);
	    	String ele = "pwsid=__PWSID__&pdf_fields=no_erotic&action=__ACTION__";
			ele = ele.replace("__PWSID__", (String) hm.get("pwsid")).replace("__ACTION__", "mobile_preview");
	    	
	    	hrg.execute(api, ele, "MEMINFOBOX");
    	} else {
    		// Inactive rows ignore taps.
    		if (hm.get("active") != null && (Integer) hm.get("active") == 0)
    			return;
    		
    		String type = (String) hm.get("NOTITYPE");
    		// Rows without NOTITYPE, which are interest and friend rows, and fan notifications
    		// open the member's profile. Other notification types open the page they refer to.
    		if (type == null || type.equals(NotiTypes.fan_add) || type.equals(NotiTypes.fan_lower_rank)) {
    			String handle = (String) hm.get("uname");
    			String pwsid = (String) hm.get("pwsid");
    			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.VIEWPRO, getActivity(), "http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
    																			.replace("__HANDLE__", handle)
    																			.replace("__PWSID__", pwsid)
    																			.replace("__DOMAIN__", domain));
			} else { 
				// Paging, the cursor and the adapter are reset before this fragment is replaced.
				limit = 24;
				offset = 0;
				lastdate = "";
				adapter = null;

				if (type.equals(NotiTypes.view)) {
					FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.VIEWME, getActivity(), null);
				} else if (type.equals(NotiTypes.flirts_with_me)) {
					FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.FLIRTME, getActivity(), null);
				} else if (type.equals(NotiTypes.hotlist_add)) {
	    			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.HOTLISTME, getActivity(), null);
				} else if (type.equals(NotiTypes.invites)) {
	    			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.FRDREQUEST, getActivity(), null);
				} else if (type.equals(NotiTypes.status_like) || type.equals(NotiTypes.status_comment) ||
	    						type.equals(NotiTypes.photo_like) || type.equals(NotiTypes.photo_comment) ||
	    						type.equals(NotiTypes.video_like) || type.equals(NotiTypes.video_comment)) {
	    			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.VIEWPRO, getActivity(), null);
	    		} else if (type.equals(NotiTypes.email_me)) {
	    			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.MSGCENTER, getActivity(), null);
	    		}
			}
		}
	}

	/**
	 * Fills the open pop-up from a passport object. The action views get their state in tags, and
	 * popPwsid and popHandle are set for onClick and sendMsg.
	 */
	private void showMemInfoBox(JSONObject passport) throws JSONException {
		if (memInfoPop == null || !memInfoPop.isShowing())
			return;
    		
    	ImageView ivProPix = (ImageView) memInfoPop.findViewById(R.id.ivInfoPopProPix),
    		 		ivCrown = (ImageView) memInfoPop.findViewById(R.id.ivInfoPopCrown),
    		 		ivOnline = (ImageView) memInfoPop.findViewById(R.id.ivInfoPopOnline);
    	
    	TextView tvHandle = (TextView) memInfoPop.findViewById(R.id.tvInfoPopHandle),
    			 tvAgeLoc = (TextView) memInfoPop.findViewById(R.id.tvInfoPopAgeLoc),
    			 tvProTitle = (TextView) memInfoPop.findViewById(R.id.tvInfoPopTitle),
    			 tvSorting = (TextView) memInfoPop.findViewById(R.id.tvInfoPopSorting),
    			 tvPhotoCount = (TextView) memInfoPop.findViewById(R.id.tvInfoPopPhotoCount),
    			 tvVideoCount = (TextView) memInfoPop.findViewById(R.id.tvInfoPopVideoCount),
    			 tvFrdCount = (TextView) memInfoPop.findViewById(R.id.tvInfoPopFrndCount),
    			 tvFlirt = (TextView) memInfoPop.findViewById(R.id.tvInfoPopFlirt),
    			 tvFriend = (TextView) memInfoPop.findViewById(R.id.tvInfoPopFriend),
    			 tvHotlist = (TextView) memInfoPop.findViewById(R.id.tvInfoPopHotlist),
    			 tvIM = (TextView) memInfoPop.findViewById(R.id.tvInfoPopIM);
    	
    	etMsg = (EditText) memInfoPop.findViewById(R.id.etInfoPopMessage);
    	
    	ImageView ivUPhoto = (ImageView) memInfoPop.findViewById(R.id.ivInfoPopUPhoto);
    	Button btnSend = (Button) memInfoPop.findViewById(R.id.btnInfoPopSend);
    	
    	LinearLayout llInfoPopMem = (LinearLayout) memInfoPop.findViewById(R.id.llInfoPopMem),
    				 llInfoPopMeminfoArea = (LinearLayout) memInfoPop.findViewById(R.id.llInfoPopMeminfoArea);
    	
    	llInfoPopAttachImg = (LinearLayout) memInfoPop.findViewById(R.id.llInfoPopAttachImg);
    	ProgressBar pb = (ProgressBar) memInfoPop.findViewById(R.id.pbInfoPopLoading);
    	
    	int img_rating = 0;
    	String profilePhotoUrl = null, handle = null, age = null, location = null,
    			proTitle = null, lastVisit = null, pcount = null, vcount = null,
    			fcount = null, flirted = null, hotlisted = null, pwsid = null;
    	int online = 0, level = 0;
    	
		// A rating given as the string "null" keeps the default of 0.
		if (!passport.getString("img_rating").equals("null"))
			img_rating = passport.getInt("img_rating");
		profilePhotoUrl = passport.getString("img");
		handle = passport.getString("handle");
		age = RowString.getSexAgeString(passport.getInt("sex"), passport.getString("age"), passport.getString("age2"));
		location = passport.getString("location");
		proTitle = passport.getString("profile_title");
		lastVisit = passport.getString("last_visit_datetime");
		pcount = passport.getString("photo_count");
		vcount = passport.getString("video_count");
		fcount = passport.getString("friend_count");
		flirted = passport.getString("flirted");
		hotlisted = passport.getString("hotlisted");
		pwsid = passport.getString("pwsid");
		online = passport.getInt("online");
		level = passport.getInt("level");
		
		// The last visit is reformatted to date only in the GMT-0700 zone. A parse failure keeps
		// the original string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		TimeZone tz = TimeZone.getTimeZone("GMT-0700");
		sdf.setTimeZone(tz);
		try {
			lastVisit = sdf.format(sdf.parse(lastVisit).getTime());
		} catch (ParseException e) {}
		
		popPwsid = pwsid;
		popHandle = handle;
		
    	tvFlirt.setOnClickListener(this);
		tvHotlist.setOnClickListener(this);
		tvIM.setOnClickListener(this);
		llInfoPopMeminfoArea.setOnClickListener(this);
		ivUPhoto.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		// The tags hold each action's current state, which onClick reads: the flirted and
		// hotlisted strings and the online value as an Integer.
		tvFlirt.setTag(flirted);
		tvHotlist.setTag(hotlisted);
		tvIM.setTag(online);
		
		// Any flirted value other than "0" shows the flirted state.
		if (!flirted.equals("0")) {
			tvFlirt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_action_flirt_tap, 0, 0);
			tvFlirt.setText(getActivity().getText(R.string.flirted));
		}
		
		if (page.equals(LNavItems.MYFRD))
			tvFriend.setText(getActivity().getResources().getString(R.string.friends));
		else if (page.equals(LNavItems.FRDREQUEST))
			tvFriend.setText(getActivity().getResources().getString(R.string.requested));
		
		// Hotlisted shows as set unless the value equals "0" or contains "0000"; the hotlist click
		// handler uses the same test.
		if (!hotlisted.contains("0000") && !hotlisted.equals("0")) {
			tvHotlist.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_action_hotlist_tap, 0, 0);
			tvHotlist.setText(getActivity().getText(R.string.hotlisted));
		}
		
		// The crown appears when level is 300 or more.
		if (level >= 300)
			ivCrown.setVisibility(View.VISIBLE);
		
		if (online == 1)
			ivOnline.setVisibility(View.VISIBLE);
		
		tvHandle.setText(handle);
		// The age is shown bold, and the location and title are HTML-unescaped before display.
		tvAgeLoc.setText(Html.fromHtml("<b>" + age + "</b> \u2022 " + StringEscapeUtils.unescapeHtml4(location)));
		tvProTitle.setText(StringEscapeUtils.unescapeHtml4(proTitle));
		tvSorting.setText(getActivity().getResources().getString(R.string.lastvisit) + lastVisit);
		tvPhotoCount.setText(pcount);
		tvVideoCount.setText(vcount);
		tvFrdCount.setText(fcount);
		
		DisplayImageOptions dio;
        
        // contentLvl 1 adds the filter overlay from rating 30 up and contentLvl 0 from 40 up. With
        // -1 no overlay is used, and any other level loads no image.
        if (FFNFragActivity.contentLvl == 1) {
        	if (img_rating >= 30) {
                dio = new DisplayImageOptions.Builder().cacheInMemory(true)
                                .setOverlayImage(getActivity().getResources().getDrawable(R.drawable.filter), 30).build();
            } else {
                dio = new DisplayImageOptions.Builder().cacheInMemory(true).build();
            }
            
            ImageLoader.getInstance().displayImage(profilePhotoUrl, ivProPix, dio);            
        } else if (FFNFragActivity.contentLvl == 0) {
        	if (img_rating >= 40) {
                dio = new DisplayImageOptions.Builder().cacheInMemory(true)
                                .setOverlayImage(getActivity().getResources().getDrawable(R.drawable.filter), 30).build();
            } else {
                dio = new DisplayImageOptions.Builder().cacheInMemory(true).build();
            }
            
            ImageLoader.getInstance().displayImage(profilePhotoUrl, ivProPix, dio);
	    } else if (FFNFragActivity.contentLvl == -1) {
                dio = new DisplayImageOptions.Builder().cacheInMemory(true).build();
            
            ImageLoader.getInstance().displayImage(profilePhotoUrl, ivProPix, dio);
	    }
		
		llInfoPopMem.setVisibility(View.VISIBLE);
		pb.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		// Handles clicks on the list screen, the error panel and the member pop-up, choosing the
		// branch by view id.
		switch (v.getId()) {
			case R.id.ivNavIcon:
				FFNLNavDrawer.getInstance().open();
				break;
			case R.id.btnFrdEdit:
				// Toggles delete mode and redraws, so the adapter can read the new showDelBtn
				// value.
				if (!showDelBtn) {
					((Button) v).setText(getResources().getString(R.string.done));
					showDelBtn = true;
				} else {
					((Button) v).setText(getResources().getString(R.string.edit));
					showDelBtn = false;
				}
				
				((BaseAdapter) getListAdapter()).notifyDataSetChanged();
				break;
			case R.id.tvListFilter:
				filterList();
				break;
			case R.id.btnFrdRequestAcceptAll:
				acceptAll();
				break;
			case R.id.btnNativeNetworkErrorTryAgain:
				pb.setVisibility(View.VISIBLE);
				llNetworkError.setVisibility(View.GONE);
				// A friend list retries as a refresh with its current sort, and other pages resend
				// their initial tag. offset is not reset here.
				if (Arrays.asList(FROM.USEFRIENDLIST).contains(from))
					sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "REFRESHFRIENDLIST", frndsortby);
				else
					sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, from);
				break;
			case R.id.btnNoResultButton:
			case R.id.btnNoMyFrdButton:
				// The tag was set by showNoResultPage to the page this button opens.
				FFNFragActivity.updateFrag(R.id.fragment_place, (String[]) v.getTag(), getActivity(), null, (FFNFragActivity) getActivity());
				break;
			case R.id.llInfoPopMeminfoArea:
				FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.VIEWPRO, getActivity(), "http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
						.replace("__DOMAIN__", domain)
						.replace("__HANDLE__", popHandle)
						.replace("__PWSID__", popPwsid));
				
	    		if (memInfoPop != null && memInfoPop.isShowing())
	    			memInfoPop.dismiss();
				break;
			case R.id.tvInfoPopFlirt:
				// Flirting is one-way. The tag becomes "flirted", so later taps do nothing, and
				// the confirmation does not wait for the SENDFLIRT reply.
				if (v.getTag().equals("0")) {
					v.setTag("flirted");
					
					((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_action_flirt_tap, 0, 0);
					((TextView) v).setText(getActivity().getResources().getString(R.string.flirted));
					
			    	HttpRequestGet flirt = new HttpRequestGet(this, getActivity(), true);
			    	String apiFlirt = "http://__DOMAIN__.com/p/wink.cgi?use_ajax=1&flirt_type=0&action=single_flirt&topwsid=__PWSID__&tohandle=__HANDLE__&req_json=1"
			    			.replace("__DOMAIN__", domain).replace("__PWSID__", popPwsid).replace("__HANDLE__", popHandle);
			    	
			    	flirt.execute(apiFlirt, "", "SENDFLIRT");
			    	
			    	Tools.showConfirmationBox(getActivity(), getResources().getString(R.string.flirtedwith) + popHandle);
				}
				break;
			case R.id.tvInfoPopHotlist:
				String apiHotlist, confirmText, text;
				int resource;
				
				// A member already hotlisted is removed and any other is added. The tag flips, so
				// the next tap does the opposite.
				if (!v.getTag().equals("0") && !((String) v.getTag()).contains("0000")) {
					v.setTag("0");
					
					confirmText = popHandle + getResources().getString(R.string.hotlistdel);
					
					text = getActivity().getResources().getString(R.string.hotlist);
					resource = R.drawable.icon_action_hotlist_norm;
					
					apiHotlist = "http://__DOMAIN__.com/interested?action=delete_hotlist&delpwsid=__PWSID__";
				} else {
					v.setTag("hotlisted");
					
					confirmText = popHandle + getResources().getString(R.string.hotlistadd);
					
					text = getActivity().getResources().getString(R.string.hotlisted);
					resource = R.drawable.icon_action_hotlist_tap;
					
					apiHotlist = "http://__DOMAIN__.com/p/hotlist.cgi?ajax=1&use_ajax=1&addid=__PWSID__";
				}
				
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, resource, 0, 0);
				((TextView) v).setText(text);
			    
				HttpRequestGet hotlist = new HttpRequestGet(this, getActivity(), true);
		    	apiHotlist = apiHotlist.replace("__DOMAIN__", domain).replace("__PWSID__", popPwsid);
		    	
		    	hotlist.execute(apiHotlist, "", "SENDHOTLIST");
		    	
				Tools.showConfirmationBox(getActivity(), confirmText);
				break;
			case R.id.tvInfoPopIM:
				Integer online = (Integer) v.getTag();
				
				// When the member is offline, a notice is shown instead of opening chat.
				if (online == 0) {
					Tools.showConfirmationBox(getActivity(), getActivity().getResources().getString(R.string.imoffline));
					return;
				}
				
				FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.IM, getActivity(), "http://__DOMAIN__.com/go/page/vice_cover.html?#imc_chatbox?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
																													 .replace("__DOMAIN__", domain)
																													 .replace("__HANDLE__", popHandle)
																													 .replace("__PWSID__", popPwsid));
				
		    	if (memInfoPop != null && memInfoPop.isShowing())
		    		memInfoPop.dismiss();
				break;
			case R.id.btnInfoPopSend:
				// A missing or blank message is rejected before anything is sent.
				if (etMsg == null || etMsg.getText().toString().trim().length() == 0) {
				    Tools.showConfirmationBox(getActivity(), getResources().getString(R.string.msgempty));
				    return;
				}
				
				// Only non-null paths are copied. The iterator empties attachImageList, so the
				// next attachment index starts again at 0.
				HashMap files = new HashMap();
				Iterator<?> it = attachImageList.entrySet().iterator();
			    while (it.hasNext()) {
			        Map.Entry<Integer, ?> pairs = (Map.Entry<Integer, ?>) it.next();
			        
			        if (pairs.getValue() != null)
			            files.put(pairs.getKey(), pairs.getValue());
			        
			        it.remove();
			    }
			    
				sendMsg(etMsg, files);
				break;
			case R.id.ivInfoPopUPhoto:
				// The picker result returns to onActivityResult under request code 4.
				MediaAction.action = MediaAction.MediaActions.both;
				
				startActivityForResult(PhotoIntent.getInstance().createNativeAndroidPhotoIntent(), 4);
				break;
		}
	}
	
	/**
	 * Posts a multipart message with the text, recipient and attached files. It then clears the
	 * input and the attachment strip and confirms.
	 */
	private void sendMsg(EditText et, HashMap files) {
	    MultipartEntity reqEntity = new MultipartEntity();

        try {
            StringBody to_pwsid = new StringBody(popPwsid);
            // uid and to_pwsid both carry the recipient's pwsid.
            StringBody uid = new StringBody(popPwsid);
            StringBody to_handle = new StringBody(popHandle);
            StringBody body = new StringBody(et.getText().toString());
            
            if (files.size() > 0) {
                Iterator<?> it = files.entrySet().iterator();
                
                // Parts are numbered consecutively: paths at keys 0 and 2 become file0 and file1.
                // The files map is emptied as it is read.
                int i = 0;
                while (it.hasNext()) {
                    Map.Entry<Integer, String> pairs = (Map.Entry<Integer, String>) it.next();
                    
                    if (pairs.getValue() != null) {
                        FileBody filebody = new FileBody(new File(pairs.getValue()));
                        reqEntity.addPart("file" + i, filebody);
                        i++;
                    }

                    it.remove();
                }
            }
            
            reqEntity.addPart("to_pwsid", to_pwsid);
            reqEntity.addPart("uid", uid);
            reqEntity.addPart("to_handle", to_handle);
            reqEntity.addPart("body", body);
        
            HttpRequestPost post = new HttpRequestPost(null, getActivity(), reqEntity, false, false);
            
            String api = "http://__DOMAIN__.com/messages/send?attach_and_send=1";
            api = api.replace("__DOMAIN__", domain);
            
            post.execute(api, "", "SENDEMAIL");
        } catch (UnsupportedEncodingException e) {ExceptionHandler.handleException(e);}
        
    	// The field, thumbnails and counter are cleared after the try block, whether or not
    	// building the request threw.
    	et.setText("");
    	
        llInfoPopAttachImg.removeAllViews();
        llInfoPopAttachImg.setVisibility(View.GONE);
        fileCount = 0;
    	
        Tools.showConfirmationBox(getActivity(), getActivity().getResources().getString(R.string.msgsent));
	}

	/**
	 * Maps a spinner position to a sort key for the friend-request or my-friends page. Any other
	 * page or position gets last_login.
	 */
	private void setSortString(int position) {
		frndsortby = "last_login";
		if (page.equals(LNavItems.FRDREQUEST)) {
			switch (position) {
				case 0: frndsortby = "date_sent"; break;
				case 1: frndsortby = "last_login"; break;
				case 2: frndsortby = "distance"; break;
			}
		} else if (page.equals(LNavItems.MYFRD)) {
			switch (position) {
				case 0: frndsortby = "last_login"; break;
				case 1: frndsortby = "date_accepted"; break;
				case 2: frndsortby = "distance"; break;
			}
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The sort key is recorded on every call. Reloads happen only after the first setup
		// callback, resetting paging and refreshing the friend list with the new key.
		setSortString(position);
		
		if (!spinnerfirstload)
			spinnerfirstload = true;
		else {
			limit = 24;
			offset = 0;
			
			pb.setVisibility(View.VISIBLE);
			sendListRequest(page, aff.getCredential(domain).get("pwsid"), domain, "REFRESHFRIENDLIST", frndsortby);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}

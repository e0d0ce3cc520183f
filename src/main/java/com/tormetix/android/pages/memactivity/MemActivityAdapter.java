/*
 * Builds the rows of a member activity feed from a list of activity maps and a media map keyed by
 * media or status id, and handles taps on those rows. getCount takes its size from static counters
 * in MemActivityFragment for the "global" and "local" sources, and from the list size otherwise.
 * getView merges each activity with its media entry, fills the text, images and
 * like/comment/favorite panel, and stores the ids needed later as view tags. onClick reads those
 * tags back to open comment, profile or media screens, or to build a like or favorite request that
 * sendRequest completes with the current domain and user credentials. Like and favorite taps also
 * write into the shared media map, so rows rebuilt later show the new state.
 */
package com.tormetix.android.pages.memactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.media.FFNImageLoader;
import com.tormetix.android.media.MediaImageView;
import com.tormetix.android.media.MediaVideoPlayer;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.interestlists.RowString;
import com.tormetix.android.utils.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * an adapter which loads activity lists.
 */
public class MemActivityAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Used for inflating, resource lookups, image loading and starting activities from click
	 * handlers.
	 */
	Context ctx;
	/**
	 * One map per activity, indexed by list position; getView reads "from_" fields first and falls
	 * back to "to_" fields.
	 */
	ArrayList<TreeMap<String,Object>> activityList;
	/**
	 * Keyed by media or status id; values carry counts, title, thumb, aid and like/favorite flags.
	 * onClick writes "isliked" and "isfav" into these entries, so the map is state shared with
	 * whoever passed it in.
	 */
	HashMap<String,HashMap<String,Object>> mediaMap;
	/**
	 * Overwritten on every getCount call, so its initial value never reaches the list.
	 */
	int entries =1;
	/**
	 * Selects the row count source in getCount: "global", "local" or anything else. It must be
	 * non-null, because getCount calls equals on it.
	 */
	String from;
	AffPreferences aff ;
	private LayoutInflater inflater;
	int showedCount=0;
	


	DisplayImageOptions dio;

	
	/**
	 * Resolves the preferences instance and the layout inflater once, so getView and sendRequest
	 * can reuse them.
	 */
	MemActivityAdapter(Context ctx,ArrayList<TreeMap<String,Object>> activityList,HashMap<String,HashMap<String,Object>> mediaMap,String from){
		this.ctx=ctx;
		this.activityList = activityList;
		this.mediaMap = mediaMap;
		this.entries=entries;
		this.from = from;
		aff = AffPreferences.getInstance(ctx)	;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		dio=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
	}
	/**
	 * For "global" and "local" the count comes from static fields of MemActivityFragment rather
	 * than activityList.size(). getView indexes activityList by position, so those counters must
	 * not exceed the list size.
	 */
	@Override
	public int getCount() {
		  if (from.equals("global")){
			  entries = MemActivityFragment.displayCountGlobal;
		  }else if (from.equals("local")){
			  entries = MemActivityFragment.displayCountLocal;
		  }else{
			  entries = activityList.size();
		  }
		
		  return entries;
	}
	
	@Override
	public Object getItem(int position) {
		return mediaMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	/**
	 * Inflates a fresh row on every call and never reuses convertView, so no visibility, tag or
	 * listener carries over from an earlier row; every value below is set for this position alone.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.mem_activity_child, null);
		ImageView ivListProfilePhoto = (ImageView)itemView.findViewById(R.id.ivListProfilePhoto);
		ImageView ivListMedia = (ImageView)itemView.findViewById(R.id.ivListMedia);
		ImageView ivMemActPlay = (ImageView)itemView.findViewById(R.id.ivMemActPlay);
		TextView tvListHandle = (TextView)itemView.findViewById(R.id.tvListHandle);
		TextView tvListAgeLoc = (TextView)itemView.findViewById(R.id.tvListAgeLoc);
		TextView tvListStatus = (TextView)itemView.findViewById(R.id.tvListStatus);
		TextView tvMediaCounts = (TextView)itemView.findViewById(R.id.tvMediaCounts);
		LinearLayout llMemActInteraction = (LinearLayout)itemView.findViewById(R.id.llMemActInteraction);

		TreeMap<String,Object> row = activityList.get(position);
		//the map objects
		String mediaid=null;
		String thumbnail = null;
		String moviename = null;
		String mediacontent = null;
		String photoUrl=null;
		String handle=null;
		String ageloc	=null;
		String tagline=	null;
		String pwsid=	null;
		String counts=null;
		String status=	null;
		String mediaType=null;
		String age1 = null;
		String age2=null;
		String location=null;
		int img_rating=0;
		int isfav=0;
		int isliked=0;
		int sex=0;
		//if media_rating is not null,use media_rating
		int media_rating=0;
		int level=0;
		String toHandle=	null;
		String aid=null;
		String type=null;
		String tophotoUrl=null;
		String mediaThumb=null;
		
		// A row without a "media_id" key uses its "status_id", so status activities also find
		// their counts and flags in mediaMap.
		mediaid = (String) (row.containsKey("media_id")?row.get("media_id"):row.get("status_id"));
		// Each from/to pair prefers the "from_" value and uses the "to_" value only when it is
		// null. For example, a null "from_handle" with a "to_handle" of "x" gives handle "x".
		photoUrl = (String) (row.get("from_photo")==null?row.get("to_photo"):row.get("from_photo"));
		handle =(String) (row.get("from_handle")==null?row.get("to_handle"):row.get("from_handle"));
		pwsid = (String) (row.get("from_pwsid")==null?row.get("to_pwsid"):row.get("from_pwsid"));
		toHandle = (String) row.get("to_handle");
		tophotoUrl =(String) row.get("to_photo");
		type = (String) row.get("type");
		mediaType=(String) row.get("media_type");
		age1 = (String) (row.get("from_age")==null?row.get("to_age"):row.get("from_age"));
		age2 = (String) (row.get("from_age2")==null?row.get("to_age2"):row.get("from_age2"));
		location = (String) row.get("location");
		if (row.get("media_thumbnail")!=null) mediaThumb=(String) row.get("media_thumbnail");
		// A "from_sex" of -1 means the sender's sex is absent, so the recipient's is used.
		sex = ((int)row.get("from_sex")==-1?(int)row.get("to_sex"):(int)row.get("from_sex"));;
		level=(int) row.get("level");
		img_rating=(int) (row.containsKey("img_rating")?row.get("img_rating"):0);
		// A row-level media rating of 0, or an absent one, lets the media map's img_rating decide
		// below.
		media_rating=row.get("media_rating")!=null?(int) row.get("media_rating"):0;//media_rating may be null
		
		//default is not liked,not favorite;
		isliked=0;isfav=0;
		status=(String) row.get("status");
		Object title =row.get("media_title");
		thumbnail = (String) row.get("media_thumbnail");
		//mediacontent is for video stream
		mediacontent= null;
		/**
		 * check whether we have the media info.
		 */

		aid=null;
		moviename=null;
		int likes=0;
		int cmts=0;
		int views=0;
		
		
		// Holds HTML: the bold sex/age text, a bullet, then the unescaped location. It is rendered
		// through Html.fromHtml and also copied into the owner maps.
		ageloc = "<b>" + RowString.getSexAgeString(sex, age1, age2 ) + "</b> \u2022 " + StringEscapeUtils.unescapeHtml4(location);
		// The media block runs only when mediaMap knows the id or the row has its own thumbnail.
		// Otherwise likes, comments and views stay 0, so counts is null and the interaction panel
		// is hidden.
		if (mediaMap.containsKey(mediaid) ||  mediaThumb!=null ){
			
			HashMap<String,Object> m = mediaMap.get(mediaid);
			String thumb=null;
			//rating used for the media image
			int rating=0;
			if (m !=null){
				//status may have media info,but video status has no title;
				if (title == null){
					if (m.get("mediatitle") == null){
						title = null;
					}else{
						if (m.get("mediatitle").equals("")){
							title=null;
						} else{
							title = m.get("mediatitle");
						}

					}

				}
				likes= (int) m.get("likes");
				cmts= (int) m.get("comments");
				views= (int) m.get("views");
				mediacontent=	(String) m.get("mediacontent");
				moviename=(String) m.get("moviename");
				isliked =(int) (m.containsKey("isliked")?m.get("isliked"):0);
				isfav = (int) (m.containsKey("isfav")?m.get("isfav"):0);
				aid = (String) m.get("aid");
				// A nonzero row media_rating overrides the map's img_rating. With media_rating 0
				// and a map img_rating of 2, rating is 2.
				rating=media_rating!=0?media_rating:(int)m.get("img_rating");
				
				// A map thumb whose path contains "/common/" is replaced by the row's
				// media_thumbnail. That value may be null, and then the image is hidden.
				if (m.get("thumb")!=null && m.get("thumb").toString().contains("/common/")){
					thumb = mediaThumb;
				}else{ 
					thumb = (String) m.get("thumb");
				
				}
				
			}else {																				
				if (mediaThumb!=null){
					thumb=mediaThumb;
				}
				rating=media_rating;
			}
			
			
			if(thumb!=null){
				ivListMedia.setVisibility(View.VISIBLE);
				// Swapping ".square." for ".main." loads the larger variant. The same swapped URL
				// goes into the tag, which the ivListMedia click handler opens.
				FFNImageLoader.loadImage(ctx,rating, thumb.replace(".square.", ".main."), ivListMedia);
				ivListMedia.setOnClickListener(this);
				if (mediacontent!=null) {
					//if this status has video
					ivMemActPlay.setVisibility(View.VISIBLE);
					// The tag holds the video content URL, and the click handler plays it when it
					// ends with "mp4"; otherwise it opens an image viewer.
					ivListMedia.setTag(mediacontent.replace(".square.", ".main."));
				}else{
					//use thumbnail if there is no mediacontent 
					ivMemActPlay.setVisibility(View.GONE);
					ivListMedia.setTag(thumb.replace(".square.", ".main."));
				}
	
			}else{
				ivListMedia.setVisibility(View.GONE);
			}



			
		}
		

 
		// For "accept" activities the recipient's photo and handle are shown, because the tagline
		// names the sender's handle as the new friend.
		FFNImageLoader.loadImage(ctx, img_rating, type.equals("accept")?tophotoUrl:photoUrl, ivListProfilePhoto);
		tvListHandle.setText(type.equals("accept")?toHandle:handle);
		
		// Returns null when likes, comments and views are all 0. That null decides whether the
		// counts and interaction panel appear.
		counts = getMediaCountsString(likes, cmts, views);
		
		
		tagline = getTagLine(type, title,status, sex, mediaType,handle);
		if (counts!=null){
			tvMediaCounts.setVisibility(View.VISIBLE);
			tvMediaCounts.setText(counts);
			llMemActInteraction.setVisibility(View.VISIBLE);
			// A snapshot of what the row displays. It travels inside the interaction tags to the
			// comment/like window.
			HashMap<String,Object> owner = new HashMap<String,Object>();
			owner.put("img", type.equals("accept")?tophotoUrl:photoUrl);
			owner.put("rating", img_rating);
			owner.put("handle", handle);
			owner.put("ageloc", ageloc);
			owner.put("level", level);
			owner.put("tagline", tagline);
			owner.put("counts", counts);

			// Wires the like, comment and favorite buttons with the ids they need in onClick.
			initInteractionPanel(itemView,isliked,isfav,mediaid,pwsid, aid, mediaType,type, moviename,owner);
		}else{
			//if there are no media,set media counts and inteactions to gone
			tvMediaCounts.setVisibility(View.GONE);
			llMemActInteraction.setVisibility(View.GONE);
		}
		tvListStatus.setText(tagline);
		setCrown(level, tvListHandle);
		tvListAgeLoc.setText(Html.fromHtml(ageloc));
		
		// Tag map for the profile photo, handle and row clicks. For "accept" it points at the
		// recipient, reading "to_pwsid" straight from the row.
		HashMap<String,Object> hm = new HashMap<String,Object>();
		hm.put("handle", type.equals("accept")?toHandle:handle)	;
		hm.put("pwsid", type.equals("accept")?row.get("to_pwsid"):pwsid);
		hm.put("mediaid", mediaid);
		hm.put("aid",aid);
		hm.put("mediaType", mediaType);
		hm.put("type", type);
		hm.put("moviename", moviename);
		
		HashMap<String,Object> owner = new HashMap<String,Object>();
		owner.put("img", type.equals("accept")?tophotoUrl:photoUrl);
		owner.put("rating", img_rating);
		owner.put("handle", handle);
		owner.put("ageloc", ageloc);
		owner.put("level", level);
		owner.put("tagline", tagline);
		owner.put("counts", counts);
		hm.put("owner", owner);
		
		// The same map goes on three views, so onClick finds handle, pwsid and type whichever of
		// them was tapped.
		itemView.setTag(hm);
		tvListHandle.setTag(hm);
		ivListProfilePhoto.setTag(hm);
		tvListHandle.setOnClickListener(this);
		ivListProfilePhoto.setOnClickListener(this);

		// A tap on the row body goes to onClick, which opens either the comment/like window or a
		// profile, depending on type.
		LinearLayout llMemActChild = (LinearLayout)itemView.findViewById(R.id.llMemActChild) ;
		llMemActChild.setOnClickListener(this);
		return itemView;
	}


	/**
	 * Sets each button's label and drawable from the 0/1 flags. Tags are attached only when
	 * mediaid is non-null, and only those tags let the click handlers find the media.
	 */
	private void initInteractionPanel(View convertView,int isliked,int isfav,String mediaid,String pwsid,String aid,String mediaType,String type,String moviename,HashMap<String,Object> owner){
		
		//interaction will contain like\comment\fav text
		TextView tvMemActLike =(TextView)convertView.findViewById(R.id.tvMemActLike);
		TextView tvMemActComment =(TextView)convertView.findViewById(R.id.tvMemActComment);
		TextView tvMemActFav =(TextView)convertView.findViewById(R.id.tvMemActFav);
		//set views
		tvMemActLike.setText(isliked==0?ctx.getResources().getString(R.string.like):ctx.getResources().getString(R.string.liked));
		tvMemActLike.setCompoundDrawablesWithIntrinsicBounds(isliked==0?R.drawable.memact_like_norm:R.drawable.memact_like_tapped,0, 0,0);
		//text in comment tv is fixed and a drawable is always in comment tv
		tvMemActFav.setText(isfav==0?ctx.getResources().getString(R.string.favorite):ctx.getResources().getString(R.string.unfavorite));
		tvMemActFav.setCompoundDrawablesWithIntrinsicBounds(isfav==0?R.drawable.memact_fav_norm:R.drawable.memact_fav_tapped,0, 0,0);
		
		//status activities have no fav btn
		if (type.contains("status")) tvMemActFav.setVisibility(View.GONE);
		//set tags
		if (mediaid !=null){
			HashMap<String,Object> ids = new HashMap<String,Object>();
			ids.put("mediaid", mediaid);
			ids.put("pwsid", pwsid);
			ids.put("aid", aid);
			ids.put("mediatype", mediaType);
			ids.put("type", type);
			ids.put("moviename", moviename);
			ids.put("owner", owner);
			tvMemActLike.setTag(ids );	
			tvMemActComment.setTag(ids);
			tvMemActFav.setTag(ids);
		}
		//set clicklistener
		if (isliked ==0 ) tvMemActLike.setOnClickListener(this);
		tvMemActComment.setOnClickListener(this);
		tvMemActFav.setOnClickListener(this);
	}
	
	
	/**
	 * Formats each nonzero count, switching to thousands at 1000 by integer division to tenths.
	 * For example, 1299 likes gives 12 → 1.2 → "1.2k likes", and 2000 gives 2.0, which becomes "2k
	 * likes" once ".0" is removed.
	 */
	private String getMediaCountsString(int likes,int cmts,int views){
		
		String result = null;
		if (likes!=0 || cmts !=0 || views!=0){
			String sLikes = likes==0?"": 
					(likes==1? likes + " like":
					(likes>=1000 ? (float)(likes/100)/10 + "k likes":
						likes + " likes")); 
			String sCmts = cmts==0?"": 
					(cmts==1? cmts + " comment":
					(cmts>=1000 ? (float)(cmts/100)/10 + "k comments":
						cmts + " comments"));
			String sViews = views==0?"":
					(views==1? views + " view":
						(views>=1000 ? (float)(views/100)/10 + "k views": views + " views"));
			// Zero counts become empty strings but keep their tab separators. Likes 0, comments 3
			// and views 0 give "\t\t3 comments\t\t".
			result = sLikes.replace(".0", "")+ "\t\t" + sCmts.replace(".0","") + "\t\t" + sViews.replace(".0","");
		}
		
		return result;
		
	}
	
	/**
	 * Levels of 300 and up get a crown drawable on the right of the handle; lower levels get all
	 * compound drawables cleared.
	 */
	private void setCrown(int level,TextView tv){
		if (level>=300){
			tv.setCompoundDrawablePadding(5);
			tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_crown,0);
		}else{
			tv.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
		}
	}
	

	
	/**
	 * get the tagline for each activities. 
	 * need status for status update ,mediaType and handle(to_handle)  for upgrade,
	 * @param type: the activity type
	 * @param title: media title
	 * @param status: status content
	 * @param sex:  sex of other user
	 * @param mediaType :type of object,like image,video,...
	 * @param tohandle: handle of another user
	 * @return the unescaped tagline
	 */
	private String getTagLine(String type,Object title,String status,int sex,String mediaType,String tohandle){
		String tagline = "";

		// String.valueOf lets a non-String title work. The literal text "null" is then excluded by
		// the checks below, like a missing or empty title.
		String mediatitle= title==null?null:String.valueOf(title);
		
		if (type.equals("status_like")){
		 tagline = "Received a like on "+Tools.getGender(sex)+" status - "+status;
		}else if (type.equals("status_comment")){
			tagline = "Received a comment on "+Tools.getGender(sex)+" status - "+status;
		}else if (type.equals("video_like")){
			tagline = "Received a like on this video" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("video_comment")){
			tagline = "Received a comment on this video" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("video_intro")){
			tagline =  "Uploaded a video";
		}else if (type.equals("photo_intro")){
			tagline =  "Uploaded a photo";
		}else if (type.equals("photo_like")){
			tagline = "Received a like on this photo" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("album_like")){
			tagline = "Received a like on this album photo" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("photo_comment")){
			tagline = "Received a comment on this photo"+ (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));;
		}else if (type.equals("album_comment")){
			tagline = "Received a comment on this album photo"+ (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));;
		}else if (type.equals("photo")){
			tagline = "Uploaded a photo" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("video")){
			tagline = "Uploaded a video" + (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("status")){
			tagline = "Updated status" +  (status==null?"":(" - "+status));
		}else if (type.equals("upgrade")){
			tagline = "Upgraded to Gold Member";
		}else if (type.equals("album")){
			// Unlike the other media types, the album title is appended with no " - " separator,
			// and a missing title leaves a trailing space.
			tagline = "Uploaded a photo to "+ Tools.getGender(sex) +" album " + (((mediatitle==null|| mediatitle.equals("null") || mediatitle.equals("")?"":mediatitle))) ;
		}else if (type.equals("status_trending")){
			tagline = "This status is trending now"+ (status==null?"":(" - "+status));
		}else if (type.equals("photo_trending")){
			tagline = "This photo is trending now" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("album_trending")){
			tagline = "This album is trending now" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("video_trending")){
			tagline = "This video is trending now" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("album_OP_comment")){
			tagline = "Commented on "+ Tools.getGender(sex) + " own album photo" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("photo_OP_comment")){
			tagline = "Commented on "+ Tools.getGender(sex) + " own photo" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("video_OP_comment")){
			tagline = "Commented on "+ Tools.getGender(sex) + " own video" +  (((mediatitle!=null && !mediatitle.equals("null") && !mediatitle.equals(""))?(" - "+mediatitle):""));
		}else if (type.equals("login")){
			tagline = "Has logged in" ;
		}else if (type.equals("accept")){
			tagline = "Became friends with "+tohandle;
		}
		// Decodes HTML entities so that statuses and titles stored escaped show their real
		// characters.
		tagline =StringEscapeUtils.unescapeHtml4(tagline);
		return tagline;
	}

	/**
	 * Dispatches on the tapped view's id. Every branch depends on the tags set in getView or
	 * initInteractionPanel.
	 */
	@Override
	public void onClick(View v) {
		HashMap<String,Object> ids;
		String type;
		String handle;
		String pwsid;
		// Created up front because both the comment button and the row-body branch start this
		// window.
		final Intent memActCommentLikeWindow = new Intent(ctx,MemActivityCommentLikeWindow.class); 
		
		
		switch (v.getId()) {
		case R.id.tvMemActFav:
			ids =(HashMap<String,Object>) v.getTag();
			 // The current label decides the direction. If it equals the "unfavorite" string, the
			 // item is a favorite now and is removed; any other label adds it.
			 String FAV = (String)((TextView)v).getText();
			String UNFAV = ctx.getResources().getString(R.string.unfavorite);
			String FAVSTR = ctx.getResources().getString(R.string.favorite);
			String mediaid = (String)ids.get("mediaid");
			String mediatype = (String) ids.get("mediatype");
			
			// The map flag and the label flip before the request is sent, so the UI changes
			// without waiting for a response.
			mediaMap.get(mediaid).put("isfav",FAV.equals(UNFAV)?0:1);
			
			
			((TextView)v).setText(!FAV.equals(UNFAV)?UNFAV:FAVSTR);
			((TextView)v).setCompoundDrawablesWithIntrinsicBounds(FAV.equals(UNFAV)?R.drawable.memact_fav_norm:R.drawable.memact_fav_tapped,0,0,0);
			String api = "";
			if (FAV.equals(UNFAV)){
				//remove fav
				if (mediatype.contains("video")){
				api = "http://__DOMAIN__.com/p/video/manager.cgi?action=remove_favorite&video_id=__MEDIAID__&ajax=1&do_json=1";
				}else{
				api = "http://__DOMAIN__.com/p/photo.cgi?action=delete_favorite&json=1&item_id=__MEDIAID__&aid=__AID__&photoid=__MEDIAID__&photo_pwsid=__OWNERPWSID__&pwsid=__USERPWSID__&m=__USERPWSID__";
				}
			}else{
				//add fav
				if (mediatype.contains("video")){
					//video
					api = "http://__DOMAIN__.com/p/video/manager.cgi?action=add_favorite&video_id=__MEDIAID__&ajax=1&do_json=1";
				}else{
					//photo
					api = "http://__DOMAIN__.com/p/manage_photos.cgi?do=add_favorite&do_json=1&aid=__AID__&photo_pwsid=__OWNERPWSID__&photoid=__MEDIAID__";
				}
			}
			
			// Fills the media id, album id and owner pwsid here. The domain and the user's own
			// pwsid are left for sendRequest.
			api =api.replace("__MEDIAID__", mediaid).replace("__AID__",String.valueOf(ids.get("aid"))).replace("__OWNERPWSID__",String.valueOf(ids.get("pwsid")));
			sendRequest(api, "MEMACTLIKE");
			
			break;
			
		case R.id.tvMemActComment:
			ids= (HashMap<String,Object>) v.getTag();
	    	memActCommentLikeWindow.putExtra("ids", ids);
	    	ctx.startActivity(memActCommentLikeWindow);
	    	
		break;	
		
		case R.id.tvMemActLike:
			ids=(HashMap<String,Object>) v.getTag();
			//image id :5 video:1 status:33 album:4
			((TextView) v).setText(ctx.getResources().getString(R.string.liked));
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.memact_like_tapped,0,0,0);
			String mediaType = (String)ids.get("mediatype");
			 type  = (String) ids.get("type");
			mediaid = (String) ids.get("mediaid");
		
			// Marks the item liked in the shared map, so a rebuilt row shows "liked" and attaches
			// no like listener.
			mediaMap.get(mediaid).put("isliked",1);
			
			if (type.contains("status")){
				// Status likes send the status type and the current date, with no time-based "rid"
				// parameter.
				api = "http://__DOMAIN__.com/p/activities_feed_like.cgi?do=like&do_json=1&date=__DATE__&type=33&item_id=__MEDIAID__";
				api =api.replace("__DATE__", Tools.getCurrentDateString()).replace("__MEDIAID__", mediaid);
			}else{
				api = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIMEINSEC__&do=like&type=__TYPEID__&item_id=__MEDIAID__&do_json=1&date=__DATE__";
				api = api.replace("__TIMEINSEC__", String.valueOf(Tools.getCurrentTimeInSec(true))).replace("__MEDIAID__", mediaid).replace("__DATE__", Tools.getCurrentDateString());
				// The order of checks matters. "video_comment" gives 1, "album_like" gives 4, and
				// any other type, such as "photo_like", gives 5.
				api =api.replace("__TYPEID__", type.contains("video")?"1":type.contains("album")?"4":"5");
			}

	
			sendRequest(api, "MEMACTLIKE");
			
			break;
		
		
		
		// Both views carry the same tag map and open the profile page for its handle and pwsid on
		// the current domain.
		case R.id.ivListProfilePhoto:
		case R.id.tvListHandle:
			ids =(HashMap<String,Object>) v.getTag();
			if (ids !=null){
				handle = (String) ids.get("handle");
				pwsid = (String) ids.get("pwsid");
				type = (String) ids.get("type");

				FFNFragActivity.updateFrag(R.id.fragment_place,LNavItems.VIEWPRO, ctx,"http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
						.replace("__DOMAIN__", aff.getCurrentDomain())
						.replace("__HANDLE__", handle)
						.replace("__PWSID__", pwsid));

			}
			
			break;
		case R.id.ivListMedia:
			String url = (String)v.getTag();
			if (url!=null){
				// Only URLs ending in "mp4" go to the video player, parsed as a Uri. Every other
				// tag goes to the image viewer as a plain string.
				if (url.endsWith("mp4")){
					final Intent videoPlaybackActivity = new Intent(ctx,MediaVideoPlayer.class);
					videoPlaybackActivity.putExtra("uri", Uri.parse((String)v.getTag()));
					ctx.startActivity(videoPlaybackActivity);
				}else{
					//image view
					final Intent imageViewActivity = new Intent(ctx,MediaImageView.class);
					imageViewActivity.putExtra("url",  (String)v.getTag());
					ctx.startActivity(imageViewActivity);
				}
				
			}
			break;
		case R.id.llMemActChild:
			ids=(HashMap<String,Object>) v.getTag();
			if (ids !=null){
				handle = (String) ids.get("handle");
				pwsid = (String)ids.get("pwsid");
				type=(String)ids.get("type");
				// Photo and album rows need pwsid, aid and mediaid. If any is missing, break
				// leaves the switch and the tap does nothing.
				if ((type.contains("photo") || (type.contains("album")))){
					if (ids.get("pwsid") == null || ids.get("aid")== null || ids.get("mediaid")== null){
						
						break;//do nothing
						
					}
						
				}
				
				// Media and status activities open the comment/like window. Other types, such as
				// login, upgrade or accept, open the tagged user's profile.
				if ((type.contains("photo") || (type.contains("video")) || (type.contains("status")) || (type.contains("album")))){
					//open the comment and like list window
			    	memActCommentLikeWindow.putExtra("ids", ids);
			    	ctx.startActivity(memActCommentLikeWindow);
					
				}else{
					FFNFragActivity.updateFrag(R.id.fragment_place,LNavItems.VIEWPRO, ctx,
							"http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
							.replace("__DOMAIN__", aff.getCurrentDomain())
							.replace("__HANDLE__", handle)
							.replace("__PWSID__", pwsid));
				}
				
			}
			break;
		
		
		}
	}
	
	/**
	 * Completes a request URL by substituting the current domain and the logged-in user's pwsid
	 * from the stored credentials. It then runs it uncached, with an empty user agent and the
	 * caller's label as the third argument.
	 */
	private void sendRequest(String api,String from){
		HttpRequestGet hrg = new HttpRequestGet(null, ctx, true);
		String domain = aff.getCurrentDomain();
		api = api
		.replace("__DOMAIN__", domain)
		.replace("__USERPWSID__", aff.getCredential(domain).get("pwsid"));
		String useragent = "";
		hrg.cacheResult(false).execute(new String[]{api,useragent,from});
	}

	public void onLoadingStarted(String imageUri, View view) {
		
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}

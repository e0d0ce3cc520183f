/*
 * Adapter for the comment or like list in a pop-up window, where each row is a TreeMap of fields
 * from the server. getView picks one of three layouts per row: a "be the first" notice when the
 * list holds a single row marked hasmore, a view-more footer for a comment row marked hasmore, and
 * a full entry otherwise. Tapping the footer shows its loading area, advances offset by 10 and
 * requests the next ten items for the row's media id. The reply goes to the listener given to the
 * constructor.
 */
package com.tormetix.android.pages.memactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.FFNImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class MemActivityCommentLikeWindowAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up on the next
	 * getView.
	 */
	ArrayList<TreeMap<String, Object>> cmntlikeList;
	Context ctx;
	private LayoutInflater mInflater;
	/**
	 * Reassigned each time a footer is built; onClick reveals whichever footer this last points
	 * to.
	 */
	RelativeLayout rlMemActCommentLikeViewMore;
	RelativeLayout rlMemActCommentLikeFirstComment;
	OnTaskCompleted listener;
	int offset;
	String type;
	DisplayImageOptions dio;

	public MemActivityCommentLikeWindowAdapter(Context ctx,
			ArrayList<TreeMap<String, Object>> cmntlikeList,
			OnTaskCompleted listener, int offset, String type) {
		this.ctx = ctx;
		this.cmntlikeList = cmntlikeList;
		this.listener = listener;
		this.offset = offset;
		this.type = type;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dio = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return cmntlikeList.size();
	}

	@Override
	public Object getItem(int position) {
		return cmntlikeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh view and ignores convertView, so no state from an earlier
		// row carries over.
		TreeMap<String, Object> row = cmntlikeList.get(position);
		// Exactly one row marked hasmore means there are no real items, so the empty notice is
		// shown. The same marker on a longer list means the footer.
		if (cmntlikeList.size() == 1 && row.containsKey("hasmore")) {
			convertView = getNoActivityView(row);
		} else {
			if (row.containsKey("comment")) {
				if (row.containsKey("hasmore")) {
					convertView = getViewMoreView(row);
				} else {
					convertView = getListChildView(row);
				}
			} else {
				// A row without a comment key is a like, which always gets the full entry layout.
				convertView = getListChildView(row);
			}
		}
		convertView.setTag(row);
		return convertView;
	}

	private View getNoActivityView(TreeMap<String, Object> row) {
		@SuppressWarnings("static-access")
		View convertView = mInflater.inflate(R.layout.mem_activity_cmntlikewindow_child_noactivity, null);
		TextView tvMemActCommentLikeNoActivity = (TextView) convertView
				.findViewById(R.id.tvMemActCommentLikeNoActivity);
		if (row.containsKey("comment")) {
			tvMemActCommentLikeNoActivity.setText(ctx
					.getString(R.string.befirstcomment));
		} else {
			tvMemActCommentLikeNoActivity.setText(ctx
					.getString(R.string.befirstlike));
		}
		return convertView;
	}

	private View getViewMoreView(TreeMap<String, Object> row) {
		@SuppressWarnings("static-access")
		View convertView = mInflater.inflate(R.layout.mem_activity_cmntlikewindow_child_viewmore, null);
		TextView tvMemActCommentLikeViewMore = (TextView) convertView
				.findViewById(R.id.tvMemActCommentLikeViewMore);
		rlMemActCommentLikeViewMore = (RelativeLayout) convertView
				.findViewById(R.id.rlMemActCommentLikeViewMore);
		rlMemActCommentLikeFirstComment = (RelativeLayout) convertView
				.findViewById(R.id.rlMemActCommentLikeFirstComment);
		rlMemActCommentLikeViewMore.setVisibility(View.GONE);
		tvMemActCommentLikeViewMore.setVisibility(View.VISIBLE);

		tvMemActCommentLikeViewMore.setOnClickListener(this);
		// The row is tagged on the link so onClick can read its pwsid and mediaid.
		tvMemActCommentLikeViewMore.setTag(row);
		return convertView;
	}

	private View getListChildView(TreeMap<String, Object> row) {
		View convertView;
		convertView = mInflater.inflate(
				R.layout.mem_activity_cmntlikewindow_child, null);
		ImageView ivCommentLikeWindowProPix = (ImageView) convertView
				.findViewById(R.id.ivCommentLikeWindowProPix);
		TextView tvCommentLikeWindowHandle = (TextView) convertView
				.findViewById(R.id.tvCommentLikeWindowHandle);
		TextView tvCommentLikeWindowAgeLoc = (TextView) convertView
				.findViewById(R.id.tvCommentLikeWindowAgeLoc);
		TextView tvCommentLikeWindowComment = (TextView) convertView
				.findViewById(R.id.tvCommentLikeWindowComment);
		TextView tvCommentLikeWindowTime = (TextView) convertView
				.findViewById(R.id.tvCommentLikeWindowTime);

		// String.valueOf turns a missing or null value into the text "null", which is what this
		// check catches. The time is only filled for rows with a comment, so like rows leave it
		// unset.
		String comment = String.valueOf(row.get("comment"));
		if (comment != null && !comment.equals("null")) {
			// The markup div wrapper is removed from the raw text, then entities are unescaped.
			// Escaped tags therefore reach Html.fromHtml as markup, and img tags go to the image
			// getter below.
			tvCommentLikeWindowComment.setText(Html.fromHtml(
					StringEscapeUtils.unescapeHtml4(comment.replace(
							"<div class=\"ffimarkup\">", "")
							.replace("</div>", "")),
					new Html.ImageGetter() {
						// Maps a smiley image path to the bundled drawable of the same name
						public Drawable getDrawable(String source) {
							Drawable d = null;
							try {
								// Takes the text between the smilies folder and .gif. For a source
								// ending in smilies/grin.gif, the offset 8 skips the seven letters
								// and the slash, so file becomes grin.
								String file = source.substring(
										source.indexOf("smilies") + 8,
										source.indexOf(".gif"));
								d = ctx
										.getResources()
										.getDrawable(
												ctx.getResources()
														.getIdentifier(
																file,
																"drawable",
																ctx.getPackageName()));
								d.setBounds(0, 0, d.getIntrinsicWidth(),
										d.getIntrinsicHeight());
							} catch (Exception e) {
								ExceptionHandler.handleException(e);
							}
							return d;
						}
					}, null));
			tvCommentLikeWindowTime.setText(String.valueOf(row.get("time")));
		}
		FFNImageLoader.loadImage(ctx,
				(Integer) row.get("img_rating"), 
				String.valueOf(row.get("img")),
				ivCommentLikeWindowProPix);
		tvCommentLikeWindowHandle.setText(String.valueOf(row.get("handle")));
		if (row.containsKey("level")) {
			Integer levelc = (Integer) row.get("level");
			// Levels of 300 or more get the crown icon at the right of the handle; every other
			// case clears the compound drawables explicitly.
			if (levelc >= 300) {
				tvCommentLikeWindowHandle.setCompoundDrawablePadding(5);
				tvCommentLikeWindowHandle.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.icon_crown, 0);
			} else {
				tvCommentLikeWindowHandle.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
			}
		} else {
			tvCommentLikeWindowHandle.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, 0, 0);
		}
		tvCommentLikeWindowAgeLoc.setText(String.valueOf(row.get("gender")
				+ " • "+StringEscapeUtils.unescapeHtml4(String.valueOf(row.get("loc")))) );
		return convertView;
	}

	@SuppressWarnings({ "unchecked"})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMemActCommentLikeViewMore:
			v.setVisibility(View.GONE);
			rlMemActCommentLikeViewMore.setVisibility(View.VISIBLE);
			TreeMap<String, Object> row = (TreeMap<String, Object>) v.getTag();
			// The offset grows before the request. Starting from an initial offset of 0, the first
			// tap asks for start=10, limit=10 and the next for start=20.
			offset += 10;
			String pwsid = String.valueOf(row.get("pwsid"));
			String mediaid = String.valueOf(row.get("mediaid"));
			// The checks run in order, so a type containing both photo and album, such as
			// albumphoto, takes the photo request. Anything not matched is treated as a status.
			if(type.contains("photo")){
				sendRequest(
						"https://__DOMAIN__.com/socialContent?do_json=1&type=photo&get_data=_photo~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10"
								.replace("__PWSID__", pwsid)
								.replace("__MEDIAID__", mediaid)
								.replace("__OFFSET__", String.valueOf(offset)),
						"LOADMOREMEMACTCOMMENTS");
			} else if(type.contains("video")){
				sendRequest(
						"https://__DOMAIN__.com/socialContent?do_json=1&type=video&get_data=_video~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10"
								.replace("__PWSID__", pwsid)
								.replace("__MEDIAID__", mediaid)
								.replace("__OFFSET__", String.valueOf(offset)),
						"LOADMOREMEMACTCOMMENTS");		
			} else if(type.contains("album")){
				sendRequest(
						"https://__DOMAIN__.com/socialContent?do_json=1&type=albumphoto&get_data=_albumphoto~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10"
								.replace("__PWSID__", pwsid)
								.replace("__MEDIAID__", mediaid)
								.replace("__OFFSET__", String.valueOf(offset)),
						"LOADMOREMEMACTCOMMENTS");		
			} else {
				sendRequest(
						"https://__DOMAIN__.com/socialContent?do_json=1&type=status&get_data=_status~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10"
								.replace("__PWSID__", pwsid)
								.replace("__MEDIAID__", mediaid)
								.replace("__OFFSET__", String.valueOf(offset)),
						"LOADMOREMEMACTCOMMENTS");		
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The domain is read from the preferences at send time and put into the URL last. The body is
	 * empty, and the from tag lets the listener tell this reply apart.
	 */
	private void sendRequest(String api, String from) {
		String domain = AffPreferences.getInstance(ctx).getCurrentDomain();
		HttpRequestGet hrg = new HttpRequestGet(listener, ctx, true);
		hrg.execute(api.replace("__DOMAIN__", domain), "", from);
	}
}

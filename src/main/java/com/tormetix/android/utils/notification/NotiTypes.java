/*
 * Holds the notification type names and a two-way mapping between them and their numeric ids. A
 * static initializer fills one HashMap from id to name and one from name to id, then wraps each as
 * unmodifiable. getString and getId look names and ids up, and NotiMsg switches on the ids that
 * getId returns.
 */
package com.tormetix.android.utils.notification;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotiTypes {
	/**
	 * The maps copy these values during class initialization, so reassigning one of these fields
	 * later does not change any lookup.
	 */
	public static String email_me = "email_me";
	public static String hotlist_add = "hotlist_add";
	public static String flirts_with_me = "flirts_with_me";
	public static String view = "view";
	public static String album_like = "album_like";
	public static String photo_like = "photo_like";
	public static String video_like = "video_like";
	public static String photo_comment = "photo_comment";
	public static String video_comment = "video_comment";
	public static String invites = "invites";
	public static String accept = "accept";
	public static String status_comment = "status_comment";
	public static String blog_comment = "blog_comment";
	public static String photo_trending = "photo_trending";
	public static String video_trending = "video_trending";
	public static String fan_add = "fan_add";
	public static String fan_lower_rank = "fan_lower_rank";
	public static String points_add_login = "points_add_login";
	public static String status_like = "status_like";
	public static String watched_blog_post = "watched_blog_post";

	//groups
    public static String group_mod_post = "group_mod_post";
    public static String group_mod_join = "group_mod_join";
    public static String group_post_comment = "group_post_comment";
    public static String group_post_add = "group_post_add";
    public static String testimonial_posted = "testimonial_posted";
    public static String testimonial_approved = "testimonial_approved";
	

	/**
	 * Keyed by id, with 26 entries, each id mapping to a different name.
	 */
	private static final Map<Integer,String> notiTypesById;
	private static final Map<String,Integer> notiTypesByText;
	static
	{
	  // Each id added here needs the matching reverse entry below, because neither map is built
	  // from the other. A new type therefore means editing both maps, plus NotiMsg for its text.
	  Map<Integer,String> aMap = new HashMap<Integer,String>();
	  aMap.put(6,email_me);
	  aMap.put(21,hotlist_add);
	  aMap.put(5,flirts_with_me);
	  aMap.put(15,view);
	  aMap.put(50,photo_like);
	  aMap.put(51,video_like);
	  aMap.put(20,photo_comment);
	  aMap.put(19,video_comment);
	  aMap.put(7,invites);
	  aMap.put(8,accept);
	  aMap.put(52,status_comment);
	  aMap.put(22,blog_comment);
	  aMap.put(73,photo_trending);
	  aMap.put(81,video_trending);
	  aMap.put(161, points_add_login);
	  aMap.put(163, fan_add);
	  aMap.put(164, fan_lower_rank);
	  aMap.put(48, status_like);
	  aMap.put(118, watched_blog_post);
	  aMap.put(49, album_like);
	  // groups
	  aMap.put(192, group_mod_post);
	  aMap.put(193, group_mod_join);
	  aMap.put(194, group_post_comment);
	  aMap.put(195, group_post_add);
	  aMap.put(196, testimonial_posted);
	  aMap.put(197, testimonial_approved);

	  // Once wrapped, any put or remove on the stored map throws UnsupportedOperationException.
	  notiTypesById = Collections.unmodifiableMap(aMap);
	
		Map<String, Integer> aMap2 = new HashMap<String,Integer>();
		aMap2.put(email_me,6);
		aMap2.put(hotlist_add,21);
		aMap2.put(flirts_with_me,5);
		aMap2.put(view,15);
		aMap2.put(photo_like,50);
		aMap2.put(video_like,51);
		aMap2.put(photo_comment,20);
		aMap2.put(video_comment,19);
		aMap2.put(invites,7);
		aMap2.put(accept,8);
		aMap2.put(status_comment,52);
		aMap2.put(blog_comment,22);
		aMap2.put(photo_trending,73);
		aMap2.put(video_trending,81);
		aMap2.put(points_add_login, 161);
		aMap2.put(fan_add,163);
		aMap2.put(fan_lower_rank,164);
		aMap2.put(status_like, 48);
		aMap2.put(watched_blog_post, 118);
		aMap2.put(album_like, 49);
		// groups
		aMap2.put(group_mod_post, 192);
		aMap2.put(group_mod_join, 193);
		aMap2.put(group_post_comment, 194);
		aMap2.put(group_post_add, 195);
		aMap2.put(testimonial_posted, 196);
		aMap2.put(testimonial_approved, 197);

		notiTypesByText = Collections.unmodifiableMap(aMap2);
	}
	public static String getString(int id){
		// Returns null for any id that is not in the map, such as 0.
		String s=null;
		try {
			s = notiTypesById.get(id);
		} catch (Exception e) {
		}
		return s;
	}
	public static int getId(String str){
		// For an unknown or null name, get returns null, and unboxing that null into an int throws
		// NullPointerException. The catch absorbs it, so the result stays 0; "email_me" returns 6.
		int i=0;
		try {
			i = notiTypesByText.get(str);
		} catch (Exception e) {
		}
		return i;
	}
}

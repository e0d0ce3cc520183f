package com.tormetix.android;

/**
 * Each __NAME__ token is a placeholder the caller replaces before sending. A token spelled
 * differently from the caller's stays in the URL as literal text.
 */
public class API {

	/**
	 * FFN
	 *
	 */
	public class Login {

		/**
		 * Ends with "?" so that Params or ParamsPG can be appended directly.
		 */
		public static final String Login = "https://secure.__DOMAIN__.com/p/login.cgi?";
		public static final String Params = "handle=__HANDLE__&password=__PW__&do_json=1";

		/**
		 * Same as Params plus a leading site parameter, for logins that name the target site.
		 */
		public static final String ParamsPG = "site=__SITE__&handle=__HANDLE__&password=__PW__&do_json=1";

		public static final String PGLogin = "https://secure.site-a.example/p/login.cgi?";


	}

	/**
	 * Others
	 *
	 */
	public class PH {

		/**
		 * The JSON flag is a placeholder here, while the Login class fixes it to do_json=1.
		 */
		public static final String Login = "https://securesite.site-c.example"
				+ "/p/login.cgi?handle=__HANDLE__&password=__PW__&do_json=__JSON__";

	}

	public class Cams {

		public static final String Login = "http://m.site-b.example"
				+ "/p/login.cgi?handle=__HANDLE__&password=__PW__&action=login&json=__JSON__";

		/**
		 * Same query as Cams.Login but sent over https to the secure host.
		 */
		public static final String CheckCredential = "https://secure.site-b.example"
				+ "/p/login.cgi?handle=__HANDLE__&password=__PW__&action=login&json=__JSON__";

	}

	public class Passport {

		/**
		 * Ends with "?"; Params or GetList is appended after it.
		 */
		public static final String Passport = "http://__DOMAIN__.com/passport?";

		public static final String Params = "pwsid=__PWSID__&pdf_fields=no_erotic&action=__ACTION__";

		public static final String GetList = "action=list&pwsids=__PWSID__";

	}

	public class Session {
		public static final String Check = "http://__DOMAIN__.com/coreapi/session";

	}

	public class General {
		public static final String ContentFilter = "http://__DOMAIN__.com/p/main.cgi?NO_EROTIC=__EROTIC__";

		/**
		 * The host is built from __PREFIX__ and __DOMAIN__, so both must be replaced.
		 */
		public static final String GetPwsid = "https://__PREFIX__.__DOMAIN__"
				+ ".com/p/login.cgi?action=login&handle=__HANDLE__&password=__PW__&output_type=trilibis&site=__SITE__";
	}

	/**
	 * Feed api
	 *
	 */
	public class ActFeed {

		/**
		 * No base URL here. highest_id and page are fixed, and each request asks for 40 items
		 * starting at __OFFSET__.
		 */
		public static final String ParamsHot = "anyone=1&use_json=1&v=1&friend=1&highest_id=0&m=__PWSID__&offset=__OFFSET__&page=1&limit=40";

		/**
		 * Status, Photo, Video and Album differ only in type and get_data. Each asks for 10 items
		 * from __OFFSET__.
		 */
		public static final String Status = "http://__DOMAIN__.com/socialContent?do_json=1&type=status&get_data=_status~&extend_rating=1"
				+ "&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";

		public static final String Photo = "http://__DOMAIN__.com/socialContent?do_json=1&type=photo&get_data=_photo~&extend_rating=1"
				+ "&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";

		public static final String Video = "http://__DOMAIN__.com/socialContent?do_json=1&type=video&get_data=_video~&extend_rating=1"
				+ "&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";

		public static final String Album = "http://__DOMAIN__.com/socialContent?do_json=1&type=albumphoto&get_data=_albumphoto~&extend_rating=1"
				+ "&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";

		/**
		 * Likes are requested 15 at a time, unlike the 10 used for content above.
		 */
		public static final String Likes = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes"
				+ "&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__"
				+ "&start=__OFFSET__&limit=15";

		public class Action {

			/**
			 *
			 * COMMENT
			 *
			 */
			public static final String MediaCommentBase = "http://__DOMAIN__.com/p/mobile.cgi?do=m5&__action=__ACTION__&json_request=";

			/** status */
			public static final String StatusComment = "http://__DOMAIN__.com/p/activities_feed_like.cgi?do=comment&type=33&item_id="
					+ "__MEDIAID__&do_json=1&date=__DATE__&comment=__COMMENT__&return_format=json";

			/**
			 * Used as __ACTION__ in MediaCommentBase and as the root key of PostPJson, so the two
			 * must stay equal.
			 */
			public static final String PostPComment = "post_photo_comment";

			/**
			 * The comment sits inside a JSON string, so quotes or backslashes in it must be
			 * escaped before substitution.
			 */
			public static final String PostPJson = "{\"post_photo_comment\":{\"mid\":\"__OWNERPWSID__\",\"aid\":\"__AID__\","
					+ "\"photoid\":\"__MEDIAID__\",\"comment\":\"__COMMENT__\"}}";

			/**
			 * Used as __ACTION__ in MediaCommentBase and as the root key of PostVJson, so the two
			 * must stay equal.
			 */
			public static final String PostVComment = "post_video_comment";

			public static final String PostVJson = "{\"post_video_comment\":{\"movie_name\":\"__MOVIENAME__\",\"video_id\":\"__MEDIAID__\","
					+ "\"comment\":\"__COMMENT__\"}}";

			/**
			 *
			 * LIKE
			 *
			 */

			public static final String MediaLike = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIMEINSEC__&do=like&type=__TYPEID__&item_id="
					+ "__MEDIAID__&do_json=1&date=__DATE__";

			/**
			 * The status type is fixed at 33, as in StatusComment. MediaLike takes the type
			 * through __TYPEID__.
			 */
			public static final String StatusLike = "http://__DOMAIN__.com/p/activities_feed_like.cgi?do=like&do_json=1&date=__DATE__"
					+ "&type=33&item_id=__MEDIAID__";

			/**
			 *
			 * FAVORITE
			 *
			 */

			public static final String FavVideo = "http://__DOMAIN__.com/p/video/manager.cgi?action=add_favorite&video_id="
					+ "__MEDIAID__&ajax=1&do_json=1";

			/**
			 * Differs from FavVideo only in the action value.
			 */
			public static final String UnfavVideo = "http://__DOMAIN__.com/p/video/manager.cgi?action=remove_favorite&video_id="
					+ "__MEDIAID__&ajax=1&do_json=1";

			/**
			 * Photo favorite and unfavorite use different scripts and parameter names (do/do_json
			 * here, action/json in UnfavPhoto).
			 */
			public static final String FavPhoto = "http://__DOMAIN__.com/p/manage_photos.cgi?do=add_favorite&do_json="
					+ "1&aid=__AID__&photo_pwsid="
					+ "__OWNERPWSID__&photoid=__MEDIAID__";

			/**
			 * __MEDIAID__ and __USERPWSID__ each occur twice, so every occurrence must be
			 * replaced, not only the first.
			 */
			public static final String UnfavPhoto = "http://__DOMAIN__.com/p/photo.cgi?action=delete_favorite&json=1&item_id="
					+ "__MEDIAID__&aid=__AID__&photoid=__MEDIAID__&photo_pwsid="
					+ "__OWNERPWSID__&pwsid=__USERPWSID__&m=__USERPWSID__";
		}
	}

	/**
	 * Interest & friends list api
	 *
	 */
	public class InterestList {
		public static final String Interest = "http://__DOMAIN__.com/interested?";

		public static final String Frd = "http://__DOMAIN__.com/friends?";

		/**
		 * ParamsInterest is appended to Interest, ParamsFrd to Frd; both base URLs end with "?".
		 */
		public static final String ParamsInterest = "pwsid=__PWSID__&limit=__LIMIT__&"
				+ "offset=__OFFSET__&action_type=__ACTION__";

		public static final String ParamsFrd = "sort=__SORT__&limit=__LIMIT__&"
				+ "offset=__OFFSET__&action=__ACTION__&active_only=1";

		/**
		 * Values for __SORT__ in ParamsFrd.
		 */
		public class Sort {
			public static final String Distance = "distance";
			public static final String LastLogin = "last_login";
			public static final String FrdSince = "date_accepted";
			public static final String RequestDate = "date_sent";
		}

	}

	public class Actions {

		public static final String DelFrd = "http://__DOMAIN__.com/p/circle/people.cgi?output_type=1&use_json=1&"
				+ "action=delete&site_tab=social&ppwsid=__PWSID__";

		public static final String SendHotlistAdd = "http://__DOMAIN__.com/p/hotlist.cgi?ajax=1&use_ajax=1&addid=__PWSID__";

		public static final String SendHotlistDel = "http://__DOMAIN__.com/interested?action=delete_hotlist&delpwsid=__PWSID__";

		public static final String SendFlirt = "http://__DOMAIN__.com/p/wink.cgi?use_ajax=1&flirt_type=0&action=single_flirt&"
				+ "topwsid=__PWSID__&tohandle=__HANDLE__&req_json=1";

		public static final String SendEmail = "http://__DOMAIN__.com/messages/send?attach_and_send=1";

		public static final String FrdRequest = "http://__DOMAIN__.com/p/circle/invitations.cgi?output_type=1&use_json=1&action=update_single&site_tab=social&"
				+ "from_handle=__HANDLE__&iid=__IID__&cat_id=__CATID__";

		public static final String AcceptAllFrdRequest = "http://__DOMAIN__.com/p/circle/invitations.cgi?output_type=1&use_json=1&action=update_all&site_tab=social&cat_id=1&invList=new";

		/**
		 * Values for __CATID__ in FrdRequest. Accept matches the cat_id=1 fixed in
		 * AcceptAllFrdRequest.
		 */
		public class CatId {
			public static final String Accept = "1";
			public static final String Decline = "decline";
		}

	}

	/**
	 * Member profile api
	 *
	 */
	public class Member {
		/**
		 * The JSON after '#' is in the fragment, which is not sent to the server; only the loaded
		 * page can read it.
		 */
		public static final String Profile = "http://__DOMAIN__.com/go/page/"
				+ "vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\","
				+ "\"handle\":\"__HANDLE__\"}";

		public static final String IM = "http://__DOMAIN__.com/go/page/"
				+ "vice_cover.html?#imc_chatbox?{\"pwsid\":\"__PWSID__\","
				+ "\"handle\":\"__HANDLE__\"}";
	}

	/**
	 * Forgot api
	 *
	 */
	public class Forgot {

		public static final String Forgot = "http://__DOMAIN__.com/go/page/"
				+ "forgot_login.html";
	}

	/**
	 * Local nav counter api
	 *
	 */
	public class LNavCounter {

		public static final String Email = "http://__DOMAIN__.com/p/mobile.cgi?do=m5&__action=inbox_new_count";

		/**
		 * Fixed host with no __DOMAIN__ placeholder, unlike the other entries.
		 */
		public static final String FrdRequest = "http://site-d.example/friends?"
				+ "action=invites&count_only=1&active_only=1";

		/**
		 * Same script as Notification.Noti2; the trailing "?" lets parameters be appended.
		 */
		public static final String Noti = "http://__DOMAIN__.com/notification_2.js?";
	}

	/**
	 * Notification
	 *
	 */
	public class Notification {

		public static final String NotiHistory = "http://__DOMAIN__.com/notif_history.js?";
		/**
		 * Appended to NotiHistory.
		 */
		public static final String NotiHistoryParams = "v=1&history=1&sendlastdate=true&lastdate=__LASTDATE__";

		public static final String Noti2 = "http://__DOMAIN__.com/notification_2.js?anyone=1&use_json=1&v=1&"
				+ "m=__PWSID__&offset=__OFFSET__&limit=__LIMIT__";
		
		/**
		 * Same script as Noti2, with __TIME__ passed as markanyoneread.
		 */
		public static final String Reset = "http://__DOMAIN__.com/notification_2.js?markanyoneread=__TIME__&activitieshidden=1&"
				+ "anyone=1&use_json=1&v=1&m=__PWSID__";

	}

	/**
	 * Social content api
	 *
	 */
	public class SocialContent {

		public final static String GetContents = "http://__DOMAIN__.com/socialContent?do_json=1&"
				+ "no_comments=1&contents=__CONTENTS__";

	}
}

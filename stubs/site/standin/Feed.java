// Stand-in for the dating sites' backend: the member activity feed, social content, likes, comments and favorites.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed is computed: each media item is a post by its owner (photo, video, album, status), each like and comment
 * on it a <type>_like / <type>_comment row (from the owner, who received it, to the giver: "Received a like on ..."),
 * each friendship an accept row, plus the state's explicit activities
 * (login, upgrade, *_trending, ...).
 */
class Feed {
	final Site s;

	Feed(Site s) {
		this.s = s;
	}

	Object handle(Site.Req r) throws Exception {
		String p = r.path, act = r.p("__action");
		if (p.equals("/notification_2.js"))
			return feed(r);
		if (p.equals("/notif_history.js"))
			return new JSONObject().put("alerts", slice(rows(r, "hot"), r.i("offset", 0), r.i("limit", 40)));
		if (p.equals("/socialContent"))
			return r.has("contents") ? contents(r) : comments(r);
		if (p.equals("/p/activities_feed_like.cgi") && r.p("do").equals("get_all_likes"))
			return likes(r);
		if (p.equals("/p/activities_feed_like.cgi") && r.p("do").equals("like"))
			return like(r, s.media(r.p("item_id")));
		if (p.equals("/p/activities_feed_like.cgi") && r.p("do").equals("comment"))
			return comment(r, s.media(r.p("item_id")), r.p("comment"));
		if (p.equals("/p/mobile.cgi") && act.matches("post_(photo|video)_comment")) {
			JSONObject c = new JSONObject(r.p("json_request")).getJSONObject(act);
			comment(r, s.media(c.optString(act.contains("video") ? "video_id" : "photoid")), Site.decode(c.optString("comment"))); // the app encodes it twice
			return new JSONObject().put(act, new JSONObject().put("Status", 200));
		}
		if (p.equals("/p/video/manager.cgi"))
			return fav(r, r.p("video_id"), r.p("action").equals("add_favorite"));
		if (p.equals("/p/manage_photos.cgi") && r.p("do").equals("add_favorite"))
			return fav(r, r.p("photoid"), true);
		if (p.equals("/p/photo.cgi") && r.p("action").equals("delete_favorite"))
			return fav(r, r.has("photoid") ? r.p("photoid") : r.p("item_id"), false);
		return null;
	}

	/** Global (alerts) and nearby (local) activity, with the count of my unread notifications. */
	JSONObject feed(Site.Req r) throws Exception {
		int unread = 0;
		for (JSONObject n : s.all("notifications"))
			unread += n.optString("to").equals(Site.id(r.me)) && n.optInt("read") == 0 ? 1 : 0;
		int off = r.i("offset", 0), lim = r.i("limit", 300);
		return new JSONObject().put("alerts", slice(rows(r, "global"), off, lim)).put("local", slice(rows(r, "local"), off, lim)).put("count", unread);
	}

	static JSONArray slice(List<JSONObject> l, int off, int lim) {
		JSONArray a = new JSONArray();
		for (int i = off; i < l.size() && i < off + lim; i++)
			a.put(l.get(i));
		return a;
	}

	/** The site's activity rows, newest first; tab local keeps my state and country, hot my friends. */
	List<JSONObject> rows(Site.Req r, String tab) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : s.all("media")) {
			String t = m.optString("type"), o = m.optString("owner");
			add(l, r, tab, t, o, t.equals("status") ? o : null, m, m.optString("date"));
			for (JSONObject x : Site.all(m.optJSONArray("likes")))
				add(l, r, tab, t + "_like", o, x.optString("from"), m, x.optString("date"));
			for (JSONObject x : Site.all(m.optJSONArray("comments")))
				add(l, r, tab, t + "_comment", o, x.optString("from"), m, x.optString("date"));
		}
		for (JSONObject f : s.all("friends"))
			add(l, r, tab, "accept", f.optString("to"), f.optString("from"), null, f.optString("date"));
		for (JSONObject a : s.all("activities"))
			add(l, r, tab, a.optString("type"), a.optString("from"), a.optString("to", null), s.media(a.optString("media")), a.optString("date"));
		l.sort((a, b) -> b.optString("sent").compareTo(a.optString("sent")));
		return l;
	}

	void add(List<JSONObject> l, Site.Req r, String tab, String type, String from, String to, JSONObject m, String date) throws Exception {
		JSONObject f = s.member(from), t = to == null ? null : s.member(to), me = r.me;
		if (f == null || !Site.on(f, r.site) || tab.equals("local") && !(f.optString("state").equals(me.optString("state"))
				&& f.optString("country").equals(me.optString("country"))))
			return;
		if (tab.equals("hot") && s.latest("friends", from, Site.id(me)).isEmpty() && s.latest("friends", Site.id(me), from).isEmpty())
			return;
		// an accept row shows the to_ member, with sex, age and location read from the from_ fields; from_handle names the friend
		JSONObject shown = type.equals("accept") ? t : f;
		JSONObject row = Site.who(new JSONObject(), "from_", shown, r.site).put("type", type).put("sent", date).put("location", shown.optString("location"));
		if (t != null)
			Site.who(row, "to_", t, r.site);
		if (shown != f)
			row.put("from_handle", f.optString("handle")).put("from_pwsid", Site.id(f));
		if (m != null && m.optString("type").equals("status"))
			row.put("status", m.optString("status")).put("status_id", m.optString("id"));
		else if (m != null)
			row.put("media_id", m.optString("id")).put("media_type", m.optString("type").equals("video") ? "video" : "photo")
					.put("media_thumbnail", Site.thumb(m, r.site)).put("media_rating", m.optInt("rating")).put("media_title", m.optString("title"));
		l.add(row);
	}

	/** Likes, comments, views and my like/favorite of each "pwsid-type-id," item. */
	JSONArray contents(Site.Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (String c : r.p("contents").split(",")) {
			JSONObject m = s.media(c.substring(c.lastIndexOf('-') + 1));
			if (m == null)
				continue;
			String t = m.optString("type"), id = m.optString("id");
			JSONObject jo = new JSONObject().put("id", id).put("is_liked", by(m, "likes", r) ? 1 : 0).put("nviews", m.optInt("views"));
			JSONObject row = new JSONObject().put("likes", new JSONObject().put("num", Site.all(m.optJSONArray("likes")).size()))
					.put("comment_count", Site.all(m.optJSONArray("comments")).size());
			if (t.equals("status")) {
				row.put("status", jo.put("status_id", id).put("rating", JSONObject.NULL)); // a status has no rating
			} else if (!m.optBoolean("removed")) { // a removed photo or video: its counts only
				jo.put("title", m.optString("title")).put("img", Site.thumb(m, r.site)).put("aid", m.optString("aid", "profile"))
						.put("is_favorite", by(m, "favorites", r) ? 1 : 0).put("erotic_rating", m.optInt("rating"));
				if (t.equals("video"))
					row.put("video", jo.put("movie_name", m.optString("movie_name", id + ".mp4")))
							.put("mp4_streaming_url", "http://" + r.site + ".com/videos/" + id + ".mp4");
				else
					row.put("photo", jo);
			}
			a.put(row);
		}
		return a;
	}

	static boolean by(JSONObject m, String k, Site.Req r) {
		JSONArray a = m.optJSONArray(k);
		for (int i = 0; a != null && i < a.length(); i++)
			if (Site.id(r.me).equals(a.optJSONObject(i) != null ? a.optJSONObject(i).optString("from") : a.optString(i)))
				return true;
		return false;
	}

	/** One item's comments, newest first, start/limit; opening it counts a view. */
	JSONObject comments(Site.Req r) throws Exception {
		JSONObject m = s.media(r.p("id"));
		List<JSONObject> l = m == null ? new ArrayList<JSONObject>() : Site.all(m.optJSONArray("comments"));
		if (m != null && r.i("start", 0) == 0)
			m.put("views", m.optInt("views") + 1);
		l.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : l) {
			JSONObject f = s.member(c.optString("from"));
			if (f != null)
				rows.add(new JSONObject().put("timesince", Site.since(c.optString("date"))).put("handle", f.optString("handle"))
						.put("uid", Site.id(f)).put("img", Site.photo(f, r.site)).put("img_rating", f.optInt("img_rating"))
						.put("std_gender", Site.gender(f)).put("std_loc", f.optString("location")).put("level", f.optInt("level"))
						.put("comment", c.optString("comment").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
		}
		return new JSONObject().put("comment_count", rows.size()).put("comments", slice(rows, r.i("start", 0), r.i("limit", 10)));
	}

	/** One item's likes, newest first, start/limit. */
	JSONObject likes(Site.Req r) throws Exception {
		JSONObject m = s.media(r.p("item_id"));
		List<JSONObject> l = m == null ? new ArrayList<JSONObject>() : Site.all(m.optJSONArray("likes")), rows = new ArrayList<JSONObject>();
		l.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		for (JSONObject x : l) {
			JSONObject f = s.member(x.optString("from"));
			if (f != null)
				rows.add(new JSONObject().put("u", Site.photo(f, r.site)).put("ir", f.optInt("img_rating")).put("std_gender", Site.gender(f))
						.put("std_loc", f.optString("location")).put("h", f.optString("handle")).put("w", Site.id(f)).put("v", f.optInt("level")));
		}
		return new JSONObject().put("i", slice(rows, r.i("start", 0), r.i("limit", 15))).put("total", rows.size());
	}

	Object like(Site.Req r, JSONObject m) throws Exception {
		if (m == null)
			return Site.err("no such item");
		if (!by(m, "likes", r)) {
			Site.arr(m, "likes").put(new JSONObject().put("from", Site.id(r.me)).put("date", Site.now()));
			s.notify(m.optString("owner"), Site.id(r.me), m.optString("type") + "_like", m.optString("id"));
		}
		return Site.ok().put("likes", m.optJSONArray("likes").length());
	}

	Object comment(Site.Req r, JSONObject m, String text) throws Exception {
		if (m == null || text.trim().isEmpty())
			return Site.err("nothing to comment");
		Site.arr(m, "comments").put(new JSONObject().put("from", Site.id(r.me)).put("comment", text).put("date", Site.now()));
		s.notify(m.optString("owner"), Site.id(r.me), m.optString("type") + "_comment", m.optString("id"));
		return Site.ok().put("comment_count", m.optJSONArray("comments").length());
	}

	Object fav(Site.Req r, String id, boolean on) throws Exception {
		JSONObject m = s.media(id);
		if (m == null)
			return Site.err("no such item");
		JSONArray keep = new JSONArray();
		for (int i = 0; i < Site.arr(m, "favorites").length(); i++)
			if (!m.optJSONArray("favorites").optString(i).equals(Site.id(r.me)))
				keep.put(m.optJSONArray("favorites").optString(i));
		if (on)
			keep.put(Site.id(r.me));
		m.put("favorites", keep);
		return Site.ok().put("is_favorite", on ? 1 : 0);
	}
}

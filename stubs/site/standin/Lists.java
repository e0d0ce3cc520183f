// Stand-in for the dating sites' backend: interest and friend lists, requests, flirts, hotlists, passports, messages, notifications, counters.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Lists {
	final Site s;

	Lists(Site s) {
		this.s = s;
	}

	Object handle(Site.Req r) throws Exception {
		String me = Site.id(r.me), p = r.path;
		if (p.equals("/interested") && r.p("action").equals("delete_hotlist"))
			return unlink("hotlists", me, r.p("delpwsid"));
		if (p.equals("/interested"))
			return interest(r);
		if (p.equals("/friends"))
			return friends(r);
		if (p.equals("/p/circle/invitations.cgi"))
			return invitations(r);
		if (p.equals("/p/circle/people.cgi") && r.p("action").equals("delete")) {
			unlink("friends", me, r.p("ppwsid"));
			return unlink("friends", r.p("ppwsid"), me);
		}
		if (p.equals("/p/wink.cgi"))
			return link(me, "flirts", r.p("topwsid"), "flirts_with_me");
		if (p.equals("/p/hotlist.cgi"))
			return link(me, "hotlists", r.p("addid"), "hotlist_add");
		if (p.equals("/passport"))
			return passport(r);
		if (p.equals("/messages/send"))
			return message(r);
		if (p.equals("/notif_history.js") && !r.p("friend").equals("1"))
			return notifications(r);
		if (p.equals("/notification_2.js") && r.has("markanyoneread"))
			return markRead(r);
		if (p.equals("/p/main.cgi") && r.has("NO_EROTIC")) {
			r.me.put("no_erotic", r.i("NO_EROTIC", 0));
			return Site.ok().put("no_erotic", r.me.optInt("no_erotic"));
		}
		if (p.equals("/p/mobile.cgi") && r.p("__action").equals("inbox_new_count")) {
			int n = 0;
			for (JSONObject m : s.all("messages"))
				n += m.optString("to").equals(me) && m.optInt("read") == 0 ? 1 : 0;
			return new JSONObject().put("count", n);
		}
		return null;
	}

	Object link(String me, String k, String to, String noti) throws Exception {
		if (s.member(to) == null)
			return Site.err("no such member");
		if (s.latest(k, me, to).isEmpty()) {
			s.arr(k).put(new JSONObject().put("from", me).put("to", to).put("date", Site.now()));
			s.notify(to, me, noti, null);
		}
		return Site.ok();
	}

	Object unlink(String k, String from, String to) throws Exception {
		return Site.ok().put("removed", s.drop(k, o -> o.optString("from").equals(from) && o.optString("to").equals(to)));
	}

	/** Viewed me, flirted with me, hotlisted me (pwsid=) and my hotlist (actor=), newest first. */
	JSONObject interest(Site.Req r) throws Exception {
		String kind = r.p("action_type"), k = kind.equals("flirt") ? "flirts" : kind.equals("hotlist") ? "hotlists" : "views";
		boolean mine = r.has("actor");
		String who = mine ? r.p("actor") : r.has("pwsid") ? r.p("pwsid") : Site.id(r.me);
		List<String> others = new ArrayList<String>();
		for (JSONObject o : s.sorted(k)) {
			String x = o.optString(mine ? "to" : "from");
			if (o.optString(mine ? "from" : "to").equals(who) && !others.contains(x) && s.member(x) != null)
				others.add(x);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String x : others) {
			JSONObject row = s.profile(s.member(x), r);
			if (!mine)
				row.put("type_time", "flirt=" + s.latest("flirts", x, who) + "|hotlist=" + s.latest("hotlists", x, who)
						+ "|email=" + lastMessage(x, who) + "|view=" + s.latest("views", x, who));
			rows.add(row);
		}
		int lim = r.i("limit", 24), off = r.i("offset", 0);
		return page(rows, off % 50 == 0 ? off / 50 * lim : off, lim); // the app steps its offset by 50 for pages of 24
	}

	String lastMessage(String from, String to) throws Exception {
		String d = "";
		for (JSONObject m : s.all("messages"))
			if (m.optString("from").equals(from) && m.optString("to").equals(to) && m.optString("date").compareTo(d) > 0)
				d = m.optString("date");
		return d;
	}

	/** Friend requests to me (action=invites) or my friends; count_only gives the number. */
	JSONObject friends(Site.Req r) throws Exception {
		String me = Site.id(r.me);
		boolean invites = r.p("action").equals("invites");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : s.all(invites ? "requests" : "friends")) {
			String x = o.optString("to").equals(me) ? o.optString("from") : !invites && o.optString("from").equals(me) ? o.optString("to") : null;
			JSONObject m = x == null ? null : s.member(x);
			if (m == null || r.p("active_only").equals("1") && m.optInt("active", 1) == 0)
				continue;
			JSONObject row = s.profile(m, r);
			if (invites)
				row.put("iid", o.optString("iid")).put("date_sent", o.optString("date"));
			else
				row.put("date_accepted", o.optString("date"));
			rows.add(row);
		}
		if (r.p("count_only").equals("1"))
			return new JSONObject().put("total", rows.size());
		String sort = r.p("sort");
		if (sort.equals("distance"))
			rows.sort((a, b) -> Double.compare(a.optDouble("distance", 1e9), b.optDouble("distance", 1e9)));
		else {
			String key = sort.equals("last_login") ? "last_visit_datetime" : invites ? "date_sent" : "date_accepted";
			rows.sort((a, b) -> b.optString(key).compareTo(a.optString(key)));
		}
		return page(rows, r.i("offset", 0), r.i("limit", 24));
	}

	/** total is the number of rows in this answer (the app loops over it); total_count counts them all. */
	static JSONObject page(List<JSONObject> rows, int start, int lim) throws Exception {
		JSONArray a = Feed.slice(rows, start, lim);
		return new JSONObject().put("alerts", a).put("total", a.length()).put("total_count", rows.size());
	}

	/** Accept (cat_id=1) or decline one request (iid) or all of them (update_all). */
	Object invitations(Site.Req r) throws Exception {
		String me = Site.id(r.me);
		boolean all = r.p("action").equals("update_all"), accept = r.p("cat_id").equals("1");
		int n = 0;
		for (JSONObject q : s.all("requests"))
			if (q.optString("to").equals(me) && (all || q.optString("iid").equals(r.p("iid")))) {
				if (accept) {
					s.arr("friends").put(new JSONObject().put("from", q.optString("from")).put("to", me).put("date", Site.now()));
					s.notify(q.optString("from"), me, "accept", null);
				}
				n += s.drop("requests", o -> o == q);
			}
		return Site.ok().put("updated", n);
	}

	JSONObject passport(Site.Req r) throws Exception {
		if (r.p("action").equals("list")) {
			JSONObject all = new JSONObject();
			for (String id : r.p("pwsids").split(","))
				if (s.member(id) != null)
					all.put(id, s.profile(s.member(id), r));
			return new JSONObject().put("passport", all);
		}
		JSONObject m = s.member(r.p("pwsid"));
		if (m == null)
			return Site.err("no such member");
		String me = Site.id(r.me), flirted = s.latest("flirts", me, Site.id(m)), hot = s.latest("hotlists", me, Site.id(m));
		return new JSONObject().put("passport", s.profile(m, r).put("flirted", flirted.isEmpty() ? "0" : flirted)
				.put("hotlisted", hot.isEmpty() ? "0000-00-00 00:00:00" : hot).put("no_erotic", m.optInt("no_erotic")));
	}

	Object message(Site.Req r) throws Exception {
		String me = Site.id(r.me), to = r.p("to_pwsid");
		if (s.member(to) == null)
			return Site.err("no such member");
		JSONArray files = new JSONArray();
		for (Upload.Part f : r.parts)
			files.put(new JSONObject().put("name", f.file).put("size", f.data.length));
		String id = s.newId();
		s.arr("messages").put(new JSONObject().put("id", id).put("from", me).put("to", to).put("body", r.p("body"))
				.put("date", Site.now()).put("read", 0).put("files", files));
		s.notify(to, me, "email_me", id);
		return Site.ok().put("id", id);
	}

	/** Notification history, newest first, 20 a page; lastdate (seconds) is where the next page starts. */
	JSONObject notifications(Site.Req r) throws Exception {
		String me = Site.id(r.me), last = r.p("lastdate");
		long before = last.matches("\\d+") ? Long.parseLong(last) : Long.MAX_VALUE;
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : s.sorted("notifications"))
			if (n.optString("to").equals(me) && Site.secs(n.optString("date")) < before && s.member(n.optString("from")) != null)
				l.add(n);
		JSONArray rows = new JSONArray();
		for (int i = 0; i < l.size() && i < 20; i++) {
			JSONObject n = l.get(i), from = s.member(n.optString("from"));
			JSONObject row = Site.who(new JSONObject(), "from_", from, r.site).put("type", n.optString("type"))
					.put("sent", n.optString("date")).put("grp_cnt", n.optInt("grp_cnt", 1)).put("id", n.optString("id")).put("online", from.optInt("online"));
			for (String k : new String[] { "data_id", "fan_rank", "old_rank" })
				if (n.has(k))
					row.put(k, n.optString(k));
			rows.put(row);
			last = String.valueOf(Site.secs(n.optString("date")));
		}
		return new JSONObject().put("alerts", rows).put("has_more", l.size() > 20 ? 1 : 0).put("lastdate", last);
	}

	/** Marks my notifications up to the given time (seconds, or milliseconds) read. */
	Object markRead(Site.Req r) throws Exception {
		long t = r.p("markanyoneread").matches("\\d+") ? Long.parseLong(r.p("markanyoneread")) : System.currentTimeMillis() / 1000;
		t = t > 100000000000L ? t / 1000 : t;
		int n = 0;
		for (JSONObject o : s.all("notifications"))
			if (o.optString("to").equals(Site.id(r.me)) && o.optInt("read") == 0 && Site.secs(o.optString("date")) <= t) {
				o.put("read", 1);
				n++;
			}
		return Site.ok().put("marked", n);
	}
}

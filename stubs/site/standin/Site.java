// Stand-in for the dating sites' backend (the network's web API, logins and images), answering from a JSON state; test-only.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The network's sites on http :80 and https :443, routed by Host header and path. The state is the data file's JSON
 * (see stubs/data/sample.json): members, their relations (views, flirts, hotlists, friends, requests), notifications,
 * messages, media (with likes, comments, favorites), activities and installs. Every answer is computed from it, and
 * what the app sends changes it. Sessions: a login sets the cookies m=<pwsid> and <short><pwsid>=<token> on
 * .<Domain>.com; a login on a host outside the site's domain (the shared-login hosts) is kept on the server per site
 * and handed to http://<Domain>.com as those cookies on its next request.
 */
public class Site implements HttpHandler {

	/** The network's sites, as Domain and ShortName name them: domain, short name, ... */
	static final String[] SITES = ("AdultFriendFinder ffadult Alt bdsm Amigos ffe AsiaFriendFinder ffz BigChurch bc "
			+ "FilipinoFriendFinder ffp FriendFinder ff GayFriendFinder ffgay GetItOn getiton JewishFriendFinder ffj "
			+ "MillionaireMate mm OutPersonals out SeniorFriendFinder ffsenior CAMS cams Penthouse ph").split(" ");

	final JSONObject state;
	final List<String> log = new ArrayList<String>();
	final Map<String, String[]> sessions = new HashMap<String, String[]>(); // token -> {pwsid, site}
	final Map<String, String> sso = new HashMap<String, String>(); // site -> token of a shared login ("" -> last login anywhere)
	final Map<String, byte[]> files = new HashMap<String, byte[]>(); // media id -> uploaded file
	final Login login = new Login(this);
	final Lists lists = new Lists(this);
	final Feed feed = new Feed(this);
	final Upload upload = new Upload(this);
	HttpServer http, https;
	ExecutorService pool;

	Site(JSONObject state) {
		this.state = state;
	}

	/** Loads the data file and serves it at System property site.ip (default 127.0.0.1); https needs site.keystore. */
	public static Site start(String dataFile) throws IOException {
		Site s;
		try {
			s = new Site(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8")));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage());
		}
		String ip = System.getProperty("site.ip", "127.0.0.1"), ks = System.getProperty("site.keystore");
		s.pool = Executors.newCachedThreadPool();
		try {
			s.http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
			if (ks != null) {
				char[] pw = "standin".toCharArray();
				KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
				InputStream in = new FileInputStream(ks);
				store.load(in, pw);
				in.close();
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(store, pw);
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				HttpsServer hs = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
				hs.setHttpsConfigurator(new HttpsConfigurator(ssl));
				s.https = hs;
			}
		} catch (IOException e) {
			s.stop();
			throw e;
		} catch (GeneralSecurityException e) {
			s.stop();
			throw new IOException(ks + ": " + e);
		}
		for (HttpServer h : new HttpServer[] { s.http, s.https })
			if (h != null) {
				h.createContext("/", s);
				h.setExecutor(s.pool);
				h.start();
			}
		return s;
	}

	/** Frees both ports. */
	public void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		pool.shutdownNow();
	}

	/** The live state; changes the app made are in it. */
	public synchronized JSONObject state() {
		return state;
	}

	/** Requests so far, one "METHOD url" per line. */
	public synchronized List<String> log() {
		return new ArrayList<String>(log);
	}

	/** Ends every session, as a server-side expiry would. */
	public synchronized void dropSessions() {
		sessions.clear();
		sso.clear();
	}

	/** One request, read. */
	static class Req {
		String method, host, path, site;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, String> cookies = new HashMap<String, String>();
		final List<Upload.Part> parts = new ArrayList<Upload.Part>();
		final List<String> setCookies = new ArrayList<String>();
		JSONObject me;
		int status = 200;
		String type = "application/json; charset=utf-8";

		String p(String k) {
			return params.containsKey(k) ? params.get(k) : "";
		}

		boolean has(String k) {
			return params.containsKey(k);
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Req r = new Req();
		Object out;
		try {
			synchronized (this) {
				r = read(ex);
				out = route(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r.status = 500;
			out = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		byte[] b = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes("UTF-8");
		Headers h = ex.getResponseHeaders();
		h.set("Content-Type", r.type);
		h.set("Connection", "close");
		for (String c : r.setCookies)
			h.add("Set-Cookie", c);
		ex.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	Req read(HttpExchange ex) throws IOException, JSONException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.US);
		URI u = ex.getRequestURI();
		r.path = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
		query(r, u.getRawQuery());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.startsWith("multipart/"))
			Upload.parse(r, body.toByteArray(), ct);
		else if (ct.startsWith("application/x-www-form-urlencoded"))
			query(r, body.toString("UTF-8"));
		List<String> ch = ex.getRequestHeaders().get("Cookie");
		for (String c : ch == null ? new ArrayList<String>() : ch)
			for (String kv : c.split(";"))
				if (kv.indexOf('=') > 0)
					r.cookies.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
		log.add(r.method + " " + (ex instanceof HttpsExchange ? "https://" : "http://") + r.host + u.getRawPath()
				+ (u.getRawQuery() == null ? "" : "?" + u.getRawQuery()));
		r.site = siteOf(r.host, r.p("site"));
		if (r.site != null && ownHost(r)) {
			String m = r.cookies.get("m"), tok = m == null ? null : r.cookies.get(shortOf(r.site) + m);
			String[] s = tok == null ? null : sessions.get(tok);
			if (s != null && s[0].equals(m) && s[1].equals(r.site)) {
				r.me = member(m);
			} else if ((tok = sso.get(r.site)) != null && sessions.containsKey(tok)) {
				r.me = member(sessions.get(tok)[0]);
				cookies(r, tok);
			}
		} else if (r.site == null && r.p("pwsid") != null) {
			r.me = member(r.p("pwsid")); // fixed hosts (site-d.example): the member the request names
		} else if (r.site == null && sso.containsKey("") && sessions.containsKey(sso.get(""))) {
			r.me = member(sessions.get(sso.get(""))[0]); // or else the last login's member
		}
		return r;
	}

	static void query(Req r, String q) throws IOException {
		if (q != null)
			for (String kv : q.split("&")) {
				int e = kv.indexOf('=');
				r.params.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
			}
	}

	static String decode(String s) throws IOException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	Object route(Req r) throws Exception {
		Object o = login.handle(r);
		if (o == null)
			o = upload.handle(r);
		if (o != null)
			return o;
		if (r.site != null && r.path.matches("/(go/.*|p/(page|order|billing)\\.cgi)?"))
			return page(r);
		if (r.me == null) {
			r.status = 401;
			return err("no session");
		}
		if ((o = lists.handle(r)) == null && (o = feed.handle(r)) == null) {
			r.status = 404;
			o = err("unknown request " + r.path);
		}
		return o;
	}

	/** The site's web pages (home, vice_cover.html#..., order/billing): a plain page naming the member. */
	Object page(Req r) {
		r.type = "text/html; charset=utf-8";
		return "<html><head><title>" + r.site + "</title></head><body><h1>" + r.site + "</h1><p>"
				+ (r.me == null ? "Not logged in" : "Logged in as " + r.me.optString("handle")) + "</p><p>" + r.path
				+ "</p></body></html>";
	}

	// ---- sites and sessions

	static String siteOf(String host, String shortName) {
		for (int i = 0; i < SITES.length; i += 2) {
			String d = SITES[i].toLowerCase(Locale.US) + ".com";
			if (host.equals(d) || host.endsWith("." + d))
				return SITES[i];
		}
		if (host.matches(".*(videochat|livestream|site-b)\\..*"))
			return "CAMS";
		if (host.matches(".*(adultmag|magazinesite|site-c)\\..*"))
			return "Penthouse";
		if (host.matches(".*(socialhub|partnerlogin|sharedlogin|site-a)\\..*")) {
			for (int i = 0; i < SITES.length; i += 2)
				if (SITES[i + 1].equals(shortName))
					return SITES[i];
			return "AdultFriendFinder";
		}
		return null;
	}

	static String shortOf(String site) {
		for (int i = 0; i < SITES.length; i += 2)
			if (SITES[i].equals(site))
				return SITES[i + 1];
		return "";
	}

	/** Whether the request's host is under the site's own domain, so cookies set there reach http://<Domain>.com. */
	static boolean ownHost(Req r) {
		return (r.host + ".").endsWith(r.site.toLowerCase(Locale.US) + ".com.");
	}

	/** Starts a session for the member on the site. */
	String session(Req r, JSONObject m) {
		String tok = UUID.randomUUID().toString().replace("-", "");
		sessions.put(tok, new String[] { m.optString("pwsid"), r.site });
		sso.put("", tok);
		if (ownHost(r))
			cookies(r, tok);
		else
			sso.put(r.site, tok);
		return tok;
	}

	void cookies(Req r, String tok) {
		String[] s = sessions.get(tok);
		String attrs = "; Domain=." + s[1].toLowerCase(Locale.US) + ".com; Path=/";
		r.setCookies.add("m=" + s[0] + attrs);
		r.setCookies.add(shortOf(s[1]) + s[0] + "=" + tok + attrs);
	}

	// ---- state

	JSONArray arr(String k) throws JSONException {
		return arr(state, k);
	}

	static JSONArray arr(JSONObject o, String k) throws JSONException {
		JSONArray a = o.optJSONArray(k);
		if (a == null)
			o.put(k, a = new JSONArray());
		return a;
	}

	static List<JSONObject> all(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.optJSONObject(i));
		return l;
	}

	List<JSONObject> all(String k) throws JSONException {
		return all(arr(k));
	}

	/** The entries of k, newest "date" first. */
	List<JSONObject> sorted(String k) throws JSONException {
		List<JSONObject> l = all(k);
		l.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		return l;
	}

	/** Removes the entries of k that match; returns how many. */
	int drop(String k, Predicate<JSONObject> p) throws JSONException {
		JSONArray keep = new JSONArray();
		int n = 0;
		for (JSONObject o : all(k))
			if (p.test(o))
				n++;
			else
				keep.put(o);
		state.put(k, keep);
		return n;
	}

	JSONObject find(String k, String key, String value) throws JSONException {
		for (JSONObject o : all(k))
			if (o.optString(key).equals(value))
				return o;
		return null;
	}

	JSONObject member(String pwsid) throws JSONException {
		return find("members", "pwsid", pwsid);
	}

	JSONObject media(String id) throws JSONException {
		return find("media", "id", id);
	}

	static boolean on(JSONObject m, String site) {
		JSONArray a = m.optJSONArray("sites");
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optString(i).equalsIgnoreCase(site))
				return true;
		return false;
	}

	String newId() throws JSONException {
		long n = state.optLong("seq", 100000) + 1;
		state.put("seq", n);
		return String.valueOf(n);
	}

	/** Latest date of a relation entry from -> to, or "". */
	String latest(String k, String from, String to) throws JSONException {
		for (JSONObject o : sorted(k))
			if (o.optString("from").equals(from) && o.optString("to").equals(to))
				return o.optString("date");
		return "";
	}

	void notify(String to, String from, String type, String dataId) throws JSONException {
		if (to.equals(from))
			return;
		JSONObject n = new JSONObject().put("id", newId()).put("to", to).put("from", from).put("type", type).put("date", now()).put("read", 0);
		if (dataId != null)
			n.put("data_id", dataId);
		arr("notifications").put(n);
	}

	static String id(JSONObject m) {
		return m.optString("pwsid");
	}

	// ---- member rows

	static String photo(JSONObject m, String site) {
		return m.optString("photo", "http://" + site + ".com/photos/u" + id(m) + ".jpg");
	}

	static String thumb(JSONObject media, String site) {
		return "http://" + site + ".com/photos/" + media.optString("id") + ".square.jpg";
	}

	/** A member as the lists and the passport show them; distance and fan rank are from r.me's point of view. */
	JSONObject profile(JSONObject m, Req r) throws JSONException {
		String id = id(m);
		int photos = 0, videos = 0, friends = 0;
		for (JSONObject o : all("media"))
			if (o.optString("owner").equals(id)) {
				photos += o.optString("type").matches("photo|album") ? 1 : 0;
				videos += o.optString("type").equals("video") ? 1 : 0;
			}
		for (JSONObject o : all("friends"))
			friends += o.optString("from").equals(id) || o.optString("to").equals(id) ? 1 : 0;
		JSONObject p = new JSONObject().put("pwsid", id).put("handle", m.optString("handle")).put("img", photo(m, r.site))
				.put("sex", m.optInt("sex", 1)).put("age", m.optString("age")).put("age2", m.optString("age2"))
				.put("location", m.optString("location")).put("country", m.optString("country")).put("state", m.optString("state"))
				.put("level", m.optInt("level")).put("img_rating", m.optInt("img_rating")).put("profile_title", m.optString("profile_title"))
				.put("online", m.optInt("online")).put("active", m.optInt("active", 1)).put("last_visit_datetime", m.optString("last_visit", now()))
				.put("photo_count", String.valueOf(photos)).put("video_count", String.valueOf(videos)).put("friend_count", String.valueOf(friends))
				.put("fan_of_mine_rank", rank(r.me, id));
		if (r.me != null && m.has("lat") && r.me.has("lat")) {
			double la1 = Math.toRadians(m.optDouble("lat")), la2 = Math.toRadians(r.me.optDouble("lat"));
			double dl = Math.toRadians(m.optDouble("lon") - r.me.optDouble("lon"));
			double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
			p.put("distance", String.format(Locale.US, "%.1f", 3959 * Math.acos(Math.min(1, c))));
		}
		return p;
	}

	/** A member's fields with a prefix (from_, to_), as the feed and notification rows carry them. */
	static JSONObject who(JSONObject row, String p, JSONObject m, String site) throws JSONException {
		return row.put(p + "pwsid", id(m)).put(p + "handle", m.optString("handle")).put(p + "photo", photo(m, site))
				.put(p + "sex", m.optInt("sex", 1)).put(p + "age", m.optString("age")).put(p + "age2", m.optString("age2"))
				.put(p + "location", m.optString("location")).put(p + "country", m.optString("country"))
				.put(p + "state", m.optString("state")).put(p + "level", m.optInt("level")).put(p + "rating", m.optInt("img_rating"));
	}

	/** The member's rank among me's fans (by views, flirts and hotlists towards me), 0 if not a fan. */
	int rank(JSONObject me, String id) throws JSONException {
		if (me == null)
			return 0;
		Map<String, Integer> score = new HashMap<String, Integer>();
		for (String k : new String[] { "views", "flirts", "hotlists" })
			for (JSONObject o : all(k))
				if (o.optString("to").equals(id(me)))
					score.merge(o.optString("from"), 1, Integer::sum);
		if (!score.containsKey(id))
			return 0;
		int rank = 1, mine = score.get(id);
		for (Map.Entry<String, Integer> e : score.entrySet())
			if (e.getValue() > mine || e.getValue() == mine && e.getKey().compareTo(id) < 0)
				rank++;
		return rank;
	}

	static final String[] GENDERS = { "", "Man", "Woman", "Couple", "Couple (2 men)", "Couple (2 women)", "Group", "TS/TV/TG" };

	static String gender(JSONObject m) {
		int s = m.optInt("sex", 1);
		return s >= 0 && s < GENDERS.length ? GENDERS[s] : "";
	}

	// ---- replies and dates

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", 1);
	}

	static JSONObject err(String why) throws JSONException {
		return new JSONObject().put("error", why);
	}

	static SimpleDateFormat df() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT-0700"));
		return f;
	}

	/** Now, as the site writes dates (yyyy-MM-dd HH:mm:ss, GMT-0700). */
	static String now() {
		return df().format(new Date());
	}

	static long secs(String date) {
		try {
			return df().parse(date).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	static String since(String date) {
		long s = System.currentTimeMillis() / 1000 - secs(date);
		return s < 60 ? "just now" : s < 3600 ? s / 60 + " minutes ago" : s < 86400 ? s / 3600 + " hours ago" : s / 86400 + " days ago";
	}
}

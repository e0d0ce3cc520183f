// Stand-in for the dating sites' backend: logins on every login host, the session check and the first-launch report.
package standin;

import org.json.JSONObject;

/**
 * /p/login.cgi answers by its parameters: output_type=trilibis gives "1|pwsid|handle|short|token" (or "0|..."),
 * otherwise JSON with result (do_json) and success (json, Cams). /coreapi/session gives session_check 1 or 0.
 */
class Login {
	final Site s;

	Login(Site s) {
		this.s = s;
	}

	Object handle(Site.Req r) throws Exception {
		if (r.path.equals("/coreapi/session"))
			return new JSONObject().put("session_check", r.me == null ? 0 : 1);
		if (r.path.equals("/p/mobile.cgi") && r.p("json_request").contains("\"rai\"")) {
			JSONObject rai = new JSONObject(r.p("json_request")).getJSONObject("rai");
			s.arr("installs").put(rai.put("date", Site.now()));
			return new JSONObject().put("rai", new JSONObject().put("Status", 200));
		}
		if (!r.path.equals("/p/login.cgi") || r.site == null)
			return null;
		String h = r.p("handle"), pw = r.p("password");
		JSONObject m = null;
		for (int i = 0; i < 2 && m == null; i++) { // stored credentials come back URL-encoded once more
			for (JSONObject o : s.all("members"))
				if (o.optString("handle").equalsIgnoreCase(h) && o.optString("password").equals(pw) && Site.on(o, r.site))
					m = o;
			h = Site.decode(h);
			pw = Site.decode(pw);
		}
		String tok = m == null ? null : s.session(r, m);
		if (r.p("output_type").equals("trilibis")) {
			r.type = "text/plain; charset=utf-8";
			return m == null ? "0|invalid login" : "1|" + Site.id(m) + "|" + m.optString("handle") + "|" + Site.shortOf(r.site) + "|" + tok;
		}
		if (m == null)
			return new JSONObject().put("result", 0).put("success", 0).put("error", "Invalid handle or password");
		return new JSONObject().put("result", 1).put("success", 1).put("pwsid", Site.id(m)).put("handle", m.optString("handle"));
	}
}

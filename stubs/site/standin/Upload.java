// Stand-in for the dating sites' backend: photo and video uploads (multipart), and the photo and video files it serves.
package standin;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Upload {
	final Site s;

	Upload(Site s) {
		this.s = s;
	}

	/** A file part of a multipart request. */
	static class Part {
		String name, file;
		byte[] data;
	}

	/** Puts the text parts into r.params (the first of a name wins) and the file parts into r.parts. */
	static void parse(Site.Req r, byte[] body, String contentType) throws IOException {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, "ISO-8859-1").split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes("ISO-8859-1");
			Part p = new Part();
			p.name = attr(head, "name");
			p.file = attr(head, "filename");
			p.data = bytes;
			if (p.file != null)
				r.parts.add(p);
			else if (p.name != null && !r.params.containsKey(p.name))
				r.params.put(p.name, new String(bytes, "UTF-8"));
		}
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * POST /p/manage_photos.cgi?do=upload_photo (part "photo") and /p/upload_video.cgi (part "file"), for the session's
	 * member or the one the parts m and who (the <short><pwsid> cookie) name. 200 stores it; a refusal is 401/400/415.
	 * GET /photos/<name> and /videos/<id>.mp4 serve uploaded files, and a generated image for any other photo name.
	 */
	Object handle(Site.Req r) throws Exception {
		boolean photo = r.path.equals("/p/manage_photos.cgi") && r.p("do").equals("upload_photo");
		if (photo || r.path.equals("/p/upload_video.cgi")) {
			String[] who = s.sessions.get(r.p("who"));
			if (r.me == null && who != null && who[0].equals(r.p("m")) && who[1].equals(r.site))
				r.me = s.member(who[0]);
			Part f = null;
			for (Part p : r.parts)
				f = (photo ? "photo" : "file").equals(p.name) ? p : f;
			r.status = r.me == null ? 401 : f == null || f.data.length == 0 ? 400
					: photo && ImageIO.read(new ByteArrayInputStream(f.data)) == null ? 415 : 200;
			if (r.status != 200)
				return Site.err(r.me == null ? "no session" : "no usable file");
			String id = s.newId();
			s.arr("media").put(new JSONObject().put("id", id).put("owner", Site.id(r.me)).put("type", photo ? "photo" : "video")
					.put("title", r.p("title")).put("description", r.p(photo ? "description" : "text")).put("aid", r.p("aid"))
					.put("date", Site.now()).put("rating", 0).put("views", 0).put("file", f.file).put("size", f.data.length));
			s.files.put(id, f.data);
			return Site.ok().put("id", id);
		}
		if (!r.path.startsWith("/photos/") && !r.path.startsWith("/videos/"))
			return null;
		String name = r.path.substring(8), id = name.replaceAll("\\..*", "");
		JSONObject m = s.media(id);
		byte[] b = s.files.get(id);
		photo = r.path.startsWith("/photos/");
		if (b != null && m != null && photo != m.optString("type").equals("video")) {
			r.type = photo ? (b[0] == (byte) 0x89 ? "image/png" : "image/jpeg") : "video/mp4";
			return b;
		}
		if (!photo) {
			r.status = 404;
			return Site.err("no such video");
		}
		r.type = "image/png";
		return image(id);
	}

	/** A small two-tone PNG, its colours from the name. */
	static byte[] image(String name) throws IOException {
		int c = name.hashCode() & 0xffffff;
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				im.setRGB(x, y, (x - 32) * (x - 32) + (y - 24) * (y - 24) < 200 || y > 44 && Math.abs(x - 32) < 20 ? c ^ 0xffffff : c);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}
}

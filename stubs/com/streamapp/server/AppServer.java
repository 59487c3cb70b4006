// Stands in for the app's API servers, which can't be had: api.streamapp.example (api_v15.php, member.php),
// cgi.streamapp.example (cgi-bin/app_api.cgi) and log.streamapp.example (mapp/video). In-memory state seeded from
// stubs/server-data.json; ServerModule sends every request here when the "dorvirex.server" property is set.
// Plain sockets, not com.sun.net.httpserver: that one sends "Set-cookie", and the app reads only "Set-Cookie: DorvirexAccount={".
package com.streamapp.server;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

import org.json.*;

public class AppServer {
	public static final String PROPERTY = "dorvirex.server";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String INCORRECT = "ERROR_MEMBER_INCORRECT";
	private final ServerSocket socket;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "AppServer");
		t.setDaemon(true);
		return t;
	});
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final Random random = new Random();
	private JSONObject data;
	private final Map<String, JSONObject> members = new LinkedHashMap<>(), videos = new LinkedHashMap<>(), groups = new HashMap<>();
	private final Map<String, Set<String>> subs = new HashMap<>();
	private final List<JSONObject> friends = new ArrayList<>(), talk = new ArrayList<>(), plays = new ArrayList<>(),
			schedule = new ArrayList<>(), inquiries = new ArrayList<>();
	private final Set<String> devices = new HashSet<>();
	private Map<String, String> request;
	private int lastNo, lastSeq;

	private AppServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		reset();
		pool.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket s = socket.accept();
					pool.execute(() -> serve(s));
				} catch (IOException e) {
				}
			}
		});
	}

	public static AppServer start(int port) {
		try {
			return new AppServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
	}

	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
		new CountDownLatch(1).await();
	}

	/** Back to the seed data; schedule days are placed in the current (UTC) month and the ones after it. */
	public synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("dorvirex.server.data",
					"stubs/server-data.json"))), StandardCharsets.UTF_8));
			log.clear();
			for (Collection<?> c : Arrays.asList(friends, talk, plays, schedule, inquiries, devices))
				c.clear();
			members.clear();
			videos.clear();
			groups.clear();
			subs.clear();
			lastNo = lastSeq = 0;
			for (JSONObject m : list("members")) {
				members.put(m.getString("no"), m);
				lastNo = Math.max(lastNo, m.getInt("no"));
			}
			for (JSONObject g : list("games"))
				for (int i = 0; i < g.getJSONArray("groups").length(); i++)
					groups.put(g.getJSONArray("groups").getJSONObject(i).getString("id"), g);
			for (JSONObject v : list("videos"))
				videos.put(v.getString("link"), v);
			JSONObject s = data.getJSONObject("subscriptions");
			for (Iterator<String> k = s.keys(); k.hasNext(); ) {
				String no = k.next();
				for (int i = 0; i < s.getJSONArray(no).length(); i++)
					subs.computeIfAbsent(no, x -> new LinkedHashSet<>()).add(s.getJSONArray(no).getString(i));
			}
			friends.addAll(list("friends"));
			talk.addAll(list("talk"));
			for (JSONObject t : talk)
				lastSeq = Math.max(lastSeq, t.getInt("seq"));
			plays.addAll(list("plays"));
			YearMonth month = YearMonth.now(ZoneOffset.UTC);
			for (JSONObject e : list("schedule"))
				schedule.add(e.put("utc", month.plusMonths(e.getInt("month")).atDay(e.getInt("day"))
						.atTime(LocalTime.parse(e.getString("time"))).format(TIME)));
		} catch (Exception e) {
			throw new IllegalStateException("server data: " + e, e);
		}
	}

	private void serve(Socket s) {
		try (Socket c = s) {
			c.setSoTimeout(10000);
			InputStream in = new BufferedInputStream(c.getInputStream());
			String[] first = line(in).split(" ");
			int len = 0;
			for (String h; !(h = line(in)).isEmpty(); )
				if (h.regionMatches(true, 0, "content-length:", 0, 15))
					len = Integer.parseInt(h.substring(15).trim());
			URI uri = new URI(first[1]);
			Map<String, String> params = new HashMap<>();
			form(uri.getRawQuery(), params);
			byte[] body = new byte[len];
			new DataInputStream(in).readFully(body);
			form(new String(body, StandardCharsets.UTF_8), params);
			String path = uri.getPath(), type = "application/json; charset=UTF-8";
			StringBuilder head = new StringBuilder();
			int[] status = {200};
			byte[] out;
			if (path.startsWith("/img/")) {
				out = png(path.hashCode());
				type = "image/png";
			} else {
				synchronized (this) {
					request = params;
					String reply;
					try {
						reply = route(path, head, status).toString();
					} catch (Exception e) {
						reply = "{\"return\":\"ERROR_SERVER\"}";
					}
					out = reply.getBytes(StandardCharsets.UTF_8);
				}
			}
			OutputStream o = c.getOutputStream();
			o.write(("HTTP/1.1 " + status[0] + (status[0] == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
					+ "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n" + head + "\r\n").getBytes(StandardCharsets.UTF_8));
			o.write(out);
			o.flush();
		} catch (Exception e) {
		}
	}

	private JSONObject route(String path, StringBuilder head, int[] status) throws Exception {
		String cmd = param("cmd"), no = param("no");
		JSONObject me = members.get(no);
		switch (path) {
			case "/member.php":
				return member(cmd, me, head, status);
			case "/cgi-bin/app_api.cgi":
				if (!param("mode").equals("inquire"))
					return ret("ERROR_MODE");
				inquiries.add(json("username", param("username"), "email", param("email"), "memo", param("memo"), "time", now()));
				note("inquiry " + param("email") + " " + param("username") + ": " + param("memo"));
				return ret("OK");
			case "/mapp/video":
				JSONObject v = videos.get(param("video_id"));
				if (me == null || v == null)
					return ret("ERROR_VIDEO");
				plays.add(json("no", no, "yv", param("video_id"), "time", now()));
				v.put("view_count", v.optInt("view_count") + 1);
				return ret("OK");
			case "/api_v15.php":
				return api(cmd, no, me);
			default:
				return ret("ERROR_PATH");
		}
	}

	private JSONObject member(String cmd, JSONObject me, StringBuilder head, int[] status) throws Exception {
		String email = param("email").trim(), nick = param("nick");
		JSONObject m = email.isEmpty() ? null : by("email", email);
		switch (cmd) {
			case "login":
				if (param("with").equals("facebook")) {
					if (m != null && !m.optBoolean("facebook"))
						return ret("ERROR_MEMBER_ALREADY_EMAIL");
					if (m == null && !email.isEmpty()) {
						if (by("nick", "Facebook" + (lastNo + 1)) != null)
							return ret("ERROR_MEMBER_ALREADY_NICK");
						m = add(email, param("password"), "Facebook" + (lastNo + 1), true);
					}
				}
				if (m == null || !m.optString("password").equals(param("password")))
					return ret(INCORRECT);
				if (!m.optBoolean("verified"))
					return ret("ERROR_MEMBER_READY");
				String cookie = json("no", m.getString("no"), "email", m.getString("email"), "nick", m.getString("nick"),
						"thumbid", img(m.optString("img"))).toString().replace("\\/", "/");
				head.append("Set-Cookie: DorvirexAccount=").append(URLEncoder.encode(cookie, "UTF-8").replace("+", "%20"))
						.append("; path=/\r\n");
				return ret("OK");
			case "join":
				if (!email.contains("@") || param("password").isEmpty() || nick.length() < 4 || nick.length() > 15)
					return ret(INCORRECT);
				if (m != null)
					return ret(m.optBoolean("verified") ? "ERROR_MEMBER_ALREADY_EMAIL" : "ERROR_MEMBER_READY");
				if (by("nick", nick) != null)
					return ret("ERROR_MEMBER_ALREADY_NICK");
				String token = UUID.randomUUID().toString().replace("-", "");
				add(email, param("password"), nick, false).put("token", token).put("birdth", param("birdth")).put("gender", param("gender"));
				note("verify " + email + " " + baseUrl() + "/member.php?cmd=verify&token=" + token);
				return ret("OK");
			case "verify":
				m = param("token").isEmpty() ? null : by("token", param("token"));
				if (m == null)
					return ret(INCORRECT);
				m.put("verified", true).remove("token");
				note("verified " + m.getString("email"));
				return ret("OK");
			case "modify":
				if (me == null)
					return ret(INCORRECT);
				if (request.containsKey("nick")) {
					if (nick.length() < 4 || nick.length() > 15)
						return ret("ERROR_MEMBER_NICK");
					if (by("nick", nick) != null && by("nick", nick) != me)
						return ret("ERROR_MEMBER_ALREADY_NICK");
					me.put("nick", nick);
				} else if (!me.optString("password").equals(param("old_password")))
					return ret(INCORRECT);
				else if (param("new_password").isEmpty())
					return ret("ERROR_MEMBER_PASSWORD");
				else
					me.put("password", param("new_password"));
				return ret("OK");
			case "password":
				if (m == null) {
					status[0] = 404;
					return ret(INCORRECT);
				}
				StringBuilder temp = new StringBuilder();
				for (int i = 0; i < 8; i++)
					temp.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
				m.put("password", hash(temp.toString()));
				note("password " + m.getString("email") + " " + temp);
				return ret("OK");
			case "logout":
				return ret("OK");
			default:
				return ret("ERROR_CMD");
		}
	}

	private JSONObject api(String cmd, String no, JSONObject me) throws Exception {
		JSONArray items = new JSONArray();
		switch (cmd) {
			case "auth":
				JSONObject version = data.getJSONObject("version");
				return ret("OK").put("appVersionMinRequired", version.getString("min"))
						.put("appVersionMaxAllowed", version.getString("max"));
			case "reg_device":
				String id = param("appid");
				if (id.isEmpty() || !param("mode").matches("reg|unreg"))
					return ret("ERROR_DEVICE");
				if (param("mode").equals("reg"))
					devices.add(id);
				else
					devices.remove(id);
				note("device " + param("mode") + " " + id);
				return ret("OK");
			case "lnb":
				for (JSONObject g : list("games")) {
					JSONArray lnb = new JSONArray(), gs = g.getJSONArray("groups");
					for (int i = 0; i < gs.length(); i++)
						lnb.put(json("group_title", gs.getJSONObject(i).getString("title"), "group_id", gs.getJSONObject(i).getString("id")));
					items.put(json("game_title", g.getString("title"), "game_img", img(g.getString("img")), "second_lnb", lnb));
				}
				return ret("OK").put("item", items);
			case "subscribe":
				if (me == null)
					return ret(INCORRECT).put("item", items);
				String group = param("add") + param("del");
				if (!group.isEmpty() && !groups.containsKey(group))
					return ret("ERROR_GROUP").put("item", items);
				Set<String> mine = subs.computeIfAbsent(no, x -> new LinkedHashSet<>());
				if (!param("add").isEmpty())
					mine.add(group);
				mine.remove(param("del"));
				for (String g : mine)
					items.put(json("group_id", g));
				return ret("OK").put("item", items);
			case "video_list":
				String gid = param("group_id");
				boolean known = gid.equals("0") || groups.containsKey(gid);
				List<JSONObject> vs = newest();
				vs.removeIf(v -> !known || !gid.equals("0") && !v.optString("group").equals(gid)
						|| param("order").equals("live") && !v.optString("target").startsWith("inapp_live"));
				if (param("order").equals("hit"))
					vs.sort(Comparator.comparingInt(v -> -v.optInt("view_count")));
				int off = num("offset", 0);
				for (int i = off; i < Math.min(vs.size(), off + num("limit", 10)); i++)
					items.put(video(vs.get(i), true));
				JSONArray banner = new JSONArray(), promotion = new JSONArray();
				if (data.getJSONObject("banners").has(gid))
					banner.put(json("img", img(data.getJSONObject("banners").getString(gid))));
				JSONObject promo = data.getJSONObject("promotions").optJSONObject(gid);
				if (promo != null)
					promotion.put(json("target", promo.getString("target"), "img", img(promo.getString("img")), "link", promo.getString("link")));
				return ret(known ? "OK" : "ERROR_GROUP").put("total_banner_count", "" + banner.length()).put("banner", banner)
						.put("total_promotion_count", "" + promotion.length()).put("promotion", promotion)
						.put("total_video_count", "" + vs.size()).put("video", items);
			case "search_video_list":
				String[] words = param("q").trim().toLowerCase().split("\\s+");
				for (JSONObject v : newest()) {
					String text = (v.getString("title") + " " + v.getString("playlist_title") + " " + game(v)).toLowerCase();
					if (!param("q").trim().isEmpty() && Arrays.stream(words).allMatch(text::contains))
						items.put(video(v, false));
				}
				return ret("OK").put("total_banner_count", "1").put("banner", img(data.getString("search_banner")))
						.put("total_video_count", "" + items.length()).put("video", items);
			case "detail_all":
				JSONObject v = videos.get(param("yv"));
				if (v == null)
					return ret("ERROR_VIDEO");
				items.put(video(v, false));
				for (JSONObject r : newest())
					if (r != v && (r.getString("playlist_id").equals(v.getString("playlist_id")) || r.getString("group").equals(v.getString("group"))))
						items.put(video(r, false));
				return ret("OK").put("item", json("detail_video", new JSONArray().put(video(v, false)), "video", items));
			case "detail_talk":
				if (!videos.containsKey(param("yv")))
					return ret("ERROR_VIDEO");
				List<JSONObject> t = talkOf(param("yv"));
				int seq = num("seq", -1);
				if (seq >= 0)
					t.removeIf(c -> c.optInt("seq") >= seq);
				for (JSONObject c : t.subList(Math.max(0, t.size() - 20), t.size()))
					items.put(who(c.getString("no")).put("comment_seq", "" + c.getInt("seq"))
							.put("member_comment", c.getString("comment")).put("str_time", c.getString("time")));
				return ret("OK").put("item", json("talk", items));
			case "talk":
				if (me == null)
					return refuse(INCORRECT);
				if (!videos.containsKey(param("yv")) || param("comment").trim().isEmpty())
					return refuse("ERROR_TALK");
				talk.add(json("seq", ++lastSeq, "yv", param("yv"), "no", no, "comment", param("comment"), "time", now()));
				me.put("exp", me.optInt("exp") + 10);
				return ret("OK");
			case "friends":
				return friends(no, me);
			case "myexp":
				if (me == null)
					return ret(INCORRECT).put("item", items);
				Set<String> circle = new HashSet<>(Collections.singleton(no));
				for (JSONObject r : friends)
					if (r.getString("state").equals("1") && (r.getString("from").equals(no) || r.getString("to").equals(no)))
						circle.add(r.getString("from").equals(no) ? r.getString("to") : r.getString("from"));
				List<JSONObject> events = new ArrayList<>(talk);
				events.addAll(plays);
				events.removeIf(e -> !circle.contains(e.optString("no")));
				events.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
				int from = num("offset", 0);
				for (int i = from; i < Math.min(events.size(), from + num("limit", 15)); i++) {
					JSONObject e = events.get(i), ev = videos.get(e.getString("yv"));
					items.put(who(e.getString("no")).put("exp_type", e.has("comment") ? "talk" : "play")
							.put("video_img", img(ev.getString("img"))).put("member_comment", e.optString("comment"))
							.put("link", ev.getString("link")).put("target", ev.getString("target"))
							.put("video_title", ev.getString("title")).put("str_time", e.getString("time")));
				}
				return ret("OK").put("item", items);
			case "sub_schedule":
				if (!param("date").matches("\\d{6}"))
					return ret("ERROR_DATE").put("item", items);
				List<JSONObject> rows = new ArrayList<>();
				for (JSONObject e : schedule) {
					String local = LocalDateTime.parse(e.getString("utc"), TIME).plusSeconds(num("timezone", 0) / 1000).format(TIME);
					if ((local.substring(0, 4) + local.substring(5, 7)).equals(param("date")))
						rows.add(json("ptime", local, "title", e.getString("title"), "link", e.getString("link"),
								"etc_title", e.getString("etc_title"), "target", e.getString("target")));
				}
				rows.sort(Comparator.comparing(r -> r.optString("ptime")));
				return ret("OK").put("item", new JSONArray(rows));
			default:
				return ret("ERROR_CMD");
		}
	}

	/** Relations {from, to, state}: "0" asked by from, "1" friends. Listed per member: "0" asked of me, "1" friend, "2" asked by me. */
	private JSONObject friends(String no, JSONObject me) throws Exception {
		JSONArray items = new JSONArray();
		String other = param("request") + param("accept") + param("deny") + param("delete");
		if (me == null)
			return (other.isEmpty() || request.containsKey("request") ? ret(INCORRECT) : refuse(INCORRECT)).put("item", items);
		JSONObject r = null;
		for (JSONObject f : friends)
			if (f.getString("from").equals(no) && f.getString("to").equals(other) || f.getString("to").equals(no) && f.getString("from").equals(other))
				r = f;
		if (request.containsKey("request")) {
			if (r != null || other.equals(no) || !members.containsKey(other))
				return ret("ERROR_FRIENDS_REQUEST");
			friends.add(json("from", no, "to", other, "state", "0"));
		} else if (request.containsKey("accept")) {
			if (r == null || !r.getString("to").equals(no) || !r.getString("state").equals("0"))
				return refuse("ERROR_FRIENDS_ACCEPT");
			r.put("state", "1");
		} else if (!other.isEmpty()) {
			if (r == null)
				return refuse("ERROR_FRIENDS_DENY");
			friends.remove(r);
		}
		for (JSONObject f : friends) {
			boolean asked = f.getString("from").equals(no);
			String state = f.getString("state").equals("1") ? "1" : asked ? "2" : "0";
			if ((asked || f.getString("to").equals(no)) && (!param("state").matches("[012]") || param("state").equals(state)))
				items.put(who(f.getString(asked ? "to" : "from")).put("state", state));
		}
		return ret("OK").put("item", items);
	}

	private JSONObject video(JSONObject v, boolean comments) throws Exception {
		JSONObject j = json("title", v.getString("title"), "game_title", game(v), "target", v.getString("target"),
				"link", v.getString("link"), "playlist_id", v.getString("playlist_id"), "playlist_title", v.getString("playlist_title"),
				"img", img(v.getString("img")), "ptime", v.getString("ptime"), "str_time", v.getString("ptime"),
				"duration", v.optInt("duration"), "view_count", v.optInt("view_count"));
		List<JSONObject> t = talkOf(v.getString("link"));
		for (int i = 0; comments && i < 3 && i < t.size(); i++)
			j.put("" + i, who(t.get(t.size() - 1 - i).getString("no")).put("member_comment", t.get(t.size() - 1 - i).getString("comment")));
		return j;
	}

	private JSONObject who(String no) throws Exception {
		JSONObject m = members.get(no);
		return json("member_no", no, "member_nick", m.getString("nick"), "member_thumbid", img(m.optString("img")), "exp_point", "" + m.optInt("exp"));
	}

	private JSONObject add(String email, String password, String nick, boolean facebook) throws Exception {
		JSONObject m = json("no", "" + ++lastNo, "email", email, "nick", nick, "password", password, "verified", facebook,
				"facebook", facebook, "img", facebook ? "facebook" : "member", "exp", 0);
		members.put(m.getString("no"), m);
		return m;
	}

	private JSONObject by(String key, String value) {
		for (JSONObject m : members.values())
			if (m.optString(key).equalsIgnoreCase(value))
				return m;
		return null;
	}

	private List<JSONObject> newest() {
		List<JSONObject> l = new ArrayList<>(videos.values());
		l.sort((a, b) -> b.optString("ptime").compareTo(a.optString("ptime")));
		return l;
	}

	private List<JSONObject> talkOf(String yv) {
		List<JSONObject> l = new ArrayList<>(talk);
		l.removeIf(c -> !c.optString("yv").equals(yv));
		return l;
	}

	private String game(JSONObject v) {
		return groups.get(v.optString("group")).optString("title");
	}

	private List<JSONObject> list(String key) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < data.getJSONArray(key).length(); i++)
			l.add(data.getJSONArray(key).getJSONObject(i));
		return l;
	}

	private String param(String key) {
		return request.getOrDefault(key, "");
	}

	private int num(String key, int fallback) {
		try {
			return Integer.parseInt(param(key).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private String img(String name) {
		return baseUrl() + "/img/" + (name.isEmpty() ? "none" : name) + ".png";
	}

	private void note(String line) {
		log.add(line);
		System.out.println("AppServer: " + line);
	}

	private static JSONObject ret(String code) throws JSONException {
		return json("return", code);
	}

	/** A refusal of a command that the app reads by its status alone (accept, deny, delete, talk post). */
	private static JSONObject refuse(String code) throws JSONException {
		return ret(code).put("status", "FAIL");
	}

	private static JSONObject json(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	private static String now() {
		return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
	}

	/** The app's password hash (AppUtils.sha256Hex): hex SHA-256 of "gom" + plain + "exp". */
	static String hash(String plain) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-256").digest(("gom" + plain + "exp").getBytes(StandardCharsets.UTF_8)))
			b.append(String.format("%02x", x));
		return b.toString();
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n'; )
			if (c != '\r')
				b.append((char) c);
		return b.toString();
	}

	private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
		if (s != null)
			for (String kv : s.split("&"))
				if (kv.indexOf('=') > 0)
					into.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
	}

	/** A 32x32 PNG of one colour taken from the seed. */
	private static byte[] png(int seed) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		int rgb = 0x404040 + (seed & 0x7f7f7f);
		for (int y = 0; y < 32; y++) {
			raw.write(0);
			for (int x = 0; x < 32; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(body);
		d.writeInt(body.length);
		d.writeBytes(type);
		d.write(body);
		d.writeInt((int) crc.getValue());
	}
}

/*
 * Stand-in for the game hall server, which cannot be had: the JSON service the app reaches at
 * Constants.serviceUrl (one POST per request; the body is the JSON RequestBuilder makes, its "tag"
 * selects the request) and the image and download hosts whose addresses the replies hand out.
 * Everything lives in memory: users made at login, their kudou, props, prizes and records; the rank
 * lists are built from those users. Images under /img/ are one small PNG, downloads under /dl/ a
 * small file (HTTP Range supported), /sale.html the flash-sale page. It listens on 127.0.0.1 only.
 * Run: java hallserver.HallServer <port>   (0 = any free port)
 */
package hallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class HallServer {

	private static final int PAGE_SIZE = 20;
	private static final int MALL_PAGE_SIZE = 12;
	private static final int RECORD_PAGE_SIZE = 5;
	private static final int ACTIVITY_PAGE_SIZE = 2;
	private static final int RANK_LIMIT = 100;
	private static final int GROUPS_PER_PAGE = 20;
	private static final int DRAW_PRICE = 10;
	private static final int FREE_DRAWS_PER_DAY = 1;
	private static final int SNAP_UP_PRICE = 50;
	private static final int BIND_BONUS = 100;
	private static final int LOGIN_AWARD = 10;
	private static final int SHARE_AWARD = 5;
	private static final int MAX_SHARES = 3;
	private static final int LIVE_AWARD_PER_MINUTE = 1;
	private static final int MAX_LIVE_MINUTES = 60;
	private static final int DOWNLOAD_SIZE = 32 * 1024;
	private static final String[] MEDALS = { "金牌", "银牌", "铜牌" };
	/** The newest release of the app, which the update check (/kirin/checkupdate) offers. */
	private static final String NEWEST_VERSION = "1.1";

	/** gmid, name, package, label */
	private static final String[][] GAMES = { { "g1", "Star Cards", "com.example.starcards", "hot" },
			{ "g2", "Snake Run", "com.example.snakerun", "new" }, { "g3", "Block Drop", "com.example.blockdrop", "" },
			{ "g4", "Word Hunt", "com.example.wordhunt", "new" } };
	/** group name, then the indexes of its games; a group of one game is shown as that game */
	private static final Object[][] GROUPS = { { "Recommended", 0, 1 }, { "Puzzle", 2, 3 }, { "Classic", 0, 2 },
			{ "Star Cards", 0 }, { "Snake Run", 1 }, { "Block Drop", 2 }, { "Word Hunt", 3 }, { "Cards", 0, 3 },
			{ "Action", 1, 2 }, { "Words", 3, 2 }, { "Arcade", 1, 0 }, { "Weekend", 0, 1, 2 }, { "Quick", 1, 3 },
			{ "Brain", 2, 3, 0 }, { "Party", 0, 3 }, { "Retro", 2, 1 }, { "Top", 0, 1, 2, 3 }, { "New", 1, 3 },
			{ "Family", 0, 2 }, { "Solo", 3, 1 }, { "Daily", 2, 0 }, { "Friends", 0, 1 }, { "Night", 3, 0 },
			{ "More", 1, 2 } };
	/** propid, name, price, proptype, game index, stock */
	private static final Object[][] PROPS = { { "p1", "Star Cards gift pack", 50, 1, 0, 1000 },
			{ "p2", "Snake Run coins", 100, 1, 1, 1000 }, { "p3", "Phone card", 1000, 2, -1, 1 },
			{ "p4", "Snake Run skin", 5, 1, 1, 1000 }, { "p5", "SMS bundle", 5, 2, -1, 1000 },
			{ "p6", "Block Drop hints", 5, 1, 2, 1000 }, { "p7", "Word Hunt letters", 5, 1, 3, 1000 },
			{ "p8", "Star Cards deck", 5, 1, 0, 1000 }, { "p9", "Block Drop gift pack", 10, 1, 2, 1000 },
			{ "p10", "Word Hunt gift pack", 10, 1, 3, 1000 }, { "p11", "Snake Run gift pack", 10, 1, 1, 1000 },
			{ "p12", "Data card", 20, 2, -1, 1000 }, { "p13", "Star Cards avatar", 20, 1, 0, 1000 },
			{ "p14", "Mobile top-up", 30, 2, -1, 1000 } };
	/**
	 * prizeid, name, prizetype as the app reads it (1 claimed to the bound phone, 2 a picture, 3 a poker
	 * face instead of a prize); none brings kudou. A draw between them wins nothing.
	 */
	private static final Object[][] PRIZES = { { 2, "Star Cards gift", 1 }, { 1, "Star Cards wallpaper", 2 },
			{ 3, "Poker face", 3 } };
	/** actid, topic, game index, ended, the page it opens as (else its detail) */
	private static final Object[][] ACTIVITIES = { { "1", "Star Cards weekend", 0, false, "" },
			{ "2", "Snake Run launch", 1, true, "" }, { "3", "Block Drop flash sale", 2, false, "sale.html" } };

	private final HttpServer server;
	private final byte[] png;
	private final Map<String, User> usersById = new LinkedHashMap<String, User>();
	private final Map<String, User> usersByAccount = new HashMap<String, User>();
	private final Map<String, User> usersBySession = new HashMap<String, User>();
	private final Map<String, User> usersByDevice = new HashMap<String, User>();
	private final Map<String, String> verifyCodes = new HashMap<String, String>();
	private final Map<String, Integer> stock = new HashMap<String, Integer>();
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();
	private final List<String[]> feedback = new ArrayList<String[]>();
	private int nextUserId = 10001;

	private static class User {
		String id, account, password, nickname, phone = "";
		int phototype = 1, kudou, loginDays, sharesClaimed, liveMinutesClaimed, freeDrawsUsed, draws;
		String awardDay = "", loginAwardDay = "";
		final List<JsonObject> props = new ArrayList<JsonObject>();
		final List<JsonObject> prizes = new ArrayList<JsonObject>();
		final List<JsonObject> exchanges = new ArrayList<JsonObject>();
		final List<String> snapUps = new ArrayList<String>();
	}

	public HallServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/service/", this::handleService);
		server.createContext("/img/", this::handleImage);
		server.createContext("/dl/", this::handleDownload);
		server.createContext("/kirin/checkupdate", this::handleUpdateCheck);
		server.createContext("/sale.html", this::handleSalePage);
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				image.setRGB(x, y, new Color(0x3366cc).getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		png = out.toByteArray();
		for (Object[] prop : PROPS)
			stock.put((String) prop[0], (Integer) prop[5]);
	}

	public static void main(String[] args) throws IOException {
		HallServer hallServer = new HallServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		hallServer.start();
		System.out.println(hallServer.getServiceUrl());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public String getServiceUrl() {
		return getBaseUrl() + "service/";
	}

	/** The code a phone got by SMS after request 605 (tests read it as the user would). */
	public synchronized String getVerifyCode(String phone) {
		return verifyCodes.get(phone);
	}

	/**
	 * Every path under /img/ gets the same 16 by 16 solid blue PNG made in the constructor, so
	 * game icons, heads, medals, prizes and backgrounds all look alike here, unlike the real image
	 * host, which serves each picture the URL names.
	 */
	private void handleImage(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		send(exchange, 200, png);
	}

	/**
	 * The body is not a real package: each name gets 32768 bytes, where byte i is the name's hash
	 * plus i, cut to a byte. So one name always gives the same bytes, and a resumed download can
	 * be checked against a full one. For example, "Range: bytes=100-" gives 206 with bytes 100 to
	 * 32767 and "Content-Range: bytes 100-32767/32768". A start past the end gives 416, and a
	 * Range that does not match the pattern gets the whole file with 200.
	 */
	private void handleDownload(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/dl/".length());
		byte[] file = new byte[DOWNLOAD_SIZE];
		for (int i = 0; i < file.length; i++)
			file[i] = (byte) (name.hashCode() + i);
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher matcher = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (matcher == null || !matcher.matches()) {
			send(exchange, 200, file);
			return;
		}
		int start = Integer.parseInt(matcher.group(1));
		int end = matcher.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(matcher.group(2)), file.length - 1);
		if (start >= file.length || start > end) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
			send(exchange, 416, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
		byte[] part = new byte[end - start + 1];
		System.arraycopy(file, start, part, 0, part.length);
		send(exchange, 206, part);
	}

	/** The flash-sale page (1301's "buyrush"): text only, with the price that 1600 charges. */
	private void handleSalePage(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		send(exchange, 200, ("<html><body><p>Flash sale: one prize a sale for " + SNAP_UP_PRICE
				+ " kudou, with a bound phone.</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The update check of the stand-in Baidu Kirin agent: GET with the installed "version";
	 * "updatetype" 0 when it is the newest, else 1 with the newest release's details.
	 */
	private void handleUpdateCheck(HttpExchange exchange) throws IOException {
		Matcher matcher = Pattern.compile("(?:^|&)version=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
		String installed = matcher.find() ? java.net.URLDecoder.decode(matcher.group(1), "UTF-8") : "";
		JsonObject reply = new JsonObject();
		if (compareVersions(installed, NEWEST_VERSION) >= 0) {
			reply.addProperty("updatetype", "0");
		} else {
			JsonObject note = new JsonObject();
			note.addProperty("description", "Version " + NEWEST_VERSION + ": faster downloads.");
			note.addProperty("apksize", String.valueOf(DOWNLOAD_SIZE));
			reply.addProperty("updatetype", "1");
			reply.addProperty("note", note.toString());
			reply.addProperty("appurl", getBaseUrl() + "dl/gamehall.apk");
			reply.addProperty("version", NEWEST_VERSION);
			reply.addProperty("time", LocalDate.now().toString());
			reply.addProperty("appname", "gamehall");
			reply.addProperty("buildid", NEWEST_VERSION.replace(".", ""));
			reply.addProperty("attach", "");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Dotted version names compared part by part as numbers; a missing part counts as 0. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (!head)
				out.write(body);
		}
	}

	private void handleService(HttpExchange exchange) throws IOException {
		JsonObject reply;
		try (InputStream in = exchange.getRequestBody()) {
			JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			synchronized (this) {
				reply = answer(request);
			}
		} catch (RuntimeException e) {
			reply = status(1002, "bad request: " + e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject status(int errorcode, String errormsg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("errorcode", errorcode);
		reply.addProperty("errormsg", errormsg);
		return reply;
	}

	private static String text(JsonObject request, String name) {
		return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
	}

	private static int number(JsonObject request, String name) {
		String value = text(request, name);
		return value.isEmpty() ? 0 : (int) Long.parseLong(value);
	}

	private JsonObject answer(JsonObject request) {
		String tag = text(request, "tag");
		User user = usersBySession.get(text(request, "sessionid"));
		JsonObject reply = answer(Integer.parseInt(tag), request, user);
		reply.addProperty("tag", tag);
		return reply;
	}

	private JsonObject answer(int tag, JsonObject request, User user) {
		switch (tag) {
		case 501:
			return deviceLogin(request);
		case 504:
			return accountLogin(text(request, "account"), text(request, "password"));
		case 505:
			return smsLogin(text(request, "msgcontent"));
		case 200:
			return gameGroups(number(request, "pageid"));
		case 201:
			return drawInfo(user, true);
		case 203:
			return drawInfo(user, false);
		case 204:
			return onlineCounts(request);
		case 702:
		case 1302:
		case 1400:
		case 1500:
			return answerPublic(tag, request);
		case 400:
			return activityList(number(request, "pageid"));
		case 401:
			return activityDetail(text(request, "actid"));
		case 1301:
			return homeData(user);
		}
		if (user == null)
			return status(1004, "session invalid, please log in");
		return answerUser(tag, request, user);
	}

	private JsonObject answerPublic(int tag, JsonObject request) {
		JsonObject reply = status(0, "");
		switch (tag) {
		case 702:
			feedback.add(new String[] { text(request, "content"), text(request, "contact") });
			break;
		case 1302:
			reply.addProperty("cnmobile", "10658000");
			reply.addProperty("cnunicom", "10655000");
			reply.addProperty("cntelecom", "10659000");
			reply.addProperty("commonnum", "10650000");
			break;
		case 1400:
			JsonArray props = new JsonArray();
			int first = Math.max(number(request, "pageid") - 1, 0) * MALL_PAGE_SIZE;
			for (int i = first; i < Math.min(first + MALL_PAGE_SIZE, PROPS.length); i++)
				props.add(prop(PROPS[i]));
			reply.add("proparray", props);
			break;
		case 1500:
			String gmid = text(request, "gmid");
			if ("0".equals(text(request, "dlflag")))
				downloads.merge(gmid, 1, Integer::sum);
			break;
		}
		return reply;
	}

	private JsonObject answerUser(int tag, JsonObject request, User user) {
		JsonObject reply = status(0, "");
		switch (tag) {
		case 202:
			return draw(user);
		case 801:
			return kudouRank(number(request, "pageid"), user);
		case 802:
			return prizeRank(number(request, "pageid"), user);
		case 300:
			reply.add("myprops", page(user.props, number(request, "pageid")));
			break;
		case 301:
			reply.addProperty("totalcnt", user.prizes.size());
			reply.add("prizearray", page(user.prizes, number(request, "pageid"), RECORD_PAGE_SIZE));
			break;
		case 302:
			reply.addProperty("totalcnt", user.exchanges.size());
			reply.add("proparray", page(user.exchanges, number(request, "pageid"), RECORD_PAGE_SIZE));
			break;
		case 304:
			JsonObject owned = ownedProp(user, "propid", text(request, "propid"));
			if (owned == null)
				return status(1035, "no such prop");
			reply.addProperty("propid", owned.get("propid").getAsString());
			break;
		case 305:
			JsonObject flagged = ownedProp(user, "propflagid", text(request, "propflagid"));
			if (flagged == null)
				return status(1035, "no such prop");
			flagged.addProperty("isused", true);
			reply.addProperty("isused", true);
			reply.addProperty("propflagid", flagged.get("propflagid").getAsString());
			break;
		case 306:
			JsonObject stored = ownedProp(user, "storeid", text(request, "storeid"));
			if (stored == null)
				return status(1035, "no such prop");
			user.props.remove(stored);
			break;
		case 502:
			usersBySession.remove(text(request, "sessionid"));
			break;
		case 503:
			break;
		case 601:
			user.nickname = text(request, "nickname");
			break;
		case 602:
			return bindPhone(user, text(request, "phonenum"), text(request, "verifycode"));
		case 603:
			user.phototype = number(request, "phototype");
			break;
		case 604:
			reply.addProperty("kudou", String.valueOf(user.kudou));
			JsonArray medals = new JsonArray();
			int own = medal(user);
			for (int i = 0; i < MEDALS.length; i++) {
				JsonObject medal = new JsonObject();
				medal.addProperty("medalname", MEDALS[i]);
				medal.addProperty("medalurl", getBaseUrl() + "img/medal" + (i + 1) + ".png");
				medal.addProperty("medalcount", own == i ? "1" : "0");
				medals.add(medal);
			}
			reply.add("medals", medals);
			break;
		case 605:
			// The code is only kept in verifyCodes for getVerifyCode; no SMS is sent. A second 605
			// for the same phone replaces the first code, and 602 or 608 removes the code once it
			// is used.
			verifyCodes.put(text(request, "phonenum"), String.format("%04d", (int) (Math.random() * 10000)));
			break;
		case 606:
			if (!text(request, "oldpwd").equals(user.password))
				return status(1003, "wrong password");
			user.password = text(request, "newpwd");
			break;
		case 607:
			User owner = usersByAccount.get(text(request, "account"));
			if (owner == null)
				return status(1011, "no such account");
			reply.addProperty("flag", owner.phone.isEmpty() ? 2 : 1);
			reply.addProperty(owner.phone.isEmpty() ? "servicenum" : "phonenum", owner.phone.isEmpty() ? "4000000000" : owner.phone);
			break;
		case 608:
			if (!user.phone.equals(text(request, "phonenum")))
				return status(1012, "phone number not bound");
			if (!text(request, "verifycode").equals(verifyCodes.remove(user.phone)))
				return status(1013, "wrong verify code");
			user.phone = "";
			break;
		case 901:
			return dutyInfo(user);
		case 902:
			return dutyAward(user, number(request, "type"), request.has("liveperiod") ? request.get("liveperiod").getAsLong() : 0);
		case 1401:
			return purchase(user, text(request, "propid"));
		case 1600:
			return snapUp(user, text(request, "acttype"));
		case 1601:
			if (text(request, "name").isEmpty() || text(request, "idcard").isEmpty())
				return status(1035, "name and id card are needed");
			break;
		case 1602:
			if (user.phone.isEmpty())
				return status(1039, "bind a phone first");
			if (user.snapUps.contains(text(request, "acttype")))
				return status(1040, "already taken part");
			break;
		default:
			return status(1002, "unknown tag " + tag);
		}
		return reply;
	}

	private User newUser(String account, String password) {
		User user = new User();
		user.id = String.valueOf(nextUserId++);
		user.account = account;
		user.password = password;
		user.nickname = account;
		usersById.put(user.id, user);
		usersByAccount.put(account, user);
		return user;
	}

	/** Each login opens one more session for the user; 502 closes the one it is sent with. */
	private JsonObject login(User user) {
		String session = UUID.randomUUID().toString().replace("-", "");
		usersBySession.put(session, user);
		JsonObject reply = status(0, "");
		reply.addProperty("userid", user.id);
		reply.addProperty("username", user.account);
		reply.addProperty("sessionid", session);
		reply.addProperty("nickname", user.nickname);
		reply.addProperty("phonenum", user.phone);
		reply.addProperty("photo", getBaseUrl() + "img/head" + user.id + ".png");
		reply.addProperty("phototype", user.phototype);
		reply.addProperty("kudou", String.valueOf(user.kudou));
		int medal = medal(user);
		reply.addProperty("medalname", medal < MEDALS.length ? MEDALS[medal] : "");
		reply.addProperty("medalurl", getBaseUrl() + "img/medal" + (medal + 1) + ".png");
		reply.addProperty("medalcount", medal < MEDALS.length ? 1 : 0);
		return reply;
	}

	/** 501: the user the request names, else the device's own user, made on its first login. */
	private JsonObject deviceLogin(JsonObject request) {
		String device = text(request, "udid") + "/" + text(request, "imei");
		User user = usersById.get(text(request, "userid"));
		if (user == null)
			user = usersByDevice.get(device);
		if (user == null)
			user = newUser("guest" + nextUserId, "");
		usersByDevice.putIfAbsent(device, user);
		return login(user);
	}

	/** 504: a new account name makes a user; a known one needs its password. */
	private JsonObject accountLogin(String account, String password) {
		if (account.isEmpty() || password.isEmpty())
			return status(1001, "account and password are needed");
		User user = usersByAccount.get(account);
		if (user == null)
			user = newUser(account, password);
		else if (!user.password.equals(password))
			return status(1003, "wrong password");
		return login(user);
	}

	/** 505: the login SMS "LG#31#channel#token" counts as arrived; the token names the user. */
	private JsonObject smsLogin(String content) {
		String[] parts = content.split("#");
		if (parts.length < 4 || !"LG".equals(parts[0]))
			return status(1000, "login message not received");
		User user = usersByAccount.get("sms" + parts[3]);
		return login(user != null ? user : newUser("sms" + parts[3], ""));
	}

	private JsonObject bindPhone(User user, String phone, String code) {
		if (!code.equals(verifyCodes.get(phone)))
			return status(1013, "wrong verify code");
		verifyCodes.remove(phone);
		int bonus = user.phone.isEmpty() ? BIND_BONUS : 0;
		user.phone = phone;
		user.kudou += bonus;
		JsonObject reply = status(0, "");
		reply.addProperty("kudou", bonus);
		return reply;
	}

	private JsonObject game(int index) {
		String[] game = GAMES[index];
		JsonObject json = new JsonObject();
		json.addProperty("gmid", game[0]);
		json.addProperty("gmname", game[1]);
		json.addProperty("gmpkg", game[2]);
		json.addProperty("gamelabel", game[3]);
		json.addProperty("gmicon", getBaseUrl() + "img/" + game[0] + ".png");
		json.addProperty("gmurl", getBaseUrl() + "dl/" + game[0] + ".apk");
		json.addProperty("gameversioncode", 1);
		json.addProperty("gameaction", game[2] + ".START");
		json.addProperty("gamesize", DOWNLOAD_SIZE);
		return json;
	}

	private JsonObject gameGroups(int page) {
		JsonArray groups = new JsonArray();
		for (int i = Math.max(page - 1, 0) * GROUPS_PER_PAGE; i < Math.min(page * GROUPS_PER_PAGE, GROUPS.length); i++) {
			JsonObject group = new JsonObject();
			group.addProperty("subjectname", (String) GROUPS[i][0]);
			JsonArray games = new JsonArray();
			for (int g = 1; g < GROUPS[i].length; g++)
				games.add(game((Integer) GROUPS[i][g]));
			group.add("games", games);
			groups.add(group);
		}
		JsonObject reply = status(0, "");
		reply.add("groups", groups);
		return reply;
	}

	private JsonObject onlineCounts(JsonObject request) {
		JsonArray games = new JsonArray();
		if (request.has("gmids"))
			for (com.google.gson.JsonElement gmid : request.getAsJsonArray("gmids")) {
				JsonObject game = new JsonObject();
				game.addProperty("gmid", gmid.getAsString());
				game.addProperty("gmparts", downloads.getOrDefault(gmid.getAsString(), 0));
				games.add(game);
			}
		JsonObject reply = status(0, "");
		reply.addProperty("onlineusers", new java.util.HashSet<User>(usersBySession.values()).size());
		reply.add("gamelist", games);
		return reply;
	}

	/** 1301: internalgametype 1 (scratch card) while a free draw is left, else 3 (flash sale) once kudou reach its price. */
	private JsonObject homeData(User user) {
		JsonObject reply = status(0, "");
		JsonArray tieba = new JsonArray();
		for (String[] game : GAMES) {
			JsonObject bar = new JsonObject();
			bar.addProperty("icon", getBaseUrl() + "img/" + game[0] + ".png");
			bar.addProperty("name", game[1]);
			tieba.add(bar);
		}
		reply.add("tiebalist", tieba);
		reply.addProperty("buyrush", getBaseUrl() + "sale.html");
		reply.addProperty("homebgurl", getBaseUrl() + "img/homebg.png");
		reply.addProperty("bgsound", "");
		if (user != null)
			newDay(user);
		reply.addProperty("internalgametype", user == null ? 0 : user.freeDrawsUsed < FREE_DRAWS_PER_DAY ? 1 : user.kudou >= SNAP_UP_PRICE ? 3 : 0);
		reply.addProperty("internalgamebgurl", getBaseUrl() + "img/internalgamebg.png");
		return reply;
	}

	private JsonObject prop(Object[] prop) {
		JsonObject json = new JsonObject();
		json.addProperty("propid", (String) prop[0]);
		json.addProperty("propname", (String) prop[1]);
		json.addProperty("propicon", getBaseUrl() + "img/" + prop[0] + ".png");
		json.addProperty("propdes", prop[1] + " for " + prop[2] + " kudou");
		json.addProperty("kudou", (Integer) prop[2]);
		json.addProperty("proptype", (Integer) prop[3]);
		json.addProperty("extend", "");
		json.addProperty("isout", stock.get(prop[0]) <= 0);
		int game = (Integer) prop[4];
		if (game >= 0) {
			JsonObject gameJson = game(game);
			for (String name : new String[] { "gmpkg", "gmid", "gmname", "gmurl", "gameversioncode", "gameaction" })
				json.add(name, gameJson.get(name));
		}
		return json;
	}

	private JsonObject ownedProp(User user, String field, String value) {
		for (JsonObject owned : user.props)
			if (owned.get(field).getAsString().equals(value))
				return owned;
		return null;
	}

	/** 1401: one of each prop a user; the price comes off the balance. */
	private JsonObject purchase(User user, String propId) {
		Object[] prop = null;
		for (Object[] candidate : PROPS)
			if (candidate[0].equals(propId))
				prop = candidate;
		if (prop == null || stock.get(propId) <= 0)
			return status(1035, "prop not available");
		if (ownedProp(user, "propid", propId) != null)
			return status(1036, "already bought");
		int price = (Integer) prop[2];
		if (user.kudou < price)
			return status(1035, "not enough kudou");
		user.kudou -= price;
		stock.merge(propId, -1, Integer::sum);
		String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
		JsonObject owned = prop(prop);
		owned.addProperty("count", 1);
		owned.addProperty("isused", false);
		owned.addProperty("propflag", code);
		owned.addProperty("propflagid", propId + "-" + user.id);
		owned.addProperty("storeid", "s" + code);
		owned.addProperty("extend", code);
		user.props.add(owned);
		user.exchanges.add(0, record(owned.get("propicon").getAsString(), (String) prop[1], 2, propId));
		JsonObject reply = status(0, "");
		reply.addProperty("extend", code);
		reply.addProperty("kudou", user.kudou);
		reply.addProperty("propname", (String) prop[1]);
		return reply;
	}

	private static JsonObject record(String icon, String name, int from, String propId) {
		JsonObject record = new JsonObject();
		record.addProperty("prizeicon", icon);
		record.addProperty("propicon", icon);
		record.addProperty("prizename", name);
		record.addProperty("propname", name);
		record.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		record.addProperty("prizefrom", from);
		record.addProperty("propid", propId);
		return record;
	}

	private static JsonArray page(List<JsonObject> items, int page) {
		return page(items, page, PAGE_SIZE);
	}

	private static JsonArray page(List<JsonObject> items, int page, int size) {
		JsonArray array = new JsonArray();
		for (int i = Math.max(page - 1, 0) * size; i < Math.min(Math.max(page, 1) * size, items.size()); i++)
			array.add(items.get(i));
		return array;
	}

	private void newDay(User user) {
		String today = LocalDate.now().toString();
		if (!today.equals(user.awardDay)) {
			user.awardDay = today;
			user.sharesClaimed = 0;
			user.liveMinutesClaimed = 0;
			user.freeDrawsUsed = 0;
		}
	}

	/** 201 (wheel) and 203 (scratch card): the price of a draw and the free draws left today. */
	private JsonObject drawInfo(User user, boolean wheel) {
		if (user != null)
			newDay(user);
		JsonObject reply = status(0, "");
		reply.addProperty("kudou", DRAW_PRICE);
		reply.addProperty("buttontext", "Draw for " + DRAW_PRICE + " kudou");
		reply.addProperty("prizedrawfree", user == null ? FREE_DRAWS_PER_DAY : FREE_DRAWS_PER_DAY - user.freeDrawsUsed);
		reply.addProperty("prizerule", FREE_DRAWS_PER_DAY + " free draw a day, then " + DRAW_PRICE + " kudou a draw.");
		reply.addProperty("prizeintro", "Gifts are sent to the bound phone; pictures can be saved.");
		if (wheel) {
			JsonArray prizes = new JsonArray();
			for (Object[] prize : PRIZES) {
				JsonObject item = new JsonObject();
				item.addProperty("prizeid", (Integer) prize[0]);
				item.addProperty("prizename", (String) prize[1]);
				prizes.add(item);
			}
			reply.add("prizelist", prizes);
		}
		return reply;
	}

	/** 202: every other draw of a user wins (the first does), going through the prizes in turn. */
	private JsonObject draw(User user) {
		newDay(user);
		if (user.freeDrawsUsed < FREE_DRAWS_PER_DAY)
			user.freeDrawsUsed++;
		else if (user.kudou < DRAW_PRICE)
			return status(1035, "not enough kudou");
		else
			user.kudou -= DRAW_PRICE;
		JsonObject reply = status(0, "");
		int turn = user.draws++;
		if (turn % 2 == 1) {
			reply.addProperty("prizeid", -1);
			reply.addProperty("prizetype", -1);
			reply.addProperty("prizename", "No prize");
			reply.addProperty("prizedesc", "");
			reply.addProperty("prizeicon", "");
			reply.addProperty("prizeurl", "");
			return reply;
		}
		Object[] prize = PRIZES[(turn / 2) % PRIZES.length];
		String icon = getBaseUrl() + "img/prize" + prize[0] + ".png";
		user.prizes.add(0, record(icon, (String) prize[1], 1, ""));
		reply.addProperty("prizeid", (Integer) prize[0]);
		reply.addProperty("prizetype", (Integer) prize[2]);
		reply.addProperty("prizename", (String) prize[1]);
		reply.addProperty("prizedesc", "You won " + prize[1]);
		reply.addProperty("prizeicon", icon);
		reply.addProperty("prizeurl", icon);
		return reply;
	}

	/** 1600: a flash sale needs a bound phone and the price; one win per sale and user. */
	private JsonObject snapUp(User user, String actType) {
		if (user.phone.isEmpty())
			return status(1039, "bind a phone first");
		if (user.snapUps.contains(actType))
			return status(1040, "already taken part");
		if (user.kudou < SNAP_UP_PRICE)
			return status(1035, "not enough kudou");
		user.kudou -= SNAP_UP_PRICE;
		user.snapUps.add(actType);
		String icon = getBaseUrl() + "img/snapup" + actType + ".png";
		user.prizes.add(0, record(icon, "Flash sale " + actType, 3, ""));
		JsonObject reply = status(0, "");
		reply.addProperty("prizeid", 100 + user.snapUps.size());
		reply.addProperty("prizeicon", icon);
		reply.addProperty("prizename", "Flash sale " + actType);
		reply.addProperty("prizedesc", "Fill in where to send it.");
		return reply;
	}

	private static JsonObject award(long count, boolean valid, int beans) {
		JsonObject award = new JsonObject();
		award.addProperty("awardcount", count);
		award.addProperty("isawradvalid", valid ? 1 : 0);
		award.addProperty("awardbeans", beans);
		return award;
	}

	private JsonObject dutyInfo(User user) {
		newDay(user);
		boolean loginClaimed = user.loginAwardDay.equals(user.awardDay);
		JsonObject reply = status(0, "");
		reply.addProperty("acturl", "");
		reply.addProperty("actid", (String) ACTIVITIES[0][0]);
		reply.addProperty("hothint", (String) ACTIVITIES[0][1]);
		reply.addProperty("hotpic", getBaseUrl() + "img/" + ACTIVITIES[0][0] + ".png");
		reply.addProperty("maxsharecount", MAX_SHARES);
		reply.addProperty("cursharecount", user.sharesClaimed);
		reply.addProperty("sharekudou", SHARE_AWARD);
		reply.addProperty("loginday", user.loginDays);
		reply.addProperty("loginflag", loginClaimed ? 1 : 0);
		reply.addProperty("loginkudou", LOGIN_AWARD);
		reply.addProperty("maxlive", MAX_LIVE_MINUTES);
		reply.addProperty("curlive", user.liveMinutesClaimed);
		reply.addProperty("livekudou", LIVE_AWARD_PER_MINUTE);
		reply.add("loginaward", award(user.loginDays, !loginClaimed, LOGIN_AWARD));
		reply.add("shareaward", award(user.sharesClaimed, user.sharesClaimed < MAX_SHARES, SHARE_AWARD));
		reply.add("liveaward", award(user.liveMinutesClaimed, user.liveMinutesClaimed < MAX_LIVE_MINUTES, LIVE_AWARD_PER_MINUTE));
		return reply;
	}

	/** 902: type 1 shares (count), 2 daily login, 3 online time (ms); the reply holds the kudou given. */
	private JsonObject dutyAward(User user, int type, long amount) {
		newDay(user);
		int kudou = 0;
		if (type == 1) {
			int shares = (int) Math.max(0, Math.min(amount, MAX_SHARES - user.sharesClaimed));
			user.sharesClaimed += shares;
			kudou = shares * SHARE_AWARD;
		} else if (type == 2) {
			if (!user.loginAwardDay.equals(user.awardDay)) {
				user.loginAwardDay = user.awardDay;
				user.loginDays++;
				kudou = LOGIN_AWARD;
			}
		} else if (type == 3) {
			int minutes = (int) Math.max(0, Math.min(amount / 60000, MAX_LIVE_MINUTES - user.liveMinutesClaimed));
			user.liveMinutesClaimed += minutes;
			kudou = minutes * LIVE_AWARD_PER_MINUTE;
		} else {
			return status(1035, "unknown award type");
		}
		user.kudou += kudou;
		JsonObject reply = status(0, "");
		reply.addProperty("kudou", kudou);
		return reply;
	}

	private JsonObject activity(int index) {
		Object[] activity = ACTIVITIES[index];
		JsonObject game = game((Integer) activity[2]);
		JsonObject json = new JsonObject();
		json.addProperty("actid", (String) activity[0]);
		json.addProperty("acticon", getBaseUrl() + "img/" + activity[0] + ".png");
		json.addProperty("acttopic", (String) activity[1]);
		json.addProperty("acturl", activity[4].equals("") ? "" : getBaseUrl() + activity[4]);
		json.add("gmid", game.get("gmid"));
		json.add("gmname", game.get("gmname"));
		LocalDate start = LocalDate.now().minusDays(7);
		json.addProperty("tmstart", start.toString());
		json.addProperty("tmend", ((Boolean) activity[3] ? start.plusDays(3) : start.plusDays(30)).toString());
		json.addProperty("timeout", (Boolean) activity[3]);
		return json;
	}

	private JsonObject activityList(int page) {
		JsonArray activities = new JsonArray();
		int first = Math.max(page - 1, 0) * ACTIVITY_PAGE_SIZE;
		for (int i = first; i < Math.min(first + ACTIVITY_PAGE_SIZE, ACTIVITIES.length); i++)
			activities.add(activity(i));
		JsonObject reply = status(0, "");
		reply.addProperty("totalcnt", ACTIVITIES.length);
		reply.add("actarray", activities);
		return reply;
	}

	private JsonObject activityDetail(String actId) {
		for (int i = 0; i < ACTIVITIES.length; i++) {
			if (!ACTIVITIES[i][0].equals(actId))
				continue;
			JsonObject reply = status(0, "");
			JsonObject activity = activity(i);
			for (String name : activity.keySet())
				reply.add(name, activity.get(name));
			JsonObject game = game((Integer) ACTIVITIES[i][2]);
			for (String name : new String[] { "gmpkg", "gmurl", "gameaction", "gameversioncode" })
				reply.add(name, game.get(name));
			reply.addProperty("actdes", "Play " + game.get("gmname").getAsString() + " and win prizes.");
			reply.addProperty("actrule", "Draws are made at the end of the activity.");
			reply.addProperty("actflag", "1");
			JsonArray prizes = new JsonArray();
			for (Object[] prize : PRIZES) {
				JsonObject item = new JsonObject();
				item.addProperty("prizeid", String.valueOf(prize[0]));
				item.addProperty("prizename", (String) prize[1]);
				item.addProperty("prizeicon", getBaseUrl() + "img/prize" + prize[0] + ".png");
				prizes.add(item);
			}
			reply.add("prizearray", prizes);
			return reply;
		}
		return status(1037, "activity not found");
	}

	/** The medal a user holds: 0 gold, 1 silver, 2 bronze for the top three with kudou, else 3 (none). */
	private int medal(User user) {
		int rank = kudouRanking().indexOf(user);
		return user.kudou > 0 && rank < MEDALS.length ? rank : MEDALS.length;
	}

	private List<User> kudouRanking() {
		List<User> users = new ArrayList<User>(usersById.values());
		users.sort((a, b) -> b.kudou - a.kudou);
		return users;
	}

	private JsonObject rankRow(int rank, User user) {
		JsonObject row = new JsonObject();
		row.addProperty("rank", String.valueOf(rank));
		row.addProperty("photo", getBaseUrl() + "img/head" + user.id + ".png");
		row.addProperty("nickname", user.nickname);
		row.addProperty("phototype", user.phototype);
		return row;
	}

	/** 801 (kudou) and 802 (prizes): 20 users a page, at most 100, and the caller's own row. */
	private JsonObject rank(List<User> ranking, int page, User self, String scoreName, String selfScoreName, boolean kudou) {
		JsonArray users = new JsonArray();
		for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < Math.min(Math.max(page, 1) * PAGE_SIZE, Math.min(ranking.size(), RANK_LIMIT)); i++) {
			User user = ranking.get(i);
			JsonObject row = rankRow(i + 1, user);
			row.addProperty(scoreName, kudou ? String.valueOf(user.kudou) : user.prizes.get(0).get("prizename").getAsString());
			users.add(row);
		}
		JsonObject reply = status(0, "");
		reply.addProperty("currtime", System.currentTimeMillis());
		reply.addProperty("rule", kudou ? "Ranked by kudou." : "Ranked by prizes won.");
		reply.add("users", users);
		if (self != null && ranking.contains(self)) {
			JsonObject own = rankRow(ranking.indexOf(self) + 1, self);
			for (String name : own.keySet())
				reply.add(name, own.get(name));
			reply.addProperty(selfScoreName, kudou ? String.valueOf(self.kudou) : self.prizes.get(0).get("prizename").getAsString());
		}
		return reply;
	}

	private JsonObject kudouRank(int page, User self) {
		return rank(kudouRanking(), page, self, "kudou", "kudou", true);
	}

	private JsonObject prizeRank(int page, User self) {
		List<User> users = new ArrayList<User>();
		for (User user : usersById.values())
			if (!user.prizes.isEmpty())
				users.add(user);
		users.sort((a, b) -> b.prizes.size() - a.prizes.size());
		return rank(users, page, self, "prizename", "prizename", false);
	}
}

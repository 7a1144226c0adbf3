/*
 * Keeps the login fields, kudou balance, password-account history, home-page strings and
 * root-install prompt state in memory, mirrored key by key in a private preferences file.
 * getInstance builds the instance and fills it through load. Setters change memory only, so a
 * caller must call save for a change to last; save writes every field in one commit. The login,
 * channel and push setters turn null into "", so those getters never return null.
 */
package com.bridetra.gamehall.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.mode.TimedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user and the app state that goes with it. One instance per process, loaded from
 * the "user_session" prefs on first use; save() writes it back, load() rereads it (another process
 * may have changed it).
 */
public class UserSession {
	/**
	 * Values of loginType; load falls back to LOGIN_TYPE_AUTO (0) when none was saved.
	 */
	public static final int LOGIN_TYPE_AUTO = 0;
	public static final int LOGIN_TYPE_ACCOUNT = 1;
	public static final int LOGIN_TYPE_SMS = 2;
	public static final int LOGIN_TYPE_SWITCH = 3;
	public static final int LOGIN_TYPE_PHONE = 4;
	public static final boolean STATE_LOGGED_IN = true;

	/**
	 * Every key read by load and written by save lives in this one file, private to the app.
	 */
	private static final String PREFS_NAME = "user_session";
	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static UserSession instance;

	private int loginType;
	private String userId = "";
	private String userName = "";
	private String nickname = "";
	private String sessionId = "";
	private String phone = "";
	private int kudou;
	/**
	 * Same default that load and clearUserInfo use, so a fresh instance and a cleared one look
	 * alike; it is stored as the two keys headPhotoCount and headPhotoEnabled.
	 */
	private ItemState headPhoto = new ItemState(1, true);
	private String channel = "";
	private String pushUserId = "";
	private String pushChannelId = "";
	/**
	 * Stored as a JSON array of {name, time} objects under the key "accounts"; addAccount keeps it
	 * newest first.
	 */
	private List<TimedItem> accounts = new ArrayList<TimedItem>();
	private boolean loggedIn;
	private String cardKey = "";
	private String logoUrl = "";
	private String homeBgUrl = "";
	private String bgSound = "";
	private int internalGameType;
	private String internalGameBgUrl = "";
	private String buyRush = "";
	/**
	 * Starts as an empty JSON array, the same default load uses, so it parses as JSON before any
	 * home info is set.
	 */
	private String tiebaList = "[]";
	private long lastCheckTime;
	private boolean updateAvailable;
	private String updatedVersion = "";
	private boolean rootInstallEnabled;
	private boolean rootInstalled;
	private boolean rooted;
	private long rootPromptTime;
	private int rootPromptCount;
	private long smsCenterTime;

	/**
	 * Synchronized on the class so two threads cannot both build an instance; load runs here only
	 * once, and later rereads need an explicit load call.
	 */
	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
			instance.load();
		}
		return instance;
	}

	/**
	 * Null until the application object exists; load and save then return at once, so an instance
	 * made that early keeps its defaults until load is called again.
	 */
	private static SharedPreferences prefs() {
		Context context = GameHallApplication.getInstance();
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Rereads every value from storage. */
	public synchronized void load() {
		SharedPreferences p = prefs();
		if (p == null) {
			return;
		}
		// Each default matches the field's initial value, so a key never saved leaves the field as
		// a fresh instance has it.
		loginType = p.getInt("loginType", LOGIN_TYPE_AUTO);
		userId = p.getString("userId", "");
		userName = p.getString("userName", "");
		nickname = p.getString("nickname", "");
		sessionId = p.getString("sessionId", "");
		phone = p.getString("phone", "");
		kudou = p.getInt("kudou", 0);
		headPhoto = new ItemState(p.getInt("headPhotoCount", 1), p.getBoolean("headPhotoEnabled", true));
		channel = p.getString("channel", "");
		pushUserId = p.getString("pushUserId", "");
		pushChannelId = p.getString("pushChannelId", "");
		// A new list replaces the old one, so a list handed out earlier by getAccounts is not
		// changed by a reload.
		accounts = new ArrayList<TimedItem>();
		try {
			// Each entry needs a string name and a numeric time; the time reaches TimedItem as a
			// decimal string, e.g. 42 becomes "42".
			JSONArray array = new JSONArray(p.getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				accounts.add(new TimedItem(o.getString("name"), String.valueOf(o.getLong("time"))));
			}
		} catch (JSONException e) {
			// One malformed entry empties the whole history, including the entries already read
			// before it.
			accounts.clear();
		}
		loggedIn = p.getBoolean("loggedIn", false);
		cardKey = p.getString("cardKey", "");
		logoUrl = p.getString("logoUrl", "");
		homeBgUrl = p.getString("homeBgUrl", "");
		bgSound = p.getString("bgSound", "");
		internalGameType = p.getInt("internalGameType", 0);
		internalGameBgUrl = p.getString("internalGameBgUrl", "");
		buyRush = p.getString("buyRush", "");
		tiebaList = p.getString("tiebaList", "[]");
		lastCheckTime = p.getLong("lastCheckTime", 0L);
		updateAvailable = p.getBoolean("updateAvailable", false);
		updatedVersion = p.getString("updatedVersion", "");
		rootInstallEnabled = p.getBoolean("rootInstallEnabled", false);
		rootInstalled = p.getBoolean("rootInstalled", false);
		rooted = p.getBoolean("rooted", false);
		rootPromptTime = p.getLong("rootPromptTime", 0L);
		rootPromptCount = p.getInt("rootPromptCount", 0);
		smsCenterTime = p.getLong("smsCenterTime", 0L);
	}

	/** Writes every value to storage. */
	public synchronized void save() {
		SharedPreferences p = prefs();
		if (p == null) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (TimedItem item : accounts) {
				// Keys "name" and "time" must match the ones load reads back.
				array.put(new JSONObject().put("name", item.name).put("time", item.time));
			}
		} catch (JSONException e) {
			// On a JSON error the history is written as an empty array, so every entry is lost,
			// not only the bad one.
			array = new JSONArray();
		}
		// All keys go through one editor and one commit, which writes synchronously, so this call
		// blocks on disk. A key renamed here but not in load makes that field come back as its
		// default after the next load.
		p.edit().putInt("loginType", loginType).putString("userId", userId).putString("userName", userName)
				.putString("nickname", nickname).putString("sessionId", sessionId).putString("phone", phone)
				.putInt("kudou", kudou).putInt("headPhotoCount", headPhoto.getCount())
				.putBoolean("headPhotoEnabled", headPhoto.isEnabled()).putString("channel", channel)
				.putString("pushUserId", pushUserId).putString("pushChannelId", pushChannelId)
				.putString("accounts", array.toString()).putBoolean("loggedIn", loggedIn)
				.putString("cardKey", cardKey).putString("logoUrl", logoUrl)
				.putString("homeBgUrl", homeBgUrl).putString("bgSound", bgSound)
				.putInt("internalGameType", internalGameType).putString("internalGameBgUrl", internalGameBgUrl)
				.putString("buyRush", buyRush).putString("tiebaList", tiebaList)
				.putLong("lastCheckTime", lastCheckTime).putBoolean("updateAvailable", updateAvailable)
				.putString("updatedVersion", updatedVersion).putBoolean("rootInstallEnabled", rootInstallEnabled)
				.putBoolean("rootInstalled", rootInstalled).putBoolean("rooted", rooted)
				.putLong("rootPromptTime", rootPromptTime).putInt("rootPromptCount", rootPromptCount)
				.putLong("smsCenterTime", smsCenterTime).commit();
	}

	/** Forgets the logged-in user; the account history and the app settings stay. */
	public synchronized void clearUserInfo() {
		// Only identity, balance, head photo and the login flag are reset; loginType, channel,
		// push ids and the home and root fields keep their values.
		userId = "";
		userName = "";
		nickname = "";
		sessionId = "";
		phone = "";
		kudou = 0;
		headPhoto = new ItemState(1, true);
		loggedIn = false;
		// Saved at once so the logout survives a restart or a later load.
		save();
	}

	public int getLoginType() { return loginType; }
	public void setLoginType(int loginType) { this.loginType = loginType; }

	public String getUserId() { return userId; }
	/**
	 * Null becomes "" so save and the getter always see a string.
	 */
	public void setUserId(String userId) { this.userId = userId == null ? "" : userId; }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName == null ? "" : userName; }

	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname == null ? "" : nickname; }

	/** The nickname, or the user name while there is none. */
	public String getDisplayName() { return nickname.length() > 0 ? nickname : userName; }

	public String getSessionId() { return sessionId; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId == null ? "" : sessionId; }

	/** The bound phone number; "" while none is bound. */
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone == null ? "" : phone; }

	/** The kudou balance. */
	public int getKudou() { return kudou; }
	public void setKudou(int kudou) { this.kudou = kudou; }

	public ItemState getHeadPhoto() { return headPhoto; }
	/**
	 * Must not be null: save reads its count and enabled flag.
	 */
	public void setHeadPhoto(ItemState headPhoto) { this.headPhoto = headPhoto; }

	public String getChannel() { return channel; }
	public void setChannel(String channel) { this.channel = channel == null ? "" : channel; }

	public String getPushUserId() { return pushUserId; }
	public void setPushUserId(String pushUserId) { this.pushUserId = pushUserId == null ? "" : pushUserId; }

	public String getPushChannelId() { return pushChannelId; }
	public void setPushChannelId(String pushChannelId) { this.pushChannelId = pushChannelId == null ? "" : pushChannelId; }

	/** Accounts logged in with a password, newest first. */
	public List<TimedItem> getAccounts() { return accounts; }

	/** Adds the account first, or moves it there with its new time when it is already listed. */
	public synchronized void addAccount(TimedItem account) {
		// Walks backwards so removing an entry does not shift the ones still to check, and every
		// entry with that name goes, not only the first; e.g. [a, b, a] plus a gives [b] and then
		// [a, b].
		for (int i = accounts.size() - 1; i >= 0; i--) {
			if (accounts.get(i).name.equals(account.name)) {
				accounts.remove(i);
			}
		}
		// Changes memory only; save is needed to keep it.
		accounts.add(0, account);
	}

	/** The account logged in last, or "". */
	public String getLastAccount() {
		// Picks the largest time rather than the first entry, so the result holds even if list
		// order and times disagree; with equal times the earlier entry wins because the comparison
		// is strict.
		TimedItem last = null;
		for (TimedItem item : accounts) {
			if (last == null || item.time > last.time) {
				last = item;
			}
		}
		// An empty history gives "".
		return last == null ? "" : last.name;
	}

	public boolean isLoggedIn() { return loggedIn; }
	public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }

	public String getCardKey() { return cardKey; }
	public String getLogoUrl() { return logoUrl; }

	/**
	 * No null mapping here, unlike the login setters.
	 */
	public void setHomeBgUrl(String homeBgUrl) { this.homeBgUrl = homeBgUrl; }
	public void setBgSound(String bgSound) { this.bgSound = bgSound; }
	public int getInternalGameType() { return internalGameType; }
	public void setInternalGameType(int internalGameType) { this.internalGameType = internalGameType; }

	public String getInternalGameBgUrl() { return internalGameBgUrl; }
	public void setInternalGameBgUrl(String internalGameBgUrl) { this.internalGameBgUrl = internalGameBgUrl; }

	/** The flash-sale page's address from the home info. */
	public String getBuyRush() { return buyRush; }
	public void setBuyRush(String buyRush) { this.buyRush = buyRush; }

	/** The tieba list of the home info, as a JSON array. */
	public String getTiebaList() { return tiebaList; }
	public void setTiebaList(String tiebaList) { this.tiebaList = tiebaList; }

	public long getLastCheckTime() { return lastCheckTime; }
	public void setLastCheckTime(long lastCheckTime) { this.lastCheckTime = lastCheckTime; }

	public void setUpdateAvailable(boolean updateAvailable) { this.updateAvailable = updateAvailable; }
	public void setUpdatedVersion(String updatedVersion) { this.updatedVersion = updatedVersion; }

	public boolean isRootInstallEnabled() { return rootInstallEnabled; }
	public void setRootInstallEnabled(boolean rootInstallEnabled) { this.rootInstallEnabled = rootInstallEnabled; }

	/** Whether the last root install went through. */
	public boolean isRootInstalled() { return rootInstalled; }
	public void setRootInstalled(boolean rootInstalled) { this.rootInstalled = rootInstalled; }

	/** Whether the device has root, so the root install may be offered. */
	public boolean isRooted() { return rooted; }
	public void setRooted(boolean rooted) { this.rooted = rooted; }

	/** When the root install was last offered. */
	public long getRootPromptTime() { return rootPromptTime; }
	public void setRootPromptTime(long rootPromptTime) { this.rootPromptTime = rootPromptTime; }

	public int getRootPromptCount() { return rootPromptCount; }
	public void setRootPromptCount(int rootPromptCount) { this.rootPromptCount = rootPromptCount; }

	public long getSmsCenterTime() { return smsCenterTime; }
	public void setSmsCenterTime(long smsCenterTime) { this.smsCenterTime = smsCenterTime; }
}

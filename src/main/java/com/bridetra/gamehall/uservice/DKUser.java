/*
 * Parcelable user record carrying id, session id and nickname, with a timestamp and a validation
 * string computed by JNIUtil from id, session and timestamp. The parcel layout is five strings in
 * the order writeToParcel writes them, and the Parcel constructor must read them in that same
 * order. toString renders the fields as JSON.
 */
package com.bridetra.gamehall.uservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridetra.gamehall.utils.JNIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DKUser implements Parcelable {

    private String userId;
    private String sessionId;
    private String nickname;

    private String timestamp;
    private String validation;

    static {
        // Loads the jniutil native library once, when the class is first initialized, before any
        // constructor calls JNIUtil.
        System.loadLibrary("jniutil");
    }

    public DKUser(String userId, String sessionId, String nickname) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.nickname = nickname;
        // The timestamp uses the device's local time zone and second precision, and it is one of
        // the inputs to validation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        this.timestamp = dateFormat.format(new Date());
        this.validation = JNIUtil.getValidation(this.userId, this.sessionId,
                this.timestamp);
    }

    public DKUser(Parcel in) {
        this.userId = in.readString();
        this.sessionId = in.readString();
        this.nickname = in.readString();
        this.timestamp = in.readString();
        // Skips the fifth string, the sent validation, so the fields stay aligned. Validation is
        // then recomputed locally from the received id, session and timestamp.
        in.readString();
        this.validation = JNIUtil.getValidation(this.userId, this.sessionId,
                this.timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any exception while building the JSON is swallowed, and an empty string is returned instead.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        String jsonStr = "";
        try {
            json.put("uid", userId);
            json.put("sid", sessionId);
            json.put("nickname", nickname);
            json.put("validation", validation);
            json.put("timestamp", timestamp);
            jsonStr = json.toString();
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<DKUser> CREATOR = new DKUserCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(sessionId);
        dest.writeString(nickname);
        dest.writeString(timestamp);
        dest.writeString(validation);
    }
}

/*
 * Holds one push message and can turn it into column values for a row. The @SerializedName
 * annotations give the JSON key Gson uses for each field, and unannotated fields use their own
 * names. Most fields start as non-null strings, several of them numeric text, so a message with
 * missing keys still carries a value in each field.
 */
package com.bridetra.gamehall.mode;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class PushMessage
{
  @SerializedName("broadtype")
  private String broadType = "";
  private String content = "";
  private String extraFlag = "0";
  @SerializedName("extra_info")
  private String extraInfo = "0";
  @SerializedName("kudou_limit")
  private String kudouLimit = "0";
  @SerializedName("packagename")
  private String packageName = "";
  @SerializedName("pushid")
  private String pushId = "";
  @SerializedName("pushtype")
  private int pushType;
  private int rowId;
  @SerializedName("repeatend")
  private String repeatEnd = "";
  @SerializedName("repeatstart")
  private String repeatStart = "";
  @SerializedName("repeatime")
  private String repeatTime = "1";
  @SerializedName("repeatype")
  private String repeatType = "1";
  private String sendMode = "2";
  private String sex = "1";
  private String version = "";
  @SerializedName("version_flag")
  private String versionFlag = "0";
  /**
   * Starts at 1 and changes only through setIsValid, which parses text.
   */
  private int valid = 1;
  private int broadTypeCode;
  private String interval = "";

  public String getBroadType()
  {
      return broadType;
  }

  public String getContent()
  {
      return content;
  }

  public String getExtraInfo()
  {
      return extraInfo;
  }

  public String getRepeatEnd()
  {
      return repeatEnd;
  }

  public String getRepeatStart()
  {
      return repeatStart;
  }

  public int getRowId()
  {
      return rowId;
  }
  
  public int getValid()
  {
		return valid;
  }

  public void setBroadType(String broadType)
  {
      this.broadType = broadType;
  }

  public void setContent(String content)
  {
      this.content = content;
  }

  public void setExtraFlag(String extraFlag)
  {
      this.extraFlag = extraFlag;
  }

  public void setExtraInfo(String extraInfo)
  {
      this.extraInfo = extraInfo;
  }

  public void setKudouLimit(String kudouLimit)
  {
      this.kudouLimit = kudouLimit;
  }

  public void setPackageName(String packageName)
  {
      this.packageName = packageName;
  }

  public void setPushId(String pushId)
  {
      this.pushId = pushId;
  }

  public void setPushType(int pushType)
  {
      this.pushType = pushType;
  }

  public void setRepeatEnd(String repeatEnd)
  {
      this.repeatEnd = repeatEnd;
  }

  public void setRepeatStart(String repeatStart)
  {
      this.repeatStart = repeatStart;
  }

  public void setRepeatTime(String repeatTime)
  {
      this.repeatTime = repeatTime;
  }

  public void setRepeatType(String repeatType)
  {
      this.repeatType = repeatType;
  }

  public void setRowId(int rowId)
  {
      this.rowId = rowId;
  }

  public void setSendMode(String sendMode)
  {
      this.sendMode = sendMode;
  }

  public void setSex(String sex)
  {
      this.sex = sex;
  }

  public void setVersion(String version)
  {
      this.version = version;
  }

  public void setVersionFlag(String versionFlag)
  {
      this.versionFlag = versionFlag;
  }

  public void setBroadTypeCode(int broadTypeCode)
  {
      this.broadTypeCode = broadTypeCode;
  }

  public void setInterval(String interval)
  {
      this.interval = interval;
  }

  /**
   * Integer.parseInt throws NumberFormatException for null or non-numeric text such as "yes", and
   * valid then keeps its old value.
   */
  public void setIsValid(String isValid)
  {
      valid = Integer.parseInt(isValid);
  }

  /**
   * Column keys reuse the JSON key spellings, for example "repeatype" and "repeatime". rowId,
   * extraFlag, sendMode, broadTypeCode and interval are not put into the values.
   */
  public ContentValues toContentValues()
  {
      ContentValues values = new ContentValues();
      // Boxing selects ContentValues' Integer overload of put.
      values.put("pushtype", Integer.valueOf(pushType));
      values.put("pushid", pushId);
      values.put("broadtype", broadType);
      values.put("extra_info", extraInfo);
      values.put("content", content);
      values.put("packagename", packageName);
      values.put("kudou_limit", kudouLimit);
      values.put("version_flag", versionFlag);
      values.put("version", version);
      values.put("sex", sex);
      values.put("repeatype", repeatType);
      values.put("repeatstart", repeatStart);
      values.put("repeatend", repeatEnd);
      values.put("repeatime", repeatTime);
      values.put("isvalid", "1");
      values.put("create_time ", "");
      return values;
  }
}

package com.bridetra.gamehall.mode;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * Push record whose fields are written to database columns by toContentValues.
 */
public class PushMessage
{
  /**
   * Empty-string and digit defaults keep every put non-null unless a setter passes null.
   */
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
   * Defaults to 1 and is readable through getValid, but toContentValues writes isvalid from a
   * constant.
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

  public void setBroadType(String paramString)
  {
      broadType = paramString;
  }

  public void setContent(String paramString)
  {
      content = paramString;
  }

  public void setExtraFlag(String paramString)
  {
      extraFlag = paramString;
  }

  public void setExtraInfo(String paramString)
  {
      extraInfo = paramString;
  }

  public void setKudouLimit(String paramString)
  {
      kudouLimit = paramString;
  }

  public void setPackageName(String paramString)
  {
      packageName = paramString;
  }

  public void setPushId(String paramString)
  {
      pushId = paramString;
  }

  public void setPushType(int paramInt)
  {
      pushType = paramInt;
  }

  public void setRepeatEnd(String paramString)
  {
      repeatEnd = paramString;
  }

  public void setRepeatStart(String paramString)
  {
      repeatStart = paramString;
  }

  public void setRepeatTime(String paramString)
  {
      repeatTime = paramString;
  }

  public void setRepeatType(String paramString)
  {
      repeatType = paramString;
  }

  public void setRowId(int paramInt)
  {
      rowId = paramInt;
  }

  public void setSendMode(String paramString)
  {
      sendMode = paramString;
  }

  public void setSex(String paramString)
  {
      sex = paramString;
  }

  public void setVersion(String paramString)
  {
      version = paramString;
  }

  public void setVersionFlag(String paramString)
  {
      versionFlag = paramString;
  }

  public void setBroadTypeCode(int paramInt)
  {
      broadTypeCode = paramInt;
  }

  public void setInterval(String paramString)
  {
      interval = paramString;
  }

  public void setIsValid(String paramString)
  {
      valid = Integer.parseInt(paramString);
  }

  /**
   * Keys are fixed column names; rowId, valid and extraFlag are not written.
   */
  public ContentValues toContentValues()
  {
      ContentValues localContentValues = new ContentValues();
      // pushType goes in as an Integer; every other value is a String.
      localContentValues.put("pushtype", Integer.valueOf(pushType));
      localContentValues.put("pushid", pushId);
      localContentValues.put("broadtype", broadType);
      localContentValues.put("extra_info", extraInfo);
      localContentValues.put("content", content);
      localContentValues.put("packagename", packageName);
      localContentValues.put("kudou_limit", kudouLimit);
      localContentValues.put("version_flag", versionFlag);
      localContentValues.put("version", version);
      localContentValues.put("sex", sex);
      localContentValues.put("repeatype", repeatType);
      localContentValues.put("repeatstart", repeatStart);
      localContentValues.put("repeatend", repeatEnd);
      localContentValues.put("repeatime", repeatTime);
      // Written as "1" regardless of the valid field.
      localContentValues.put("isvalid", "1");
      localContentValues.put("create_time ", "");
      return localContentValues;
  }
}

package com.bridetra.gamehall.mode;

import org.json.JSONObject;

/**
 * Entry with icon and name; res stays 0 unless given or set.
 */
public class PushItem
{
  String icon = "";
  String name = "";
  int res = 0;
  final PushItemList owner;

  public PushItem(PushItemList paramPushItemList, String paramString, int paramInt)
  {
      owner = paramPushItemList;
      name = paramString;
      res = paramInt;
  }

  public PushItem(PushItemList paramPushItemList, JSONObject paramJSONObject)
  {
      owner = paramPushItemList;
      // If name is missing, icon may already be set while name keeps its empty default; the error
      // is only printed.
      try
      {
      icon = paramJSONObject.getString("icon");
      name = paramJSONObject.getString("name");
      return;
      }
      catch (Exception localException)
      {
          localException.printStackTrace();
      }
  }

  public String getIcon()
  {
      return icon;
  }

  public String getName()
  {
      return name;
  }

  public int getRes()
  {
      return res;
  }

  public void setRes(int paramInt)
  {
      res = paramInt;
  }

  public String toString()
  {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("icon : " +    icon + "\n");
      localStringBuilder.append("name : " +  name + "\n");
      // The leading newline puts a blank line before res.
      localStringBuilder.append("\nres : " + res + "\n");
      return localStringBuilder.toString();
  }
}

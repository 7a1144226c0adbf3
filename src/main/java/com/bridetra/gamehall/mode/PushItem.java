/*
 * One pushed entry with an icon, a name and a resource number, built from given values or from a
 * JSON object, and tied to the PushItemList that made it.
 */
package com.bridetra.gamehall.mode;

import org.json.JSONObject;

public class PushItem
{
  String icon = "";
  String name = "";
  int res = 0;
  final PushItemList owner;

  public PushItem(PushItemList owner, String name, int res)
  {
      this.owner = owner;
      this.name = name;
      this.res = res;
  }

  public PushItem(PushItemList owner, JSONObject json)
  {
      this.owner = owner;
      // getString throws on a missing key and the catch swallows it, so an object holding only
      // "icon" keeps that icon, an empty name and res 0.
      try
      {
      icon = json.getString("icon");
      name = json.getString("name");
      return;
      }
      catch (Exception e)
      {
          e.printStackTrace();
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

  public void setRes(int res)
  {
      this.res = res;
  }

  public String toString()
  {
      StringBuilder builder = new StringBuilder();
      builder.append("icon : " +    icon + "\n");
      builder.append("name : " +  name + "\n");
      // The leading "\n" puts a blank line before the res line.
      builder.append("\nres : " + res + "\n");
      return builder.toString();
  }
}

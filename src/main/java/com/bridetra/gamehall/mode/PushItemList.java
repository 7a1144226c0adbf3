package com.bridetra.gamehall.mode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Ordered list of PushItem built from a JSON array of objects.
 */
public class PushItemList
{
  private ArrayList<PushItem> items = new ArrayList();

  public PushItemList()
  {
  }

  public PushItemList(String paramString)
  {
    this();
    // Errors are printed and swallowed; items parsed before the failure stay in the list.
    try
    {
      JSONArray localJSONArray = new JSONArray(paramString);
      int i = 0;
      while (true)
      {
          if (i >= localJSONArray.length())
              return;
          PushItem localPushItem = new PushItem(this, localJSONArray.getJSONObject(i));
          addItem(localPushItem);
          i++;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void addItem(PushItem paramPushItem)
  {
    // null items are skipped.
    if (paramPushItem != null)
      items.add(paramPushItem);
  }

  public PushItem getItem(int paramInt)
  {
      // A negative index throws, and an index past the end returns null.
      if (paramInt < items.size())
          return items.get(paramInt);
      return null;
  }

  public int size()
  {
      return items.size();
  }

  /**
   * Joins each item's text with nothing between; an empty list yields an empty string.
   */
  public String toString()
  {
      StringBuilder localStringBuilder = new StringBuilder();
      Iterator localIterator = items.iterator();

      while (true)
      {
          if (!localIterator.hasNext())
              return localStringBuilder.toString();
          PushItem localPushItem = (PushItem)localIterator.next();
          localStringBuilder.append(localPushItem.toString());
      }
  }
}

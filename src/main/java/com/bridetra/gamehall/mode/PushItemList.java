/*
 * Parses a JSON array text into PushItem objects owned by this list, and offers the count, indexed
 * access and a joined text form.
 */
package com.bridetra.gamehall.mode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class PushItemList
{
  private ArrayList<PushItem> items = new ArrayList();

  public PushItemList()
  {
  }

  public PushItemList(String json)
  {
    this();
    // Any failure, such as bad JSON or an element that is not an object, stops parsing but keeps
    // earlier items, so two objects followed by a number give two items.
    try
    {
      JSONArray jsonArray = new JSONArray(json);
      int i = 0;
      while (true)
      {
          if (i >= jsonArray.length())
              return;
          PushItem item = new PushItem(this, jsonArray.getJSONObject(i));
          addItem(item);
          i++;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void addItem(PushItem item)
  {
    if (item != null)
      items.add(item);
  }

  public PushItem getItem(int index)
  {
      // An index at or past the end gives null, while a negative index reaches ArrayList.get and
      // throws.
      if (index < items.size())
          return items.get(index);
      return null;
  }

  public int size()
  {
      return items.size();
  }

  public String toString()
  {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = items.iterator();

      while (true)
      {
          if (!iterator.hasNext())
              return builder.toString();
          PushItem item = (PushItem)iterator.next();
          builder.append(item.toString());
      }
  }
}

package com.bridetra.gamehall.mode;

public class TimedItem
{
  public String name;
  public long time;

  public TimedItem(String paramString1, String paramString2)
  {
      name = paramString1;
      // Throws NumberFormatException for null, empty or non-numeric time.
      time = Long.parseLong(paramString2);
  }
}

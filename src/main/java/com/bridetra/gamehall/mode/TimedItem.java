/*
 * Pairs a name with a time parsed from text; non-numeric text throws NumberFormatException.
 */
package com.bridetra.gamehall.mode;

public class TimedItem
{
  public String name;
  public long time;

  public TimedItem(String name, String timeText)
  {
      this.name = name;
      time = Long.parseLong(timeText);
  }
}

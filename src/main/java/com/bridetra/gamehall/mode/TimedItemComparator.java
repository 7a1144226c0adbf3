package com.bridetra.gamehall.mode;

import java.util.Comparator;

/**
 * Raw Comparator; anything but a TimedItem throws ClassCastException.
 */
public class TimedItemComparator
  implements Comparator
{
  public int compare(Object paramObject1, Object paramObject2)
  {
      return compareByTime((TimedItem)paramObject1, (TimedItem)paramObject2);
  }

  // Newest first
  public int compareByTime(TimedItem paramTimedItem1, TimedItem paramTimedItem2)
  {
      // Explicit checks avoid int overflow from subtracting longs; times 5 and 9 return 1, putting
      // 9 first.
      if (paramTimedItem1.time == paramTimedItem2.time)
          return 0;
      if (paramTimedItem1.time < paramTimedItem2.time)
          return 1;
      return -1;
  }
}

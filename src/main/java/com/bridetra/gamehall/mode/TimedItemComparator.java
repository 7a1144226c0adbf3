/*
 * Orders TimedItem objects by descending time: times 5 and 3 give -1, so 5 comes first, and equal
 * times give 0.
 */
package com.bridetra.gamehall.mode;

import java.util.Comparator;

public class TimedItemComparator
  implements Comparator
{
  public int compare(Object first, Object second)
  {
      return compareByTime((TimedItem)first, (TimedItem)second);
  }

  // Newest first
  public int compareByTime(TimedItem first, TimedItem second)
  {
      if (first.time == second.time)
          return 0;
      if (first.time < second.time)
          return 1;
      return -1;
  }
}

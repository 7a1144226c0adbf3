package com.bridetra.gamehall.mode;

/**
 * Mutable count and flag with no range checks, so count may be negative.
 */
public class ItemState
{
  private int count;
  private boolean enabled;

  public ItemState(int paramInt, boolean paramBoolean)
  {
      count = paramInt;
      enabled = paramBoolean;
  }

  public int getCount()
  {
      return count;
  }

  public boolean isEnabled()
  {
      return enabled;
  }

  public void setCount(int paramInt)
  {
      count = paramInt;
  }

  public void setEnabled(boolean paramBoolean)
  {
      enabled = paramBoolean;
  }
}

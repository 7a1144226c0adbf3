/*
 * Holds a mutable count and an enabled flag for one item; the constructor sets both, and either
 * can be replaced later through its setter.
 */
package com.bridetra.gamehall.mode;

public class ItemState
{
  private int count;
  private boolean enabled;

  public ItemState(int count, boolean enabled)
  {
      this.count = count;
      this.enabled = enabled;
  }

  public int getCount()
  {
      return count;
  }

  public boolean isEnabled()
  {
      return enabled;
  }

  public void setCount(int count)
  {
      this.count = count;
  }

  public void setEnabled(boolean enabled)
  {
      this.enabled = enabled;
  }
}

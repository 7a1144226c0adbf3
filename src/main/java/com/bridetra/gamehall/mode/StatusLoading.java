/*
 * Six loading states; ordinal() follows this declaration order, so reordering changes the
 * ordinals.
 */
package com.bridetra.gamehall.mode;

public enum StatusLoading
{
  INVALID,
  LOADING,
  SUCCEED,
  FAILED,
  NONE,
  NOT_FOUND
}

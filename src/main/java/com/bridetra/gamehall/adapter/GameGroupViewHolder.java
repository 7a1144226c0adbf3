/*
 * Caches one game row's views. coverLayout stays null until the row is first bound to a multi-game
 * group and its stub is inflated.
 */
package com.bridetra.gamehall.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.gamehall.views.ImageLoaderView;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class GameGroupViewHolder
{
  RelativeLayout coverLayout;
  ImageView labelView;
  RelativeLayout rootLayout;
  public ProgressBar progressBar;
  TextView playersView;
  TextView statusView;
  StrokeGradientTextView titleView;
  ImageLoaderView iconView;
}

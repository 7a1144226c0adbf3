/*
 * Holds a title, subtitle and URL set through setters, all null until set; only the title and URL
 * can be read back.
 */
package com.bridetra.gamehall.mode;

public class TextInfo
{
  private String subtitle;
  private String title;
  private String url;

  public String getTitle()
  {
      return title;
  }

  public String getUrl()
  {
      return url;
  }

  public void setSubtitle(String subtitle)
  {
      this.subtitle = subtitle;
  }

  public void setTitle(String title)
  {
      this.title = title;
  }

  public void setUrl(String url)
  {
      this.url = url;
  }
}

package com.bridetra.gamehall.mode;

/**
 * All fields start null; subtitle can be set but has no getter.
 */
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

  public void setSubtitle(String paramString)
  {
      subtitle = paramString;
  }

  public void setTitle(String paramString)
  {
      title = paramString;
  }

  public void setUrl(String paramString)
  {
      url = paramString;
  }
}

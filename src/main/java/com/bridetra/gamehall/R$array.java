/*
 * Holds the ID of the single array resource as a static constant.
 */
package com.bridetra.gamehall;

public final class R$array
{
	 public static final int share_content_array=2131361792;
	
	public R$array()
	{
		super();
	}
}

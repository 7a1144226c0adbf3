/*
 * Holds the ID of the one raw resource as a static constant.
 */
package com.bridetra.gamehall;

public final class R$raw
{
	 public static final int baidu_protocol=2131034112;
	
	public R$raw()
	{
		super();
	}
}

/*
 * Plain data holder for a named group of games: a subject name, a list of game entries, and a
 * touch time kept as a string that starts at "0". MainGameItem is an inner, non-static class, so
 * each item is tied to an enclosing group instance and is created directly with group.new
 * MainGameItem().
 */
package com.bridetra.gamehall.vo;

import java.util.ArrayList;

public class MainGameGroup {
	private String subjectname;
	/**
	 * The list is stored and returned by reference, so changes made through either side are shared
	 * with the caller.
	 */
	private ArrayList<MainGameItem> games;
	private String touchTime="0";

	public final String getSubjectname() {
		return subjectname;
	}

	public final void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public final ArrayList<MainGameItem> getGames() {
		return games;
	}

	public final void setGames(ArrayList<MainGameItem> games) {
		this.games = games;
	}

	public final String getTouchTime() {
		return touchTime;
	}

	public final void setTouchTime(String touchTime) {
		this.touchTime = touchTime;
	}

	public class MainGameItem {
		private String gmid;
		private  String gmicon;
		private String gmurl;
		private String gmname;
		private String gamelabel;
		private int gameversioncode;
		private String gmpkg;
		private String gameaction;
		private long gamesize;

		{
			// Only gmid gets a non-null default; every other String field stays null until set,
			// and gameversioncode and gamesize start at zero.
			gmid = "";
		}

		/**
		 * The gameaction field is exposed as getAction/setAction, so bean-style property tools see
		 * it under the name action.
		 */
		public String getAction() {
			return this.gameaction;
		}

		public void setAction(String gameaction) {
			this.gameaction = gameaction;
		}

		/**
		 * @return gmid
		 */
		public final String getGmid() {
			return gmid;
		}

		/**
		 * @param gmid
		 *            要设置的 gmid
		 */
		public final void setGmid(String gmid) {
			this.gmid = gmid;
		}

		/**
		 * @return gmicon
		 */
		public final String getGmicon() {
			return gmicon;
		}

		/**
		 * @param gmicon
		 *            要设置的 gmicon
		 */
		public final void setGmicon(String gmicon) {
			this.gmicon = gmicon;
		}

		/**
		 * @return gmurl
		 */
		public final String getGmurl() {
			return gmurl;
		}

		/**
		 * @param gmurl
		 *            要设置的 gmurl
		 */
		public final void setGmurl(String gmurl) {
			this.gmurl = gmurl;
		}

		/**
		 * @return gmname
		 */
		public final String getGmname() {
			return gmname;
		}

		/**
		 * @param gmname
		 *            要设置的 gmname
		 */
		public final void setGmname(String gmname) {
			this.gmname = gmname;
		}

		/**
		 * @return gamelabel
		 */
		public final String getGamelabel() {
			return gamelabel;
		}

		/**
		 * @param gamelabel
		 *            要设置的 gamelabel
		 */
		public final void setGamelabel(String gamelabel) {
			this.gamelabel = gamelabel;
		}

		/**
		 * @return gameversioncode
		 */
		public final int getGameversioncode() {
			return gameversioncode;
		}

		/**
		 * @param gameversioncode
		 *            要设置的 gameversioncode
		 */
		public final void setGameversioncode(int gameversioncode) {
			this.gameversioncode = gameversioncode;
		}

		/**
		 * @return gmpkg
		 */
		public final String getGmpkg() {
			return gmpkg;
		}

		/**
		 * @param gmpkg
		 *            要设置的 gmpkg
		 */
		public final void setGmpkg(String gmpkg) {
			this.gmpkg = gmpkg;
		}

		/**
		 * Like the action pair, these accessors are not final, unlike the rest of this class, so a
		 * subclass may override them.
		 */
		public long getGamesize() {
			return gamesize;
		}

		public void setGamesize(long gamesize) {
			this.gamesize = gamesize;
		}

	}

}

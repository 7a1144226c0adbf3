/*
 * Carries the online user count and a per-game user list, and toString renders them as a JSON-like
 * string.
 */
package com.bridetra.gamehall.netresponse;

import com.bridetra.gamehall.vo.MainGameUsers;

import java.util.ArrayList;

/**
 * 获取游戏用户信息的数据
 */
public class MainGameUserInfoResponse extends BaseResult {

	
	private long onlineusers;
	private ArrayList<MainGameUsers> gamelist;

	
	/**
	 * @return the onlineusers
	 */
	public final long getOnlineusers() {
		return onlineusers;
	}

	/**
	 * @param onlineusers the onlineusers to set
	 */
	public final void setOnlineusers(long onlineusers) {
		this.onlineusers = onlineusers;
	}

	/**
	 * @return the gamelist
	 */
	public final ArrayList<MainGameUsers> getGamelist() {
		return gamelist;
	}

	/**
	 * @param gamelist the gamelist to set
	 */
	public final void setGamelist(ArrayList<MainGameUsers> gamelist) {
		this.gamelist = gamelist;
	}

	/**
	 * 将信息转换成字符串
	 */
	@Override
	public String toString() {	
		StringBuilder builder = new StringBuilder();
		// For 12 online users and one game with gmid 3 and gmparts 5, the output is
		// {"onlineusers":"12",[{"gmid":"3","gmparts":"5"} with every value quoted as text.
		builder.append("{" + "\"onlineusers\":" + "\"" + this.onlineusers + "\"" + ",");
		builder.append("[");
		for(MainGameUsers user : gamelist){
			builder.append("{" + "\"gmid\":" + "\"" + user.getGmid() + "\"" +","
								   + "\"gmparts\":" + "\"" + user.getGmparts() +"\"" + "}");
			
		}
		
		return builder.toString();
	}		
}

/*
 * Holds the main-screen game list both as raw JSON text and as parsed MainGameGroup objects.
 * setAllInfoToMap walks every game in every group and stores each package name's action in the
 * application's shared string map, so it has to run after setGroups.
 */
package com.bridetra.gamehall.netresponse;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.vo.MainGameGroup;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  获取主界面游戏列表的结果
 */
public class MainGameGroupsResponse extends BaseResult {

	private String jsonData;          //Json字符串类型的数据
	/**
	 * @return the jsonData
	 */
	public final String getJsonData() {
		return jsonData;
	}

	/**
	 * @param jsonData the jsonData to set
	 */
	public final void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}


	private ArrayList<MainGameGroup> groups;
	
	/**
	 * @return the groups
	 */
	public final ArrayList<MainGameGroup> getGroups() {
		return groups;
	}

	/**
	 * @param groups the groups to set
	 */
	public final void setGroups(ArrayList<MainGameGroup> groups) {
		this.groups = groups;
	}


	public void setAllInfoToMap() {
		// With no groups set, the call records nothing.
		if (groups != null) {
			Iterator<MainGameGroup> it = groups.iterator();
			while (it.hasNext()) {
				MainGameGroup tempGroup = it.next();
				ArrayList<MainGameItem> items = tempGroup.getGames();
				for (MainGameItem item : items) {
					// Null items are skipped; each non-null item is stored keyed by its package
					// name.
					if (item != null) {
						GameHallApplication.getInstance().getSharedStrings().put(item.getGmpkg(), item.getAction());
					}
				}
			}
		}
	}

}

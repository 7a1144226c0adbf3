/*
 * Orders MainGameGroup items by touch time, largest first, so that groups can be sorted by the
 * times GameHallPrefs loads onto them.
 */
package com.bridetra.gamehall.helper;

import com.bridetra.gamehall.vo.MainGameGroup;

import java.util.Comparator;

public class TouchTimeComparator implements Comparator<Object> {
  
    @Override
    public int compare(Object lhs, Object rhs) {
    	MainGameGroup left = (MainGameGroup) lhs;
    	MainGameGroup right = (MainGameGroup) rhs;
  
        // Touch times compare as strings, lexicographically; both arguments must be MainGameGroup,
        // or the casts throw.
        return right.getTouchTime().compareTo(left.getTouchTime());
    }
  
}

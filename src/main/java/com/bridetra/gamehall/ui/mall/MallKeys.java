/*
 * Holds the phone binding states that MallManager stores and MallActivity.onResume checks.
 */
package com.bridetra.gamehall.ui.mall;

public class MallKeys {

    // 常量
    public enum BindStatus {
        INVALID, BINDING, BOUND, UNBOUND
    }
}

package com.bridetra.gamehall.uservice;

import android.os.IInterface;

/**
 * 提供用户信息查询功能的服务接口。
 */
public interface DKUserService extends IInterface {

    /**
     * 查询当前用户信息。
     * 
     * @return 当前用户的信息。
     */
    public DKUser getCurrentUser();

}

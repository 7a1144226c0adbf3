/*
 * Bound service whose onBind always returns the one DKUserServiceBinder created with it, so all
 * clients share that binder.
 */
package com.bridetra.gamehall.uservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 提供用户信息查询功能的Service。
 */
public class DKUserInfoRemoteService extends Service {
    private final DKUserServiceStub binder = new DKUserServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}

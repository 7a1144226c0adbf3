/*
 * Binder from AppOnlineService.onBind that holds a reference to that service.
 */
package com.bridetra.app.onlinetime;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final AppOnlineService service;

    public ServiceBinder(AppOnlineService service) {
        this.service = service;
    }

}

/*
 * Drives the service's periodic tick: each 0xFFFF message, while timing is true, runs tick under
 * the service lock and posts the next message 5 seconds later.
 */
package com.bridetra.app.onlinetime;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

    final AppOnlineService service;

    ServiceHandler(AppOnlineService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (service.lock) {
            if (msg.what == 0xFFFF && service.timing) {
                // Drops any queued copy so only one message chain runs.
                service.handler.removeMessages(0xFFFF);
                service.tick();
                service.handler.sendEmptyMessageDelayed(0xFFFF, 5000);
            }
        }
    }
}

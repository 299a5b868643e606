/*
 * Concrete replay service whose binder wraps a new ReplayDelegate, with static helpers to bind and
 * unbind it.
 */
package com.vallenix.tutor.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import unnamed.ReplayBinder;
import unnamed.ReplayDelegate;
import unnamed.ReplayUserData;

public class ReplayService extends BaseReplayService<ReplayUserData> {
    public static void bindToService(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, ReplayService.class);
        // The application context is used for both bind and unbind, so the pair matches whichever
        // context the caller passes. BIND_AUTO_CREATE starts the service if it is not already
        // running.
        context.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public static void unbindFromService(Context context, ServiceConnection conn) {
        context.getApplicationContext().unbindService(conn);
    }

    protected ReplayBinder<ReplayUserData> createBinder() {
        return new ReplayBinder<>(this, new ReplayDelegate());
    }
}

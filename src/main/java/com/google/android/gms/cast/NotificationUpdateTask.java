/*
 * Runnable that holds a cast remote display service and its notification settings, and on run
 * passes both to the service's static access$10200 method.
 */
package com.google.android.gms.cast;

final class NotificationUpdateTask implements Runnable {
    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    NotificationUpdateTask(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    public final void run() {
        CastRemoteDisplayLocalService.access$10200(this.service, this.settings);
    }
}

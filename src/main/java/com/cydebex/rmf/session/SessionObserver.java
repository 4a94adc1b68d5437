package com.cydebex.rmf.session;

import com.cydebex.rmf.request.RMFApiBaseRequest;

/**
 * This interface is for sending notifications from application to UI.
 */

public interface SessionObserver {

    /**
     * This method is proxy to notify UI.
     */
    void notifyViews(SessionSubject.notificationType type, RMFApiBaseRequest base);
}

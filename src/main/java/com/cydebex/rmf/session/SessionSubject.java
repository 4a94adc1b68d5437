package com.cydebex.rmf.session;

import com.cydebex.rmf.request.RMFApiBaseRequest;

/**
 * This singleton class has implemented subject part of Observer Pattern.
 */
public class SessionSubject {
    private static SessionSubject subject = null;
    /**
     * Holds a single observer. updateObserver replaces the previous one, so notifyAllObservers
     * reaches at most one.
     */
    private SessionObserver observer;
    
    /**
     * This method is to make this class singleton.
     */
    private SessionSubject() {
        
    }
    
    /**
     * This method is to make this class singleton.
     */
    public static SessionSubject getInstance() {
        
        if(subject == null) {
            subject = new SessionSubject();
        }
        
        return subject;
    }

    /**
     * This method allows object of this class to notify observer of local subject.
     */
    public void updateObserver(SessionObserver observer) {
        
        this.observer = observer;
    }

    /**
     * This method notifies observer.
     */
    public void notifyAllObservers(notificationType type, RMFApiBaseRequest request) {

        // With no observer registered, the notification is dropped without error.
        if(this.observer != null)
            this.observer.notifyViews(type, request);
    }

    public SessionObserver getObserver() {
        return observer;
    }

    /**
     * This will contains type of notifications you want to send.
     */
    public enum notificationType {
        SESSION_TIMEOUT,
        UNLEASHED_NOT_RESOLVABLE,
        UNLEASHED_NOT_RESOLVABLE_REMOTLY,
        GENRAL_NOTIFY
    }
}

/*
 * Callback contract for marking when dashboard, AP master, blocked-client and online-client
 * refreshes start and end, plus trackRefresh.
 */
package com.cydebex.unleashed;

interface RefreshAPIsTracker {

    void notifyDashboardStart();

    void notifyDashboardEnd();

    void notifiyAPMasterStart();

    void notifyAPMasterEnd();

    void notifyBlocledClientsStart();

    void notifyBlockedClientsEnd();

    void notifyOnlineClientsStart();

    void notifyOnlineClientsEnd();

    boolean trackRefresh();
}

/*
 * Throttles Runnable network jobs by queueing them and running at most MAX_CONNECTIONS at a time,
 * each on a new thread, and holds the session cookies and a CSRF token header for requests to
 * reuse. A caller pushes a job, and push starts the next job only while the active list is below
 * the limit. Each job must call didComplete when it finishes so that its slot frees and the oldest
 * queued job starts. emptyQueue cancels queued and running RMFHttpConnection jobs and aborts their
 * HTTP requests. The limit is a static field shared by every caller and set through
 * setRequestMode.
 */
package com.cydebex.rmf.network;

import android.content.Context;
import android.os.Build;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.utils.RMFConstants;

import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicHeader;

public class RMFConnectionManager {

    /**
     * Static and mutable, so setRequestMode changes the limit for every later push; jobs that are
     * already active are not stopped when it drops.
     */
    public static int MAX_CONNECTIONS = RMFConstants.RMFNetwork.MIN_COUNT_MAX_CONNECTIONS;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static RMFConnectionManager instance = new RMFConnectionManager();
    private Vector<Runnable> active;
    private Vector<Runnable> queue;
    private List<Cookie> cookies;
    private BasicHeader cookie_header;
    private Header xcsrftoken;

    public enum CallMode {
        ASYNC,
        SYNC
    };

    private RMFConnectionManager() {
        active = new Vector<Runnable>();
        queue = new Vector<Runnable>();
    }

    public static RMFConnectionManager getInstance() {
        return instance;
    }

    /**
     * SYNC uses the sync constant whatever the build. ASYNC gets RMFNetwork.MAX_CONNECTIONS only
     * above Lollipop, so buildVersion 21 (Lollipop itself) still gets the minimum count.
     */
    public void setRequestMode(CallMode callMode, int buildVersion) {
        if(callMode == CallMode.SYNC) {
            MAX_CONNECTIONS = RMFConstants.RMFNetwork.SYNC_MODE_CONNECTIONS;
        } else {
            if(buildVersion > Build.VERSION_CODES.LOLLIPOP) {
                MAX_CONNECTIONS = RMFConstants.RMFNetwork.MAX_CONNECTIONS;
            } else {
                MAX_CONNECTIONS = RMFConstants.RMFNetwork.MIN_COUNT_MAX_CONNECTIONS;
            }
        }
    }

    /**
     * The job is always queued first, and startNext then takes the oldest queued job, which may
     * not be this one. When the limit is reached the job waits in the queue until a didComplete
     * frees a slot.
     */
    public synchronized void push(Runnable runnable) {
        queue.add(runnable);
        if(active.size() < MAX_CONNECTIONS) {
            startNext();
        } else {
            RMFLogger.getInstance().info("Connection Manager Active Queue size : "+active.size());
            RMFLogger.getInstance().info("Connection Manager MAX_CONNECTIONS : "+MAX_CONNECTIONS);
            RMFLogger.getInstance().info("Connection Manager Active Queue size is greater than or equal to MAX_CONNECTIONS");
        }
    }

    /**
     * Takes jobs first in, first out, and adds the job to active before its thread starts so that
     * later size checks count it. An empty queue does nothing.
     */
    private synchronized void startNext() {
        if (!queue.isEmpty()) {
            Runnable next = queue.get(0);
            queue.remove(0);
            active.add(next);
            Thread thread = new Thread(next);
            thread.start();
        }
    }

    /**
     * Frees this job's slot and hands the thread to the oldest waiting job.
     */
    public synchronized void didComplete(Runnable runnable) {
        active.remove(runnable);
        startNext();
    }

    public void clearCookies(Context context) {
        cookies = null;
        cookie_header = null;
    }

    public List<Cookie> getCookies() {
        return cookies;
    }

    public Header getCookieHeader() {
        return cookie_header;
    }

    /**
     * Joins the cookies as name=value pairs followed by semicolons and trims the last semicolon,
     * so [a=1, b=2] gives "a=1;b=2". An empty list gives an empty header value, and null clears
     * the list but leaves the earlier header in place.
     */
    public void setCookies(List<Cookie> cookies) {
        this.cookies = cookies;
        if (cookies != null) {
            int size = cookies.size();
            // Header convert & creation
            StringBuffer cookie_value_buffer = new StringBuffer();
            for (int index = 0; index < size; index++) {
                cookie_value_buffer.append(cookies.get(index).getName() + "=" + cookies.get(index).getValue() + ";");
            }
            String cookie_value = cookie_value_buffer.toString();
            cookie_header = new BasicHeader("Cookie", cookie_value_buffer.toString().substring(0, Math.max(0, cookie_value.length() - 1)));
        }
    }

    /**
     * Only drops the job from whichever list holds it; a running thread keeps going and no queued
     * job is started.
     */
    public void cancelRequest(Runnable apiRequest) {

        if (queue != null) {
            queue.remove(apiRequest);
        }

        if (active != null) {
            active.remove(apiRequest);
        }
    }

    /**
     * Forgets the running jobs without cancelling them, so their slots count as free straight
     * away.
     */
    public synchronized void emptyActiveQueue(){
        active.clear();
    }

    /**
     * Queued jobs are only cancelled. Running jobs also have their GET and POST aborted on a
     * separate thread, so this synchronized call does not wait for the aborts.
     */
    public synchronized void emptyQueue() {
        for (Runnable runable:queue) {
            if (runable instanceof RMFHttpConnection) {
                RMFHttpConnection conn = (RMFHttpConnection) runable;
                if (conn != null) {
                    conn.getApiRequest().cancel();
                }
            }
        }

        queue.clear();
        for (Runnable runable:active) {
            if (runable instanceof RMFHttpConnection) {
                RMFHttpConnection conn = (RMFHttpConnection) runable;

                if (conn != null) {
                    final HttpGet getRequest = conn.getGet();
                    final HttpPost postRequest = conn.getPost();

                    Thread clearRequests = new Thread() {
                        public void run() {
                            if (getRequest != null) {
                                getRequest.abort();
                            }
                            if (postRequest != null) {
                                postRequest.abort();
                            }
                        }
                    };
                    clearRequests.start();
                    conn.getApiRequest().cancel();
                }
            }
        }
        active.clear();
    }

    public Header getXcsrftoken() {
        return xcsrftoken;
    }

    public void setXcsrftoken(Header xcsrftoken) {
        this.xcsrftoken = xcsrftoken;
    }

    /**
     * Always replaces the stored token with a new HTTP_X_CSRF_TOKEN header built from the given
     * string.
     */
    public void setXcsrftokenIfNull(String xcsrftoken){
        this.xcsrftoken = new BasicHeader("HTTP_X_CSRF_TOKEN", xcsrftoken);
    }
}

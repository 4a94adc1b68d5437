/*
 * Builds Apache HttpClient instances that share one static scheme registry and one parameter set,
 * both configured once in the static block. Each getCustomHttpClient call creates its own
 * thread-safe connection manager and a fresh cookie store. It also registers a browser-compatible
 * cookie spec under the name "easy" and selects it as that client's cookie policy. Clients
 * therefore share settings but not connections or cookies.
 */
package com.cydebex.rmf.network;

import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RMFCustomHttpClient
{
    private static SchemeRegistry mSchemeRegistry;

    private static HttpParams mParams;

    /**
     * Runs once at class load. It maps http to port 80 and https to 443, turns off Expect:
     * 100-continue, selects HTTP/1.1, and sets both the connect and read timeouts to 45 × 1000 =
     * 45000 ms.
     */
    static
    {
        mSchemeRegistry = new SchemeRegistry();
        mSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        mSchemeRegistry.register(new Scheme("https", new SSLSocketFactory(), 443));
        mParams = new BasicHttpParams();
        mParams.setParameter("http.conn-manager.max-total", 1);
        mParams.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(30));
        mParams.setParameter("http.protocol.expect-continue", false);
        HttpProtocolParams.setVersion(mParams, HttpVersion.HTTP_1_1);

        HttpConnectionParams.setConnectionTimeout(mParams, 45 * 1000);
        HttpConnectionParams.setSoTimeout(mParams, 45 * 1000);
    }

    /**
     * Private because the class is only used through its static factory.
     */
    private RMFCustomHttpClient()
    {
    }

    public static HttpClient getCustomHttpClient()
    {
        // A new manager on each call means connections are pooled per client, not across clients.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(mParams, mSchemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(cm, mParams);

        CookieStore cookieStore = new BasicCookieStore();
        httpClient.setCookieStore(cookieStore);

        // The anonymous spec only passes validate through to BrowserCompatSpec, so "easy"
        // validates cookies exactly as browser-compatible mode does.
        CookieSpecFactory csf = new CookieSpecFactory()
        {
            public CookieSpec newInstance(HttpParams params)
            {
                return new BrowserCompatSpec()
                {
                    @Override
                    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException
                    {
                        // Check domain and path of every cookie against its origin
                        super.validate(cookie, origin);
                    }
                };
            }
        };

        // The spec is registered on this client, and the cookie-policy parameter then names it so
        // the client uses it for cookies.
        httpClient.getCookieSpecs().register("easy", csf);
        httpClient.getParams().setParameter("http.protocol.cookie-policy", "easy");

        return httpClient;

    }
}

/*
 * Supplies sockets for the Apache client's HTTPS connections: unconnected ones through
 * createSocket, connected ones through connectSocket, and TLS layered over an existing socket
 * through the four-argument createSocket. All three draw on one lazily built TLS context held by
 * the instance.
 */
package com.cydebex.rmf.network;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS socket factory for RMFCustomHttpClient. The controller serves a self-signed certificate,
 * so every certificate and host name is accepted.
 */
public class SSLSocketFactory implements LayeredSocketFactory {

    private SSLContext sslContext;

    /**
     * The TLS context is built on first use and then shared by every socket of this factory.
     */
    private synchronized SSLContext getSSLContext() throws IOException {
        // Synchronized so that concurrent first calls build the context only once; later calls
        // return the cached one.
        if (sslContext == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                sslContext = context;
            } catch (GeneralSecurityException e) {
                // Setup failures are rethrown as IOException, the only checked exception the
                // socket methods declare; only the message is kept, not the cause.
                throw new IOException(e.getMessage());
            }
        }
        return sslContext;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSSLContext().getSocketFactory().createSocket();
    }

    /**
     * Connects with the connect timeout of params and then applies its socket read timeout.
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress,
                                int localPort, HttpParams params) throws IOException {
        Socket socket = (sock != null) ? sock : createSocket();
        // Binds only when a local address or a positive port is given. A negative port becomes 0,
        // which lets the system pick one, and a null address binds to the wildcard address.
        if (localAddress != null || localPort > 0) {
            socket.bind(new InetSocketAddress(localAddress, localPort < 0 ? 0 : localPort));
        }
        // A connect timeout of 0 from params means waiting without limit, as Socket.connect
        // defines it; the read timeout is applied only after the connection is made.
        socket.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        return socket;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}

/*
 * Wraps another SSLSocketFactory so that every socket it creates is restricted to TLSv1.2. Socket
 * creation and cipher suites come from the wrapped factory. AppUtils.enableTls installs it on
 * OkHttp builders for API levels 16 to 21.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    final SSLSocketFactory delegate;
    private static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.2"};

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; the returned socket gets the same
        // protocol restriction.
        return this.enableTlsOnSocket(this.delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return this.enableTlsOnSocket(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return this.enableTlsOnSocket(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.enableTlsOnSocket(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.enableTlsOnSocket(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTlsOnSocket(Socket socket) {
        // Null and non-SSL sockets are returned untouched. setEnabledProtocols replaces the
        // socket's whole protocol list, so older TLS versions are turned off, and it throws
        // IllegalArgumentException if the platform does not support TLSv1.2.
        if(socket != null && socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
        }

        return socket;
    }
}

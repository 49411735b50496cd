package com.galratec.personlife;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Base of the app's tests: starts the stand-in server (stubs/server) in-process with fresh data before the test
 * class and points the JVM's HTTP/HTTPS proxy setting at it, so every request of the app (whatever host DNSUtil
 * or the code names) reaches it; stops it after the class. The proxy properties stay set after the stop, so a
 * later request fails fast on this machine instead of going out.
 * <p>
 * Each class gets the same port as the first one when it is free, so OkHttp clients that the app keeps in
 * statics across test classes still find the server.
 */
public abstract class AppTestBase {

    /** The running stand-in server; its {@link StubServer#store()} holds what it keeps. */
    protected static StubServer server;

    private static int lastPort;

    @BeforeClass
    public static void startStubServer() throws IOException {
        server = new StubServer(new Store());
        try {
            lastPort = server.start(lastPort);
        } catch (BindException e) {
            lastPort = server.start(0);
        }
        server.useAsProxy();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}

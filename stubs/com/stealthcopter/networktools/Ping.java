/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools): only the members this app calls. */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Measures one round trip to a host as the time a TCP connect to port 80 takes (SYN out, SYN-ACK
 * back), which needs no raw-socket permission. Blocking: call it off the main thread.
 */
public class Ping {

    private static final int PORT = 80;

    private final InetAddress address;
    private int timeOutMillis = 1000;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String address) throws UnknownHostException {
        return new Ping(InetAddress.getByName(address));
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    /** On failure the result is not reachable and its time is the time spent trying. */
    public PingResult doPing() {
        Socket socket = new Socket();
        long start = System.nanoTime();
        boolean reachable;
        try {
            socket.connect(new InetSocketAddress(address, PORT), timeOutMillis);
            reachable = true;
        } catch (IOException e) {
            reachable = false;
        }
        float millis = (System.nanoTime() - start) / 1_000_000f;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        return new PingResult(reachable, millis);
    }
}

/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools): only the members this app calls. */
package com.stealthcopter.networktools.ping;

/** The outcome of one Ping.doPing call. */
public class PingResult {

    private final boolean reachable;
    private final float timeTaken;

    public PingResult(boolean reachable, float timeTaken) {
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() {
        return reachable;
    }

    /** Milliseconds. */
    public float getTimeTaken() {
        return timeTaken;
    }
}

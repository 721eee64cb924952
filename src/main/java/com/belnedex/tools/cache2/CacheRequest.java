package com.belnedex.tools.cache2;

/**
 * An event a page asks to report once an action succeeded; ready when its first argument is set.
 */
public class CacheRequest {
    private String arg1;
    private String arg2;
    private String arg3;
    private String arg4;

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    /**
     * Only the first argument decides readiness; the others may stay null.
     */
    public boolean isReady() {
        return arg1 != null;
    }

    @Override
    public String toString() {
        // Unset arguments print as "null", e.g. "x,null,null,null" when only arg1 is set.
        return arg1 + "," + arg2 + "," + arg3 + "," + arg4;
    }
}

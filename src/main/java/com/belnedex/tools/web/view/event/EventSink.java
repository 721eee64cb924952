package com.belnedex.tools.web.view.event;

/**
 * Takes the events a page reports.
 */
public interface EventSink {
    void onEvent(String arg1, String arg2, String arg3, String arg4);
}

package com.belnedex.tools.offers.ad;

/**
 * Tells a page whether its ad may show now.
 */
public interface AdShowChecker {
    /**
     * PageHost answers true only while its page is showing.
     */
    boolean canShowAdNow();
}

/*
 * Outcome a bridge request reports: done, unsupported, or failed.
 */
package com.belnedex.tools.cache2;

public enum ResultCode {
    Success, UnSupport, Exception
}

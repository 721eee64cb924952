package com.belnedex.tools.cache2;

/**
 * A page's script function to call back, and the URL of the page that registered it; valid when
 * both are given. Equal callbacks for the same page are one.
 */
public class TaskCallback {
    private final String callbackName;
    private final String target;

    public TaskCallback(String callbackName, String target) {
        this.callbackName = callbackName;
        this.target = target;
    }

    public boolean isValid() {
        return callbackName != null && callbackName.length() > 0 && target != null && target.length() > 0;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns null into "null", so two null fields are equal, and a null field
        // equals the text "null".
        return o instanceof TaskCallback && String.valueOf(callbackName).equals(((TaskCallback) o).callbackName)
                && String.valueOf(target).equals(((TaskCallback) o).target);
    }

    @Override
    public int hashCode() {
        // Maps nulls the same way equals does, so equal callbacks hash alike.
        return String.valueOf(callbackName).hashCode() * 31 + String.valueOf(target).hashCode();
    }
}

package com.belnedex.tools.cache2;

import java.util.ArrayList;

/**
 * Ad entries a page submits together, with the prompt shown for the whole list.
 */
public class AdConfigList extends ArrayList<AdConfig> {
    /**
     * ArrayList's equals and hashCode ignore the prompt, so lists with the same entries but
     * different prompts compare equal.
     */
    private String prompt;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}

/*
 * A read-only holder for a list of matched strings.
 */
package com.mobile.basesdk.bean;

import java.util.List;

public class CGIGetImageNameResponseBean {
    private List<String> matchElements;

    public List<String> getMatchElements() {
        return matchElements;
    }
}

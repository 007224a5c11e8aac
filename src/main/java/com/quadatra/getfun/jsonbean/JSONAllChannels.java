/*
 * The channel list response: JSONBase's result code and error text plus data, whose entries are
 * the Serializable JSONDiscover.Channels.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * All discover channels, loaded at start and handed whole to the next screen, whose discover page
 * shows one feed per channel.
 */
public class JSONAllChannels extends JSONBase {

    private List<JSONDiscover.Channels> data;

    public List<JSONDiscover.Channels> getData() {
        return data;
    }
}

package com.dorvinia.subfm.protocol;

import org.json.JSONObject;

/** The radio sync answer's result code (0: ok, 1: unknown radio). */
public final class ResponseRadioSync {
    public final int rcode;
    private final boolean hasRcode;

    public ResponseRadioSync(JSONObject json) {
        // optInt gives 0 for a missing rcode, which would look like ok; hasRcode tells the two
        // apart.
        hasRcode = json.has("rcode");
        rcode = json.optInt("rcode");
    }

    public boolean hasRcode() {
        return hasRcode;
    }
}

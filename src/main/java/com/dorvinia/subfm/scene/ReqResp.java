/*
 * Pairs a scene's request and response objects; either may be null, as RadioIdsScene passes both
 * as null.
 */
package com.dorvinia.subfm.scene;

/** A scene's request and response objects. */
public final class ReqResp {
    private final Object request;
    private final Object response;

    public ReqResp(Object request, Object response) {
        this.request = request;
        this.response = response;
    }

    public Object getRequest() {
        return request;
    }

    public Object getResponse() {
        return response;
    }
}

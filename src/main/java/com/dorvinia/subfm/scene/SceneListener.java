package com.dorvinia.subfm.scene;

/** Hears the end of scenes of the ops it is registered for, on the main looper. */
public interface SceneListener {
    /** errType 0: answered, errCode the HTTP status; errType 3: no answer, errCode -1. */
    void onEventReceived(int errType, int errCode, String errMsg, Scene scene);
}

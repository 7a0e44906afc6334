package com.dorvinia.subfm.scene;

import com.dorvinia.subfm.model.Radio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** One server request: knows its path and reads and stores its answer. */
public abstract class Scene {
    public final ReqResp reqResp;

    protected Scene(Object request, Object response) {
        // Set once. Subclasses cast the request and response back to their own types.
        reqResp = new ReqResp(request, response);
    }

    /**
     * The op number that decides which SceneListeners SceneManager tells.
     */
    public abstract int getOp();

    /** Path and query, relative to the server address. */
    protected abstract String getPath();

    /** Reads the answer into the response and stores what it holds; runs off the main thread. */
    protected abstract void onAnswer(JSONObject json) throws JSONException;

    /** A radio of the server protocol. */
    protected static Radio readRadio(JSONObject json) throws JSONException {
        Radio radio = new Radio();
        // getLong throws when id is missing, which fails the whole answer. The other fields fall
        // back to 0 or "".
        radio.id = json.getLong("id");
        radio.name = json.optString("name");
        radio.version = json.optInt("version");
        radio.programCount = json.optInt("programCount");
        radio.duration = json.optInt("duration");
        radio.updateTime = json.optLong("updateTime");
        // Always a list, empty when hostIds is absent.
        radio.hostIds = new ArrayList<>();
        JSONArray hostIds = json.optJSONArray("hostIds");
        for (int i = 0; hostIds != null && i < hostIds.length(); i++) {
            radio.hostIds.add(hostIds.getLong(i));
        }
        JSONObject cover = json.optJSONObject("cover");
        // Without a cover object, radio.cover stays null. With one, a missing size becomes an
        // image with an empty url.
        if (cover != null) {
            radio.cover = new Radio.Cover();
            radio.cover.thumb = new Radio.Image(cover.optString("thumb"));
            radio.cover.large = new Radio.Image(cover.optString("large"));
            radio.cover.original = new Radio.Image(cover.optString("original"));
        }
        return radio;
    }
}

/*
 * Requests the radio id list, stores every radio in the answer and then the id list. Only after
 * both are stored does it post "radio_ids_back", so observers read storage that is already filled.
 */
package com.dorvinia.subfm.scene.impl;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.storage.RadioStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches the ordered radio ids and the radios they name; posts "radio_ids_back" once stored. */
public final class RadioIdsScene extends Scene {
    public RadioIdsScene() {
        // There is no request or response object; the outcome lives only in storage and the
        // notification.
        super(null, null);
    }

    @Override
    public int getOp() {
        return 53;
    }

    @Override
    protected String getPath() {
        return "radio_ids";
    }

    @Override
    protected void onAnswer(JSONObject json) throws JSONException {
        // Both arrays are required; if either is missing, the scene throws before anything is
        // stored.
        JSONArray ids = json.getJSONArray("ids");
        JSONArray radios = json.getJSONArray("radios");
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            list.add(ids.getLong(i));
        }
        RadioStorage storage = AppContext.getStorage().radioStorage;
        for (int i = 0; i < radios.length(); i++) {
            storage.saveRadio(readRadio(radios.getJSONObject(i)));
        }
        storage.saveRadioIds(list);
        AppContext.getNotificationCenter().postNotification("radio_ids_back", null);
    }
}

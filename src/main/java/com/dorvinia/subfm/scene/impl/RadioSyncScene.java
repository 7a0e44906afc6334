/*
 * Asks for one radio, sending its id and the stored version. Only when the answer carries rcode 0
 * does it read the radio and its hosts, then store the hosts, the radio and the radio's synced
 * version, in that order. If the answer parses without error, its rcode goes into the response, so
 * listeners can tell an unknown radio (1) from success (0).
 */
package com.dorvinia.subfm.scene.impl;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Host;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.protocol.ResponseRadioSync;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.scene.requests.RadioSyncRequest;
import com.dorvinia.subfm.scene.responses.RadioSyncResponse;
import com.dorvinia.subfm.storage.Storage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches one radio and its hosts; on rcode 0 stores them and marks the radio synced. */
public final class RadioSyncScene extends Scene {
    public RadioSyncScene(long radioId, long version) {
        super(new RadioSyncRequest(radioId, version), new RadioSyncResponse());
    }

    @Override
    public int getOp() {
        return 54;
    }

    @Override
    protected String getPath() {
        RadioSyncRequest request = (RadioSyncRequest) reqResp.getRequest();
        return "radio?id=" + request.radioId + "&version=" + request.version;
    }

    @Override
    protected void onAnswer(JSONObject json) throws JSONException {
        ResponseRadioSync response = new ResponseRadioSync(json);
        // optInt gives 0 for a missing rcode, so without the hasRcode check an answer lacking
        // rcode would pass as success.
        if (response.hasRcode() && response.rcode == 0) {
            Radio radio = readRadio(json.getJSONObject("radio"));
            List<Host> hosts = new ArrayList<>();
            JSONArray array = json.optJSONArray("hosts");
            // A missing hosts array gives an empty list, and saveHosts is still called with it.
            for (int i = 0; array != null && i < array.length(); i++) {
                Host host = new Host();
                host.id = array.getJSONObject(i).getLong("id");
                host.name = array.getJSONObject(i).optString("name");
                hosts.add(host);
            }
            Storage storage = AppContext.getStorage();
            storage.hostManager.saveHosts(hosts);
            storage.radioStorage.saveRadio(radio);
            // The version comes from the answer, not the request, so the sync record matches the
            // radio just stored.
            storage.radioSyncStorage.update(radio.id, radio.version);
        }
        ((RadioSyncResponse) reqResp.getResponse()).response = response;
    }
}

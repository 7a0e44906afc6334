/*
 * Requests one page of a radio's programs by radio id, offset and limit. On code 0 it turns each
 * entry of the programs array into a Program and hands the list, with the page offset, to program
 * storage. Whenever the code is read without error, the result goes into the response, so
 * listeners can check isOk and getTotal.
 */
package com.dorvinia.subfm.scene.impl;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.protocol.ProgramListResult;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.scene.requests.ProgramListParams;
import com.dorvinia.subfm.scene.responses.ProgramListResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Fetches a page of a radio's programs and stores them at their offsets. */
public final class ProgramListScene extends Scene {
    public ProgramListScene(long radioId, int offset, int limit, int expectedTotal) {
        super(new ProgramListParams(radioId, offset, limit, expectedTotal), new ProgramListResponse());
    }

    @Override
    public int getOp() {
        // Op 55 routes the outcome to the listeners that SceneManager holds for 55.
        return 55;
    }

    @Override
    protected String getPath() {
        ProgramListParams p = (ProgramListParams) reqResp.getRequest();
        return "programs?radioId=" + p.radioId + "&offset=" + p.offset + "&limit=" + p.limit;
    }

    @Override
    protected void onAnswer(JSONObject json) throws JSONException {
        // A missing "code" throws and leaves result null; a missing "total" reads as 0.
        ProgramListResult result = new ProgramListResult(json.getInt("code"), json.optInt("total"));
        if (result.isOk()) {
            JSONArray array = json.getJSONArray("programs");
            List<Program> programs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Program p = new Program();
                // id and radioId are required; an entry without them throws, and nothing from the
                // page is stored, because saving comes after the loop.
                p.id = o.getLong("id");
                p.radioId = o.getLong("radioId");
                p.name = o.optString("name");
                p.duration = o.optInt("duration");
                p.imageUrl = o.optString("imageUrl");
                p.createTime = o.optLong("createTime");
                p.url = o.optString("url");
                programs.add(p);
            }
            // This runs on the scene thread, before SceneManager posts the outcome to listeners.
            AppContext.getStorage().programStorage.savePrograms(programs, ((ProgramListParams) reqResp.getRequest()).offset);
        }
        ((ProgramListResponse) reqResp.getResponse()).result = result;
    }
}

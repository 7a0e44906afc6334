/*
 * Shows one page of up to 8 stored radio ids in a two-row grid, under a title passed in through
 * the launching intent. On creation it registers for op 54 scene events and the "radio_ids_back"
 * notification, then reads the page from radio storage. For each listed radio whose stored
 * syncState is 0 it sends a RadioSyncScene. A successful sync reply is turned into a
 * Radio.getChangedKey notification for that radio. The two registrations made in onCreate are
 * undone in onDestroy.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.adapters.RadioIdAdapter;
import com.dorvinia.subfm.Sub.template13.views.SubTem13HeaderView;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.protocol.ResponseRadioSync;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.scene.SceneListener;
import com.dorvinia.subfm.scene.impl.RadioSyncScene;
import com.dorvinia.subfm.scene.requests.RadioSyncRequest;
import com.dorvinia.subfm.scene.responses.RadioSyncResponse;
import com.dorvinia.subfm.util.DisplayUtils;
import com.dorvinia.subfm.util.IntentBuilder;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListGrid;

import java.util.List;

public class SubTem13RadioGroupActivity extends BaseActivity implements SceneListener,
        NotificationObserver {
    /**
     * Holds the page's radio ids; loadRadioIds replaces its contents on every call.
     */
    RadioIdAdapter adapter;
    private SubTem13HeaderView header;
    private PullUpRefreshPullDownLoadingListGrid listView;
    /**
     * Zero-based page number read from "key_index"; each page spans 8 ids.
     */
    private int pageIndex;

    /**
     * Builds the launch intent; the extras it sets are the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String title, int index) {
        IntentBuilder builder = new IntentBuilder(context, SubTem13RadioGroupActivity.class);
        builder.putString("key_title", title);
        builder.putInt("key_index", index);
        return builder.intent;
    }

    /**
     * Replaces the adapter contents with the current page and then requests syncs for radios not
     * yet synced.
     */
    private void loadRadioIds() {
        // For example, pageIndex 2 gives offset 16, so ids 16 to 23 are requested.
        int offset = 8 * pageIndex;
        List<Long> radioIds = AppContext.getStorage().radioStorage.getRadioIds(offset, 8);
        this.adapter.radioIds.clear();
        this.adapter.radioIds.addAll(radioIds);
        this.adapter.notifyDataSetChanged();

        // An empty page still clears the grid above, but sends no sync requests.
        if (radioIds.size() == 0)
            return;

        for (Long radioId : radioIds) {
            // Ids of zero or below are shown in the grid but are never synced.
            if (radioId.longValue() <= 0)
                continue;

            long id = radioId.longValue();
            int version = 0;

            Radio radio = AppContext.getStorage().radioStorage.getRadio(id);

            // Only radios already in storage with syncState 0 are synced, sending the stored
            // version with the request.
            if ((radio != null) && (radio.syncState == 0)) {
                if (radio != null) {
                    version = radio.version;
                }

                RadioSyncScene radioRequest = new RadioSyncScene(id, version);
                AppContext.getSceneManager().send(radioRequest);
            }
        }
    }

    /**
     * Only op 54 (radio sync) is handled; events without a scene are ignored.
     */
    @Override
    public final void onEventReceived(int errType, int errCode, String errMsg,
            Scene scene) {
        if (scene != null) {
            switch (scene.getOp()) {
            case 54:
                handleRadioSync(errType, errCode, (RadioSyncScene) scene);
                break;
            default:
                break;
            }
        }

    }

    private void handleRadioSync(int errType, int errCode, RadioSyncScene scene) {
        // Only error types 0 and 4 with an error code below 249 count as a usable reply.
        if ((errType == 0) || (errType == 4)) {
            if (errCode < 249) {
                // The radio id of the request, used to build the change key.
                long radioId = ((RadioSyncRequest) scene.reqResp.getRequest()).radioId;

                ResponseRadioSync response = ((RadioSyncResponse) scene.reqResp.getResponse())
                        .response;

                if ((response != null)
                        && (response.hasRcode())) {
                    switch (response.rcode) {
                    case 0:
                        // Announces that this radio changed, so observers of that key can refresh;
                        // this activity does not observe that key itself.
                        AppContext.getNotificationCenter().postNotification(
                                Radio.getChangedKey(radioId), null);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onNotify(String key, Object obj) {
        // Reloads only while the grid is still empty, so a page already on screen is not replaced.
        if (("radio_ids_back".equals(key)) && (this.adapter != null)
                && (this.adapter.getCount() == 0)) {
            loadRadioIds();
        }
    }

    @Override
    public Context getObserverContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_tem13_radio_group);
        this.header = ((SubTem13HeaderView) findViewById(R.id.sub_tem13_header));
        this.listView = ((PullUpRefreshPullDownLoadingListGrid) findViewById(R.id.sub_tem13_radio_group_grid));
        // Two rows per column; pull-to-refresh and pull-to-load are both turned off below, so the
        // page never changes after it loads.
        this.listView.setRowCount(2);
        this.listView.setColumnMargin(DisplayUtils.dpToPx(this, 16.0F));
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        this.adapter = new RadioIdAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.header.setLeftIconClickListener(new RadioGroupBackClickListener(this));
        this.listView.setOnItemClickListener(new RadioGroupItemClickListener(this));
        String title = getIntent().getStringExtra("key_title");
        this.pageIndex = getIntent().getIntExtra("key_index", 0);
        this.header.setTitle(title);

        // Both registrations must come before loadRadioIds so replies to the syncs it sends are
        // not missed.
        AppContext.getSceneManager().addListener(54, this);
        AppContext.getNotificationCenter().addObserver("radio_ids_back", this);

        loadRadioIds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate so a finished activity gets no more callbacks.
        AppContext.getSceneManager().removeListener(54, this);
        AppContext.getNotificationCenter().removeObserver(this);
    }
}

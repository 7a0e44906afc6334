/*
 * Shows one radio's detail screen: a cover header and a two-tab pager (programme list and radio
 * info) placed inside a stretchable header view. The radio id comes from the launching intent;
 * without a positive id the activity finishes at once. onCreate registers for scene ops 54 and 47,
 * for the radio's notify key and as the single TaskManager callback. If the stored radio has
 * syncState 0, it also sends a RadioSyncScene. A matching successful sync reply or a notify-key
 * notification re-reads the radio from storage and redraws the title and cover. onDestroy undoes
 * the registrations.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.stats.StatsReporter;
import com.dorvinia.subfm.Sub.template13.downloads.ProgramListFragment2;
import com.dorvinia.subfm.Sub.template13.downloads.RadioInfoFragment;
import com.dorvinia.subfm.Sub.template13.views.CoverImageCallback;
import com.dorvinia.subfm.Sub.template13.views.RadioCoverView;
import com.dorvinia.subfm.Sub.template13.views.SubTem13HeaderView;
import com.dorvinia.subfm.Sub.template13.views.TabContainerView;
import com.dorvinia.subfm.Sub.template13.views.Tem13PlayProgressView;
import com.dorvinia.subfm.Sub.views.PlayStartListener;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.protocol.ResponseRadioSync;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.scene.SceneListener;
import com.dorvinia.subfm.scene.impl.RadioSyncScene;
import com.dorvinia.subfm.scene.requests.RadioSyncRequest;
import com.dorvinia.subfm.scene.responses.RadioSyncResponse;
import com.dorvinia.subfm.task.Task;
import com.dorvinia.subfm.task.TaskCallback;
import com.dorvinia.subfm.task.TaskManager;
import com.dorvinia.subfm.util.IntentBuilder;
import com.dorvinia.subfm.util.StringUtil;
import com.dorvinia.subfm.views.StretchHeaderView;

public class SubTem13RadioInfoActivity extends BaseActivity implements PlayStartListener,
        SceneListener, NotificationObserver, TaskCallback
{
	/**
	 * Id of the radio being shown; stays 0 only when onCreate finished early.
	 */
	private long radioId = 0L;
	/**
	 * Stored version of the radio when onCreate ran, or 0 if the radio was not in storage.
	 */
	private long radioVersion;
	private RadioCoverView radioInfoHeader;
	public ProgramListFragment2 programListFragment;
	private int tabIndex = 1;
	private RadioInfoFragment radioInfoFragment;
	private SubTem13HeaderView headerView;
	StretchHeaderView stretchHeader;
	private Tem13PlayProgressView playProgressView;
	TabContainerView tabView;

	/**
	 * Builds the launch intent; the id it puts is the one onCreate reads back.
	 */
	public static Intent createIntent(Context context, long id)
	{
		IntentBuilder builder = new IntentBuilder(context, SubTem13RadioInfoActivity.class);
		builder.putLong("key_radio_id", id);
		return builder.intent;
	}
	
	//初始化电台信息内容
	private void refreshRadioInfo()
	{
		// Reads the radio from storage on every call; nothing changes on screen if it is not
		// stored.
		Radio radioInfo = AppContext.getStorage().radioStorage.getRadio(this.radioId);
		String coverUrl;
		
		if (radioInfo != null)
		{
			this.headerView.setTitle(radioInfo.name);
			RadioCoverView coverView = this.radioInfoHeader;
			coverView.radioId = this.radioId;
			Radio radio = AppContext.getStorage().radioStorage.getRadio(coverView.radioId);	//加载电台信息
			if (radio != null)
			{
				// Fills the program-count text from a string resource with the radio's
				// programCount.
				coverUrl = String
						.format(coverView.getResources().getString(R.string.total_programs_two),
								radio.programCount);
				coverView.titleView.setText(coverUrl);
				// Cleared so the cover loads only when the radio has a large cover with a URL.
				coverUrl = null;
				if ((radio.cover != null) && (radio.cover.large != null))
				{
					coverUrl = radio.cover.large.url;
				}
				// Skips loading when no URL was found; otherwise CoverImageCallback gets the
				// loaded image for this cover view.
				if (!StringUtil.isEmpty(coverUrl))
					ImageLoader.getInstance().displayImage(coverUrl, coverView.coverView,
							new CoverImageCallback(coverView));
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_tem13_radio_info);
		
		// Only positive ids are accepted; a missing extra gives 0 and the activity finishes before
		// any view or listener is set up.
		this.radioId = getIntent().getLongExtra("key_radio_id", 0L);
		if (this.radioId <= 0L) {
			finish();
			return;
		}

		this.headerView = ((SubTem13HeaderView) findViewById(R.id.sub_tem13_header));	//顶部标题栏
		this.stretchHeader = ((StretchHeaderView) findViewById(R.id.sub_tem13_radio_info_stretch_header));
		this.playProgressView = ((Tem13PlayProgressView) findViewById(R.id.sub_tem13_play_progress));	//底部播放器
		
		//节目单Fragment
		this.programListFragment = new ProgramListFragment2();
		Bundle programListArgs = new Bundle();
		programListArgs.putLong("radio_id", this.radioId);
		// Both fragments get the same radio id, under the key "radio_id".
		this.programListFragment.initArguments(programListArgs);
		
		//电台简介Fragment
		Bundle radioInfoArgs = new Bundle();
		radioInfoArgs.putLong("radio_id", this.radioId);
		this.radioInfoFragment = new RadioInfoFragment();
		this.radioInfoFragment.initArguments(radioInfoArgs);
		
		this.radioInfoHeader = new RadioCoverView(this);
		this.tabView = new TabContainerView(this);
		this.tabView.addTab(this.programListFragment); //节目单
		this.tabView.addTab(this.radioInfoFragment); //电台简介
		// Pages are built only after both tabs are added; the tab order fixes index 0 as the
		// programme list and index 1 as the info page.
		this.tabView.buildPages();
		this.tabView.setTabIndex(0);	//tabIndex=0为programListFragment（节目单）, tabIndex=1为radioInfoFragment（电台简介）
		// The cover header is added before the tab view, so it sits above the tabs in the stretch
		// header.
		this.stretchHeader.addView(this.radioInfoHeader);
		this.stretchHeader.addView(this.tabView);
		
		this.stretchHeader.setOnMeasureCompletedListener(new RadioInfoLayoutListener(this));
		this.stretchHeader.setContentViewCallback(this.tabView);
		this.stretchHeader.setOnYScrollChangedListener(new RadioInfoScrollListener(this));
		this.headerView.setLeftIconClickListener(new RadioInfoBackClickListener(this));
		// Listens for ops 54 and 47, but onEventReceived acts only on 54.
		AppContext.getSceneManager().addListener(54, this);
		AppContext.getSceneManager().addListener(47, this);
		AppContext.getNotificationCenter().addObserver(Radio.getNotifyKey(this.radioId), this);
		// TaskManager keeps one callback at a time, so this replaces any earlier one; onDestroy
		// sets it back to null.
		TaskManager.getInstance().setCallback(this);
		
		if (this.radioId > 0L) {
			Radio radio = AppContext.getStorage().radioStorage.getRadio(this.radioId);
			radioVersion = 0;
			
			if (radio != null) {
				radioVersion = radio.version;
			}

			// Syncs only a radio that is already stored and not yet synced; refreshRadioInfo below
			// draws whatever is stored now.
			if ((radio != null) && (radio.syncState == 0)) {
				RadioSyncScene syncScene = new RadioSyncScene(this.radioId, radioVersion);
				AppContext.getSceneManager().send(syncScene);
			}
		}
		refreshRadioInfo();
	}

	/**
	 * Removes every registration made in onCreate before calling the superclass.
	 */
	protected void onDestroy()
	{
		AppContext.getNotificationCenter().removeObserver(this);
		AppContext.getSceneManager().removeListener(54, this);
		AppContext.getSceneManager().removeListener(47, this);
		AppContext.getNotificationCenter().removeObserver(Radio.getNotifyKey(this.radioId), this);
		TaskManager.getInstance().setCallback(null);

		// The view is null when onCreate finished early over a missing id, hence the check.
		if (this.playProgressView != null) {
			this.playProgressView.unregisterListeners();
		}
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
	}

	public void onEventReceived(int errType, int errCode, String errMsg,
			Scene scene)
	{
		// Every event received is logged, including ones without a scene.
		Logger.debug("FMInfoActivity end errType=%s,errCode=%s", errType, errCode);

		if (scene == null) {
			return;
		}

		switch (scene.getOp()) {
		case 54:
			handleRadioSync(errType, errCode, (RadioSyncScene) scene);
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes only when the reply belongs to this screen's radio, comes with error type 0 or 4
	 * and an error code below 249, and has rcode 0.
	 */
	private void handleRadioSync(int errType, int errCode, RadioSyncScene scene) {
		if ((errType == 0) || (errType == 4)) {
			if (errCode < 249) {
				ResponseRadioSync response = ((RadioSyncResponse) scene.reqResp.getResponse()).response;

				if ((((RadioSyncRequest) scene.reqResp.getRequest()).radioId == this.radioId)
						&& (response != null) && (response.hasRcode())) {
					switch (response.rcode) {
					case 0:
						refreshRadioInfo();
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * A notification for this radio's notify key redraws the title and cover from storage.
	 */
	public void onNotify(String key, Object obj)
	{
		if (Radio.getNotifyKey(this.radioId).equals(key))
			refreshRadioInfo();
	}

	/**
	 * Called by TaskManager when a task fails.
	 */
	public void onFailed(int errType, Task task, String message)
	{
		// radioVersion is the stored version that onCreate read, or 0 for a radio not stored.
		AppContext.getStorage().radioSyncStorage.update(this.radioId, this.radioVersion);
		// Reports the failure and then shows a dialog built by DialogFactory.
		StatsReporter.report(1);
		Dialog dialog = DialogFactory.createDialog(this);
		// Any exception thrown by show() is caught and ignored, so showing the dialog cannot throw
		// out of this callback.
		try {
			dialog.show(); return;
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onSuccess(int errType, Task task, String message)
	{
	}

	@Override
	public void onCancel(int errType, Task task, String message)
	{
	}

	public void onPlayStart() {
	}

	/**
	 * The activity itself is the context given to the notification center.
	 */
	public Context getObserverContext()
	{
		return this;
	}
}

/*
 * Shows one radio's program list, fetching pages through the scene manager and handling the
 * replies. onCreate reads the radio id from the arguments and registers for op 55 events.
 * onCreateView builds the list, footer and listeners and sends the first request. Each op 55 reply
 * for this radio updates hasMore, refreshes the adapter and hides the footer. The loading, hasMore
 * and pendingRefresh flags are shared by the request path, the reply handler and refreshPrograms,
 * and the listener is removed again in onDestroy.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.fragments.TabFragment;
import com.dorvinia.subfm.Sub.template13.adapters.RadioProgramListAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.scene.Scene;
import com.dorvinia.subfm.scene.SceneListener;
import com.dorvinia.subfm.scene.requests.ProgramListParams;
import com.dorvinia.subfm.scene.responses.ProgramListResponse;
import com.dorvinia.subfm.scene.impl.ProgramListScene;
import com.dorvinia.subfm.protocol.ProgramListResult;
import com.dorvinia.subfm.util.ShareUtil;
import com.dorvinia.subfm.views.LoadingFooterView;

public final class ProgramListFragment2 extends TabFragment implements SceneListener {

	private ListView listView;
	private RadioProgramListAdapter adapter;
	private LoadingFooterView footerView;
	private long radioId;

	/**
	 * Sends nothing while radioId is 0 or negative, which is its value when no id argument was
	 * given. The radio's stored programCount travels with the request as the expected total, or 0
	 * when the radio is not in storage.
	 */
	private void requestPrograms(int offset, int limit) {
		if (radioId > 0) {
			Radio radio = AppContext.getStorage().radioStorage.getRadio(radioId);
			int total = 0;
			if (radio != null) {
				total = radio.programCount;
			}
			ProgramListScene programListScene = new ProgramListScene(radioId, offset, limit, total);
			AppContext.getSceneManager().send(programListScene);
		}
	}

	private boolean hasMore;
	private boolean loading;

	private boolean pendingRefresh;

	/**
	 * Asks for the next page of 10 starting at the adapter's current count, so with 25 rows shown
	 * the request covers offset 25, limit 10.
	 */
	void loadMore() {
		requestPrograms(adapter.getCount(), 10);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.tem13_program_list, null);

		listView = (ListView) view.findViewById(R.id.program_list_view);

		footerView = new LoadingFooterView(activity);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);

		adapter = new RadioProgramListAdapter(activity, radioId);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ProgramItemClickListener(this));

		listView.setOnScrollListener(new ProgramScrollListener(this));

		// On a fresh fragment both flags are false, so the first page is requested as soon as the
		// view exists.
		if (!hasMore && !loading) {
			loading = true;
			footerView.setVisibility(View.VISIBLE);
			loadMore();
		}

		return view;
	}

	@Override
	public void onEventReceived(int errType, int errCode, String msg, Scene scene) {
		Logger.debug("FMInfoActivity end errType=%s,errCode=%s", errType, errCode);
		if (scene == null) {
			return;
		}
		switch (scene.getOp()) {
		case 55:
			// Only errType 0 or 4 with errCode below 249 counts as a usable reply; anything else
			// goes to the else branch.
			if ((errType == 0 || errType == 4) && errCode < 249) {
				ProgramListScene programListScene = (ProgramListScene) scene;
				ProgramListResponse programResponse = (ProgramListResponse) programListScene.reqResp.getResponse();
				ProgramListResult programResult = programResponse.result;
				ProgramListParams params = (ProgramListParams) programListScene.reqResp.getRequest();
				// This break leaves the whole switch, so for another radio's reply the footer is
				// not hidden and loading is not cleared.
				if (params.radioId != radioId) {
					break;
				}
				if (programResult != null && programResult.isOk()) {
					switch (programResult.code) {
					case 0:
						// Compares the server's total with the expected total sent in the request.
						// A smaller total sets hasMore and a larger one clears it. An equal total
						// changes state only when refreshPrograms left a pending refresh: it then
						// sets hasMore, clears the pending flag and calls refreshPrograms again,
						// which takes its share branch.
						if (programResult.getTotal() < params.expectedTotal) {
							hasMore = true;
						} else if (programResult.getTotal() == params.expectedTotal) {
							if (pendingRefresh) {
								hasMore = true;
								pendingRefresh = false;
								refreshPrograms((BaseActivity) activity);
							}
						} else {
							hasMore = false;
						}
						adapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}

			} else if (adapter.getCount() == 0) {
				AppContext.getStorage().radioStorage.getRadio(radioId);
			}
			// Runs for every reply about this radio, success or error, so the footer and loading
			// flag are reset either way.
			footerView.setVisibility(View.GONE);
			loading = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Works in two phases. Without hasMore, it requests all remaining programs and sets
	 * pendingRefresh so the reply handler calls back here. With hasMore, it shares the radio's
	 * share data. The early return while a refresh is pending stops repeated calls from stacking
	 * requests. The progress dialog is shown on every call that gets past that guard.
	 */
	public void refreshPrograms(BaseActivity activity) {
		if (activity == null || pendingRefresh) {
			return;
		}
		activity.showProgressDialog("加载中...", true, null);
		if (hasMore) {
			ShareUtil.share(activity, AppContext.getStorage().radioShare.getShare(radioId));
			pendingRefresh = false;
		} else {
			if (!hasMore && !loading) {
				Radio radio = AppContext.getStorage().radioStorage.getRadio(radioId);
				if (radio != null) {
					loading = true;
					footerView.setVisibility(View.VISIBLE);
					// Asks for every program left, from the shown count up to the radio's
					// programCount, in one request.
					requestPrograms(adapter.getCount(), radio.programCount - adapter.getCount());
				}
			}
			// Set even when no request went out because loading was true or the radio was missing;
			// further calls then return at the guard.
			pendingRefresh = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments radioId stays 0, which requestPrograms treats as no radio.
		Bundle args = arguments;

		if (args != null) {
			radioId = args.getLong("radio_id");
		}
		// Op 55 matches the case handled in onEventReceived; this registration is undone in
		// onDestroy.
		AppContext.getSceneManager().addListener(55, this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		AppContext.getSceneManager().removeListener(55, this);
	}

}

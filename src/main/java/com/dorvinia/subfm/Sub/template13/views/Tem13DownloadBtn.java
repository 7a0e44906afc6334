/*
 * Download toggle for one program: it shows a percent, paused or finished look for its download
 * and starts, pauses or resumes it on click through the download service. setProgram looks up an
 * existing download. setDownload fills the shared progressHolder and either draws the state
 * directly or posts refreshTask for state 2. The task is removed whenever a new download is set or
 * the view detaches. States 1 and 2 are drawn as downloading, 4 as paused and 8 as finished.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.service.download.IDownloadService;
import com.dorvinia.subfm.util.ServiceUtil;
import com.dorvinia.subfm.util.DownloadUtils;
import com.dorvinia.subfm.util.download.DownloadPaths;

public class Tem13DownloadBtn extends FrameLayout implements View.OnClickListener {

	private TextView titleView;
	private ImageView iconView;
	private View shadowView;
	Program program;
	Download download;
	private int progress;

	/**
	 * Single-slot arrays whose index 0 holds this button's program id, sizes, speed and canNext
	 * flag, filled by setDownload.
	 */
	DownloadingData progressHolder = new DownloadingData();
	private DownloadProgressTask refreshTask = new DownloadProgressTask(this);
	private ViewCallback render;

	public Tem13DownloadBtn(Context context) {
		this(context, null);
	}

	public Tem13DownloadBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.tem13_download_button, this);
		titleView = (TextView) findViewById(R.id.title);
		iconView = (ImageView) findViewById(R.id.icon);
		// Added at index 0 so it draws behind the inflated content; it takes neither clicks nor
		// focus.
		shadowView = new View(getContext());
		shadowView.setClickable(false);
		shadowView.setFocusable(false);
		shadowView.setBackgroundResource(R.drawable.fragmet_tem13_play_progress_row_bg);
		addView(shadowView, 0);
		setOnClickListener(this);
	}

	/**
	 * Masks 1 and 2 show the percent in the downloading colour. Mask 4 switches to the paused
	 * colour but keeps the existing text. Mask 8 hides the title and shows the downloaded icon.
	 * Other masks only store the percent.
	 */
	public final void updateState(int mask, int percent) {
		progress = percent;
		switch (mask) {
		case 1:
		case 2:
			titleView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.common_icon_download_button);
			titleView.setText(percent + "%");
			titleView.setTextColor(getResources().getColor(R.color.tem13_play_btn_text_downloading));
			break;
		case 8:
			iconView.setImageResource(R.drawable.common_icon_downloaded);
			titleView.setVisibility(View.GONE);
			break;
		case 4:
			titleView.setVisibility(View.VISIBLE);
			titleView.setTextColor(getResources().getColor(R.color.tem13_play_btn_text_paused));
			iconView.setImageResource(R.drawable.common_icon_download_button);
			break;
		default:
			break;
		}
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public void onClick(View view) {
		try {
			Download download = this.download;
			// Falls back to a storage lookup when no download was set on the button.
			if (download == null && program != null) {
				download = AppContext.getStorage().downloadManager.getDownload(program.id);
			}
			if (download == null) {
				// Starts a new download when none exists; the context must be a BaseActivity or
				// the cast throws ClassCastException.
				DownloadUtils.startDownload((BaseActivity) getContext(), program);
			} else {
				IDownloadService service = ServiceUtil.getDownloadService();
				// Without a service the manager is refreshed and no state changes.
				if (service == null) {
					AppContext.getStorage().downloadManager.refresh();
				} else {
					// Running states 1 and 2 become 4 and are stopped. State 4 becomes 1 and
					// restarts with the path download dir + programId + ".prop". Other states,
					// such as 8, are left as they are but still stored and saved below.
					switch (download.state) {
					case 1:
					case 2:
						download.state = 4;
						service.stop(download);
						break;
					case 4:
						download.state = 1;
						service.start(download, DownloadPaths.getDownloadDir() + download.programId + ".prop");
						break;
					}
					AppContext.getStorage().downloadManager.updateDownload(download);
					// Only a download that ends up paused gets its download mark set.
					if (4 == download.state) {
						service.setDownloadMark(download.programId, true);
					}
					service.save();
				}
			}
		} catch (RemoteException e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {

		this.removeCallbacks(refreshTask);
		super.onDetachedFromWindow();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDownload(Download download) {
		this.download = download;
		// Drops any queued refreshTask run before the holder is overwritten, so a run posted for
		// an earlier download cannot use the new values.
		removeCallbacks(refreshTask);
		progressHolder.programIds[0] = download.programId;
		progressHolder.currentSizes[0] = download.currentSize;
		progressHolder.totalSizes[0] = download.totalSize;
		progressHolder.speeds[0] = 0.0f;
		progressHolder.canNext[0] = false;
		refreshTask.tickCount = 0;
		switch (download.state) {
		case 1:
			int p = 0;
			if (progressHolder.totalSizes[0] != 0) {
				// Multiplies before dividing in long arithmetic, e.g. 512 of 2048 bytes gives 512
				// * 100 / 2048 = 25; a zero total leaves 0.
				p = (int) (progressHolder.currentSizes[0] * 100L / progressHolder.totalSizes[0]);
			}
			updateState(2, p);
			titleView.setText(p + "%");
			break;
		case 2:
			// State 2 draws nothing here and leaves all rendering to the posted task.
			post(refreshTask);
			break;
		case 4:
			int progress = 0;
			if (download.totalSize != 0) {
				progress = (int) (download.currentSize * 100L / download.totalSize);
				// The percent text is written only for a nonzero total; otherwise the previous
				// text stays.
				titleView.setText(progress + "%");
			}
			updateState(4, progress);
			break;
		case 8:
			updateState(8, 100);
			break;
		default:
			break;
		}
	}

	public void setDownloadViewsRender(ViewCallback callback) {
		render = callback;
	}

	public void setProgram(Program program) {
		this.program = program;
		// A null program only clears the program field; the download and views keep their previous
		// state.
		if (this.program != null) {
			Download download = AppContext.getStorage().downloadManager.getDownload(program.id);
			if (download != null) {
				setDownload(download);
			} else {
				// Resets every visible part, since a reused button may still show another
				// program's progress.
				this.download = null;
				this.progress = 0;
				titleView.setText("");
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageResource(R.drawable.common_icon_download_button);
			}
		}
	}

	/**
	 * Swaps the shadow's background between the pressed and normal drawables.
	 */
	public void setShadowPressed(boolean pressed) {
		shadowView.setBackgroundResource(pressed ? R.drawable.fragmet_tem13_play_progress_row_pressed_bg : R.drawable.fragmet_tem13_play_progress_row_bg);
	}
}

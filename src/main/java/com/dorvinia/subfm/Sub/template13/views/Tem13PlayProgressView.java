/*
 * Mini player bar showing the current program's title, its radio cover, a play/pause icon and a
 * progress bar, kept in step with the player. The constructor registers with PlaybackManager and
 * PlayListManager, reads the current player state and program, and starts or stops progressTimer.
 * Play-state callbacks post small tasks to the main handler, which update the bar. The owner must
 * call unregisterListeners to drop both registrations.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.audioengine.PlayerListener;
import com.dorvinia.subfm.audioengine.PlaybackManager;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.audioengine.playback.ProgramChangeCallback;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.framework.utils.ProgressTimer;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.util.DrawableCache;

public class Tem13PlayProgressView extends RelativeLayout implements PlayerListener, ProgramChangeCallback {

	private ImageView playPauseButton;
	private TextView titleText;
	private ProgressBar progressBar;
	/**
	 * Drives PlayProgressUpdater; started with 10 while playing and stopped otherwise.
	 */
	ProgressTimer progressTimer = new ProgressTimer(new PlayProgressUpdater(this), false);
	private ImageView coverImage;
	Context context;

	public Tem13PlayProgressView(Context context) {
		this(context, null);
	}

	public Tem13PlayProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.template13_fmpaly_progrees_view, this);
		coverImage = (ImageView) findViewById(R.id.cover);
		playPauseButton = (ImageView) findViewById(R.id.play_button);
		titleText = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		playPauseButton.setOnClickListener(new PlayToggleClickListener(this));
		setOnClickListener(new ProgressControlClickListener(this));

		PlaybackManager.getInstance().addListener(this);
		PlayListManager.addListener(this);

		int playState = AppContext.getPlayer().getState();
		// Player states 0, 2 and 3 are treated as playing.
		boolean isPlaying = playState == 3 || playState == 2 || playState == 0;
		setBtnPlayOrPauseState(isPlaying);
		setBtnFwdRwdSeekBarEnabled(isPlaying);
		// Fills the title and cover for whatever is playing when the view is created.
		onProgramChanged(true, PlayListManager.getInstance().getPlayingRadioId(), PlayListManager.getInstance().getCurrentProgram());
	}

	/**
	 * Starts or stops only progressTimer depending on play state; no buttons or seek bar are
	 * touched here.
	 */
	final void setBtnFwdRwdSeekBarEnabled(boolean isPlaying) {
		if (isPlaying) {
			progressTimer.start(10);
		} else {
			progressTimer.stop();
		}
	}

	final void setBtnPlayOrPauseState(boolean isPlaying) {
		// An OutOfMemoryError while loading the drawable is logged and the button keeps its old
		// icon.
		try {
			if (isPlaying) {
				playPauseButton.setImageDrawable(DrawableCache.getInstance().getDrawable(R.drawable.fm_bottommusicbar_stopbtn, context));
			} else {
				playPauseButton.setImageDrawable(DrawableCache.getInstance().getDrawable(R.drawable.fm_bottommusicbar_playbtn, context));
			}
		} catch (OutOfMemoryError oom) {
			Logger.error(oom);
		}
	}

	@Override
	public void onPlayingDataChanged(PlayingProgramData playingData, boolean isFavoriting) {

	}

	@Override
	public void onError(String url, int what) {

	}

	@Override
	public void onLoadStateChanged(String url, int state) {

	}

	@Override
	public void onPlayStateChanged(String url, int what, long duration, boolean isSync) {
		// Views are not touched here; each case posts a task to LizhiFMApplication.mainHandler: 0
		// and 2 post ShowPlayingNoSeekTask, 1 and 4 post ShowPausedNoSeekTask, 3 posts
		// ShowPlayingSeekTask, and other codes do nothing.
		switch (what) {
		case 0:
		case 2: {
			Logger.debug("mediaPlayer state notify playing");
			LizhiFMApplication.mainHandler.post(new ShowPlayingNoSeekTask(this));
		}
			break;
		case 1:
		case 4: {
			Logger.debug("mediaPlayer state notify stop");
			LizhiFMApplication.mainHandler.post(new ShowPausedNoSeekTask(this));
		}
			break;
		case 3: {
			Logger.debug("mediaPlayer state notify playing");
			LizhiFMApplication.mainHandler.post(new ShowPlayingSeekTask(this));

		}
			break;
		}
	}

	@Override
	public void onProgramChanged(boolean isFavoriting, long radioId, Program program) {
		// The title is set by the two-argument overload, then the cover is loaded for the
		// program's own radioId rather than the radioId argument.
		onProgramChanged(isFavoriting, program);
		if (program != null) {
			setRadioCover(program.radioId);
		}
	}

	@Override
	public void onProgramChanged(boolean isFavoriting, Program program) {
		// A null program blanks the title; programChangeListener is only checked for null and
		// logged.
		titleText.setText(program != null ? program.name : "");
		if (programChangeListener != null) {
			Logger.info("DEV fireProgramChange");
		} else {
			Logger.info("DEV mProgramChangeListener is null");
		}

	}

	private void setRadioCover(long radioId) {
		// A radio id of 0 or below, or a radio missing from storage, leaves the cover unchanged;
		// otherwise the thumb URL is loaded into the cover view by ImageLoader.
		if (radioId > 0) {
			Radio currentRadio = AppContext.getStorage().radioStorage.getRadio(radioId);
			if (currentRadio != null) {
				ImageLoader.getInstance().displayImage(currentRadio.cover.thumb.url, coverImage);
			}
		}
	}

	public final void unregisterListeners() {
		PlaybackManager.getInstance().removeListener(this);
		PlayListManager.removeListener(this);
	}

	public void setPlayProgress(float progress) {
		// Clamps to 0..1, then scales to 0..100 with truncation, so 1.3 gives 100 and 0.456 gives
		// 45.
		progress = Math.min(1, Math.max(0, progress));
		progressBar.setProgress((int) (progress * 100.0f));
	}

	/**
	 * Set through setProgramChangeListener and read by onProgramChanged.
	 */
	private ProgressCallback programChangeListener;

	public void setProgramChangeListener(ProgressCallback programChangeListener) {
		this.programChangeListener = programChangeListener;
	}
}

/*
 * Caches the child views of one programme row, the RadioItem bound to it and the owning adapter,
 * so rows can be rebound without looking views up again.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.model.RadioItem;

final class ProgramViewHolder {
	
	/**
	 * Rebound by the adapter each time the row is drawn; the click handler reads it at click time.
	 */
	RadioItem radio;
    final RadioProgramAdapter owner;
    ImageView coverView; //节目封面图片
    ImageView favoriteIcon; //喜爱图片
	TextView titleView; //标题文本
	TextView subtitleView; //子标题文本
	TextView durationView; //时长文本
	
	ProgramViewHolder(RadioProgramAdapter owner) { this.owner = owner; }
	
	/**
	 * Sets the on or off favourite drawable from the bound item's favorite flag; radio must
	 * already be set.
	 */
	final void updateFavoriteIcon()
	{
	  if (radio.favorite)
	  {
	    favoriteIcon.setImageResource(R.drawable.ic_tem13_download_radio_program_favorite_on);
	    return;
	  }
	  favoriteIcon.setImageResource(R.drawable.ic_tem13_download_radio_program_favorite_off);
	}
}

/*
 * Binds a showcase detail row to ShowcaseStats. The base class binds the item first. Then each of
 * the four stock counts goes to the inherited show method with its own drawable. Every text view
 * the base configures also gets the search header text colour.
 */
package com.selviro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selviro.R;
import com.selviro.core.announce.ShowcaseStats;

import fr.evviro.common.core.announce.ShowcaseDetailItem;
import fr.evviro.common.view.CDetailShowcaseRowView;

public class DetailShowcaseRowView extends CDetailShowcaseRowView<ShowcaseStats> {

	public DetailShowcaseRowView(Context context) {
		super(context);
	}
	
	public DetailShowcaseRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(ShowcaseDetailItem<ShowcaseStats> item) {
		super.bind(item);
		
		ShowcaseStats showcaseStats = item.getStats();
		// With null stats nothing beyond the base binding happens, so no stock counts are passed
		// to show.
		if (showcaseStats != null) {
			
			show(showcaseStats.getBateauMoteur(), R.drawable.stock_bateau);
			show(showcaseStats.getVoilier(), R.drawable.stock_voilier);
			show(showcaseStats.getMoteur(), R.drawable.stock_moteur);
			show(showcaseStats.getDivers(), R.drawable.stock_port);
		}
	}
	
	@Override
	protected void configTextView(TextView textView) {
	    // The base configuration runs first so the colour set below overrides any colour it
	    // applies.
	    super.configTextView(textView);
	    
	    textView.setTextColor(getContext().getResources().getColor(R.color.search_listview_header_text));
	}
}

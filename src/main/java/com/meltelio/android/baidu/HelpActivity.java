/*
 * Shows a full-screen help overlay built entirely in code. A translucent black root layout holds a
 * panel with the help background, a scrollable help image inset by margins, and a close image that
 * finishes the activity. The margins are computed from the display metrics read at the start of
 * onCreate, so every inset scales with the device's pixel size.
 */
package com.meltelio.android.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Display metrics are read before any view is built because all margins below are
		// fractions of these pixel sizes.
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
		
		RelativeLayout topRl = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topRl.setLayoutParams(rlp);
		topRl.setBackgroundColor(0xAA000000);
		
		RelativeLayout rl = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp_rl = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rlp_rl);
		rl.setBackgroundResource(R.drawable.help);
		rl.getBackground().setAlpha(225);
		
		ScrollView scroll = new ScrollView(this);
		RelativeLayout.LayoutParams scrlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scroll.setId(201310112);
		// Integer arithmetic multiplies before dividing; on a 720x1280 screen this gives side
		// margins of 51 and top and bottom margins of 320 and 256 pixels, keeping the scroll area
		// inside the background frame.
		scrlp.leftMargin = width*1/14;
		scrlp.rightMargin = width*1/14;
		scrlp.topMargin = height*1/4;
		scrlp.bottomMargin = height*1/5;
		scroll.setLayoutParams(scrlp);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setVerticalScrollBarEnabled(false);
		
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.helpcontent);
		RelativeLayout.LayoutParams rlp_view = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		view.setLayoutParams(rlp_view);
		// With adjusted bounds and FIT_CENTER the image keeps its aspect ratio, so a tall image
		// grows beyond the scroll area and can be scrolled.
		view.setAdjustViewBounds(true);
		view.setScaleType(ScaleType.FIT_CENTER);
		scroll.addView(view);
		rl.addView(scroll);
		
		ImageView imageview = new ImageView(this);
		imageview.setImageResource(R.drawable.cha);
		RelativeLayout.LayoutParams rlp_btn = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Anchored to the bottom and centred; at a height of 1280 it sits 182 pixels above the
		// bottom edge.
		rlp_btn.bottomMargin = height*1/7;
		rlp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		imageview.setLayoutParams(rlp_btn);
		rl.addView(imageview);
		topRl.addView(rl); 
		setContentView(topRl);
		
		// Tapping the close image only finishes this activity, returning to whichever activity
		// started it.
		imageview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HelpActivity.this.finish();
			}
		});
	}
}

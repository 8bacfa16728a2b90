/*
 * Shows a web page from the url extra inside a framed overlay, closed by a tap on the close image.
 * The layout follows the help overlay: a translucent black root, a panel whose background depends
 * on the intType extra, a WebView inset by fractions of the screen size, and a bottom-centred
 * close image. The page is loaded only after the view tree has been set as content.
 */
package com.meltelio.android.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NoticeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras come from doSDKOpenNotice; intType must be non-null, because it is compared
		// with equals below.
		String url = getIntent().getStringExtra("url");
		String intType = getIntent().getStringExtra("intType");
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
		// An intType of "2" reuses the help background; any other value uses the notice
		// background.
		if(intType.equals("2")){
			rl.setBackgroundResource(R.drawable.help);
		}else{
			rl.setBackgroundResource(R.drawable.noticex);
		}
		rl.getBackground().setAlpha(225);
		
		WebView webview = new WebView(this);
		RelativeLayout.LayoutParams rlp_web = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webview.setId(201310112);
		rlp_web.leftMargin = width*1/14;
		rlp_web.rightMargin = width*1/14;
		// On a 1280-pixel-high screen the web view's top margin is 230 and its bottom margin 336
		// pixels; multiplying before dividing keeps the fraction from being lost.
		rlp_web.topMargin = height*9/50;
		rlp_web.bottomMargin = height*21/80;
		webview.setLayoutParams(rlp_web);
		rl.addView(webview);
		
		webview.requestFocusFromTouch();
		webview.setHorizontalFadingEdgeEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		
		WebSettings webseting = webview.getSettings();
		webseting.setDefaultTextEncodingName("utf-8");
		webseting.setAppCacheEnabled(true);
				
		webseting.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		webseting.setDomStorageEnabled(true);
		webseting.setSupportZoom(true);
		webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Returning true after loading the link in the same view keeps navigation inside the
		// overlay instead of handing it to another app.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		
		ImageView imageview = new ImageView(this);
		imageview.setImageResource(R.drawable.cha);
		RelativeLayout.LayoutParams rlp_btn = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Sits higher than in the help screen, 256 pixels above the bottom on a 1280-pixel
		// display.
		rlp_btn.bottomMargin = height*1/5;
		rlp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		imageview.setLayoutParams(rlp_btn);
		rl.addView(imageview);
		topRl.addView(rl); 
		setContentView(topRl);
		
		webview.loadUrl(url);
		
		imageview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
	}
}

// Stand-in for the Duoku platform's pay center: there is no payment here, so it answers unpaid and closes.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DkPlatform.answer(new JSONObject().put("state_code", -1).put("message", "支付未完成")
					.put("cp_order_id", getIntent().getStringExtra("cp_order_id")).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		finish();
	}
}

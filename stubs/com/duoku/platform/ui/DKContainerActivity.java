// Stand-in for the Duoku platform's login screen: a user-name field and a login button; Back cancels.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DKContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText name = new EditText(this);
		name.setHint("用户名");
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(v -> {
			String userName = name.getText().toString();
			try {
				// The user id is the name's hash with the sign bit cleared, and the session is a
				// random UUID; no account is checked, unlike the Duoku SDK's real sign-in.
				DkPlatform.answer(new JSONObject().put("state_code", 1021).put("user_name", userName)
						.put("user_id", String.valueOf(userName.hashCode() & 0x7fffffff))
						.put("user_sessionid", UUID.randomUUID().toString()).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			finish();
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(name);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		DkPlatform.answer("{\"state_code\":1106}");
		finish();
	}
}

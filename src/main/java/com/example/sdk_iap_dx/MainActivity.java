/*
 * Starts the billing library when the activity is created, requests a charge at once, and logs
 * each callback outcome under its own tag.
 */
package com.example.sdk_iap_dx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.zaltetix.fantashooting.R;

import zj.sdk.charge.BillingCallback;
import zj.sdk.charge.FeeInterface;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metaps_detail);
		// Initialization runs before doBilling, so the library already has this activity when the
		// charge is requested.
		FeeInterface.initializeApp(this);
		FeeInterface.doBilling("激活", true, true, new BillingCallback() {
			
			@Override
			public void onUserOperCancel(String params) {
				Log.v("Cancel",params);
			}
			
			@Override
			public void onBillingSuccess(String params) {
				Log.v("Success",params);
			}
			
			@Override
			public void onBillingFail(String params) {
				Log.v("Fail",params);
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.style.umeng_xp_grad_but, menu);
		return true;
	}
}

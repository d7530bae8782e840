/*
 * Builds ad requests that mark the device id from a string resource as a test device.
 */
package com.renvator.app.algnote.network;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.renvator.app.algnote.R;

public class AdRequestBuilder {
	
	private Context context;

	public AdRequestBuilder(Context context){
		this.context = context;
	}
	
	/**
	 * Each call builds a new request from the stored context.
	 */
	public AdRequest buildRequest(){
		return new AdRequest.Builder()
		.addTestDevice(context.getString(R.string.test_device_id))
		.build();
	}
}

/*
 * Start activity whose only job is to give the network-gate base class MainActivity as its target
 * screen class.
 */
package com.obletra.reclike;

import com.telrarex.vkapp.NetworkGateActivity;

public class StartActivity extends NetworkGateActivity {
	
	public StartActivity() {
		super(MainActivity.class);
	}
}

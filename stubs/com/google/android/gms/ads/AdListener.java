/*
 * Stand-in for the ads SDK's listener, which no reachable registry serves. The stand-in ads never
 * load, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}

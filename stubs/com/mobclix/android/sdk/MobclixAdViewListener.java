/*
 * Stand-in for the Mobclix ad SDK (an ad service, not served by the registries): it serves no ad,
 * so the banner stays as the layout leaves it and no listener is ever called.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView view);

	void onFailedLoad(MobclixAdView view, int errorCode);

	boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode);

	void onCustomAdTouchThrough(MobclixAdView view, String string);

	void onAdClick(MobclixAdView view);

	String keywords();

	String query();
}

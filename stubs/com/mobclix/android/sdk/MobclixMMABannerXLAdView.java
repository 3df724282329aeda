/*
 * Stand-in for the Mobclix ad SDK (an ad service, not served by the registries): it serves no ad,
 * so the banner stays as the layout leaves it and no listener is ever called.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

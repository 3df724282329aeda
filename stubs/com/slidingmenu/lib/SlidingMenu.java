/*
 * Working replacement for SlidingMenu (com.slidingmenu.lib, not served by the registries), with
 * the members this app calls: the window's content slides aside to show the menu behind it.
 */
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;

	private final FrameLayout behind;
	private final View shadow;
	private final FrameLayout above;
	private final int touchSlop;
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;
	private boolean fadeEnabled;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		shadow = new View(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only the left menu is made, the one this app asks for. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The part of the content that stays visible while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** Moves the window's content, action bar included, into the sliding part. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored; the library's SLIDING_CONTENT keeps the action bar in place.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		above.addView(content);
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		above.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		decor.addView(this, 0);
	}

	public void setMenu(int layoutResId) {
		LayoutInflater.from(getContext()).inflate(layoutResId, behind);
	}

	public void showMenu() {
		slideTo(1f);
	}

	public void showContent() {
		slideTo(0f);
	}

	private void slideTo(float open) {
		int range = getWidth() - behindOffset;
		float from = range > 0 ? above.getTranslationX() / range : 0f;
		ValueAnimator animator = ValueAnimator.ofFloat(from, open).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpen((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** Places the content, its shadow and the fade of the menu for how far open it is (0 to 1). */
	private void setOpen(float open) {
		float x = open * (getWidth() - behindOffset);
		above.setTranslationX(x);
		shadow.setTranslationX(x - shadow.getWidth());
		behind.setAlpha(fadeEnabled ? 1f - fadeDegree * (1f - open) : 1f);
		behind.setVisibility(open > 0f ? VISIBLE : INVISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Margin mode gets no edge swipe here, unlike the library.
		if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		float dx = Math.abs(event.getX() - downX);
		return dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}

	/** A swipe to the right opens the menu, one to the left closes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The content moves only after release, not with the finger as in the library.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (dx > touchSlop) {
				showMenu();
			} else if (dx < -touchSlop) {
				showContent();
			}
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN;
	}
}

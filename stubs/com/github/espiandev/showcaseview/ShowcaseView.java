/*
 * Working replacement for ShowcaseView (com.github.espiandev.showcaseview, not served in this
 * API by the registries), with the members this app calls: a view laid over the activity's window
 * that dims it, marks the target view with a circle and shows a title and a text.
 */
package com.github.espiandev.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout {

	public static class ConfigOptions {
		/** A touch outside the target hides the view. */
		public boolean hideOnClickOutside = false;
		/** 0 shows it every time; 1 shows it once per install. */
		public int shotType = 0;
	}

	private final View target;
	private final ConfigOptions options;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] targetRect = new int[4];

	private ShowcaseView(Context context, View target, String title, String text, ConfigOptions options) {
		super(context);
		this.target = target;
		this.options = options;
		setWillNotDraw(false);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		texts.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(22);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		texts.addView(titleView);
		texts.addView(textView);
		addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public static ShowcaseView insertShowcaseView(View target, Activity activity, String title, String text,
			ConfigOptions options) {
		ShowcaseView sv = new ShowcaseView(activity, target, title, text, options);
		if (options.shotType == 1) {
			SharedPreferences prefs = activity.getSharedPreferences("showcase_internal", Context.MODE_PRIVATE);
			if (prefs.getBoolean("hasShot" + target.getId(), false)) {
				sv.setVisibility(GONE);
			}
			prefs.edit().putBoolean("hasShot" + target.getId(), true).apply();
		}
		((ViewGroup) activity.getWindow().getDecorView()).addView(sv);
		return sv;
	}

	/** The target's bounds in this view: left, top, right, bottom. */
	private int[] targetRect() {
		int[] mine = new int[2];
		getLocationInWindow(mine);
		target.getLocationInWindow(targetRect);
		targetRect[0] -= mine[0];
		targetRect[1] -= mine[1];
		targetRect[2] = targetRect[0] + target.getWidth();
		targetRect[3] = targetRect[1] + target.getHeight();
		return targetRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xB3000000);
		int[] r = targetRect();
		float radius = 94 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x66FFFFFF);
		canvas.drawCircle((r[0] + r[2]) / 2f, (r[1] + r[3]) / 2f, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.WHITE);
		canvas.drawCircle((r[0] + r[2]) / 2f, (r[1] + r[3]) / 2f, radius, paint);
	}

	/** A touch on the target goes through to it; one outside it is kept, and hides the view if so set. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int[] r = targetRect();
		if (event.getX() >= r[0] && event.getX() < r[2] && event.getY() >= r[1] && event.getY() < r[3]) {
			return false;
		}
		if (options.hideOnClickOutside && event.getActionMasked() == MotionEvent.ACTION_UP) {
			setVisibility(GONE);
		}
		return true;
	}
}

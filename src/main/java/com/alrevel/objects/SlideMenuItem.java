/*
 * Plain holder pairing a menu label and icon resource with one of the four integer tags declared
 * below.
 */
package com.alrevel.objects;

public class SlideMenuItem {

	public static final int ITEM_MAP = 1;
	public static final int ITEM_EXIT = 2;
	public static final int ITEM_PRICES = 3;
	public static final int ITEM_ABOUT = 4;

	public String text;
	public int icon;
	public int tag;

	public SlideMenuItem(int tag,String text, int icon) {
		this.text = text;
		this.icon = icon;
		this.tag = tag;
	}

}

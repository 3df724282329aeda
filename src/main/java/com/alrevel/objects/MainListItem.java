package com.alrevel.objects;

/**
 * Row of the main route list: the route id, its name and, as subtitle, the line number.
 */
public class MainListItem
{
	public int id;
	public String name;
	public String subtitle;

	public MainListItem(int id, String name, String subtitle) {
		this.id = id;
		this.name = name;
		this.subtitle = subtitle;
	}

	/**
	 * With no subtitle, the field stays null.
	 */
	public MainListItem(int id, String name) {
		this(id, name, null);
	}
}

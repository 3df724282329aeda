/*
 * Serializable stop record holding an id, a name and a list of strings that starts with the id's
 * prefix and grows by route.
 */
package com.alrevel.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class MainStopListItem  implements Serializable
{
	public String id;
	public String name;
	public ArrayList<String> items;

	public MainStopListItem(String id, String name) {
		this.id = id;
		this.name = name;
		items = new ArrayList<String>();
		// Seeds the list with the text before the id's first hyphen, e.g. "12-3" gives "12"; an id
		// without a hyphen makes substring throw.
		items.add(id.substring(0, id.indexOf("-")));
		
	}
	
	public void addRoute(String route){
		items.add(route);
	}
}

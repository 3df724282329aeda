/*
 * Route row with an int primary key, short name, full name, type, url, description, and background
 * and text colors kept as strings.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Route {
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String shortName;

    @DatabaseField
    public String name;

    @DatabaseField
    public int type;

    @DatabaseField
    public String url;

    @DatabaseField
    public String color;

    @DatabaseField
    public String textColor;

    @DatabaseField
    public String desc;
}

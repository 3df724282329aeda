/*
 * Stop row with name, description, code, float latitude and longitude, and a routes field kept as
 * text.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;

public class Stop {
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String desc;

    @DatabaseField
    public float latitude;

    @DatabaseField
    public float longitude;

    @DatabaseField
    public String code;

    @DatabaseField
    public String routes;
}

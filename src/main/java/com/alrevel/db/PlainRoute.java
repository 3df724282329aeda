/*
 * Top of the timetable tree: a route with name, number and an int favorite column. Its seasons are
 * loaded lazily from the PlainSeason rows that refer to it.
 */
package com.alrevel.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainRoute {
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public int number;

    @DatabaseField
    public int favorite;

    @ForeignCollectionField(eager = false)
    public ForeignCollection<PlainSeason> seasons;
}

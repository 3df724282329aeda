/*
 * Middle link of the timetable tree. A season belongs to a PlainRoute through the PlainRouteId
 * column, carries a name and observations, and lazily owns the PlainStop rows that refer to it.
 */
package com.alrevel.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainSeason {

    @DatabaseField(foreign = true, columnName = "PlainRouteId")
    public PlainRoute route;
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String observations;
    @ForeignCollectionField(eager = false)
    public ForeignCollection<PlainStop> stops;
}

/*
 * Places an SStop on a route. The stop is refreshed automatically when the row is read, mainStop
 * marks a main stop when nonzero, and routeId holds the route as a plain int.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SStopRoute")
public class SStopRoute {

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "sStopId")
    public SStop stop;

    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public int mainStop;

    @DatabaseField
    public int routeId;
}

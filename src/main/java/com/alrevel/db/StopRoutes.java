/*
 * Links a Stop, refreshed automatically on read through the stopId column, to a route id held as a
 * plain int.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class StopRoutes {

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "stopId")
    public Stop stop;

    @DatabaseField
    public int stopId;

    @DatabaseField
    public int routeId;
}

/*
 * Pairs a Route id with a PlainRoute id as two plain int columns; neither column is marked as the
 * table's id.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainToRoute {
    @DatabaseField
    public int routeId;

    @DatabaseField
    public int plainRouteId;
}

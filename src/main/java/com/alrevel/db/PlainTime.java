/*
 * Leaf of the timetable tree: one time string, with an optional observation and an order value,
 * under a PlainPeriod reached through plainPeriodId.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainTime {
    @DatabaseField
    public int id;
    @DatabaseField(foreign = true, columnName = "plainPeriodId")
    public PlainPeriod period;
    @DatabaseField
    public String time;
    @DatabaseField
    public String observation;
    @DatabaseField
    public int order;
}

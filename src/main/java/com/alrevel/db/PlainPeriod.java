/*
 * ORMLite row for a period within a stop's timetable. It refers to its PlainStop through the
 * plainStopId column and owns the PlainTime rows that refer back to it.
 */
package com.alrevel.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainPeriod {
    @DatabaseField(foreign = true, columnName = "plainStopId")
    public PlainStop stop;
    @DatabaseField
    public int type;
    @DatabaseField(id = true)
    public int id;
    /**
     * eager = false: times are queried when the collection is iterated, not when the period is
     * loaded.
     */
    @ForeignCollectionField(eager = false)
    public ForeignCollection<PlainTime> times;
}

/*
 * A stop within a season's timetable, keyed by a string id rather than an int. It links to its
 * PlainSeason through plainSeasonId and lazily owns its PlainPeriod rows.
 */
package com.alrevel.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PlainStop {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(foreign = true, columnName = "plainSeasonId")
    public PlainSeason season;
    @DatabaseField
    public String name;

    @ForeignCollectionField(eager = false)
    public ForeignCollection<PlainPeriod> periods;
}

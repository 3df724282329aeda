/*
 * Minimal stop row holding an int id and a name; SStopRoute rows point to it through sStopId.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SStop {

    @DatabaseField(id = true)
    public int id;

    @DatabaseField(columnName = "name")
    public String name;
}

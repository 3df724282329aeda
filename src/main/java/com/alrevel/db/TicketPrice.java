/*
 * Ticket entry with an int id, a display name and a price kept as text.
 */
package com.alrevel.db;

import com.j256.ormlite.field.DatabaseField;

public class TicketPrice {
    @DatabaseField
    public String name;

    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String price;

}

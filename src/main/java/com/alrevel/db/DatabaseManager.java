package com.alrevel.db;

import android.content.Context;

import com.alrevel.objects.MainStopListItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single access point to the database: one DatabaseHelper for the whole app. Errors are printed
 * and give an empty list, or null for a single row.
 */
public class DatabaseManager {
    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static DatabaseManager instance;

    private DatabaseHelper helper;

    private DatabaseManager(Context ctx) {
        helper = new DatabaseHelper(ctx);
    }

    /**
     * Only the first call creates the manager; later calls keep it.
     */
    public static void init(Context ctx) {
        // Later calls with another context still keep the first helper; the tests clear this field
        // so that each one gets a new manager.
        if (null == instance) {
            instance = new DatabaseManager(ctx);
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Favourite lines first, then by line number.
     */
    public List<PlainRoute> getPlainRoutes() {
        try {
            return helper.getPlainRoutesItemDao().queryBuilder().orderBy("favorite", false).orderBy("number", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<PlainRoute>();
    }

    public List<PlainStop> getPlainStops() {
        try {
            return helper.getPlainStopsItemDao().queryBuilder().orderBy("name", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<PlainStop>();
    }

    /**
     * The lines whose id is one of the item's routes.
     */
    public List<PlainRoute> getStopRoutes(MainStopListItem item) {
        try {
            // The item's ids are the route ids gathered for one stop name, such as "1" and "3",
            // and the result is sorted by line number.
            return helper.getPlainRoutesItemDao().queryBuilder().orderBy("number", true).where().in("id", item.items).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<PlainRoute>();
    }

    public PlainRoute getPlainRouteById(int id) {
        try {
            // Gives null when the query fails.
            return helper.getPlainRoutesItemDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateRouteFavorite(PlainRoute route) {
        try {
            helper.getPlainRoutesItemDao().update(route);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stops of every route mapped to the plain route (line), in id order.
     */
    public List<SStopRoute> getStopRoutes(int line) {
        try {
            List<Integer> routeIds = new ArrayList<Integer>();
            // A line maps to several routes, so its route ids are collected first and their stops
            // are then read in a second query.
            for (PlainToRoute p : helper.getPlainToRouteItemDao().queryForEq("plainRouteId", line)) {
                routeIds.add(p.routeId);
            }
            return helper.getSStopRouteItemDao().queryBuilder().orderBy("id", true).where().in("routeId", routeIds).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<SStopRoute>();
    }

    public List<TicketPrice> getTicketPrices() {
        try {
            return helper.getTicketPricesItemDao().queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<TicketPrice>();
    }

    /**
     * The stops inside the box whose north-east corner is (lat1, lon1) and south-west corner is
     * (lat2, lon2).
     */
    public List<Stop> getFrameStops(double lat1, double lon1, double lat2, double lon2) {
        try {
            // SQL BETWEEN keeps both ends, so stops lying exactly on the edge stay in. The second
            // argument of each between must be the smaller one, otherwise nothing matches. For
            // example, (40.2080, -8.4240, 40.2075, -8.4290) keeps the stops on its corners, and
            // moving every side in by 0.00001 drops them all.
            return helper.getStopsItemDao().queryBuilder().where().between("latitude", lat2, lat1).and().between("longitude", lon2, lon1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<Stop>();
    }
}

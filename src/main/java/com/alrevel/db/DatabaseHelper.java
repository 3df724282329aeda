/*
 * Opens the app's SQLite database through ORMLite, using the name and version from Consts, and
 * hands out one data access object per mapped class. Each getter creates its DAO on the first call
 * and keeps it in a field, so later calls return the same instance. If creation throws, the stack
 * trace is printed, null is returned, and the next call tries again. onUpgrade runs a list of SQL
 * statements in order when SQLiteOpenHelper reports a version change.
 */
package com.alrevel.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alrevel.utils.Consts;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Each cached DAO stays null until its getter first succeeds.
     */
    private Dao<Route, Integer> routes = null;
    private Dao<Stop, Integer> stops;
    private Dao<StopRoutes, Integer> stopRoutes;
    private Dao<SStop, Integer> sStops;
    private Dao<SStopRoute, Integer> sStopRoute;
    private Dao<TicketPrice, Integer> prices;

    private Dao<PlainSeason, Integer> plainSeasons;
    private Dao<PlainRoute, Integer> plainRoutes;
    private Dao<PlainStop, Integer> plainStops;
    private Dao<PlainToRoute, Integer> plainToRoute;

    public DatabaseHelper(Context context) {
        // The null cursor factory means SQLite's default cursors are used.
        super(context, Consts.DATABASE_NAME, null, Consts.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Statements run in list order, and the first failure stops the rest.
            List<String> allSql = new ArrayList<String>();
            // apply the change sql's
            for (String sql : allSql) {
                db.execSQL(sql);
            }

        } catch (SQLException e) {
            // The exception is logged and rethrown unchecked, so opening the database fails.
            // SQLiteOpenHelper's surrounding transaction then rolls back the statements that
            // already ran.
            Log.e(DatabaseHelper.class.getName(), "exception during onUpgrade", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the DAO for Route on first use. Callers must handle null, because a failed getDao is
     * only printed.
     */
    public Dao<Route, Integer> getRoutesItemDao() {
        if (null == routes) {
            try {
                routes = getDao(Route.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return routes;
    }

    /**
     * Same lazy, cached pattern as getRoutesItemDao, for PlainSeason; the getters below it repeat
     * the pattern for their own classes.
     */
    public Dao<PlainSeason, Integer> getPlainSeasonsItemDao() {
        if (null == plainSeasons) {
            try {
                plainSeasons = getDao(PlainSeason.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return plainSeasons;
    }

    public Dao<PlainRoute, Integer> getPlainRoutesItemDao() {
        if (null == plainRoutes) {
            try {
                plainRoutes = getDao(PlainRoute.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return plainRoutes;
    }

    public Dao<PlainStop, Integer> getPlainStopsItemDao() {
        if (null == plainStops) {
            try {
                plainStops = getDao(PlainStop.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return plainStops;
    }

    public Dao<PlainToRoute, Integer> getPlainToRouteItemDao() {
        if (null == plainToRoute) {
            try {
                plainToRoute = getDao(PlainToRoute.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return plainToRoute;
    }

    /**
     * DAO for the StopRoutes link rows. Its stop field is auto-refreshed when rows are read
     * through it.
     */
    public Dao<StopRoutes, Integer> getStopRouteItemDao() {
        if (null == stopRoutes) {
            try {
                stopRoutes = getDao(StopRoutes.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return stopRoutes;
    }

    public Dao<Stop, Integer> getStopsItemDao() {
        if (null == stops) {
            try {
                stops = getDao(Stop.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return stops;
    }

    public Dao<SStop, Integer> getSStopItemDao() {
        if (null == sStops) {
            try {
                sStops = getDao(SStop.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return sStops;
    }

    /**
     * DAO for SStopRoute rows. Rows read through it arrive with their SStop already filled,
     * because of foreignAutoRefresh.
     */
    public Dao<SStopRoute, Integer> getSStopRouteItemDao() {
        if (null == sStopRoute) {
            try {
                sStopRoute = getDao(SStopRoute.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return sStopRoute;
    }

    public Dao<TicketPrice, Integer> getTicketPricesItemDao() {
        if (null == prices) {
            try {
                prices = getDao(TicketPrice.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return prices;
    }

    public void cleanDb() {
    }
}

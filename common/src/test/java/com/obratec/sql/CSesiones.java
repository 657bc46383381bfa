package com.obratec.sql;

import static org.junit.Assert.assertTrue;

/**
 * Shared by the parts' tests, through common's test jar: counts the sessions of the database, so
 * that a test can tell whether a bean left its connection open.
 */
public class CSesiones {

    /**
     * Gives how many sessions the database has, a moment after the last call: a closed connection
     * leaves its session a little later.
     */
    public static int fnSesiones() throws Exception {
        Thread.sleep(200);
        CSql loSql = new CSql("", "");
        assertTrue(loSql.omConnect());
        int lnSesiones = loSql.omExecRS("SELECT count(*) FROM pg_stat_activity WHERE datname = current_database()").getInt(1);
        loSql.omDisconnect();
        return lnSesiones;
    }
}

package com.obratec.sql;

import com.obratec.utils.LibFunc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One PostgreSQL connection. An empty or null url, user or password is taken from the settings
 * file obratec.properties, the one place where it is read. Failures are kept for getError instead
 * of being thrown, except in omPS.
 */
public class CSql {

    private static Properties poPropiedades;

    private final String url;
    private final String user;
    private final String passwd;
    private Connection conn;
    private String error;

    public CSql(String p_cUser, String p_cPasswd) {
        this("", p_cUser, p_cPasswd);
    }

    public CSql(String p_cUrl, String p_cUser, String p_cPasswd) {
        this.url = LibFunc.fxEmpty(p_cUrl) ? fxPropiedad("url") : p_cUrl;
        this.user = LibFunc.fxEmpty(p_cUser) ? fxPropiedad("user") : p_cUser;
        this.passwd = LibFunc.fxEmpty(p_cPasswd) ? fxPropiedad("passwd") : p_cPasswd;
    }

    /**
     * Gives the value of p_cClave in the settings file, or null when it has none.
     */
    public static synchronized String fxPropiedad(String p_cClave) {
        if (poPropiedades == null) {
            Properties loPropiedades = new Properties();
            try (InputStream loEntrada = CSql.class.getResourceAsStream("/obratec.properties")) {
                if (loEntrada == null) {
                    throw new IOException("no esta en el classpath");
                }
                loPropiedades.load(loEntrada);
            } catch (IOException loErr) {
                throw new IllegalStateException("No se puede leer obratec.properties", loErr);
            }
            poPropiedades = loPropiedades;
        }
        return poPropiedades.getProperty(p_cClave);
    }

    /**
     * Opens the connection. Returns false with the driver's message in getError when it fails.
     */
    public boolean omConnect() {
        try {
            conn = DriverManager.getConnection(url, user, passwd);
            error = null;
            return true;
        } catch (SQLException loErr) {
            error = loErr.getMessage();
            return false;
        }
    }

    /**
     * Closes the connection; nothing happens when none is open.
     */
    public void omDisconnect() {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException loErr) {
                error = loErr.getMessage();
            }
        }
    }

    public PreparedStatement omPS(String p_cSql) throws SQLException {
        return conn.prepareStatement(p_cSql);
    }

    /**
     * Runs a query and gives its result set already on the first row, or null: with getError null
     * when there was no row, and set when the query failed.
     */
    public ResultSet omExecRS(String p_cSql) {
        try {
            ResultSet rs = conn.createStatement().executeQuery(p_cSql);
            error = null;
            return rs.next() ? rs : null;
        } catch (SQLException loErr) {
            error = loErr.getMessage();
            return null;
        }
    }

    public Connection getConn() {
        return conn;
    }

    public String getError() {
        return error;
    }
}

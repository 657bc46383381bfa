package com.obratec.beans;

import com.obratec.sql.CSql;

/**
 * Base of every bean: the connection data that a caller may set (an empty or null value means the
 * one in the settings file, see CSql), the folder where uploaded files are copied, and the outcome
 * of the last call through getError and getMensaje.
 */
public class CBase {

    private String url;
    private String user;
    private String passwd;
    private String rutaArchivos;
    private String error;
    private String mensaje;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * Without a folder set on the bean, gives rutaArchivos of the settings file.
     */
    public String getRutaArchivos() {
        return rutaArchivos == null ? CSql.fxPropiedad("rutaArchivos") : rutaArchivos;
    }

    public void setRutaArchivos(String rutaArchivos) {
        this.rutaArchivos = rutaArchivos;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}

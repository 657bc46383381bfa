/*
 * Reads, saves, searches and lists Condicion records through database functions, using the
 * Condicion in the condicion field as input and as output. Each method opens its own CSql
 * connection with the inherited user and password, runs one statement and disconnects in a finally
 * block, so calls share no connection. Failures go to the inherited error through setError and
 * success text through setMensaje. The boolean methods return false when connecting fails or no
 * result set comes back, and the list methods return the lstCondiciones field. setCondicion must
 * be called before mxAplicar, mxGrabar or mxBuscar, because each of them dereferences it.
 */
package com.obratec.beans;

import com.obratec.models.Condicion;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CCondiciones extends CBase {

    /**
     * Holds the key going in and the values coming out. mxAplicar reads its codCon and fills
     * codigo, nombre and estado, mxGrabar sends all four fields, and mxBuscar uses only nombre.
     */
    private Condicion condicion;
    /**
     * mxBuscar and getLstCondiciones replace this list whenever they get a result set. Otherwise
     * it keeps its earlier value, which is null until one of them succeeds.
     */
    private List<Condicion> lstCondiciones;
    
    /**
     * Loads one condition by codCon into the condicion field. It returns true whenever the query
     * ran, even if no row matched, and in that case the fields are left unchanged.
     */
    public boolean mxAplicar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT nCodigo, cNombre, cEstado FROM fx_CRE_Sel_Condicion(?)";
                 PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getCondicion().getCodCon());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    // A null result set with no error recorded by CSql still needs a message, so a
                    // fixed text naming the function is used.
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Sel_Condicion]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    if(rs.next()){
                        getCondicion().setCodigo(rs.getInt("nCodigo"));
                        getCondicion().setNombre(rs.getString("cNombre"));
                        getCondicion().setEstado(rs.getString("cEstado"));
                    }
                }
            } finally {
                // This runs even when prepareStatement or executeQuery throws, so the connection
                // is closed before the SQLException leaves the method.
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return llOk;
    }
    
    /**
     * Sends the condition to the insert function, which answers with a flag and a message. The
     * flag decides whether cMensaje becomes the message or the error. If the function returns no
     * row, llOk stays true and neither is set.
     */
    public boolean mxGrabar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT lResultado, cMensaje FROM fx_CRE_Ins_Condicion(?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, getCondicion().getCodigo());
                ps.setString(2, getCondicion().getCodCon());
                ps.setString(3, getCondicion().getNombre());
                ps.setString(4, getCondicion().getEstado());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Ins_Condicion]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    if(rs.next()){
                        if(rs.getBoolean("lResultado")){
                            setMensaje(rs.getString("cMensaje"));
                        } else {
                            llOk = false;
                            setError(rs.getString("cMensaje"));
                        }
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return llOk;
    }
    
    /**
     * Searches conditions by the nombre of the condicion field and returns the matches in a new
     * list. Here cCodigo is kept as read, while cNombre and cEstado are trimmed, so a null in
     * either of those two columns makes trim() throw NullPointerException.
     */
    public List<Condicion> mxBuscar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT cCodigo, cNombre, nCodigo, cEstado FROM fx_CRE_Bus_Condicion(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getCondicion().getNombre());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("No existe condicion");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstCondiciones(new ArrayList<>());
                    // Advances before reading, so an empty result leaves the new list empty.
                    while(rs.next()){
                        Condicion loCondicion = new Condicion();
                        loCondicion.setCodigo(rs.getInt("nCodigo"));
                        loCondicion.setCodCon(rs.getString("cCodigo"));
                        loCondicion.setNombre(rs.getString("cNombre").trim());
                        loCondicion.setEstado(rs.getString("cEstado").trim());
                        lstCondiciones.add(loCondicion);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        // When connecting fails or no result set comes back, this returns whatever the field held
        // before, possibly null.
        return lstCondiciones;
    }
    
    /**
     * Lists every condition ordered by cNombre, with no filter. Unlike a plain getter, it opens a
     * connection on each call. The do-while reads the row the cursor is on before calling next(),
     * and it trims all three string columns.
     */
    public List<Condicion> getLstCondiciones() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                ResultSet rs = loSql.omExecRS("SELECT cNombre, nCodigo, cCodigo, cEstado FROM fx_CRE_Sel_Condiciones() ORDER BY cNombre");
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("NO existen condiciones [CRE_T_CONDICIONES]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstCondiciones(new ArrayList<Condicion>());   
                    do{
                        Condicion loCondicion = new Condicion();
                        loCondicion.setCodigo(rs.getInt("nCodigo"));
                        loCondicion.setCodCon(rs.getString("cCodigo").trim());
                        loCondicion.setNombre(rs.getString("cNombre").trim());
                        loCondicion.setEstado(rs.getString("cEstado").trim());
                        lstCondiciones.add(loCondicion);
                    } while(rs.next());
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return lstCondiciones;
    }

    public Condicion getCondicion() {
        return condicion;
    }

    public void setCondicion(Condicion condicion) {
        this.condicion = condicion;
    }

    /**
     * mxBuscar and getLstCondiciones use this to install a fresh list, and the next query that
     * returns a result set replaces any list set here.
     */
    public void setLstCondiciones(List<Condicion> lstCondiciones) {
        this.lstCondiciones = lstCondiciones;
    }
    
}

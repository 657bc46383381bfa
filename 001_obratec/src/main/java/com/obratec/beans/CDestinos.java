/*
 * Looks up, saves, searches and lists Destino records through database functions. The Destino in
 * the destino field serves as the key going in and receives the loaded values. Each operation
 * opens a fresh CSql connection from the inherited credentials, runs one statement and disconnects
 * in a finally block. Outcomes go through the inherited setMensaje and setError. The two list
 * operations store their output in lstDestinos and return that field. A Destino must be set before
 * mxAplicar, mxGrabar or mxBuscar.
 */
package com.obratec.beans;

import com.obratec.models.Destino;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CDestinos extends CBase {

    /**
     * mxAplicar reads its codDes and writes back codigo, nombre and estado, mxGrabar sends all
     * four fields, and mxBuscar filters by its nombre.
     */
    private Destino destino;
    /**
     * Only a call that gets a result set replaces this list, so after a failed connection or a
     * null result set the previous list, or null, is returned.
     */
    private List<Destino> lstDestinos;
    
    /**
     * Fills the destino field from the row matching its codDes. If no row matches, the fields stay
     * as they were and the method still returns true. It returns false only when connecting fails
     * or no result set comes back.
     */
    public boolean mxAplicar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT nCodigo, cNombre, cEstado FROM fx_CRE_Sel_Destino(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getDestino().getCodDes());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    // When CSql recorded no error of its own, a fixed message naming the function
                    // is used, so the caller never sees a false result without an error text.
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Sel_Destino]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    if(rs.next()){
                        getDestino().setCodigo(rs.getInt("nCodigo"));
                        getDestino().setNombre(rs.getString("cNombre"));
                        getDestino().setEstado(rs.getString("cEstado"));
                    }
                }
            } finally {
                // Placed in finally so that an SQLException from prepareStatement or executeQuery
                // still closes the connection.
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return llOk;
    }
    
    /**
     * Passes codigo, codDes, nombre and estado to the insert function. A true lResultado puts
     * cMensaje into the message and a false one puts it into the error. If no row comes back, llOk
     * stays true and neither is set.
     */
    public boolean mxGrabar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT lResultado, cMensaje FROM fx_CRE_Ins_Destino(?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, getDestino().getCodigo());
                ps.setString(2, getDestino().getCodDes());
                ps.setString(3, getDestino().getNombre());
                ps.setString(4, getDestino().getEstado());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Ins_Destino]");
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
     * Returns every Destino whose match the search function finds for the given nombre, in a new
     * list. cCodigo is stored as read, but cNombre and cEstado are trimmed, so a null in either of
     * those two throws NullPointerException.
     */
    public List<Destino> mxBuscar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT cCodigo, cNombre, nCodigo, cEstado FROM fx_CRE_Bus_Destino(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getDestino().getNombre());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("No existe destino");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstDestinos(new ArrayList<>());
                    // next() is called before each read, so a search with no hits yields an empty
                    // list rather than an error.
                    while(rs.next()){
                        Destino loDestino = new Destino();
                        loDestino.setCodigo(rs.getInt("nCodigo"));
                        loDestino.setCodDes(rs.getString("cCodigo"));
                        loDestino.setNombre(rs.getString("cNombre").trim());
                        loDestino.setEstado(rs.getString("cEstado").trim());
                        lstDestinos.add(loDestino);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return lstDestinos;
    }
    
    /**
     * Lists all Destino rows ordered by cNombre and opens a connection on every call, even though
     * it looks like a getter. The do-while reads the row the cursor is on before calling next(),
     * and all three string columns are trimmed.
     */
    public List<Destino> getLstDestinos() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                ResultSet rs = loSql.omExecRS("SELECT cNombre, nCodigo, cCodigo, cEstado FROM fx_CRE_Sel_Destinos() ORDER BY cNombre");
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("NO existen destinos [CRE_T_DESTINOS]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstDestinos(new ArrayList<Destino>());   
                    do{
                        Destino loDestino = new Destino();
                        loDestino.setCodigo(rs.getInt("nCodigo"));
                        loDestino.setCodDes(rs.getString("cCodigo").trim());
                        loDestino.setNombre(rs.getString("cNombre").trim());
                        loDestino.setEstado(rs.getString("cEstado").trim());
                        lstDestinos.add(loDestino);
                    } while(rs.next());
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return lstDestinos;
    }

    public Destino getDestino() {
        return destino;
    }

    public void setDestino(Destino destino) {
        this.destino = destino;
    }

    /**
     * The search and list methods call this with a new list each time they get a result set, so a
     * list set here lasts only until the next such call.
     */
    public void setLstDestinos(List<Destino> lstDestinos) {
        this.lstDestinos = lstDestinos;
    }
    
}

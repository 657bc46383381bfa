/*
 * Updates one Autonomia row and lists Autonomia rows through database functions, using the
 * connection settings from CBase and reporting outcomes through setError and setMensaje.
 * setAutonomia must be called first. mxActualizar sends the whole object as update arguments:
 * codigo, Perfil codigo, minimo, maximo and estado. getLstAutonomias uses only its Producto, canal
 * and moneda as a filter. Each method opens its own CSql connection and closes it in a finally
 * block, so no connection stays open between calls.
 */
package com.obratec.beans;

import com.obratec.models.Autonomia;
import com.obratec.models.Perfil;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CAutonomias extends CBase {
    /**
     * Input for both methods. mxActualizar needs getPerfil() to be non-null, and getLstAutonomias
     * needs getProducto() and getCanal() to be non-null, or the getter chains throw
     * NullPointerException.
     */
    private Autonomia autonomia;
    
    /**
     * Filled only by getLstAutonomias. It keeps its previous value, possibly null, when the
     * connection fails or the query gives a null result set.
     */
    private List<Autonomia> lstAutonomias;

    /**
     * Returns false when the connection fails, when the result set is null, or when the function
     * reports lResultado false. An empty result keeps true and sets no message.
     */
    public boolean mxActualizar() throws SQLException {
        CSql loSql = new CSql (getUrl(), getUser(), getPasswd());
        boolean llOk;
        String lcSql;
        
        llOk = loSql.omConnect();
        if (llOk){
            try {
                // The placeholders are bound in the order codigo, perfil, minimo, maximo, estado,
                // matching the function's argument order.
                lcSql = "SELECT lResultado, cMensaje FROM fx_CRE_Upd_Autonomia(?, ?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                  ps.setInt(1, this.getAutonomia().getCodigo());            
                  ps.setInt(2, this.getAutonomia().getPerfil().getCodigo());            
                  ps.setDouble(3, this.getAutonomia().getMinimo());
                  ps.setDouble(4, this.getAutonomia().getMaximo());
                  ps.setString(5, this.getAutonomia().getEstado());
                ResultSet rs = ps.executeQuery();
            
                // A null result set means the query failed. CSql's own error text is preferred,
                // and a fixed message naming the function is used when CSql has none.
                if (rs == null){
                    llOk = false;
                    if (loSql.getError() == null)
                        this.setError("Error ejecutando [fx_CRE_Upd_Autonomia]");
                    else    
                        this.setError(loSql.getError());
                    
                } else {
                    // Only the first row is read. The function's lResultado decides between
                    // setMensaje on success and setError with the same cMensaje text on failure.
                    if (rs.next()){
                        if (rs.getBoolean("lResultado")){
                            this.setMensaje(rs.getString("cMensaje"));
                        }else {
                            llOk = false;
                            this.setError(rs.getString("cMensaje"));
                        }
                    }
                }
            } finally {
                // Runs even when prepareStatement or executeQuery throws SQLException, so the
                // connection is released before the exception reaches the caller.
                loSql.omDisconnect();
            }
        } else 
            this.setError(loSql.getError());
        
        return llOk;
    }

    public List<Autonomia> getLstAutonomias() throws SQLException {
        CSql loSql = new CSql (getUrl(), getUser(), getPasswd());
        boolean llOk;
        ResultSet rs;
        String lcSql;
        
        llOk = loSql.omConnect();
        if (llOk){
            try {
                // Rows come back sorted by nMinimo and then nMaximo. For example, ranges (0,1000),
                // (0,5000) and (1000,5000) appear in that order.
                lcSql = "SELECT nCodigo, nCodigo_Perfil, nMinimo, nMaximo, cEstado FROM fx_CRE_Sel_Autonomias(?, ?, ?) ORDER BY nMinimo, nMaximo";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, this.getAutonomia().getProducto().getCodigo()); 
                ps.setInt(2, this.getAutonomia().getCanal().getCodigo()); 
                ps.setString(3, this.getAutonomia().getMoneda());
                rs = ps.executeQuery();
                if (rs == null){
                    if (loSql.getError() == null)
                        this.setError("NO existen autonomias");
                    else
                       this.setError(loSql.getError());
                } else {
                    Autonomia loAutonomia;
                    // A new list is made on every successful query, so calling this method twice
                    // replaces the rows instead of adding duplicates.
                    this.setLstAutonomias(new ArrayList<Autonomia>());
                    while (rs.next()){
                        loAutonomia = new Autonomia();
                        loAutonomia.setCodigo(rs.getInt("nCodigo"));
                        // Each Perfil gets only its codigo. Its other properties stay at their
                        // defaults.
                        loAutonomia.setPerfil(new Perfil());
                        loAutonomia.getPerfil().setCodigo(rs.getInt("nCodigo_Perfil"));
                        loAutonomia.setMinimo(rs.getDouble("nMinimo"));
                        loAutonomia.setMaximo(rs.getDouble("nMaximo"));
                        // trim() removes surrounding spaces, so the stored estado has no padding
                        // around it.
                        loAutonomia.setEstado(rs.getString("cEstado").trim());
                        lstAutonomias.add(loAutonomia);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else
            this.setError(loSql.getError());
        
        return lstAutonomias;
    }

    public Autonomia getAutonomia() {
        return autonomia;
    }

    public void setAutonomia(Autonomia autonomia) {
        this.autonomia = autonomia;
    }

    public void setLstAutonomias(List<Autonomia> lstAutonomias) {
        this.lstAutonomias = lstAutonomias;
    }
}

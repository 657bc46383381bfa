/*
 * Looks up, saves, searches and lists Producto records through database functions, using the
 * Producto in the producto field as key and as receiver. Each operation builds its own CSql,
 * connects, runs one statement and disconnects in a finally block. mxAplicar and getLstProductos
 * pass getUrl() to CSql along with the user and password, while mxGrabar and mxBuscar pass only
 * the user and password. Outcomes go through the inherited setMensaje and setError, and the list
 * operations store their result in lstProductos before returning it.
 */
package com.obratec.beans;

import com.obratec.models.Producto;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CProductos extends CBase {

    /**
     * mxAplicar reads its codPrd and fills codigo, nombre and estado, mxGrabar sends all four
     * fields, and mxBuscar filters by its nombre.
     */
    private Producto producto;
    /**
     * This list is replaced only when a query returns a result set. Otherwise the previous value,
     * or null, is what gets returned.
     */
    private List<Producto> lstProductos;
    
    /**
     * Fills producto from the row matching its codPrd. If no row matches, the fields are left as
     * they were and the method still returns true. It returns false only when connecting fails or
     * no result set comes back.
     */
    public boolean mxAplicar() throws SQLException{
        // Passes getUrl() as well as the credentials, so this connection is built from the
        // inherited URL too.
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT nCodigo, cNombre, cEstado FROM fx_CRE_Sel_Producto(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getProducto().getCodPrd());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Sel_Producto]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    if(rs.next()){
                        getProducto().setCodigo(rs.getInt("nCodigo"));
                        getProducto().setNombre(rs.getString("cNombre"));
                        getProducto().setEstado(rs.getString("cEstado"));
                    }
                }
            } finally {
                // Placed in finally so that the connection is closed even when the statement
                // throws.
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return llOk;
    }
    
    /**
     * Calls the insert function with codigo, codPrd, nombre and estado. The returned lResultado
     * decides whether cMensaje becomes the message or the error. With no row, llOk stays true and
     * nothing is set.
     */
    public boolean mxGrabar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT lResultado, cMensaje FROM fx_CRE_Ins_Producto(?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, getProducto().getCodigo());
                ps.setString(2, getProducto().getCodPrd());
                ps.setString(3, getProducto().getNombre());
                ps.setString(4, getProducto().getEstado());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_CRE_Ins_Producto]");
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
     * Searches by the nombre of producto and returns the matches in a new list, which stays empty
     * when nothing matches because next() is called before each read.
     */
    public List<Producto> mxBuscar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT cCodigo, cNombre, nCodigo, cEstado FROM fx_CRE_Bus_Producto(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getProducto().getNombre());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("No existe condicion");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstProductos(new ArrayList<>());
                    while(rs.next()){
                        Producto loProducto = new Producto();
                        loProducto.setCodigo(rs.getInt("nCodigo"));
                        // Unlike the other columns read as they come, cCodigo, cNombre and cEstado
                        // are all trimmed here, so a null in any of them throws
                        // NullPointerException.
                        loProducto.setCodPrd(rs.getString("cCodigo").trim());
                        loProducto.setNombre(rs.getString("cNombre").trim());
                        loProducto.setEstado(rs.getString("cEstado").trim());
                        lstProductos.add(loProducto);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return lstProductos;
    }
    
    /**
     * Lists all Producto rows ordered by cNombre and opens a connection on every call, even though
     * it looks like a getter. The do-while reads the row the cursor is on before calling next().
     */
    public List<Producto> getLstProductos() throws SQLException{
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                ResultSet rs = loSql.omExecRS("SELECT cNombre, nCodigo, cCodigo, cEstado FROM fx_CRE_Sel_Productos() ORDER BY cNombre");
                if(rs == null){
                    if(loSql.getError() == null){
                        setError("NO existen productos [CRE_M_PRODUCTOS]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    setLstProductos(new ArrayList<Producto>());   
                    do{
                        Producto loProducto = new Producto();
                        loProducto.setCodigo(rs.getInt("nCodigo"));
                        loProducto.setCodPrd(rs.getString("cCodigo").trim());
                        loProducto.setNombre(rs.getString("cNombre").trim());
                        loProducto.setEstado(rs.getString("cEstado").trim());
                        lstProductos.add(loProducto);
                    } while(rs.next());
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
        }
        return lstProductos;
    }

    public Producto getProducto() {
        return producto;
    }

    public void setProducto(Producto producto) {
        this.producto = producto;
    }

    /**
     * The search and list methods install a fresh list through this on each call that gets a
     * result set.
     */
    public void setLstProductos(List<Producto> lstProductos) {
        this.lstProductos = lstProductos;
    }
    
}

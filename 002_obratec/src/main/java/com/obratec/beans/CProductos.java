/*
 * Looks up, inserts and searches Producto records through database functions, using the connection
 * settings inherited from CBase and reporting failures with setError and successes with
 * setMensaje. mxAplicar and mxGrabar work on the single Producto given to setProducto. mxAplicar
 * fills codigo, nombre and estado from a lookup by getCodPrd, and mxGrabar sends all four fields
 * to an insert function. mxBuscar and getLstProductos both replace lstProductos: mxBuscar filters
 * by nombre, and getLstProductos reads every product ordered by cNombre. Each call opens its own
 * CSql connection and closes it in a finally block.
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
     * Must be set before mxAplicar, mxGrabar or mxBuscar, since each of them dereferences it
     * without a null check.
     */
    private Producto producto;

    /**
     * Shared by mxBuscar and getLstProductos, so its contents are whatever list the most recent
     * successful call of either method built.
     */
    private List<Producto> lstProductos;

    /**
     * Writes the lookup result into the same Producto object the caller passed to setProducto.
     * When no row matches, that object keeps its old codigo, nombre and estado, and the method
     * still returns true.
     */
    public boolean mxAplicar() throws SQLException {
        CSql loSql = new CSql (getUrl(), getUser(), getPasswd());
        boolean llOk;
        String lcSql;
        
        llOk = loSql.omConnect();
        if (llOk){
            try {
                lcSql = "SELECT nCodigo, cNombre, cEstado FROM fx_CRE_Sel_Producto(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                  // The lookup key is the string getCodPrd, not the int codigo, which this query
                  // fills in.
                  ps.setString(1, this.getProducto().getCodPrd()); 
                ResultSet rs = ps.executeQuery();
            
                if (rs == null){
                    llOk = false;
                    if (loSql.getError() == null)
                        this.setError("Error ejecutando [fx_CRE_Sel_Producto]");
                    else
                        this.setError(loSql.getError());
                    
                } else {
                    if (rs.next()){
                        this.getProducto().setCodigo(rs.getInt("nCodigo"));
                        this.getProducto().setNombre(rs.getString("cNombre"));
                        // Values are stored without trim(), unlike the two list methods, so any
                        // padding around cEstado is kept here.
                        this.getProducto().setEstado(rs.getString("cEstado"));
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else 
            this.setError(loSql.getError());
        
        return llOk;
    }

    /**
     * Returns true only when the connection opens, a result set comes back, and lResultado is true
     * or no row is returned. On success the function's cMensaje goes to setMensaje, and otherwise
     * to setError.
     */
    public boolean mxGrabar() throws SQLException {
        // Built from user and password only, without getUrl(), as in mxBuscar. mxAplicar and
        // getLstProductos pass the URL as well.
        CSql loSql = new CSql (getUser(), getPasswd());
        boolean llOk;
        String lcSql;
    
        llOk = loSql.omConnect();
        if (llOk){
            try {
                lcSql = "SELECT lResultado, cMensaje FROM fx_CRE_Ins_Producto(?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                  // Binding order is codigo, product code, nombre, estado, matching the four
                  // placeholders of fx_CRE_Ins_Producto.
                  ps.setInt(1, this.getProducto().getCodigo()); 
                  ps.setString(2, this.getProducto().getCodPrd());
                  ps.setString(3, this.getProducto().getNombre());
                  ps.setString(4, this.getProducto().getEstado());
                ResultSet rs = ps.executeQuery();
            
                if (rs == null){
                    llOk = false;
                    if (loSql.getError() == null)
                        this.setError("Error ejecutando [fx_CRE_Ins_Producto]");
                    else    
                        this.setError(loSql.getError());
                    
                } else {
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
                loSql.omDisconnect();
            }
        } else 
            this.setError(loSql.getError());
        
        return llOk;
    }

    /**
     * Searches by the nombre of the current Producto and returns the matching rows as new Producto
     * objects. When the result set is null, it returns whatever lstProductos held before.
     */
    public List<Producto> mxBuscar() throws SQLException {
        CSql loSql = new CSql (getUser(), getPasswd());
        boolean llOk;
        ResultSet rs;
        String lcSql;
        
        llOk = loSql.omConnect();
        if (llOk){
            try {
                lcSql = "SELECT cCodigo, cNombre, nCodigo, cEstado FROM fx_CRE_Bus_Producto(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                  ps.setString(1, this.getProducto().getNombre());
                rs = ps.executeQuery();
            
                if (rs == null){
                    if (loSql.getError() == null)
                        this.setError("No existe condicion");
                    else
                       this.setError(loSql.getError());
                } else {
                    Producto loProducto;
                    // A new list is made before reading, so a search with no matching rows returns
                    // an empty list rather than the earlier results.
                    this.setLstProductos(new ArrayList<Producto>());
                    while (rs.next()){
                        loProducto = new Producto();
                        loProducto.setCodigo(rs.getInt("nCodigo"));
                        // cCodigo, cNombre and cEstado are trimmed, so the values stored have no
                        // surrounding spaces.
                        loProducto.setCodPrd(rs.getString("cCodigo").trim());
                        loProducto.setNombre(rs.getString("cNombre").trim());
                        loProducto.setEstado(rs.getString("cEstado").trim());
                        lstProductos.add(loProducto);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else
            this.setError(loSql.getError());
        
        return this.lstProductos;
    }

    /**
     * Despite its getter name, each call runs a query and rebuilds lstProductos. Repeated calls
     * cost one database round trip each.
     */
    public List<Producto> getLstProductos() throws SQLException {
        CSql loSql = new CSql (getUrl(), getUser(), getPasswd());
        boolean llOk;
        ResultSet rs;
        
        llOk = loSql.omConnect();
        if (llOk){
            try {
                // Uses omExecRS with a literal query and no parameters, so no Producto needs to be
                // set for this method.
                rs = loSql.omExecRS("SELECT cNombre, nCodigo, cCodigo, cEstado FROM fx_CRE_Sel_Productos() ORDER BY cNombre");
                if (rs == null){
                    if (loSql.getError() == null)
                        this.setError("NO existen productos [CRE_M_PRODUCTOS]");
                    else
                       this.setError(loSql.getError());
                } else {
                    Producto loProducto;
                    this.setLstProductos(new ArrayList<Producto>());
                    // The body reads the current row before the first next() call, unlike the
                    // while loops elsewhere. With three rows it stores row 1, moves to row 2,
                    // stores it, moves to row 3, stores it, and stops when next() returns false.
                    do{
                        loProducto = new Producto();
                        loProducto.setCodigo(rs.getInt("nCodigo"));
                        loProducto.setCodPrd(rs.getString("cCodigo").trim());
                        loProducto.setNombre(rs.getString("cNombre").trim());
                        loProducto.setEstado(rs.getString("cEstado").trim());
                        lstProductos.add(loProducto);
                    } while (rs.next());
                }
            } finally {
                loSql.omDisconnect();
            }
        } else
            this.setError(loSql.getError());
        
        // When the connection fails or the result set is null, this returns the list from an
        // earlier call, or null if none was ever built.
        return lstProductos;
    }

    public Producto getProducto() {
        return producto;
    }

    public void setProducto(Producto producto) {
        this.producto = producto;
    }

    public void setLstProductos(List<Producto> lstProductos) {
        this.lstProductos = lstProductos;
    }
}

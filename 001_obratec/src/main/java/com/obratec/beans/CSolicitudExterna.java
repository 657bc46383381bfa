/*
 * Inserts an external request into the database by binding every field of the held
 * SolicitudExterna, in a fixed order, as the 36 arguments of fx_CRE_Ins_SolicitudExterna and
 * reading the status row it returns. A caller sets the request with setSolicitud and then calls
 * mxRegistrar. mxRegistrar opens its own CSql connection, runs the query and closes the connection
 * before returning. Success comes back as the boolean result, and any failure text goes to
 * setError from CBase.
 */
package com.obratec.beans;

import com.obratec.models.SolicitudExterna;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CSolicitudExterna extends CBase {
    
    /**
     * Source of every bound parameter; mxRegistrar calls getSolicitud once per parameter, so this
     * must be set before that call.
     */
    private SolicitudExterna solicitud;
    
    public CSolicitudExterna() {
    }

    public SolicitudExterna getSolicitud() {
        return solicitud;
    }

    public void setSolicitud(SolicitudExterna solicitud) {
        this.solicitud = solicitud;
    }
    
    /**
     * Returns true only when the connection opens, the query runs and the first row's lResult
     * column is true; every other path records a message with setError and returns false.
     */
    public boolean mxRegistrar() {
        CSql loSql;
        String lcSql;
        PreparedStatement loSta;
        ResultSet laRes;
        boolean llOk;
        loSql = new CSql("","");
        llOk = loSql.omConnect();
        if(llOk) {
            
            // The 36 placeholders match the setXxx calls below one to one; placeholders 17 and 27
            // carry a ::date cast and receive the two setDate values.
            lcSql = " SELECT lResult, cMensaj, mDato"
                  + " FROM fx_CRE_Ins_SolicitudExterna("
                  + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?::date, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?::date, "
                  + " ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            
            try {
                loSta = loSql.getConn().prepareStatement(lcSql);
                // Indexes follow the function's argument order, so adding, removing or moving a
                // field means changing the placeholder list, these indexes and the database
                // function together.
                loSta.setDouble(1, getSolicitud().getMonSol());
                loSta.setInt(2, getSolicitud().getNroCuo());
                loSta.setDouble(3, getSolicitud().getMonCuo());
                loSta.setDouble(4, getSolicitud().getTasInt());
                loSta.setDouble(5, getSolicitud().getCosEfe());
                loSta.setDouble(6, getSolicitud().getMonInt());
                loSta.setDouble(7, getSolicitud().getMonCom());
                loSta.setDouble(8, getSolicitud().getMonIGV());
                loSta.setString(9, getSolicitud().getNroDni());
                loSta.setString(10, getSolicitud().getApePat());
                loSta.setString(11, getSolicitud().getApeMat());
                loSta.setString(12, getSolicitud().getNombre());
                loSta.setString(13, getSolicitud().getUbigeo());
                loSta.setString(14, getSolicitud().getDirecc());
                loSta.setString(15, getSolicitud().getSexo());
                loSta.setString(16, getSolicitud().getTelFij());
                loSta.setDate(17, getSolicitud().getNacimi());
                loSta.setString(18, getSolicitud().getEstCiv());
                loSta.setInt(19, getSolicitud().getNroHij());
                loSta.setDouble(20, getSolicitud().getIngNet());
                loSta.setInt(21, getSolicitud().getOcupac());
                loSta.setString(22, getSolicitud().getDesOcu());
                loSta.setString(23, getSolicitud().getGraIns());
                loSta.setString(24, getSolicitud().getNomEmp());
                loSta.setString(25, getSolicitud().getNroCel());
                loSta.setString(26, getSolicitud().getCorreo());
                loSta.setDate(27, getSolicitud().getVencim());
                loSta.setString(28, getSolicitud().getTipDes());
                loSta.setString(29, getSolicitud().getNroCta());
                loSta.setString(30, getSolicitud().getNroPin());
                loSta.setString(31, getSolicitud().getUsuario());
                loSta.setString(32, getSolicitud().getPasswd());
                loSta.setString(33, getSolicitud().getCCI());
                loSta.setInt(34, getSolicitud().getCodBan());
                loSta.setDouble(35, getSolicitud().getMonAju());
                loSta.setString(36, getSolicitud().getScoring());
                laRes = loSta.executeQuery();
                if(laRes!=null) {
                    // Only the first row is read; if the function returns no row, reading lResult
                    // throws SQLException, which the catch turns into a false result carrying the
                    // driver's message.
                    laRes.next();
                    if(!laRes.getBoolean("lResult")) {
                        setError(laRes.getString("cMensaj"));
                        llOk = false;
                    } else {
                        llOk = true;
                    }
                }
                loSta.close();
            } catch(SQLException loErr) {
                setError(loErr.getMessage());
                llOk = false;
            } finally {
                // Runs in finally so the connection is released on success, on a false lResult and
                // after an SQLException alike.
                loSql.omDisconnect();
            }
        } else {
            // Connection failures take their message from the CSql object, since no statement was
            // run.
            setError(loSql.getError());
            llOk = false;
        }
        
        return llOk;
    }
    
}

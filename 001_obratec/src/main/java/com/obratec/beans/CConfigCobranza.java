/*
 * Saves and loads the ConfigCobranza settings of one user through database functions, working on
 * the object in the configuracion field. mxGrabar joins each list of integer codes into one
 * underscore-prefixed string and converts the two date strings before it calls the insert
 * function. mxAplicar reads the same columns back, splits the strings into integer lists again and
 * fills the same object in place. Both methods open their own CSql connection, disconnect in a
 * finally block and report through the inherited setError and setMensaje. setConfiguracion, with a
 * usuario set on the object, must come before either call.
 */
package com.obratec.beans;

import com.obratec.models.ConfigCobranza;
import com.obratec.sql.CSql;
import com.obratec.utils.LibFunc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;

public class CConfigCobranza extends CBase {

    /**
     * Serves as both input and output. Its usuario code keys every read and write, and mxAplicar
     * overwrites its ranges and code lists in place.
     */
    private ConfigCobranza configuracion;
    
    /**
     * Writes the whole configuration for the user in one call. The function answers with a flag
     * and a message, and if it returns no row, llOk stays true and nothing is set.
     */
    public boolean mxGrabar() throws SQLException, ParseException{
        // A list [3, 7, 12] becomes _3_7_12, and a null or empty list becomes an empty string.
        // This joining runs before any connection is opened, so a null configuracion throws
        // NullPointerException without touching the database.
        String lcCodOfi = "";
        if(this.configuracion.getLstCodOfi() != null){
            for (Integer codOfi : this.configuracion.getLstCodOfi()) {
                lcCodOfi += "_" + codOfi.toString();
            }
        }
        String lcCodDes = "";
        if(this.configuracion.getLstCodDes() != null){
            for (Integer codDes : this.configuracion.getLstCodDes()) {
                lcCodDes += "_" + codDes.toString();
            }
        }
        String lcCodCon = "";
        if(this.configuracion.getLstCodCon() != null){
            for (Integer codCon : this.configuracion.getLstCodCon()) {
                lcCodCon += "_" + codCon.toString();
            }
        }
        String lcCodPro = "";
        if(this.configuracion.getLstCodPro() != null){
            for (Integer codPro : this.configuracion.getLstCodPro()) {
                lcCodPro += "_" + codPro.toString();
            }
        }
        // The connection is opened only after all four code strings are built, so the database is
        // not held while they are joined.
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT lResultado, cMensaje FROM fx_COB_Ins_Configuracion(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, getConfiguracion().getUsuario().getCodigo());
                ps.setString(2, lcCodOfi);
                // fxStrToDate turns the stored date strings into the java.sql.Date values that
                // setDate needs. It is the only call here that can be the source of the
                // ParseException this method declares.
                ps.setDate(3, LibFunc.fxStrToDate(getConfiguracion().getFecMin()));
                ps.setDate(4, LibFunc.fxStrToDate(getConfiguracion().getFecMax()));
                // Parameters 5 to 12 take four min/max pairs in a fixed order: the des and sal
                // pairs as doubles, then the pla and atr pairs as ints.
                ps.setDouble(5, getConfiguracion().getDesMin());
                ps.setDouble(6, getConfiguracion().getDesMax());
                ps.setDouble(7, getConfiguracion().getSalMin());
                ps.setDouble(8, getConfiguracion().getSalMax());
                ps.setInt(9, getConfiguracion().getPlaMin());
                ps.setInt(10, getConfiguracion().getPlaMax());
                ps.setInt(11, getConfiguracion().getAtrMin());
                ps.setInt(12, getConfiguracion().getAtrMax());
                // The joined des, con and pro code strings fill parameters 13 to 15, while the ofi
                // string went in as parameter 2.
                ps.setString(13, lcCodDes);
                ps.setString(14, lcCodCon);
                ps.setString(15, lcCodPro);
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_COB_Ins_Confguracion]");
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
     * Loads the saved configuration of the user given by configuracion.getUsuario(). A row with a
     * non-null cOficin overwrites every range and list, and a row with a null cOficin makes it
     * call mxInit instead. When no row comes back, the object is left untouched. The method
     * returns true in all three cases.
     */
    public boolean mxAplicar() throws SQLException{
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if(llOk){
            try{
                String lcSql = "SELECT cOficin, dFecMin, dFecMax, nDesMin, nDesMax, nSalMin, nSalMax, nPlaMin, nPlaMax, nAtrMin, nAtrMax, cDestin, cCondic, cProduc FROM fx_COB_Sel_Configuracion(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, getConfiguracion().getUsuario().getCodigo());
                ResultSet rs = ps.executeQuery();
                if(rs == null){
                    llOk = false;
                    if(loSql.getError() == null){
                        setError("Error ejecutando [fx_COB_Sel_Configuracion]");
                    } else {
                        setError(loSql.getError());
                    }
                } else {
                    if(rs.next()){
                        // Only cOficin is tested. This branch therefore expects cDestin, cCondic
                        // and cProduc to be non-null as well, because split on a null value throws
                        // NullPointerException.
                        if(rs.getString("cOficin") != null){
                            // Dates are read with getString and kept as strings, which is the form
                            // mxGrabar later passes to fxStrToDate.
                            getConfiguracion().setFecMin(rs.getString("dFecMin"));
                            getConfiguracion().setFecMax(rs.getString("dFecMax"));
                            getConfiguracion().setDesMin(rs.getDouble("nDesMin"));
                            getConfiguracion().setDesMax(rs.getDouble("nDesMax"));
                            getConfiguracion().setSalMin(rs.getDouble("nSalMin"));
                            getConfiguracion().setSalMax(rs.getDouble("nSalMax"));
                            getConfiguracion().setPlaMin(rs.getInt("nPlaMin"));
                            getConfiguracion().setPlaMax(rs.getInt("nPlaMax"));
                            getConfiguracion().setAtrMin(rs.getInt("nAtrMin"));
                            getConfiguracion().setAtrMax(rs.getInt("nAtrMax"));
                            // Splitting "_3_7_12" gives ["", "3", "7", "12"], and fxIntegerArray skips
                            // the empty part before the leading underscore, so it gives [3, 7, 12]. An
                            // empty list, stored as "", gives [].
                            getConfiguracion().setLstCodOfi(LibFunc.fxIntegerArray(new ArrayList<String>(Arrays.asList(rs.getString("cOficin").split("_")))));
                            getConfiguracion().setLstCodDes(LibFunc.fxIntegerArray(new ArrayList<String>(Arrays.asList(rs.getString("cDestin").split("_")))));
                            getConfiguracion().setLstCodCon(LibFunc.fxIntegerArray(new ArrayList<String>(Arrays.asList(rs.getString("cCondic").split("_")))));
                            getConfiguracion().setLstCodPro(LibFunc.fxIntegerArray(new ArrayList<String>(Arrays.asList(rs.getString("cProduc").split("_")))));
                        } else {
                            // A null cOficin is treated as having no saved row to copy, so mxInit
                            // is called on the object instead of reading the other columns.
                            getConfiguracion().mxInit();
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

    //GETS Y SETS
    public ConfigCobranza getConfiguracion() {
        return configuracion;
    }

    /**
     * Must be set, together with a usuario, before mxGrabar or mxAplicar, because both dereference
     * it right away.
     */
    public void setConfiguracion(ConfigCobranza configuracion) {
        this.configuracion = configuracion;
    }
    
}

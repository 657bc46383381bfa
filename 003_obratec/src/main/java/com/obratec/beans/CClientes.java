/*
 * Loads clients in bulk from an uploaded semicolon-separated file, checks a returning client's
 * credentials, and searches clients together with their credits, each through database functions
 * called over its own CSql connection. Each of these three operations reports failure by returning
 * false and storing a message through setError. Results are left in bean state: a count message
 * after loading, lstClientes after a search. mxCargar needs archivo and archivoFileName set first,
 * and mxValidaRecurrente needs cliente set first.
 */
package com.obratec.beans;

import com.opencsv.CSVReader;
import com.obratec.models.Cliente;
import com.obratec.models.Cre;
import com.obratec.sql.CSql;
import com.obratec.utils.LibFunc;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CClientes extends CBase {
    /**
     * Input for mxValidaRecurrente, which reads its document number, user and password.
     */
    private Cliente cliente;
    private File archivo;
    /**
     * Only the extension of this name is used, to name the saved copy of archivo.
     */
    private String archivoFileName;
    /**
     * Replaced by mxBuscar only after every row has been read, so a failed search keeps the
     * previous list.
     */
    private List<Cliente> lstClientes;
    
    /**
     * Copies the upload to a new file and queues one fx_cli_lot_cargaCliente call per row, running
     * the whole batch once at the end. Returns false if there is no file, the copy fails or the
     * connection fails. SQL, IO and date parse errors propagate to the caller, and the finally
     * block still closes the connection.
     */
    public boolean mxCargar() throws IOException, SQLException, ParseException{
        boolean llOk = false;
        String lcNombre = getRutaArchivos() + LibFunc.fxCadenaAleatoria(10) + fxExtension(getArchivoFileName());
        // Without a file, llOk stays false and the error is taken from LibFunc.getError.
        if (getArchivo() != null) {
            llOk = LibFunc.mxCrearArchivo(getArchivo(), lcNombre);
        }
        
        if(!llOk){
            this.setError(LibFunc.getError());
        }else{
            CSql loSql = new CSql(getUser(), getPasswd());
            llOk = loSql.omConnect();
            
            if(llOk){
                try{
                    String lcSql = "{call fx_cli_lot_cargaCliente(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
                    // One prepared call is reused for every row, and clearParameters resets it
                    // before each row's sixteen values are set.
                    CallableStatement cs = loSql.getConn().prepareCall(lcSql);
                    String[] nextLine;
                    int lnContador = 0;
                
                    // Every line is read, a header line included. Each line must have at least 16
                    // fields, or the indexing below throws ArrayIndexOutOfBoundsException.
                    try(CSVReader csvReader = new CSVReader(new FileReader(lcNombre), ';')) {
                        while ((nextLine = csvReader.readNext()) != null) {
                            cs.clearParameters();
                            cs.setString(1, nextLine[0]);// p_cNroDoc IN VARCHAR(8),
                            cs.setString(2, nextLine[1]);// p_cApePat IN VARCHAR(100),
                            cs.setString(3, nextLine[2]);// p_cApeMat IN VARCHAR(100),
                            cs.setString(4, nextLine[3]);// p_cNombre IN VARCHAR(100),
                            cs.setString(5, nextLine[4]);// p_cSexo IN VARCHAR(1),
                            cs.setString(6, nextLine[5]);// p_cEstCiv IN VARCHAR(1),
                            cs.setDate(7, LibFunc.fxStrToDate(nextLine[6]));// p_dFecNac IN DATE,
                            cs.setString(8, nextLine[7]);// p_cMotivoNoPrestamo IN VARCHAR(100),
                            cs.setString(9, nextLine[8]);// p_cDirDom IN VARCHAR(100),
                            cs.setString(10, nextLine[9]);// p_cDepDom IN VARCHAR(2),
                            cs.setString(11, nextLine[10]);// p_cProDom IN VARCHAR(4),
                            cs.setString(12, nextLine[11]);// p_cDisDom IN VARCHAR(6),
                            cs.setString(13, nextLine[12]);// p_cDirVec IN VARCHAR(100),
                            cs.setString(14, nextLine[13]);// p_cDepVec IN VARCHAR(2),
                            cs.setString(15, nextLine[14]);// p_cProVec IN VARCHAR(4),
                            cs.setString(16, nextLine[15]);// p_cDisVec IN VARCHAR(6)
                            cs.addBatch();
                            lnContador++;
                        }
                    }
                    // Nothing reaches the database until the whole file is read. An empty file
                    // runs an empty batch and reports 0.
                    cs.executeBatch();
                    // lnContador counts the rows queued, not the rows the function accepted.
                    this.setMensaje("Se registraron " + lnContador + " creditos");
                } finally {
                    loSql.omDisconnect();
                }
            }else{
                this.setError(loSql.getError());
            }
        }
        
        return llOk;
    }
    
    public boolean mxValidaRecurrente(){
        // Connects with an empty user and password, unlike the other two methods, which use the
        // bean's credentials.
        CSql loSql = new CSql("", "");
        boolean llOk = loSql.omConnect();
        
        if(llOk){
            String lcSql = "SELECT lResult, cMensaj, mDato FROM fx_CLI_Pro_ValidaRecurrente(?, ?, ?)";
            try {
                try (PreparedStatement ps = loSql.getConn().prepareStatement(lcSql)) {
                    ps.setString(1, this.getCliente().getNroDoc());// cNroDoc             VARCHAR(8),
                    ps.setString(2, this.getCliente().getUsuario());// cUsuari             VARCHAR(20),
                    ps.setString(3, this.getCliente().getPasswd());// cClave              VARCHAR(20)
                    
                    ResultSet rs = ps.executeQuery();

                    if (rs != null) {
                        // If there is no row, the column reads below throw SQLException, and the
                        // catch turns that into false.
                        rs.next();
                        
                        if(!rs.getBoolean("lResult")){
                            this.setError(rs.getString("cMensaj"));
                            llOk = false;
                        }else{
                            llOk = true;
                        }
                    }
                }
            } catch (SQLException loErr) {
                this.setError(loErr.getMessage());
                llOk = false;
            } finally {
                loSql.omDisconnect();
            }
        }else{
            this.setError(loSql.getError());
            llOk = false;
        }
        
        return llOk;
    }
    
    /**
     * Runs fx_CLI_Sel_Buscar with the search text and type, then runs fx_CRE_Sel_Listar for each
     * client found to attach its credits. Three clients mean one search plus three credit queries
     * on the same open connection.
     */
    public boolean mxBuscar(String p_cBuscar, int p_nTipBus){
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        
        if(llOk){
            String lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo FROM fx_CLI_Sel_Buscar(?, ?)";
            try (PreparedStatement ps = loSql.getConn().prepareStatement(lcSql)) {
                ps.setString(1, p_cBuscar);
                ps.setInt(2, p_nTipBus);
                
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    List<Cliente> laClientes = new ArrayList<>();
                    
                    while(rs.next()){
                        Cliente loCliente = new Cliente();
                        
                        loCliente.setCodigo(rs.getInt("nCodigo"));
                        loCliente.setCodCli(rs.getString("cCodigo"));
                        loCliente.setNombre(rs.getString("cNombre"));
                        loCliente.setApePat(rs.getString("cApePat"));
                        loCliente.setApeMat(rs.getString("cApeMat"));
                        loCliente.setNroDoc(rs.getString("cNroDoc"));
                        
                        lcSql = "SELECT nCodigo, cCodigo, nSalCap, nDiaAtr, cMoneda FROM fx_CRE_Sel_Listar(?)";
                        
                        try(PreparedStatement ps01 = loSql.getConn().prepareStatement(lcSql)){
                            // The outer result set is still open while this nested query runs for
                            // the current client's nCodigo.
                            ps01.setInt(1, rs.getInt("nCodigo"));
                            ResultSet rs01 = ps01.executeQuery();
                            
                            if(rs01 != null){
                                loCliente.setLstCreditos(new ArrayList<>());
                                
                                while(rs01.next()){
                                    Cre credito = new Cre();
                                    credito.setCodigo(rs01.getInt("nCodigo"));
                                    credito.setCodCre(rs01.getString("cCodigo"));
                                    credito.setSalCap(rs01.getDouble("nSalCap"));
                                    credito.setDiaAtr(rs01.getInt("nDiaAtr"));
                                    credito.setMoneda(rs01.getString("cMoneda"));
                                    
                                    loCliente.getLstCreditos().add(credito);
                                }
                            }
                        }
                        
                        laClientes.add(loCliente);
                    }
                    this.setLstClientes(laClientes);
                }
            } catch (SQLException loErr) {
                this.setError(loErr.getMessage());
                llOk = false;
            }
        }else{
            this.setError(loSql.getError());
            llOk = false;
        }
        
        // Reached both after success and after a caught SQLException, so both paths disconnect.
        loSql.omDisconnect();
        
        return llOk;
    }

    /**
     * Removes any directory part up to the last '/' or '\', then returns the text from the last
     * dot onward, dot included. "dir/a.b.csv" gives ".csv", "README" gives "", and "dir.v/file"
     * gives "" because the directory is removed first.
     */
    private static String fxExtension(String p_cNombre) {
        String lcNombre = p_cNombre.substring(Math.max(p_cNombre.lastIndexOf('/'), p_cNombre.lastIndexOf('\\')) + 1);
        int lnPunto = lcNombre.lastIndexOf('.');
        return lnPunto < 0 ? "" : lcNombre.substring(lnPunto);
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public File getArchivo() {
        return archivo;
    }

    public void setArchivo(File archivo) {
        this.archivo = archivo;
    }

    public String getArchivoFileName() {
        return archivoFileName;
    }

    public void setArchivoFileName(String archivoFileName) {
        this.archivoFileName = archivoFileName;
    }

    public List<Cliente> getLstClientes() {
        return lstClientes;
    }

    public void setLstClientes(List<Cliente> lstClientes) {
        this.lstClientes = lstClientes;
    }
}

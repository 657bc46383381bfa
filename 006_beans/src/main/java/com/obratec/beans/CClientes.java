/*
 * Reads, saves, searches and bulk-loads client records in a database through CSql, moving rows
 * between database functions and the Cliente, Cuenta and Direccion models. Each mx method opens
 * its own connection with the credentials from CBase, runs one fx_ database function through a
 * SELECT or a call, maps the rows, and returns true or false after setting an error or message
 * through CBase. The cliente field holds both the input (a client code, the data to save or the
 * filter values) and the loaded result. Search results go to lstClientes. Callers must set
 * cliente, plus the file fields for uploads or the account and date fields for filtering, before
 * calling.
 */
package com.obratec.beans;

import com.opencsv.CSVReader;
import com.obratec.models.Cliente;
import com.obratec.models.Cuenta;
import com.obratec.models.Direccion;
import com.obratec.models.Distrito;
import com.obratec.models.Pais;
import com.obratec.models.Profesion;
import com.obratec.models.TipoCliente;
import com.obratec.models.Usuario;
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
     * Shared input and output of most operations; mxAplicar, mxCreditos, mxGrabar and mxFiltrar
     * all dereference it, so it must be set before any of them runs.
     */
    private Cliente cliente;
    /**
     * Uploaded file and its client-side name, used only by mxCargar; the name supplies the
     * extension of the stored copy.
     */
    private File archivo;
    private String archivoFileName;
    /**
     * Replaced with a new list by each search (mxBuscar, mxBuscarCreditos, mxFiltrar), so results
     * never pile up across calls.
     */
    private List<Cliente> lstClientes;
    private String codCta;
    /**
     * Date bounds kept as text and turned into SQL dates by LibFunc.fxStrToDate only when
     * mxFiltrar binds them.
     */
    private String fecIni;
    private String fecFin;

    /**
     * Loads the full client whose text code is in cliente.codCli and overwrites the fields of that
     * same Cliente object in place. It returns false with "Cliente NO encontrado" when the
     * function gives no row. Only the first row is read.
     */
    public boolean mxAplicar() throws SQLException {
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                String lcSql = "SELECT nCodigo, nCodigo_Tipo, nCodigo_Pais, nCodigo_Analista, nCodigo_Profesion,"
                        + "cNombres, cApellido_Paterno, cApellido_Materno, cApellido_Casada, dNacimiento, cSexo,"
                        + " cTipo_DocCivil, cNro_DocCivil, cTipo_DocTributario, cNro_DocTributario, cEstado_Civil, "
                        + "cCodigo_SBS, dRegistro, cNivel_Instruccion, cCorreo, cEstado, cSuministro, nCodigo_Distrito,"
                        + " cDireccion, cTipo_Zona, nNro_Hijos, nIngreso, cTelefono, cCelular FROM fx_cli_sel_cliente(?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                ps.setString(1, getCliente().getCodCli());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    // Type, country, analyst and profession are rebuilt from their numeric codes
                    // alone, with empty descriptions; code that needs their names has to load them
                    // separately.
                    getCliente().setCodigo(rs.getInt("nCodigo"));
                    getCliente().setTipo(new TipoCliente(rs.getInt("nCodigo_Tipo"), ""));
                    getCliente().setPais(new Pais(rs.getInt("nCodigo_Pais"), "", ""));
                    getCliente().setAnalista(new Usuario(rs.getInt("nCodigo_Analista"), "", ""));
                    getCliente().setProfesion(new Profesion(rs.getInt("nCodigo_Profesion"), "", ""));
                    getCliente().setNombre(rs.getString("cNombres"));
                    getCliente().setApePat(rs.getString("cApellido_Paterno"));
                    getCliente().setApeMat(rs.getString("cApellido_Materno"));
                    getCliente().setApeCas(rs.getString("cApellido_Casada"));
                    // The date is stored as its yyyy-mm-dd text, or null when there is none.
                    getCliente().setFecNac(rs.getString("dNacimiento"));
                    getCliente().setSexo(rs.getString("cSexo"));
                    getCliente().setTipDocCiv(rs.getString("cTipo_DocCivil"));
                    getCliente().setNroDocCiv(rs.getString("cNro_DocCivil"));
                    getCliente().setTipDocTri(rs.getString("cTipo_DocTributario"));
                    getCliente().setNroDocTri(rs.getString("cNro_DocTributario"));
                    getCliente().setEstCiv(rs.getString("cEstado_Civil"));
                    getCliente().setCodSBS(rs.getString("cCodigo_SBS"));
                    getCliente().setRegistro(rs.getDate("dRegistro"));
                    getCliente().setNivIns(rs.getString("cNivel_Instruccion"));
                    getCliente().setCorreo(rs.getString("cCorreo"));
                    getCliente().setEstado(rs.getString("cEstado"));
                    getCliente().setSumini(rs.getString("cSuministro"));
                    // A fresh Direccion and Distrito are created here, so any address that was
                    // already on the client is replaced rather than merged.
                    getCliente().setDireccion(new Direccion());
                    getCliente().getDireccion().setDistrito(new Distrito());
                    getCliente().getDireccion().getDistrito().setCodigo(rs.getInt("nCodigo_Distrito"));
                    getCliente().getDireccion().setDireccion(rs.getString("cDireccion"));
                    getCliente().getDireccion().setTipoZona(rs.getString("cTipo_Zona"));
                    // getInt and getDouble return 0 for SQL NULL, so a missing child count or
                    // income reads as 0, not as absent.
                    getCliente().setHijos(rs.getInt("nNro_Hijos"));
                    getCliente().setIngreso(rs.getDouble("nIngreso"));
                    getCliente().setTelefono(rs.getString("cTelefono"));
                    getCliente().setCelular(rs.getString("cCelular"));
                } else {
                    llOk = false;
                    setError("Cliente NO encontrado");
                }
            } finally {
                // Disconnecting in finally means the connection is closed even when a column read
                // throws.
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
            llOk = false;
        }

        return llOk;
    }

    /**
     * Loads the credit accounts of the client in cliente.codCli into its lstCuentas. A client with
     * no credits still returns true, with an empty list.
     */
    public boolean mxCreditos() throws SQLException {
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                String lcSql = "SELECT nCodigo, cCodigo, cProducto, cMoneda, nSaldo, nCuota, nPlazo, "
                        + "nProDiaMor FROM fx_cli_sel_creditos(?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                ps.setString(1, getCliente().getCodCli());
                ResultSet rs = ps.executeQuery();
                // The list is replaced before the loop, so calling this twice gives the latest
                // accounts only, not duplicates.
                getCliente().setLstCuentas(new ArrayList<>());
                while (rs.next()) {
                    Cuenta loCuenta = new Cuenta();
                    loCuenta.setCodigo(rs.getInt("nCodigo"));
                    loCuenta.setCuenta(rs.getString("cCodigo"));
                    loCuenta.setProducto(rs.getString("cProducto"));
                    loCuenta.setMoneda(rs.getString("cMoneda"));
                    loCuenta.setSaldo(rs.getDouble("nSaldo"));
                    loCuenta.setCuota(rs.getDouble("nCuota"));
                    getCliente().getLstCuentas().add(loCuenta);
                }

            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Inserts or saves the client through fx_cli_ins_cliente with 29 positional parameters in the
     * function's order. On a true lResultado, the generated numeric and text codes are written
     * back onto cliente, so a follow-up mxAplicar can use the new codCli. Profession, address and
     * district must not be null, or the bindings throw before the query runs.
     */
    public boolean mxGrabar() throws SQLException, ParseException {
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                String lcSql = "SELECT lResultado, cMensaje, nCodigo, cCodigo FROM fx_cli_ins_cliente(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                ps.setInt(1, getCliente().getCodigo());
                // Parameters 2 to 4, 9, 14 to 17 and 20 are bound to fixed values here instead of
                // fields of cliente; changing the function's signature means revisiting these
                // positions too.
                ps.setInt(2, 1);
                ps.setInt(3, 1);
                ps.setInt(4, 1);
                ps.setInt(5, getCliente().getProfesion().getCodigo());
                ps.setString(6, getCliente().getNombre());
                ps.setString(7, getCliente().getApePat());
                ps.setString(8, getCliente().getApeMat());
                ps.setString(9, "");
                // The birth date text is turned into a SQL date here; a text that
                // LibFunc.fxStrToDate cannot read raises the ParseException this method declares.
                ps.setDate(10, LibFunc.fxStrToDate(getCliente().getFecNac()));
                ps.setString(11, getCliente().getSexo());
                ps.setString(12, getCliente().getTipDocCiv());
                ps.setString(13, getCliente().getNroDocCiv());
                ps.setString(14, null);
                ps.setString(15, null);
                ps.setString(16, "0");
                ps.setString(17, "");
                ps.setString(18, getCliente().getNivIns());
                ps.setString(19, getCliente().getEstado());
                ps.setInt(20, 1);
                // The field cliente is used directly from here on; it is the same object
                // getCliente() returns.
                ps.setString(21, cliente.getCorreo());
                ps.setString(22, cliente.getSumini());
                ps.setInt(23, cliente.getDireccion().getDistrito().getCodigo());
                ps.setString(24, cliente.getDireccion().getDireccion());
                ps.setString(25, cliente.getDireccion().getTipoZona());
                ps.setInt(26, cliente.getHijos());
                ps.setDouble(27, cliente.getIngreso());
                ps.setString(28, cliente.getTelefono());
                ps.setString(29, cliente.getCelular());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    // The function reports its own outcome: a false lResultado carries the reason
                    // in cMensaje, which becomes the error, while a true one carries the success
                    // message.
                    if (rs.getBoolean("lResultado")) {
                        setMensaje(rs.getString("cMensaje"));
                        getCliente().setCodigo(rs.getInt("nCodigo"));
                        getCliente().setCodCli(rs.getString("cCodigo"));
                    } else {
                        llOk = false;
                        setError(rs.getString("cMensaje"));
                    }
                } else {
                    llOk = false;
                    setError("Cliente NO encontrado");
                }

            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Saves the uploaded file under a new name and then sends every row of it, as
     * semicolon-separated text, to fx_cli_lot_cargaCliente in one JDBC batch. It returns false
     * without touching the database when there is no file or it could not be written.
     */
    public boolean mxCargar() throws IOException, SQLException, ParseException {
        boolean llOk = false;

        // Uploaded file is stored under a random name, keeping its original extension
        String lcNomOri = new File(getArchivoFileName() == null ? "" : getArchivoFileName()).getName();
        // The extension is everything after the first dot of the base name, and getRutaArchivos()
        // is joined with no separator added. For example "datos.2024.csv" gives extension
        // "2024.csv". A name with no dot makes indexOf return -1, so substring(0) keeps the whole
        // name: "datos" becomes "XXXXXXXXXX.datos".
        String lcNombre = getRutaArchivos() + LibFunc.fxCadenaAleatoria(10) + "." + lcNomOri.substring(lcNomOri.indexOf(".") + 1);
        if (getArchivo() != null) {
            // When archivo is null, llOk stays false and the error text is taken from
            // LibFunc.getError().
            llOk = LibFunc.mxCrearArchivo(getArchivo(), lcNombre);
        }

        if (!llOk) {
            setError(LibFunc.getError());
        } else {
            // This connection is built from user and password only, unlike the other methods,
            // which also pass getUrl().
            CSql loSql = new CSql(getUser(), getPasswd());
            llOk = loSql.omConnect();
            if (llOk) {
                try {
                    String lcSql = "{call fx_cli_lot_cargaCliente(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
                    CallableStatement cs = loSql.getConn().prepareCall(lcSql);
                    int lnContador;
                    String[] linea;
                    // Every line is read with ';' as separator, the first line included; each one
                    // must have at least 16 fields or linea[15] throws
                    // ArrayIndexOutOfBoundsException.
                    try (CSVReader csvReader = new CSVReader(new FileReader(lcNombre), ';')) {
                        lnContador = 0;
                        while ((linea = csvReader.readNext()) != null) {
                            // Clearing the parameters first stops a value from the previous row
                            // carrying over to this one.
                            cs.clearParameters();
                            cs.setString(1, linea[0]);
                            cs.setString(2, linea[1]);
                            cs.setString(3, linea[2]);
                            cs.setString(4, linea[3]);
                            cs.setString(5, linea[4]);
                            cs.setString(6, linea[5]);
                            // The seventh field is the only one converted; it must be a date text
                            // that LibFunc.fxStrToDate accepts, or the whole load stops with a
                            // ParseException before any row is sent.
                            cs.setDate(7, LibFunc.fxStrToDate(linea[6]));
                            cs.setString(8, linea[7]);
                            cs.setString(9, linea[8]);
                            cs.setString(10, linea[9]);
                            cs.setString(11, linea[10]);
                            cs.setString(12, linea[11]);
                            cs.setString(13, linea[12]);
                            cs.setString(14, linea[13]);
                            cs.setString(15, linea[14]);
                            cs.setString(16, linea[15]);
                            cs.addBatch();
                            lnContador++;
                        }
                    }
                    // Rows are sent together only after the whole file is read, so a file that
                    // fails to parse part way sends nothing. lnContador counts the rows queued,
                    // not the rows the database accepted.
                    cs.executeBatch();
                    setMensaje("Se registraron " + lnContador + " creditos");
                } finally {
                    loSql.omDisconnect();
                }
            } else {
                setError(loSql.getError());
            }
        }
        return llOk;
    }

    /**
     * Runs fx_CLI_Sel_Buscar with the search text and a numeric search mode passed as they are,
     * and stores a short Cliente (codes, names, document number) per row in lstClientes. No match
     * still returns true, with an empty list.
     */
    public boolean mxBuscar(String p_cBuscar, int p_nTipBus) throws SQLException {
        ResultSet rs;
        String lcSql;

        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo FROM fx_CLI_Sel_Buscar(?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, p_cBuscar);
                ps.setInt(2, p_nTipBus);
                rs = ps.executeQuery();
                if (rs != null) {
                    setLstClientes(new ArrayList<>());
                    Cliente loCliente;
                    while (rs.next()) {
                        loCliente = new Cliente();
                        loCliente.setCodigo(rs.getInt("nCodigo"));
                        loCliente.setCodCli(rs.getString("cCodigo"));
                        loCliente.setNombre(rs.getString("cNombre"));
                        loCliente.setApePat(rs.getString("cApePat"));
                        loCliente.setApeMat(rs.getString("cApeMat"));
                        loCliente.setNroDocCiv(rs.getString("cNroDoc"));
                        getLstClientes().add(loCliente);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
            llOk = false;
        }

        return llOk;
    }

    /**
     * Same client search as mxBuscar, but for each client found it also runs fx_CRE_Sel_Listar
     * with the client's numeric code and attaches the resulting accounts to that client. This
     * takes one extra query per client.
     */
    public boolean mxBuscarCreditos(String p_cBuscar, int p_nTipBus) throws SQLException {
        ResultSet rs01;

        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            String lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo FROM fx_CLI_Sel_Buscar(?, ?)";
            PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
            ps.setString(1, p_cBuscar);
            ps.setInt(2, p_nTipBus);
            ResultSet rs = ps.executeQuery();
            // The connection is closed right after the search query and reopened for each client's
            // account query below. Unlike the other methods, this one has no finally block.
            loSql.omDisconnect();
            if (rs != null) {
                setLstClientes(new ArrayList<>());
                Cliente loCliente;
                while (rs.next()) {
                    loCliente = new Cliente();
                    loCliente.setCodigo(rs.getInt("nCodigo"));
                    loCliente.setCodCli(rs.getString("cCodigo"));
                    loCliente.setNombre(rs.getString("cNombre"));
                    loCliente.setApePat(rs.getString("cApePat"));
                    loCliente.setApeMat(rs.getString("cApeMat"));
                    loCliente.setNroDocCiv(rs.getString("cNroDoc"));
                    lcSql = "SELECT nCodigo, cCodigo, cProducto, nSalCap, cMoneda FROM fx_CRE_Sel_Listar(?)";
                    loSql.omConnect();
                    PreparedStatement ps01 = loSql.getConn().prepareStatement(lcSql);
                    // The account query is keyed by the numeric nCodigo, not by the text code that
                    // the other methods pass.
                    ps01.setInt(1, rs.getInt("nCodigo"));
                    rs01 = ps01.executeQuery();
                    loSql.omDisconnect();
                    if (rs01 != null) {
                        loCliente.setLstCuentas(new ArrayList<>());
                        while (rs01.next()) {
                            Cuenta cuenta = new Cuenta();
                            cuenta.setCodigo(rs01.getInt("nCodigo"));
                            cuenta.setCuenta(rs01.getString("cCodigo"));
                            cuenta.setProducto(rs01.getString("cProducto"));
                            // The account balance here comes from nSalCap, while mxCreditos reads
                            // it from nSaldo; both end up in Cuenta.saldo.
                            cuenta.setSaldo(rs01.getDouble("nSalCap"));
                            cuenta.setMoneda(rs01.getString("cMoneda"));
                            loCliente.getLstCuentas().add(cuenta);
                        }
                    }
                    getLstClientes().add(loCliente);
                }
            }

        } else {
            setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Filters clients through fx_CLI_Sel_Filtrar on the text fields of cliente, the account code,
     * the location codes and the date range, putting the same short Cliente rows as mxBuscar into
     * lstClientes.
     */
    public boolean mxFiltrar() throws SQLException, ParseException {
        ResultSet rs;
        String lcSql;
        CSql loSql = new CSql(getUrl(), getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo FROM fx_CLI_Sel_Filtrar(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, getCliente().getCodCli());
                ps.setString(2, getCliente().getSumini());
                ps.setString(3, getCliente().getTipDocCiv());
                ps.setString(4, getCliente().getNroDocCiv());
                ps.setString(5, getCliente().getApePat());
                ps.setString(6, getCliente().getApeMat());
                ps.setString(7, getCliente().getNombre());
                ps.setString(8, getCodCta());
                // The whole chain of address, district, province and department must be set on
                // cliente, since each level is dereferenced to bind the department, province and
                // district codes.
                ps.setInt(9, getCliente().getDireccion().getDistrito().getProvincia().getDepartamento().getCodigo());
                ps.setInt(10, getCliente().getDireccion().getDistrito().getProvincia().getCodigo());
                ps.setInt(11, getCliente().getDireccion().getDistrito().getCodigo());
                // Both bounds go through LibFunc.fxStrToDate; a text it cannot read raises the
                // ParseException declared by this method.
                ps.setDate(12, LibFunc.fxStrToDate(getFecIni()));
                ps.setDate(13, LibFunc.fxStrToDate(getFecFin()));
                rs = ps.executeQuery();
                if (rs != null) {
                    setLstClientes(new ArrayList<>());
                    Cliente loCliente;
                    while (rs.next()) {
                        loCliente = new Cliente();
                        loCliente.setCodigo(rs.getInt("nCodigo"));
                        loCliente.setCodCli(rs.getString("cCodigo"));
                        loCliente.setNombre(rs.getString("cNombre"));
                        loCliente.setApePat(rs.getString("cApePat"));
                        loCliente.setApeMat(rs.getString("cApeMat"));
                        loCliente.setNroDocCiv(rs.getString("cNroDoc"));
                        getLstClientes().add(loCliente);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            setError(loSql.getError());
            llOk = false;
        }

        return llOk;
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

    public String getCodCta() {
        return codCta;
    }

    public void setCodCta(String codCta) {
        this.codCta = codCta;
    }

    public String getFecIni() {
        return fecIni;
    }

    public void setFecIni(String fecIni) {
        this.fecIni = fecIni;
    }

    public String getFecFin() {
        return fecFin;
    }

    public void setFecFin(String fecFin) {
        this.fecFin = fecFin;
    }
}

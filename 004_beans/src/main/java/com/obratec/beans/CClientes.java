/*
 * Reads, searches, filters and inserts client records through database functions, and bulk-loads
 * rows from an uploaded CSV file. The Cliente in the cliente field is shared state: the lookup,
 * insert, filter and supply methods take their keys from it, and most of them write results back
 * into it. The search and filter methods fill lstClientes, and mxAplicar also sets diaPag. Every
 * mx method opens its own CSql connection with the inherited credentials. A failure to connect, or
 * a lookup that finds nothing, is reported through setError with a false result, while SQL errors
 * propagate as exceptions. Callers must set cliente, and for mxFiltrar also codCta, fecIni and
 * fecFin, before calling.
 */
package com.obratec.beans;

import com.opencsv.CSVReader;
import com.obratec.models.Cliente;
import com.obratec.models.Cuenta;
import com.obratec.models.Departamento;
import com.obratec.models.Direccion;
import com.obratec.models.Distrito;
import com.obratec.models.Pais;
import com.obratec.models.Profesion;
import com.obratec.models.Provincia;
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
     * Shared input and output object. mxAplicar, mxCreditos, mxGrabar, mxFiltrar and
     * mxConsultaSuministro dereference it, so it must be set before any of them. All of these
     * except mxFiltrar write their results back into it in place.
     */
    private Cliente cliente;
    /**
     * Uploaded file that mxCargar copies. When it is null, the load fails before any database
     * work.
     */
    private File archivo;
    /**
     * Original name of the upload. Only what LibFunc.fxSufijo returns for it becomes part of the
     * stored file's name.
     */
    private String archivoFileName;
    /**
     * Result list of mxBuscar, mxBuscarCreditos and mxFiltrar. Each successful connection replaces
     * it with a new list, so earlier results are never merged in. It keeps its previous value when
     * the connection fails.
     */
    private List<Cliente> lstClientes;
    /**
     * Extra inputs used only by mxFiltrar: an account code and a date range. The dates are held as
     * text and converted with LibFunc.fxStrToDate at query time.
     */
    private String codCta, fecIni, fecFin;
    /**
     * Set by mxAplicar from the nDiaPag column. It is kept on the bean rather than on the Cliente.
     */
    private int diaPag;

    /**
     * Loads the client whose codCli is already set on cliente and fills that same object in place.
     * Only the first returned row is read. With no row, the method sets a not-found error and
     * returns false, and the fields already on cliente are left as they were. The finally block
     * closes the connection even when a column read throws.
     */
    public boolean mxAplicar() throws SQLException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                // Columns are read by name below, so their order here does not matter. cEstado is
                // selected, but the estado field is filled from cDescri_Estado.
                String lcSql = "SELECT nCodigo, nCodigo_Tipo, nCodigo_Pais, nCodigo_Analista, nCodigo_Profesion,"
                        + "cNombres, cApellido_Paterno, cApellido_Materno, cApellido_Casada, dNacimiento, "
                        + "cSexo, cTipo_DocCivil, cNro_DocCivil, cTipo_DocTributario, cNro_DocTributario, "
                        + "cEstado_Civil, cCodigo_SBS, dRegistro, cNivel_Instruccion, cCorreo, cEstado, "
                        + "cSuministro, nCodigo_Distrito, cDireccion, cTipo_Zona, nNro_Hijos, nIngreso, "
                        + "cTelefono, cCelular, cDescri_Estado, cDistrito, cProvincia, cDepartamento, "
                        + "nDiaPag, cAnalista "
                        + "FROM fx_cli_sel_cliente(?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                // The lookup key is the client code text, so getCliente() must not be null and its
                // codCli must be set.
                ps.setString(1, this.getCliente().getCodCli());

                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    this.getCliente().setCodigo(rs.getInt("nCodigo"));
                    // The type, country and profession objects are rebuilt with only their codes
                    // from the row and blank text arguments. The analyst also gets its name from
                    // cAnalista.
                    this.getCliente().setTipo(new TipoCliente(rs.getInt("nCodigo_Tipo"), ""));
                    this.getCliente().setPais(new Pais(rs.getInt("nCodigo_Pais"), "", ""));
                    this.getCliente().setAnalista(new Usuario(rs.getInt("nCodigo_Analista"), rs.getString("cAnalista"), ""));
                    this.getCliente().setProfesion(new Profesion(rs.getInt("nCodigo_Profesion"), "", ""));

                    this.getCliente().setNombre(rs.getString("cNombres"));
                    this.getCliente().setApePat(rs.getString("cApellido_Paterno"));
                    this.getCliente().setApeMat(rs.getString("cApellido_Materno"));
                    this.getCliente().setApeCas(rs.getString("cApellido_Casada"));
                    // The date is stored as its yyyy-mm-dd text, or null when there is none.
                    this.getCliente().setFecNac(rs.getString("dNacimiento"));
                    this.getCliente().setSexo(rs.getString("cSexo"));
                    this.getCliente().setTipDocCiv(rs.getString("cTipo_DocCivil"));
                    this.getCliente().setNroDocCiv(rs.getString("cNro_DocCivil"));

                    this.getCliente().setTipDocTri(rs.getString("cTipo_DocTributario"));
                    this.getCliente().setNroDocTri(rs.getString("cNro_DocTributario"));
                    this.getCliente().setEstCiv(rs.getString("cEstado_Civil"));
                    this.getCliente().setCodSBS(rs.getString("cCodigo_SBS"));
                    // Registration is read as a JDBC date, unlike the birth date, which is kept as
                    // text.
                    this.getCliente().setRegistro(rs.getDate("dRegistro"));
                    this.getCliente().setNivIns(rs.getString("cNivel_Instruccion"));
                    this.getCliente().setCorreo(rs.getString("cCorreo"));
                    this.getCliente().setEstado(rs.getString("cDescri_Estado"));
                    this.getCliente().setSumini(rs.getString("cSuministro"));

                    // A new address chain is built on every load and replaces any address the
                    // caller set. The district gets both its code and its name, while the province
                    // and department get only names, because their codes are not selected.
                    this.getCliente().setDireccion(new Direccion());
                    this.getCliente().getDireccion().setDistrito(new Distrito());
                    this.getCliente().getDireccion().getDistrito().setCodigo(rs.getInt("nCodigo_Distrito"));
                    this.getCliente().getDireccion().getDistrito().setNombre(rs.getString("cDistrito"));
                    this.getCliente().getDireccion().setDireccion(rs.getString("cDireccion"));
                    this.getCliente().getDireccion().getDistrito().setProvincia(new Provincia());
                    this.getCliente().getDireccion().getDistrito().getProvincia().setNombre(rs.getString("cProvincia"));
                    this.getCliente().getDireccion().getDistrito().getProvincia().setDepartamento(new Departamento());
                    this.getCliente().getDireccion().getDistrito().getProvincia().getDepartamento().setNombre(rs.getString("cDepartamento"));
                    this.getCliente().getDireccion().setTipoZona(rs.getString("cTipo_Zona"));

                    this.getCliente().setHijos(rs.getInt("nNro_Hijos"));
                    this.getCliente().setIngreso(rs.getDouble("nIngreso"));
                    this.getCliente().setTelefono(rs.getString("cTelefono"));
                    this.getCliente().setCelular(rs.getString("cCelular"));
                    this.setDiaPag(rs.getInt("nDiaPag"));
                } else {
                    llOk = false;
                    this.setError("Cliente NO encontrado");
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Replaces cliente's account list with the credit accounts returned for its codCli, one Cuenta
     * per row. The method returns true even when no rows come back, and returns false only when
     * the connection fails.
     */
    public boolean mxCreditos() throws SQLException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT nCodigo, cCodigo, cProducto, cMoneda, nCapDes, nCapPag, nSaldo, "
                        + "nCuota, nProDiaMor, nCapVen, nCuotas, cEstado "
                        + "FROM fx_cli_sel_creditos(?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                ps.setString(1, this.getCliente().getCodCli());
                ResultSet rs = ps.executeQuery();

                // The list is set before the loop, so a client without credits ends with an empty
                // list rather than null. Accounts from an earlier call are dropped.
                this.getCliente().setLstCuentas(new ArrayList<>());
                while (rs.next()) {

                    Cuenta loCuenta = new Cuenta();

                    loCuenta.setCodigo(rs.getInt("nCodigo"));
                    loCuenta.setCuenta(rs.getString("cCodigo"));
                    loCuenta.setProducto(rs.getString("cProducto"));
                    loCuenta.setMoneda(rs.getString("cMoneda"));
                    loCuenta.setCapDes(rs.getDouble("nCapDes"));
                    loCuenta.setCapPag(rs.getDouble("nCapPag"));
                    loCuenta.setSaldo(rs.getDouble("nSaldo"));
                    loCuenta.setCuota(rs.getDouble("nCuota"));
                    loCuenta.setPdm(rs.getInt("nProDiaMor"));
                    loCuenta.setCapVen(rs.getDouble("nCapVen"));
                    loCuenta.setCuotas(rs.getInt("nCuotas"));
                    loCuenta.setEstado(rs.getString("cEstado"));

                    this.getCliente().getLstCuentas().add(loCuenta);
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Inserts a client through fx_cli_ins_cliente, binding 26 positional parameters that must stay
     * in the function's order. The first result row decides the outcome. On success, the new
     * nCodigo and cCodigo are written back to cliente, so later calls such as mxAplicar, which
     * look up by codCli, can find the new record.
     */
    public boolean mxGrabar() throws SQLException, ParseException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT lResultado, cMensaje, nCodigo, cCodigo FROM fx_cli_ins_cliente(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement ps = loSql.omPS(lcSql);
                ps.setInt(1, this.getCliente().getCodigo());
                // Positions 2 to 4 and 19 are always bound to 1 and do not come from cliente.
                // Further fixed values follow at positions 9 and 14 to 17.
                ps.setInt(2, 1);
                ps.setInt(3, 1);
                ps.setInt(4, 1);
                // getProfesion() and, further down, getDireccion() must be non-null, or binding
                // throws NullPointerException before the query runs.
                ps.setInt(5, this.getCliente().getProfesion().getCodigo());
                ps.setString(6, this.getCliente().getNombre());
                ps.setString(7, this.getCliente().getApePat());
                ps.setString(8, this.getCliente().getApeMat());

                ps.setString(9, "");
                // The birth date text goes through LibFunc.fxStrToDate, so it must be in a form
                // that method accepts.
                ps.setDate(10, LibFunc.fxStrToDate(this.getCliente().getFecNac()));
                ps.setString(11, this.getCliente().getSexo());
                ps.setString(12, this.getCliente().getTipDocCiv());
                ps.setString(13, this.getCliente().getNroDocCiv());
                ps.setString(14, null);
                ps.setString(15, null);
                ps.setString(16, "0");
                ps.setString(17, "");
                ps.setString(18, this.getCliente().getNivIns());
                ps.setInt(19, 1);
                // From here the field is read directly. It is the same object getCliente()
                // returns, so the two styles read the same data.
                ps.setString(20, cliente.getCorreo());
                ps.setString(21, cliente.getSumini());
                ps.setString(22, cliente.getDireccion().getTipoZona());
                ps.setInt(23, cliente.getHijos());
                ps.setDouble(24, cliente.getIngreso());
                ps.setString(25, cliente.getTelefono());
                ps.setString(26, cliente.getCelular());

                ResultSet rs = ps.executeQuery();

                // When lResultado is false, cMensaje goes to the error and false is returned.
                if (rs.next()) {
                    if (rs.getBoolean("lResultado")) {
                        this.setMensaje(rs.getString("cMensaje"));
                        this.getCliente().setCodigo(rs.getInt("nCodigo"));
                        this.getCliente().setCodCli(rs.getString("cCodigo"));
                    } else {
                        llOk = false;
                        this.setError(rs.getString("cMensaje"));
                    }
                } else {
                    llOk = false;
                    this.setError("Cliente NO encontrado");
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Saves the uploaded file under a new name, then sends every row of it to
     * fx_cli_lot_cargaCliente in one JDBC batch. A missing upload or a failed copy returns false
     * with LibFunc's error and touches no database. The batch runs only after the whole file has
     * been read, so a read error or a short row stops the load before any row is sent.
     */
    public boolean mxCargar() throws IOException, SQLException, ParseException {
        boolean llOk = false;
        // The stored path joins getRutaArchivos(), LibFunc.fxCadenaAleatoria(10) and
        // LibFunc.fxSufijo of the upload name. The same path is read back below.
        String lcNombre = getRutaArchivos() + LibFunc.fxCadenaAleatoria(10)
                + LibFunc.fxSufijo(this.getArchivoFileName());

        // With no upload, llOk stays false, so the error branch below reports LibFunc.getError().
        if (this.getArchivo() != null) {
            llOk = LibFunc.mxCrearArchivo(this.getArchivo(), lcNombre);
        }

        if (!llOk) {
            this.setError(LibFunc.getError());
        } else {
            CSql loSql = new CSql(this.getUser(), this.getPasswd());
            llOk = loSql.omConnect();
            if (llOk) {
                try {
                    String lcSql = "{call fx_cli_lot_cargaCliente(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
                    CallableStatement cs = loSql.getConn().prepareCall(lcSql);
                    String[] fila;
                    int lnContador;

                    // Each CSV row (separated by ';') becomes one batched call
                    try (CSVReader csvReader = new CSVReader(new FileReader(lcNombre), ';')) {
                        lnContador = 0;

                        // readNext returns null at end of file. Each row needs at least 16 fields,
                        // or the index access throws ArrayIndexOutOfBoundsException. Fields past
                        // the 16th are ignored: for example, an 18-field row binds fields 0 to 15
                        // only.
                        while ((fila = csvReader.readNext()) != null) {
                            // Parameters are cleared so no value from the previous row can carry
                            // over into this one.
                            cs.clearParameters();
                            cs.setString(1, fila[0]);
                            cs.setString(2, fila[1]);
                            cs.setString(3, fila[2]);
                            cs.setString(4, fila[3]);
                            cs.setString(5, fila[4]);
                            cs.setString(6, fila[5]);
                            // The seventh field is the only one converted to a date; all the
                            // others are bound as text.
                            cs.setDate(7, LibFunc.fxStrToDate(fila[6]));
                            cs.setString(8, fila[7]);
                            cs.setString(9, fila[8]);
                            cs.setString(10, fila[9]);
                            cs.setString(11, fila[10]);
                            cs.setString(12, fila[11]);
                            cs.setString(13, fila[12]);
                            cs.setString(14, fila[13]);
                            cs.setString(15, fila[14]);
                            cs.setString(16, fila[15]);
                            cs.addBatch();
                            // Counts the rows added to the batch, which is the number reported in
                            // the message.
                            lnContador++;
                        }
                    }

                    // The batch runs once, after the reader is closed. With an empty file it holds
                    // no statements, and the message reports 0.
                    cs.executeBatch();
                    this.setMensaje("Se registraron " + lnContador + " creditos");
                } finally {
                    loSql.omDisconnect();
                }
            } else {
                this.setError(loSql.getError());
            }
        }
        return llOk;
    }

    /**
     * Searches clients by text and search type and replaces lstClientes with Cliente objects that
     * hold only codes, names and the document number. No matching rows gives an empty list and a
     * true result.
     */
    public boolean mxBuscar(String p_cBuscar, int p_nTipBus) throws SQLException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo "
                        + "FROM fx_CLI_Sel_Buscar(?, ?)";

                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, p_cBuscar);
                ps.setInt(2, p_nTipBus);

                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.setLstClientes(new ArrayList<>());
                    while (rs.next()) {
                        Cliente loCliente = new Cliente();
                        loCliente.setCodigo(rs.getInt("nCodigo"));
                        loCliente.setCodCli(rs.getString("cCodigo"));
                        loCliente.setNombre(rs.getString("cNombre"));
                        loCliente.setApePat(rs.getString("cApePat"));
                        loCliente.setApeMat(rs.getString("cApeMat"));
                        loCliente.setNroDocCiv(rs.getString("cNroDoc"));

                        this.getLstClientes().add(loCliente);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Runs the same client search as mxBuscar. Then, for each client found, it queries
     * fx_CRE_Sel_Listar and attaches the returned accounts, taking saldo from nSalCap.
     */
    public boolean mxBuscarCreditos(String p_cBuscar, int p_nTipBus) throws SQLException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            String lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo "
                    + "FROM fx_CLI_Sel_Buscar(?, ?)";

            PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
            ps.setString(1, p_cBuscar);
            ps.setInt(2, p_nTipBus);

            ResultSet rs = ps.executeQuery();
            loSql.omDisconnect();

            if (rs != null) {
                this.setLstClientes(new ArrayList<>());
                while (rs.next()) {
                    Cliente loCliente = new Cliente();
                    loCliente.setCodigo(rs.getInt("nCodigo"));
                    loCliente.setCodCli(rs.getString("cCodigo"));
                    loCliente.setNombre(rs.getString("cNombre"));
                    loCliente.setApePat(rs.getString("cApePat"));
                    loCliente.setApeMat(rs.getString("cApeMat"));
                    loCliente.setNroDocCiv(rs.getString("cNroDoc"));

                    lcSql = "SELECT nCodigo, cCodigo, cProducto, nSalCap, cMoneda "
                            + "FROM fx_CRE_Sel_Listar(?)";

                    // A connection is opened and closed around each client's account query, so a
                    // search returning three clients makes four connections in all.
                    loSql.omConnect();
                    PreparedStatement ps01 = loSql.getConn().prepareStatement(lcSql);
                    // The account lookup is keyed by the client's numeric nCodigo, not by cCodigo.
                    ps01.setInt(1, rs.getInt("nCodigo"));
                    ResultSet rs01 = ps01.executeQuery();
                    loSql.omDisconnect();

                    if (rs01 != null) {
                        // Each client gets a fresh account list, which stays empty when the client
                        // has no accounts.
                        loCliente.setLstCuentas(new ArrayList<>());
                        while (rs01.next()) {
                            Cuenta cuenta = new Cuenta();
                            cuenta.setCodigo(rs01.getInt("nCodigo"));
                            cuenta.setCuenta(rs01.getString("cCodigo"));
                            cuenta.setProducto(rs01.getString("cProducto"));
                            cuenta.setSaldo(rs01.getDouble("nSalCap"));
                            cuenta.setMoneda(rs01.getString("cMoneda"));

                            loCliente.getLstCuentas().add(cuenta);
                        }
                    }
                    this.getLstClientes().add(loCliente);
                }
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Filters clients by the fields set on cliente plus codCta and the fecIni to fecFin range, and
     * replaces lstClientes with fuller records than mxBuscar returns. cliente must carry a
     * complete address chain down to the department, because the department, province and district
     * codes are bound as parameters.
     */
    public boolean mxFiltrar() throws SQLException, ParseException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT cNroDoc, cNombre, cApePat, cApeMat, nCodigo, cCodigo, cSumini, cTipDoc, dRegist, dFecNac, cSexo, cProvincia, cUsuReg, cDistrito, cDirecc, cEstado, cTelFij, cTelCel, cProfes, cNivIns, cTipZon, cCorreo, nNroHij, nIngreso "
                        + "FROM fx_CLI_Sel_Filtrar(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                // The thirteen parameters are bound in the function's order: eight text criteria,
                // then three location codes, then two dates.
                ps.setString(1, this.getCliente().getCodCli());
                ps.setString(2, this.getCliente().getSumini());
                ps.setString(3, this.getCliente().getTipDocCiv());
                ps.setString(4, this.getCliente().getNroDocCiv());
                ps.setString(5, this.getCliente().getApePat());
                ps.setString(6, this.getCliente().getApeMat());
                ps.setString(7, this.getCliente().getNombre());
                ps.setString(8, this.getCodCta());
                // Each getter in this chain must return non-null, or binding fails with
                // NullPointerException.
                ps.setInt(9, this.getCliente().getDireccion().getDistrito().getProvincia().getDepartamento().getCodigo());
                ps.setInt(10, this.getCliente().getDireccion().getDistrito().getProvincia().getCodigo());
                ps.setInt(11, this.getCliente().getDireccion().getDistrito().getCodigo());
                // Both ends of the range are converted from text with LibFunc.fxStrToDate before
                // binding.
                ps.setDate(12, LibFunc.fxStrToDate(this.getFecIni()));
                ps.setDate(13, LibFunc.fxStrToDate(this.getFecFin()));

                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.setLstClientes(new ArrayList<>());
                    while (rs.next()) {
                        Cliente loCliente = new Cliente();
                        loCliente.setCodigo(rs.getInt("nCodigo"));
                        loCliente.setCodCli(rs.getString("cCodigo"));
                        loCliente.setNombre(rs.getString("cNombre"));
                        loCliente.setApePat(rs.getString("cApePat"));
                        loCliente.setApeMat(rs.getString("cApeMat"));
                        loCliente.setNroDocCiv(rs.getString("cNroDoc"));
                        loCliente.setSumini(rs.getString("cSumini"));
                        loCliente.setTipDocCiv(rs.getString("cTipDoc"));
                        loCliente.setRegistro(rs.getDate("dRegist"));
                        // dFecNac is read as text here, as dNacimiento is in mxAplicar.
                        loCliente.setFecNac(rs.getString("dFecNac"));
                        loCliente.setSexo(rs.getString("cSexo"));

                        // The address is rebuilt for each row. The district gets only its name and
                        // the province is left empty, so only the street, the district name and
                        // the zone type are filled.
                        loCliente.setDireccion(new Direccion());
                        loCliente.getDireccion().setDireccion(rs.getString("cDirecc"));
                        loCliente.getDireccion().setDistrito(new Distrito());
                        loCliente.getDireccion().getDistrito().setNombre(rs.getString("cDistrito"));
                        loCliente.getDireccion().getDistrito().setProvincia(new Provincia());

                        // cUsuReg is stored in the client's usuario field as text.
                        loCliente.setUsuario(rs.getString("cUsuReg"));
                        loCliente.setEstado(rs.getString("cEstado"));
                        loCliente.setTelefono(rs.getString("cTelFij"));
                        loCliente.setCelular(rs.getString("cTelCel"));
                        // Profession is a new object holding only its description, so its code is
                        // not filled.
                        loCliente.setProfesion(new Profesion());
                        loCliente.getProfesion().setDescripcion(rs.getString("cProfes"));
                        loCliente.setNivIns(rs.getString("cNivIns"));
                        loCliente.getDireccion().setTipoZona(rs.getString("cTipZon"));
                        loCliente.setCorreo(rs.getString("cCorreo"));
                        loCliente.setHijos(rs.getInt("nNroHij"));
                        loCliente.setIngreso(rs.getDouble("nIngreso"));

                        this.getLstClientes().add(loCliente);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
            llOk = false;
        }
        return llOk;
    }

    /**
     * Looks up the supply code set on cliente. When a row comes back, it stores the state, the
     * sector and a full address chain by name. When no row matches, cliente is left unchanged and
     * the method still returns true, so a miss and a hit look the same by the result alone.
     */
    public boolean mxConsultaSuministro() throws SQLException, ParseException {
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT cEstado, cSector, cDireccion, cDepartamento, cProvincia, cDistrito "
                        + "FROM fx_CLI_Sel_Suministro(?)";

                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, this.getCliente().getSumini());

                ResultSet rs = ps.executeQuery();

                if (rs != null && rs.next()) {
                    this.getCliente().setEstado(rs.getString("cEstado"));
                    this.getCliente().setSector(rs.getString("cSector"));

                    // The address chain is replaced with names only at every level, so any codes
                    // set on it earlier are lost.
                    this.getCliente().setDireccion(new Direccion());
                    this.getCliente().getDireccion().setDireccion(rs.getString("cDireccion"));
                    this.getCliente().getDireccion().setDistrito(new Distrito());
                    this.getCliente().getDireccion().getDistrito().setNombre(rs.getString("cDistrito"));
                    this.getCliente().getDireccion().getDistrito().setProvincia(new Provincia());
                    this.getCliente().getDireccion().getDistrito().getProvincia().setNombre(rs.getString("cProvincia"));
                    this.getCliente().getDireccion().getDistrito().getProvincia().setDepartamento(new Departamento());
                    this.getCliente().getDireccion().getDistrito().getProvincia().getDepartamento().setNombre(rs.getString("cDepartamento"));
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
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

    public int getDiaPag() {
        return diaPag;
    }

    public void setDiaPag(int diaPag) {
        this.diaPag = diaPag;
    }

}

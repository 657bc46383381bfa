/*
 * Bean that runs user-related database work: login, a priority chart feed, lookups of collection
 * managers, users and orders, password change and a bulk user load from an uploaded CSV file. Each
 * database method opens its own CSql connection, runs one SQL function, closes the connection in a
 * finally block and reports through the inherited setMensaje/setError or through fields read later
 * by getters. The caller must set usuario before mxLogin, mxValidarLogin, mxCargarDatos and
 * mxVerPedidos. mxCargar needs archivo and archivoFileName set first.
 */
package com.obratec.beans;

import com.google.gson.Gson;
import com.opencsv.CSVReader;
import com.obratec.models.Cliente;
import com.obratec.models.Pedido;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CUsuarios extends CBase {

    /**
     * Input for login, the chart and order queries. mxConsultar replaces it with a freshly built
     * Usuario.
     */
    private Usuario usuario;
    /**
     * Rebuilt by mxVerPedidos once the connection succeeds, so it is empty rather than null when
     * the user has no orders.
     */
    private List<Pedido> lstPedidos;
    /**
     * Replaced by mxGestoresCobranza on each successful query, so earlier entries never
     * accumulate.
     */
    private List<Usuario> lstGestoresCobranza;
    /**
     * The uploaded file. mxCargar only copies it, and it does nothing when this is null.
     */
    private File archivo;
    private String archivoFileName;

    public CUsuarios() {
    }

    /**
     * Validates that fields are present, then connects with the user's own email and password and
     * asks fx_SIS_pro_ValidaUsuario to decide. The database message is sent to the error on
     * rejection, or to both the message and the user's name on acceptance.
     */
    public boolean mxLogin() throws SQLException {
        boolean llOk = this.mxValidarLogin();
        if (llOk) {
            CSql loSql = new CSql(this.getUrl(), this.getUsuario().getCorreo(), this.getUsuario().getPasswd());
            llOk = loSql.omConnect();
            if (llOk) {
                try {
                    String lcSql = "SELECT lResultado, cMensaje FROM fx_SIS_pro_ValidaUsuario(?, ?)";
                    PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                    ps.setString(1, this.getUsuario().getCorreo());
                    ps.setString(2, this.getUsuario().getPasswd());
                    ResultSet rs = ps.executeQuery();
                    rs.next();
                    // Only the first returned row is read. lResultado alone picks the success or
                    // failure branch.
                    if (rs.getBoolean("lResultado")) {
                        this.setMensaje(rs.getString("cMensaje"));
                        this.getUsuario().setNombre(rs.getString("cMensaje"));
                        // A successful login starts the user's counters at zero and empties the
                        // last-item texts.
                        this.getUsuario().setPedidos(0);
                        this.getUsuario().setAlertas(0);
                        this.getUsuario().setMensajes(0);
                        this.getUsuario().setUltimoPedido("");
                        this.getUsuario().setUltimaAlerta("");
                        this.getUsuario().setUltimoMensaje("");
                    } else {
                        this.setError(rs.getString("cMensaje"));
                        llOk = false;
                    }
                } finally {
                    // Runs even when a SQLException escapes, so the connection is released on
                    // every path.
                    loSql.omDisconnect();
                }
            } else {
                this.setError(loSql.getError());
            }
        }
        return llOk;
    }

    /**
     * Builds a JSON array with one object per row of fx_COB_rep_PrioridadUsuario for the user's
     * email. For example, a row with label "A", legend "High", value 3 and color "red" yields
     * [{"y":3.0,"legendText":"High","label":"A","color":"red"}], although HashMap key order may
     * differ. It returns "" if the connection fails, and "[]" when there are no rows.
     */
    public String mxCargarDatos() throws SQLException {
        String lcResultado = "";
        CSql loSql = new CSql(this.getUsuario().getCorreo(), this.getUsuario().getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                String lcSql = "SELECT cEtiqueta, cLeyenda, nValor, cColor FROM fx_COB_rep_PrioridadUsuario(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setString(1, this.getUsuario().getCorreo());
                ResultSet rs = ps.executeQuery();
                if (rs != null) {
                    Gson gsonObj = new Gson();
                    Map<Object, Object> map = null;
                    List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
                    while (rs.next()) {
                        map = new HashMap<Object, Object>();
                        // The numeric column is stored as a Double, so Gson writes it as a JSON
                        // number, not a string.
                        map.put("y", rs.getDouble("nValor"));
                        map.put("legendText", rs.getString("cLeyenda"));
                        map.put("label", rs.getString("cEtiqueta"));
                        map.put("color", rs.getString("cColor"));
                        list.add(map);
                    }
                    lcResultado = gsonObj.toJson(list);
                } else {
                    this.setError("NO existen datos en fx_COB_rep_Prioridad");
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
        }
        return lcResultado;
    }

    /**
     * Checks the email first, then the password, so only the first missing field is reported. It
     * needs a non-null usuario and touches no database.
     */
    public boolean mxValidarLogin() {
        boolean llOk = false;
        if (LibFunc.fxEmpty(this.getUsuario().getCorreo())) {
            this.setError("Se debe ingresar usuario.");
        } else if (LibFunc.fxEmpty(this.getUsuario().getPasswd())) {
            this.setError("Se debe ingresar clave.");
        } else {
            llOk = true;
        }
        return llOk;
    }

    /**
     * Connects with the inherited user/password credentials and turns each row into a Usuario
     * carrying only a name and a code.
     */
    public boolean mxGestoresCobranza() throws SQLException {
        CSql loSql = new CSql(getUser(), getPasswd());
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = loSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM fx_SIS_Sel_GestoresCobranza()");
                ResultSet rs = ps.executeQuery();
                if (rs != null) {
                    Usuario loUsuario;
                    this.lstGestoresCobranza = new ArrayList<>();
                    while (rs.next()) {
                        loUsuario = new Usuario();
                        loUsuario.setNombre(rs.getString("cNombre"));
                        loUsuario.setCodigo(rs.getInt("nCodigo"));
                        this.lstGestoresCobranza.add(loUsuario);
                    }
                } else {
                    llOk = false;
                }
            } finally {
                loSql.omDisconnect();
            }
        }
        return llOk;
    }

    /**
     * Looks up one user by code. On a match, usuario becomes a new object with only a name and an
     * email set, so its code is not kept. When there is no row, it returns false and leaves
     * usuario as it was.
     */
    public boolean mxConsultar(int p_nCodusu) throws SQLException {
        CSql loSql = new CSql("", "");
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = loSql.getConn().prepareStatement("SELECT cNombre, cCorreo FROM fx_SIS_Sel_Usuario(?)");
                ps.setInt(1, p_nCodusu);
                ResultSet rs = ps.executeQuery();
                if (rs != null && rs.next()) {
                    Usuario loUsuario = new Usuario();
                    loUsuario.setNombre(rs.getString("cNombre"));
                    loUsuario.setCorreo(rs.getString("cCorreo"));
                    this.setUsuario(loUsuario);
                } else {
                    llOk = false;
                }
            } finally {
                loSql.omDisconnect();
            }
        }
        return llOk;
    }

    /**
     * Sends the code and the new password to fx_SIS_Upd_Password. lResult chooses whether cMensaj
     * goes to the message or to the error.
     */
    public boolean mxActualizaPassword(int p_nCodusu, String p_cPasswd) throws SQLException {
        CSql loSql = new CSql("", "");
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = loSql.getConn().prepareStatement("SELECT lResult, cMensaj FROM fx_SIS_Upd_Password(?, ?)");
                ps.setInt(1, p_nCodusu);
                ps.setString(2, p_cPasswd);
                ResultSet rs = ps.executeQuery();
                if (rs != null) {
                    rs.next();
                    if (rs.getBoolean("lResult")) {
                        this.setMensaje(rs.getString("cMensaj"));
                    } else {
                        this.setError(rs.getString("cMensaj"));
                        llOk = false;
                    }
                } else {
                    llOk = false;
                }
            } finally {
                loSql.omDisconnect();
            }
        }
        return llOk;
    }

    /**
     * Lists the orders of the user whose code is set on usuario. It returns true even when there
     * are no rows, and false only when the connection fails.
     */
    public boolean mxVerPedidos() throws SQLException {
        CSql loSql = new CSql("", "");
        boolean llOk = loSql.omConnect();
        if (llOk) {
            try {
                String lcSql = "SELECT cCodigo, cNomUsu, cNomCli, cDesTip, cCuenta, dFecha, cHora FROM fx_SIS_sel_Pedidos(?)";
                PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
                ps.setInt(1, this.getUsuario().getCodigo());
                ResultSet rs = ps.executeQuery();
                // Created before reading, so a query with no rows leaves an empty list for the
                // view.
                this.lstPedidos = new ArrayList<Pedido>();
                if (rs != null && rs.next()) {
                    // The first rs.next() already moved to row one, so a do-while is needed to
                    // keep that row from being skipped.
                    do {
                        Pedido pedido = new Pedido();
                        pedido.setCodigo(rs.getInt("cCodigo"));
                        Usuario loUsuario = new Usuario();
                        loUsuario.setNombre(rs.getString("cNomUsu"));
                        pedido.setUsuario(loUsuario);
                        Cliente cliente = new Cliente();
                        cliente.setNombre(rs.getString("cNomCli"));
                        pedido.setCliente(cliente);
                        pedido.setTipo(rs.getString("cDesTip"));
                        pedido.setCuenta(rs.getString("cCuenta"));
                        pedido.setFecha(rs.getDate("dFecha"));
                        pedido.setHora(rs.getString("cHora"));
                        this.lstPedidos.add(pedido);
                    } while (rs.next());
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
        }
        return llOk;
    }

    /**
     * Copies the upload to a randomly named file, then replays each CSV row as a call to
     * fx_sis_lot_cargaUsuario inside one JDBC batch.
     */
    public boolean mxCargar() throws IOException, SQLException {
        boolean llOk = false;
        String lcArchivo = this.getArchivoFileName() == null ? "" : this.getArchivoFileName();
        // Keeps only the part after the last '/' or '\'. For "C:\datos\lote.csv" the max index is
        // 8, so the substring starts at 9 and gives "lote.csv". When there is no separator, -1 + 1
        // = 0 keeps the whole name.
        lcArchivo = lcArchivo.substring(Math.max(lcArchivo.lastIndexOf('/'), lcArchivo.lastIndexOf('\\')) + 1);
        // The file is stored under rutaArchivos as ten random characters plus the suffix that
        // LibFunc derives from the client name, so the client's path never decides where it is
        // stored.
        String lcNombre = this.getRutaArchivos() + LibFunc.fxCadenaAleatoria(10) + LibFunc.fxSufijo(lcArchivo);
        if (this.getArchivo() != null) {
            llOk = LibFunc.mxCrearArchivo(this.getArchivo(), lcNombre);
        }
        // Reached with llOk false either when archivo is null or when the copy fails. In both
        // cases the error text comes from LibFunc.
        if (!llOk) {
            this.setError(LibFunc.getError());
        } else {
            CSql loSql = new CSql(this.getUser(), this.getPasswd());
            llOk = loSql.omConnect();
            if (llOk) {
                try {
                    String lcSql = "{call fx_sis_lot_cargaUsuario(?, ?, ?, ?, ?, ?)}";
                    CallableStatement cs = loSql.getConn().prepareCall(lcSql);
                    int lnContador;
                    // The semicolon-delimited file is read from the copy just written. A row with
                    // fewer than six fields throws ArrayIndexOutOfBoundsException and stops the
                    // load before any batch runs.
                    try (CSVReader csvReader = new CSVReader(new FileReader(lcNombre), ';')) {
                        lnContador=0;String[] fila;
                        while ((fila = csvReader.readNext()) != null) {
                            // Clears the previous row's values so that each batch entry holds only
                            // its own six fields.
                            cs.clearParameters();
                            cs.setString(1,fila[0]);cs.setString(2,fila[1]);cs.setString(3,fila[2]);
                            cs.setString(4,fila[3]);cs.setString(5,fila[4]);cs.setString(6,fila[5]);
                            cs.addBatch();
                            lnContador++;
                        }
                    }
                    // Sends all rows at once after the reader is closed. lnContador counts the
                    // rows read, not the rows the database accepted.
                    cs.executeBatch();
                    this.setMensaje("Se registraron "+lnContador+" usuarios");
                } finally {
                    loSql.omDisconnect();
                }
            } else {
                this.setError(loSql.getError());
            }
        }
        return llOk;
    }

    /* geter and setters */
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

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Null until mxVerPedidos first connects successfully.
     */
    public List<Pedido> getLstPedidos() {
        return lstPedidos;
    }

    public void setLstPedidos(List<Pedido> lstPedidos) {
        this.lstPedidos = lstPedidos;
    }

    public List<Usuario> getLstGestoresCobranza() {
        return lstGestoresCobranza;
    }

    public void setLstGestoresCobranza(List<Usuario> lstGestoresCobranza) {
        this.lstGestoresCobranza = lstGestoresCobranza;
    }
}

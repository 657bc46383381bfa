/*
 * Loads, saves and lists user accounts by calling database functions, and keeps the results on
 * this bean for the caller to read. Each action method opens its own CSql connection and sends
 * parameterized queries filled from the usuario field, the date and file fields, or its arguments.
 * It then stores what comes back in usuario, one of the lists or the menus, and disconnects in a
 * finally block once the connection has opened. Outcome is reported through a boolean return
 * together with setError or setMensaje from CBase, except mxCargarDatos, which returns a JSON
 * string. Callers set usuario, and for some calls fecIni, fecFin, archivo or archivoFileName,
 * before calling the matching method.
 */
package com.obratec.beans;

import com.google.gson.Gson;
import com.opencsv.CSVReader;
import com.obratec.models.Menu;
import com.obratec.models.Oficina;
import com.obratec.models.Pedido;
import com.obratec.models.Perfil;
import com.obratec.models.SubMenu;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection settings (getUrl, getUser, getPasswd), the upload folder (getRutaArchivos) and the
 * error and message holders come from CBase, so one instance carries both the request inputs and
 * the results of the last call.
 */
public class CUsuarios extends CBase {

    /**
     * Serves as input to most methods and is also overwritten by them: mxAplicar, mxGrabar and
     * mxLogin fill fields on it, and mxConsultar replaces it with a new object.
     */
    private Usuario            usuario;
    private List<Pedido>       lstPedidos;
    /**
     * Each of these lists is replaced by a new list every time its loading method gets a result
     * set, so a caller never sees rows from an earlier call mixed with new ones.
     */
    private List<Usuario>      lstGestoresCobranza;
    private List<Usuario>      lstAnalistas;
    private List<Usuario>      lstUsuarios;
    private List<Usuario>      lstPromotores;
    private List<Usuario>      lstSupervisores;
    /**
     * Uploaded file and its client-side name; mxCargar copies the file to the upload folder and
     * uses the name only to keep its suffix.
     */
    private File               archivo;
    private String             archivoFileName;
    /**
     * Date range for mxFiltrar, kept as text and turned into SQL dates by LibFunc.fxStrToDate, so
     * the text must be in a format that function parses.
     */
    private String             fecIni;
    private String             fecFin;
    /**
     * Filled only by a successful mxLogin; they stay null until then.
     */
    private List<Menu>         lstMenus;
    private List<SubMenu>      lstSubMenus;

    // ============================================================================
    // mxFiltrar
    // ----------------------------------------------------------------------------
    // Filtrando la lista de usuarios.
    // ============================================================================
    public boolean mxFiltrar() throws SQLException, ParseException {
        String     lcSql;

        // Connects with the bean's own configured database account, not the user's credentials.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // Office and profile come back as names, so each listed Usuario gets Oficina and
                // Perfil objects with only the name set, unlike mxAplicar, which sets only their
                // codes.
                lcSql = "SELECT cCodigo, cCorreo, cApePat, cApeMat, cNombre, cOficina, " +
                        "cPerfil, cEstado, cTipDoc, cNroDoc, dRegist, cUsuReg " +
                        "FROM fx_USU_Sel_Filtrar(?, ?, ?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement ps = poSql.getConn().prepareStatement(lcSql);
                // usuario, its oficina and its perfil must all be non-null here, because codes are
                // read from each without checks.
                ps.setString(1, this.getUsuario().getCodUsu());
                ps.setString(2, this.getUsuario().getCorreo());
                ps.setInt(3, this.getUsuario().getOficina().getCodigo());
                ps.setInt(4, this.getUsuario().getPerfil().getCodigo());
                ps.setString(5, this.getUsuario().getEstado());
                ps.setString(6, this.getUsuario().getTiDoCi());
                ps.setString(7, this.getUsuario().getNuDoCi());
                // If either date string cannot be parsed, the ParseException leaves the method;
                // the finally block still disconnects.
                ps.setDate(8, LibFunc.fxStrToDate(this.getFecIni()));
                ps.setDate(9, LibFunc.fxStrToDate(this.getFecFin()));

                ResultSet rs = ps.executeQuery();

                // The list is replaced before the first row is read, so a query with no matching
                // users leaves an empty list rather than the previous results.
                if (rs != null) {
                    this.setLstUsuarios(new ArrayList<>());
                    while (rs.next()) {
                        Usuario loUsu = new Usuario();
                        loUsu.setCodUsu(rs.getString("cCodigo"));
                        loUsu.setCorreo(rs.getString("cCorreo"));
                        loUsu.setApePat(rs.getString("cApePat"));
                        loUsu.setApeMat(rs.getString("cApeMat"));
                        loUsu.setNombre(rs.getString("cNombre"));
                        loUsu.setOficina(new Oficina());
                        loUsu.getOficina().setNombre(rs.getString("cOficina"));
                        loUsu.setPerfil(new Perfil());
                        loUsu.getPerfil().setNombre(rs.getString("cPerfil"));
                        loUsu.setEstado(rs.getString("cEstado"));
                        loUsu.setTiDoCi(rs.getString("cTipDoc"));
                        loUsu.setNuDoCi(rs.getString("cNroDoc"));
                        loUsu.setFecReg(rs.getDate("dRegist"));
                        loUsu.setUsuReg(rs.getString("cUsuReg"));

                        this.getLstUsuarios().add(loUsu);
                    }
                }
            } finally {
                poSql.omDisconnect();
            }
        }
        else {
            // Connection failure copies CSql's error text so the caller can show why.
            this.setError(poSql.getError());
            llOk = false;
        }
        return llOk;
    }

    // ============================================================================
    // mxAplicar
    // ----------------------------------------------------------------------------
    // Cargando los datos de un usuario.
    // ============================================================================
    public boolean mxAplicar() throws SQLException {
        String     lcSql;

        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // Looks the user up by the text code in codUsu and fills numeric codes for office
                // and profile, as the edit form needs codes rather than names.
                lcSql = "SELECT nCodigo, nCodigo_Oficina, nCodigo_Perfil, cNombres, cApellido_Paterno, " +
                               "cApellido_Materno, cTipo_Documento, cNro_Documento, cCorreo, cEstado " +
                        "FROM fx_sis_sel_usuario(?)";
                PreparedStatement ps = poSql.omPS(lcSql);
                // Only codUsu has to be set on usuario before this call; everything else on it is
                // overwritten when a row is found.
                ps.setString(1, this.getUsuario().getCodUsu());

                ResultSet rs = ps.executeQuery();

                // Only the first row is read; when no row comes back, the call fails with a fixed
                // not-found message.
                if (rs.next()) {
                    this.getUsuario().setCodigo(rs.getInt("nCodigo"));
                    // New Oficina and Perfil objects replace any earlier ones, so names loaded by
                    // another method are not kept.
                    this.getUsuario().setOficina(new Oficina());
                    this.getUsuario().getOficina().setCodigo(rs.getInt("nCodigo_Oficina"));

                    this.getUsuario().setPerfil(new Perfil());
                    this.getUsuario().getPerfil().setCodigo(rs.getInt("nCodigo_Perfil"));

                    this.getUsuario().setNombre(rs.getString("cNombres"));
                    this.getUsuario().setApePat(rs.getString("cApellido_Paterno"));
                    this.getUsuario().setApeMat(rs.getString("cApellido_Materno"));

                    this.getUsuario().setTiDoCi(rs.getString("cTipo_Documento"));
                    this.getUsuario().setNuDoCi(rs.getString("cNro_Documento"));

                    this.getUsuario().setCorreo(rs.getString("cCorreo"));
                    this.getUsuario().setEstado(rs.getString("cEstado"));
                }
                else {
                    llOk = false;
                    this.setError("Usuario NO encontrado");
                }
            } finally {
                poSql.omDisconnect();
            }
        }
        else {
            this.setError(poSql.getError());
            llOk = false;
        }
        return llOk;
    }

    // ============================================================================
    // mxGrabar
    // ----------------------------------------------------------------------------
    // Grabar Usuario
    // ============================================================================
    public boolean mxGrabar() throws SQLException, ParseException {
        String     lcSql;

        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // The function returns a success flag, a message and the stored numeric and text
                // codes, which are copied back onto usuario so later calls work on the saved
                // record.
                lcSql = "SELECT lResultado, cMensaje, nCodigo, cCodigo " +
                        "FROM fx_sis_ins_usuario(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                PreparedStatement ps = poSql.omPS(lcSql);
                // The twelve parameters follow the function's order: numeric code, text code,
                // email, office code, profile code, names, document type and number, state and
                // password.
                ps.setInt(1, this.getUsuario().getCodigo());
                ps.setString(2, this.getUsuario().getCodUsu());
                ps.setString(3, this.getUsuario().getCorreo());
                ps.setInt(4, this.getUsuario().getOficina().getCodigo());
                ps.setInt(5, this.getUsuario().getPerfil().getCodigo());
                ps.setString(6, this.getUsuario().getNombre());
                ps.setString(7, this.getUsuario().getApePat());
                ps.setString(8, this.getUsuario().getApeMat());
                ps.setString(9, this.getUsuario().getTiDoCi());
                ps.setString(10, this.getUsuario().getNuDoCi());
                ps.setString(11, this.getUsuario().getEstado());
                ps.setString(12, this.getUsuario().getPasswd());

                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    // A rejected save returns false with cMensaje as the error.
                    if (rs.getBoolean("lResultado")) {
                        this.setMensaje(rs.getString("cMensaje"));
                        this.getUsuario().setCodigo(rs.getInt("nCodigo"));
                        this.getUsuario().setCodUsu(rs.getString("cCodigo"));
                    }
                    else {
                        llOk = false;
                        this.setError(rs.getString("cMensaje"));
                    }
                }
                else {
                    // A call that returns no row is reported with the same not-found text used by
                    // mxAplicar.
                    llOk = false;
                    this.setError("Usuario NO encontrado");
                }
            } finally {
                poSql.omDisconnect();
            }
        }
        else {
            this.setError(poSql.getError());
            llOk = false;
        }
        return llOk;
    }


    // ============================================================================
    // mxActualizarPassword
    // ----------------------------------------------------------------------------
    // Actualizando el Password de un Usuario
    // ============================================================================
    public boolean mxActualizarPassword() throws SQLException, ParseException {
        String     lcSql;

        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // The user is identified by email here, and both the current password and the new
                // one are sent, so the database function decides whether the change is allowed.
                lcSql = "SELECT lResultado, cMensaje " +
                        "FROM fx_sis_upd_Password(?, ?, ?)";

                PreparedStatement ps = poSql.omPS(lcSql);
                ps.setString(1, this.getUsuario().getCorreo());
                ps.setString(2, this.getUsuario().getPasswd());
                ps.setString(3, this.getUsuario().getPasswdNuevo());

                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    if (rs.getBoolean("lResultado")) {
                        this.setMensaje(rs.getString("cMensaje"));
                    }
                    else {
                        llOk = false;
                        this.setError(rs.getString("cMensaje"));
                    }
                }
                else {
                    llOk = false;
                    // The database's own reason, if any, is appended from CSql after the fixed
                    // prefix.
                    this.setError("Error actualizando Password: " + poSql.getError());
                }
            } finally {
                poSql.omDisconnect();
            }
        }
        else {
            this.setError(poSql.getError());
            llOk = false;
        }
        return llOk;
    }

    // ============================================================================
    // mxLogin
    // ----------------------------------------------------------------------------
    // Ingresando al sistema, ejecuta procedimiento fx_SIS_pro_ValidaUsuario
    // ============================================================================
    public boolean mxLogin() throws SQLException {
        String     lcSql;

        // Empty email or password stops the login before any connection is opened, with the error
        // already set by mxValidarLogin.
        boolean llOk = this.mxValidarLogin();
        if (llOk) {
            // Connects using the user's email and password as the database account, so wrong
            // credentials can already fail here, in which case CSql's error is reported.
            CSql poSql = new CSql(this.getUrl(), this.getUsuario().getCorreo(),
                                  this.getUsuario().getPasswd());
            llOk = poSql.omConnect();
            if (llOk) {
                try {
                    lcSql = "SELECT lResultado, cMensaje, cPerfil " +
                            "FROM fx_SIS_pro_ValidaUsuario(?, ?)";
                    PreparedStatement ps = poSql.getConn().prepareStatement(lcSql);
                    ps.setString(1, this.getUsuario().getCorreo());
                    ps.setString(2, this.getUsuario().getPasswd());

                    ResultSet rs = ps.executeQuery();
                    // Only the first row of the validation result is read.
                    rs.next();

                    if (rs.getBoolean("lResultado")) {
                        this.setMensaje(rs.getString("cMensaje"));

                        // The same cMensaje text is used both as the message and as the display
                        // name stored on usuario.
                        this.getUsuario().setNombre(rs.getString("cMensaje"));
                        // Session counters and last-item texts start at zero and empty on every
                        // login.
                        this.getUsuario().setPedidos(0);
                        this.getUsuario().setAlertas(0);
                        this.getUsuario().setMensajes(0);
                        this.getUsuario().setUltimoPedido("");
                        this.getUsuario().setUltimaAlerta("");
                        this.getUsuario().setUltimoMensaje("");
                        // Perfil is replaced by a new object holding only the profile name
                        // returned by validation.
                        this.getUsuario().setPerfil(new Perfil());
                        this.getUsuario().getPerfil().setNombre(rs.getString("cPerfil"));

                        // Menus and then submenus are loaded on the same open connection, both for
                        // the user's email and both sorted by name; each list is rebuilt from
                        // scratch.
                        lcSql = "SELECT cCodigo, cNombre, cIcono " +
                                "FROM fx_sis_sel_Menus(?) " +
                                "ORDER BY cNombre";
                        ps = poSql.getConn().prepareStatement(lcSql);
                        ps.setString(1, this.getUsuario().getCorreo());

                        rs = ps.executeQuery();
                        this.setLstMenus(new ArrayList<>());
                        while (rs.next()) {
                            Menu loMenu = new Menu();
                            loMenu.setCodigo(rs.getString("cCodigo"));
                            loMenu.setNombre(rs.getString("cNombre"));
                            loMenu.setIcono(rs.getString("cIcono"));
                            this.getLstMenus().add(loMenu);
                        }

                        lcSql = "SELECT cMenu, cNombre, cAction " +
                                "FROM fx_sis_sel_SubMenus(?) " +
                                "ORDER BY cNombre";
                        ps = poSql.getConn().prepareStatement(lcSql);
                        ps.setString(1, this.getUsuario().getCorreo());

                        rs = ps.executeQuery();
                        this.setLstSubMenus(new ArrayList<>());
                        while (rs.next()) {
                            SubMenu loSubMenu = new SubMenu();
                            // Each submenu keeps the cMenu value in its menu field, which ties it
                            // to a row of the menu list.
                            loSubMenu.setMenu(rs.getString("cMenu"));
                            loSubMenu.setNombre(rs.getString("cNombre"));
                            loSubMenu.setAction(rs.getString("cAction"));
                            this.getLstSubMenus().add(loSubMenu);
                        }
                    }
                    else {
                        // A rejected login leaves the menu lists as they were and reports the
                        // database's message.
                        this.setError(rs.getString("cMensaje"));
                        llOk = false;
                    }
                } finally {
                    poSql.omDisconnect();
                }
            }
            else
                this.setError(poSql.getError());
        }
        // When validation or connection fails, the error was already set by mxValidarLogin or the
        // CSql branch.
        return llOk;
    }

    // ============================================================================
    // mxCargarDatos
    // ----------------------------------------------------------------------------
    // Cargando los datos del Gráfico, se carga el sp fx_COB_rep_PrioridadUsuario
    // ============================================================================
    public String mxCargarDatos() throws SQLException {
        String  lcSql;
        // Stays empty when the connection fails or no result set comes back, so callers get ""
        // rather than JSON in those cases.
        String  lcResultado = "";

        // Uses the two-argument CSql constructor with the user's own email and password.
        CSql poSql = new CSql(this.getUsuario().getCorreo(), this.getUsuario().getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                lcSql = "SELECT cEtiqueta, cLeyenda, nValor, cColor " +
                        "FROM fx_COB_rep_PrioridadUsuario(?)";
                PreparedStatement ps = poSql.getConn().prepareStatement(lcSql);
                ps.setString(1, this.getUsuario().getCorreo());

                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    Gson gsonObj = new Gson();
                    List<Map<Object,Object>> list = new ArrayList<>();

                    // Each row becomes a map with keys y, legendText, label and color; a row with
                    // cEtiqueta "A", cLeyenda "L", nValor 5 and cColor "red" serializes as
                    // {"y":5.0,"legendText":"L","label":"A","color":"red"}, with key order not
                    // fixed because HashMap is used.
                    while (rs.next())
                    {
                        Map<Object,Object> map = new HashMap<>();
                        map.put("y", rs.getDouble("nValor"));
                        map.put("legendText", rs.getString("cLeyenda"));
                        map.put("label", rs.getString("cEtiqueta"));
                        map.put("color", rs.getString("cColor"));
                        list.add(map);
                    }

                    // An empty result still yields the JSON text "[]".
                    lcResultado = gsonObj.toJson(list);
                }
                else
                    this.setError("NO existen datos en fx_COB_rep_Prioridad");
            } finally {
                poSql.omDisconnect();
            }
        }
        else
            this.setError(poSql.getError());

        return lcResultado;
    }

    /**
     * Validacion de datos para el acceso al sistema.
     * @return             true si todo esta OK.
     */
    public boolean mxValidarLogin() {
        // Email is checked before password, so only the first missing value is reported.
        boolean llOk = false;

        // What counts as empty is decided by LibFunc.fxEmpty.
        if (LibFunc.fxEmpty(this.getUsuario().getCorreo()))
            this.setError("Se debe ingresar usuario.");
        else if (LibFunc.fxEmpty(this.getUsuario().getPasswd()))
            this.setError("Se debe ingresar clave.");
        else
            llOk = true;

        return llOk;
    }

    // ================================================================================
    // mxUsuarios
    // --------------------------------------------------------------------------------
    // Devuelve la lista de todos los usuarios
    // ============================================================================
    public boolean mxUsuarios() throws  SQLException {
        // Connection failure returns false without setting an error message, unlike mxFiltrar or
        // mxAplicar.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM "
                							+ "fx_SIS_Sel_Usuarios()");
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.lstUsuarios = new ArrayList<>();
                    while (rs.next()) {
                    	// Each entry holds only the numeric code and the name; the third
                    	// constructor argument, which mxConsultar fills with the email, is left
                    	// empty.
                    	Usuario loUsuario = new Usuario(rs.getInt("nCodigo"), rs.getString("cNombre"), "");
                        this.lstUsuarios.add(loUsuario);
                    }
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }
    
    // ================================================================================
    // mxPromotores
    // --------------------------------------------------------------------------------
    // Devuelve la lista de todos los promotores
    // ============================================================================
    public boolean mxPromotores() throws  SQLException {
        // Same pattern as mxUsuarios, fed from the promoters function and stored through the
        // setter.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM "
                							+ "fx_SIS_Sel_Promotores()");
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.setLstPromotores(new ArrayList<>());
                    while (rs.next()) {
                    	// Only code and name are set, enough for selection lists.
                    	Usuario loUsuario = new Usuario(rs.getInt("nCodigo"), rs.getString("cNombre"), "");
                        this.getLstPromotores().add(loUsuario);
                    }
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }

    // ================================================================================
    // mxSupervisores
    // --------------------------------------------------------------------------------
    // Devuelve la lista de todos los supervisores
    // ============================================================================
    public boolean mxSupervisores() throws  SQLException {
        // Same pattern as mxUsuarios, fed from the supervisors function.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM "
                							+ "fx_SIS_Sel_Supervisores()");
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.setLstSupervisores(new ArrayList<>());
                    while (rs.next()) {
                    	Usuario loUsuario = new Usuario(rs.getInt("nCodigo"), rs.getString("cNombre"), "");
                        this.getLstSupervisores().add(loUsuario);
                    }
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }

    // ================================================================================
    // mxGestoresCobranza
    // --------------------------------------------------------------------------------
    // Devuelve la lista de todos los gestores de cobranza
    // ============================================================================
    public boolean mxGestoresCobranza() throws  SQLException {
        // Same pattern as mxUsuarios, fed from the collections-staff function and written straight
        // to the field.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM "
                							+ "fx_SIS_Sel_GestoresCobranza()");
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.lstGestoresCobranza = new ArrayList<>();
                    while (rs.next()) {
                    	Usuario loUsuario = new Usuario(rs.getInt("nCodigo"), rs.getString("cNombre"), "");
                        this.lstGestoresCobranza.add(loUsuario);
                    }
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }

    // ================================================================================
    // mxAnalistas
    // --------------------------------------------------------------------------------
    // Devuelve la lista de todos los analistas
    // ============================================================================
    public boolean mxAnalistas() throws  SQLException {
        // Same pattern as mxUsuarios, fed from the analysts function.
        CSql poSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, nCodigo FROM "
                							+ "fx_SIS_Sel_Analistas()");
                ResultSet rs = ps.executeQuery();

                if (rs != null) {
                    this.lstAnalistas = new ArrayList<>();
                    while (rs.next()) {
                    	Usuario loUsuario = new Usuario(rs.getInt("nCodigo"), rs.getString("cNombre"), "");
                        this.lstAnalistas.add(loUsuario);
                    }
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }

    // ================================================================================
    // mxConsultar
    // --------------------------------------------------------------------------------
    // devolver el nombre y el correo de un usuario
    // ============================================================================
    public boolean mxConsultar(int p_nCodUsu) throws  SQLException {
    	CSql poSql = new CSql("", "");
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // Looks the user up by numeric code, whereas mxAplicar passes the text code to a
                // function of the same name.
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT cNombre, cCorreo FROM "
                							+ "fx_SIS_Sel_Usuario(?)");
                ps.setInt(1, p_nCodUsu);
                ResultSet rs = ps.executeQuery();

                if (rs != null && rs.next()) {
                	// With no row false is returned. The bean's usuario is replaced by a new object
                	// holding only the code, name and email.
                	Usuario loUsuario = new Usuario(p_nCodUsu, rs.getString("cNombre"), rs.getString("cCorreo"));
                    this.setUsuario(loUsuario);
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }

    // ================================================================================
    // mxActualizaPassword
    // --------------------------------------------------------------------------------
    // Actualiza el password del usuario
    // ============================================================================
    public boolean mxActualizaPassword(int p_nCodusu, String p_cPasswd) throws  SQLException {
    	CSql poSql = new CSql("", "");
        boolean llOk = poSql.omConnect();
        if (llOk) {
            try {
                // Identifies the user by numeric code and sends only the new password, unlike
                // mxActualizarPassword, which sends email plus current and new password; result
                // columns here are named lResult and cMensaj.
                PreparedStatement ps = poSql.getConn().prepareStatement("SELECT lResult, cMensaj FROM "
                							+ "fx_SIS_Upd_Password(?, ?)");
                ps.setInt(1, p_nCodusu);
                ps.setString(2, p_cPasswd);

                ResultSet rs = ps.executeQuery();

                // A true flag stores the returned text as the message; a false flag stores it as
                // the error and fails the call.
                if (rs != null) {
                	rs.next();
                	if (rs.getBoolean("lResult"))
                		this.setMensaje(rs.getString("cMensaj"));
                	else {
                		this.setError(rs.getString("cMensaj"));
                		llOk = false;
                	}
                }
                else
                    llOk = false;
            } finally {
                poSql.omDisconnect();
            }
        }

        return llOk;
    }


    /**
     * Cargar el archivo con usuarios.
     * @return             true si todo esta OK.
     */
    public boolean mxCargar() throws IOException, SQLException {
        boolean llOk = false;

        // The stored name is the upload folder plus 10 random characters plus the original
        // suffix from the first dot. For "lista.csv" the suffix is ".csv", and for
        // "a.b.csv" it is ".b.csv". A name without a dot, or no name, gets no suffix.
        String lcNombre = this.getRutaArchivos() + LibFunc.fxCadenaAleatoria(10) +
                          LibFunc.fxSufijo(this.getArchivoFileName());
        // With no file attached llOk stays false, and the error reported is whatever
        // LibFunc.getError holds.
        if (this.getArchivo() != null)
            llOk = LibFunc.mxCrearArchivo(this.getArchivo(), lcNombre);

        if (!llOk)
            this.setError(LibFunc.getError());
        else {
            // Uses the two-argument CSql constructor with the bean's configured account.
            CSql poSql = new CSql(this.getUser(), this.getPasswd());
            llOk = poSql.omConnect();
            if (llOk) {
                try {
                    // JDBC call escape syntax invoking the load function once per row with six
                    // text parameters.
                    String lcSql = "{call fx_sis_lot_cargaUsuario(?, ?, ?, ?, ?, ?)}";
                    CallableStatement cs = poSql.getConn().prepareCall(lcSql);

                    int lnContador = 0;
                    // Reads the saved copy, not the upload itself, splitting fields on semicolons;
                    // the reader closes when the block ends.
                    try (CSVReader csvReader = new CSVReader(new FileReader(lcNombre), ';')) {
                        String[] fila;
                        while ((fila = csvReader.readNext()) != null) {
                            // Parameters are cleared for every row so no value from the previous
                            // row can be sent again.
                            cs.clearParameters();
                            // The first six columns of each row map in order to the six
                            // parameters.
                            cs.setString(1, fila[0]);
                            cs.setString(2, fila[1]);
                            cs.setString(3, fila[2]);
                            cs.setString(4, fila[3]);
                            cs.setString(5, fila[4]);
                            cs.setString(6, fila[5]);

                            cs.addBatch();
                            // Every line read is counted, so a three-line file, including any
                            // header line, yields "Se registraron 3 usuarios".
                            ++lnContador;
                        }
                    }

                    // Nothing is sent to the database until the whole file has been read; then all
                    // rows go in one batch, and an exception from it leaves the method after the
                    // finally disconnects.
                    cs.executeBatch();
                    this.setMensaje("Se registraron " + lnContador + " usuarios");
                } finally {
                    poSql.omDisconnect();
                }
            }
            else
                this.setError(poSql.getError());
        }

        return llOk;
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

    /**
     * Most action methods read from this object without null checks, so it must be set before they
     * are called.
     */
    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * mxConsultar also calls this, replacing any object set by the caller.
     */
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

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

    public List<Usuario> getLstUsuarios() {
        return lstUsuarios;
    }

    public void setLstUsuarios(List<Usuario> lstUsuarios) {
        this.lstUsuarios = lstUsuarios;
    }

    /**
     * Read by mxFiltrar as the start of the range and passed to LibFunc.fxStrToDate.
     */
    public String getFecIni() {
        return fecIni;
    }

    public void setFecIni(String fecIni) {
        this.fecIni = fecIni;
    }

    /**
     * Read by mxFiltrar as the end of the range, converted the same way as fecIni.
     */
    public String getFecFin() {
        return fecFin;
    }

    public void setFecFin(String fecFin) {
        this.fecFin = fecFin;
    }

    /**
     * Top-level entries loaded at login, sorted by name.
     */
    public List<Menu> getLstMenus() {
        return lstMenus;
    }

    public void setLstMenus(List<Menu> lstMenus) {
        this.lstMenus = lstMenus;
    }

    /**
     * Second-level entries loaded at login, sorted by name and linked to menus through their menu
     * field.
     */
    public List<SubMenu> getLstSubMenus() {
        return lstSubMenus;
    }

    public void setLstSubMenus(List<SubMenu> lstSubMenus) {
        this.lstSubMenus = lstSubMenus;
    }

	public List<Usuario> getLstAnalistas() {
		return lstAnalistas;
	}

	public void setLstAnalistas(List<Usuario> lstAnalistas) {
		this.lstAnalistas = lstAnalistas;
	}

	public List<Usuario> getLstPromotores() {
		return lstPromotores;
	}

	public void setLstPromotores(List<Usuario> lstPromotores) {
		this.lstPromotores = lstPromotores;
	}

	public List<Usuario> getLstSupervisores() {
		return lstSupervisores;
	}

	public void setLstSupervisores(List<Usuario> lstSupervisores) {
		this.lstSupervisores = lstSupervisores;
	}
}

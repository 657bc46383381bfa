/*
 * Mutable holder of one application user: codes, correo, two password fields, names, office and
 * profile links, registration fields, and three counters each with a last-item text. It can be
 * built empty or with code, name and correo, and every other field is then 0 or null until set.
 * The setters store values and references as given and check nothing, and equals is Object
 * identity, so two users with the same codigo are still different keys in a HashSet.
 */
package com.obratec.models;

import java.sql.Date;

/**
 * An application user; correo is also the name of its PostgreSQL login role.
 */
public class Usuario {

    /**
     * codigo is the numeric key and codUsu a separate String code; nothing keeps the two in step.
     */
    private int codigo;
    private String codUsu;
    private String correo;
    private String passwd;
    /**
     * passwdNuevo is a field separate from passwd, and setting it leaves passwd unchanged, so any
     * move from one to the other is up to the caller.
     */
    private String passwdNuevo;
    private String nombre;
    private String apePat;
    private String apeMat;
    private String tiDoCi;
    private String nuDoCi;
    /**
     * oficina and perfil hold references to Oficina and Perfil objects, not copies, so a change
     * made to a shared one elsewhere is seen here too.
     */
    private Oficina oficina;
    private Perfil perfil;
    private String estado;
    /**
     * This is java.sql.Date, the type LibFunc.fxStrToDate gives for a yyyy-MM-dd text, or null for
     * an empty one.
     */
    private Date fecReg;
    private String usuReg;
    /**
     * The counts pedidos, alertas and mensajes and the texts ultimoPedido, ultimaAlerta and
     * ultimoMensaje are set separately: raising pedidos from 2 to 3 does not change ultimoPedido.
     */
    private int pedidos;
    private int alertas;
    private int mensajes;
    private String ultimoPedido;
    private String ultimaAlerta;
    private String ultimoMensaje;

    /**
     * This is needed beside the three-argument constructor, which would otherwise remove the
     * implicit empty one.
     */
    public Usuario() {
    }

    /**
     * This constructor fills only codigo, nombre and correo; for example, new Usuario(5, name,
     * correo) leaves perfil and oficina null and pedidos at 0, so a caller that reads those must
     * set them first.
     */
    public Usuario(int codigo, String nombre, String correo) {
        this.codigo = codigo;
        this.nombre = nombre;
        this.correo = correo;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodUsu() {
        return codUsu;
    }

    public void setCodUsu(String codUsu) {
        this.codUsu = codUsu;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswdNuevo() {
        return passwdNuevo;
    }

    public void setPasswdNuevo(String passwdNuevo) {
        this.passwdNuevo = passwdNuevo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApePat() {
        return apePat;
    }

    public void setApePat(String apePat) {
        this.apePat = apePat;
    }

    public String getApeMat() {
        return apeMat;
    }

    public void setApeMat(String apeMat) {
        this.apeMat = apeMat;
    }

    public String getTiDoCi() {
        return tiDoCi;
    }

    public void setTiDoCi(String tiDoCi) {
        this.tiDoCi = tiDoCi;
    }

    public String getNuDoCi() {
        return nuDoCi;
    }

    public void setNuDoCi(String nuDoCi) {
        this.nuDoCi = nuDoCi;
    }

    public Oficina getOficina() {
        return oficina;
    }

    public void setOficina(Oficina oficina) {
        this.oficina = oficina;
    }

    public Perfil getPerfil() {
        return perfil;
    }

    public void setPerfil(Perfil perfil) {
        this.perfil = perfil;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Date getFecReg() {
        return fecReg;
    }

    public void setFecReg(Date fecReg) {
        this.fecReg = fecReg;
    }

    public String getUsuReg() {
        return usuReg;
    }

    public void setUsuReg(String usuReg) {
        this.usuReg = usuReg;
    }

    public int getPedidos() {
        return pedidos;
    }

    public void setPedidos(int pedidos) {
        this.pedidos = pedidos;
    }

    public int getAlertas() {
        return alertas;
    }

    public void setAlertas(int alertas) {
        this.alertas = alertas;
    }

    public int getMensajes() {
        return mensajes;
    }

    public void setMensajes(int mensajes) {
        this.mensajes = mensajes;
    }

    public String getUltimoPedido() {
        return ultimoPedido;
    }

    public void setUltimoPedido(String ultimoPedido) {
        this.ultimoPedido = ultimoPedido;
    }

    public String getUltimaAlerta() {
        return ultimaAlerta;
    }

    public void setUltimaAlerta(String ultimaAlerta) {
        this.ultimaAlerta = ultimaAlerta;
    }

    public String getUltimoMensaje() {
        return ultimoMensaje;
    }

    public void setUltimoMensaje(String ultimoMensaje) {
        this.ultimoMensaje = ultimoMensaje;
    }
}

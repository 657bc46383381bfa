/*
 * Plain holder of a client's data with one getter and setter per field and no checks, defaults or
 * derived values. Object fields such as the address, profession, country, type and analyst start
 * null, so a caller reading a nested value must set or load it first; the tests build Direccion
 * and Distrito by hand before a save. Number fields start at 0.
 */
package com.obratec.models;

import java.sql.Date;
import java.util.List;

/**
 * A client. usuario and passwd are the credentials of a returning client; lstCreditos and lstCuentas hold its credits as each part reads them.
 */
public class Cliente {

    /**
     * Numeric key, separate from the text code codCli by which the tests load and search a client.
     */
    private int codigo;
    /**
     * Text code; after a save the tests read it back from the same object to reload the client.
     */
    private String codCli;
    private String nombre;
    private String apePat;
    private String apeMat;
    private String apeCas;
    /**
     * Separate from nroDocCiv and nroDocTri; the tests put the random document number in
     * nroDocCiv, not here.
     */
    private String nroDoc;
    private String usuario;
    private String passwd;
    /**
     * setTipo, setPais and setAnalista keep the reference passed in, so later changes to that
     * object show here.
     */
    private TipoCliente tipo;
    private Pais pais;
    private Usuario analista;
    private Profesion profesion;
    /**
     * Held as text rather than a date type, so its format is not checked here.
     */
    private String fecNac;
    private String sexo;
    private String tipDocCiv;
    private String nroDocCiv;
    private String tipDocTri;
    private String nroDocTri;
    private String estCiv;
    private String codSBS;
    /**
     * A java.sql.Date, whose toString gives year-month-day form.
     */
    private Date registro;
    private String nivIns;
    private String correo;
    private String estado;
    private String sumini;
    private String sector;
    /**
     * Null until set; the save test fills it with a Direccion whose Distrito carries only a code.
     */
    private Direccion direccion;
    /**
     * A primitive, so an unset count reads as 0 and cannot be told from a real zero; the same
     * holds for ingreso.
     */
    private int hijos;
    private double ingreso;
    private String telefono;
    private String celular;
    /**
     * Both lists are null until a caller sets them, and the getters return the held list itself,
     * so a caller that changes it changes this client.
     */
    private List<Cre> lstCreditos;
    private List<Cuenta> lstCuentas;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodCli() {
        return codCli;
    }

    public void setCodCli(String codCli) {
        this.codCli = codCli;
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

    public String getApeCas() {
        return apeCas;
    }

    public void setApeCas(String apeCas) {
        this.apeCas = apeCas;
    }

    public String getNroDoc() {
        return nroDoc;
    }

    public void setNroDoc(String nroDoc) {
        this.nroDoc = nroDoc;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public TipoCliente getTipo() {
        return tipo;
    }

    public void setTipo(TipoCliente tipo) {
        this.tipo = tipo;
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        this.pais = pais;
    }

    public Usuario getAnalista() {
        return analista;
    }

    public void setAnalista(Usuario analista) {
        this.analista = analista;
    }

    public Profesion getProfesion() {
        return profesion;
    }

    public void setProfesion(Profesion profesion) {
        this.profesion = profesion;
    }

    public String getFecNac() {
        return fecNac;
    }

    public void setFecNac(String fecNac) {
        this.fecNac = fecNac;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getTipDocCiv() {
        return tipDocCiv;
    }

    public void setTipDocCiv(String tipDocCiv) {
        this.tipDocCiv = tipDocCiv;
    }

    public String getNroDocCiv() {
        return nroDocCiv;
    }

    public void setNroDocCiv(String nroDocCiv) {
        this.nroDocCiv = nroDocCiv;
    }

    public String getTipDocTri() {
        return tipDocTri;
    }

    public void setTipDocTri(String tipDocTri) {
        this.tipDocTri = tipDocTri;
    }

    public String getNroDocTri() {
        return nroDocTri;
    }

    public void setNroDocTri(String nroDocTri) {
        this.nroDocTri = nroDocTri;
    }

    public String getEstCiv() {
        return estCiv;
    }

    public void setEstCiv(String estCiv) {
        this.estCiv = estCiv;
    }

    public String getCodSBS() {
        return codSBS;
    }

    public void setCodSBS(String codSBS) {
        this.codSBS = codSBS;
    }

    public Date getRegistro() {
        return registro;
    }

    public void setRegistro(Date registro) {
        this.registro = registro;
    }

    public String getNivIns() {
        return nivIns;
    }

    public void setNivIns(String nivIns) {
        this.nivIns = nivIns;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getSumini() {
        return sumini;
    }

    public void setSumini(String sumini) {
        this.sumini = sumini;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public Direccion getDireccion() {
        return direccion;
    }

    public void setDireccion(Direccion direccion) {
        this.direccion = direccion;
    }

    public int getHijos() {
        return hijos;
    }

    public void setHijos(int hijos) {
        this.hijos = hijos;
    }

    public double getIngreso() {
        return ingreso;
    }

    public void setIngreso(double ingreso) {
        this.ingreso = ingreso;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public List<Cre> getLstCreditos() {
        return lstCreditos;
    }

    public void setLstCreditos(List<Cre> lstCreditos) {
        this.lstCreditos = lstCreditos;
    }

    public List<Cuenta> getLstCuentas() {
        return lstCuentas;
    }

    public void setLstCuentas(List<Cuenta> lstCuentas) {
        this.lstCuentas = lstCuentas;
    }
}

/*
 * Mutable holder that carries one external credit application as flat fields: nine doubles, four
 * ints, two java.sql.Date dates and twenty-one Strings. It has only the implicit no-argument
 * constructor, so every number starts at 0 or 0.0 and every text and date at null until its setter
 * runs. Nothing here computes, checks or relates values; each getter returns exactly what its
 * setter last stored, and equals is Object identity, so two applications with the same figures are
 * different objects.
 */
package com.obratec.models;

import java.sql.Date;

/**
 * A credit application made from outside: the amounts, the applicant and the user and password it will give as a returning client.
 */
public class SolicitudExterna {

    /**
     * The figures from monSol to monIGV are stored apart: setting monSol or nroCuo does not update
     * monCuo, monInt or any other, so the caller must set each one itself.
     */
    private double monSol;
    private int nroCuo;
    private double monCuo;
    private double tasInt;
    private double cosEfe;
    private double monInt;
    private double monCom;
    private double monIGV;
    /**
     * nroDni, telFij, nroCel, nroCta, nroPin and CCI are Strings, so a value such as "01234567"
     * keeps its leading zero, which an int would reduce to 1234567.
     */
    private String nroDni;
    private String apePat;
    private String apeMat;
    private String nombre;
    /**
     * ubigeo is a single String here, not the Distrito chain that Direccion uses, so nothing
     * resolves it to a department, province or district object.
     */
    private String ubigeo;
    private String direcc;
    private String sexo;
    private String telFij;
    /**
     * nacimi and vencim use java.sql.Date, the type LibFunc.fxStrToDate returns for a yyyy-MM-dd
     * text; an empty text there gives null, which these setters accept.
     */
    private Date nacimi;
    private String estCiv;
    private int nroHij;
    private double ingNet;
    /**
     * ocupac is an int and desOcu a separate text; neither is derived from the other, so changing
     * one leaves the other as it was.
     */
    private int ocupac;
    private String desOcu;
    private String graIns;
    private String nomEmp;
    private String nroCel;
    private String correo;
    private Date vencim;
    private String tipDes;
    private String nroCta;
    private String nroPin;
    /**
     * usuario and passwd are held as the given Strings, and this class does no processing of
     * either.
     */
    private String usuario;
    private String passwd;
    /**
     * Because the field is named in capitals, the accessors are getCCI and setCCI, and JavaBeans
     * introspection keeps the property name as CCI since its first two letters are capitals;
     * getMonIGV likewise gives the property monIGV.
     */
    private String CCI;
    /**
     * codBan is an int while CCI and nroCta are Strings, and the three are stored independently.
     */
    private int codBan;
    /**
     * monAju is one more independent double; nothing here relates it to monSol or monCuo.
     */
    private double monAju;
    /**
     * scoring is a String, so any result is stored as text without parsing.
     */
    private String scoring;

    public double getMonSol() {
        return monSol;
    }

    public void setMonSol(double monSol) {
        this.monSol = monSol;
    }

    public int getNroCuo() {
        return nroCuo;
    }

    public void setNroCuo(int nroCuo) {
        this.nroCuo = nroCuo;
    }

    public double getMonCuo() {
        return monCuo;
    }

    public void setMonCuo(double monCuo) {
        this.monCuo = monCuo;
    }

    public double getTasInt() {
        return tasInt;
    }

    public void setTasInt(double tasInt) {
        this.tasInt = tasInt;
    }

    public double getCosEfe() {
        return cosEfe;
    }

    public void setCosEfe(double cosEfe) {
        this.cosEfe = cosEfe;
    }

    public double getMonInt() {
        return monInt;
    }

    public void setMonInt(double monInt) {
        this.monInt = monInt;
    }

    public double getMonCom() {
        return monCom;
    }

    public void setMonCom(double monCom) {
        this.monCom = monCom;
    }

    public double getMonIGV() {
        return monIGV;
    }

    public void setMonIGV(double monIGV) {
        this.monIGV = monIGV;
    }

    public String getNroDni() {
        return nroDni;
    }

    public void setNroDni(String nroDni) {
        this.nroDni = nroDni;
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

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUbigeo() {
        return ubigeo;
    }

    public void setUbigeo(String ubigeo) {
        this.ubigeo = ubigeo;
    }

    public String getDirecc() {
        return direcc;
    }

    public void setDirecc(String direcc) {
        this.direcc = direcc;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getTelFij() {
        return telFij;
    }

    public void setTelFij(String telFij) {
        this.telFij = telFij;
    }

    public Date getNacimi() {
        return nacimi;
    }

    public void setNacimi(Date nacimi) {
        this.nacimi = nacimi;
    }

    public String getEstCiv() {
        return estCiv;
    }

    public void setEstCiv(String estCiv) {
        this.estCiv = estCiv;
    }

    public int getNroHij() {
        return nroHij;
    }

    public void setNroHij(int nroHij) {
        this.nroHij = nroHij;
    }

    public double getIngNet() {
        return ingNet;
    }

    public void setIngNet(double ingNet) {
        this.ingNet = ingNet;
    }

    public int getOcupac() {
        return ocupac;
    }

    public void setOcupac(int ocupac) {
        this.ocupac = ocupac;
    }

    public String getDesOcu() {
        return desOcu;
    }

    public void setDesOcu(String desOcu) {
        this.desOcu = desOcu;
    }

    public String getGraIns() {
        return graIns;
    }

    public void setGraIns(String graIns) {
        this.graIns = graIns;
    }

    public String getNomEmp() {
        return nomEmp;
    }

    public void setNomEmp(String nomEmp) {
        this.nomEmp = nomEmp;
    }

    public String getNroCel() {
        return nroCel;
    }

    public void setNroCel(String nroCel) {
        this.nroCel = nroCel;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public Date getVencim() {
        return vencim;
    }

    public void setVencim(Date vencim) {
        this.vencim = vencim;
    }

    public String getTipDes() {
        return tipDes;
    }

    public void setTipDes(String tipDes) {
        this.tipDes = tipDes;
    }

    public String getNroCta() {
        return nroCta;
    }

    public void setNroCta(String nroCta) {
        this.nroCta = nroCta;
    }

    public String getNroPin() {
        return nroPin;
    }

    public void setNroPin(String nroPin) {
        this.nroPin = nroPin;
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

    public String getCCI() {
        return CCI;
    }

    public void setCCI(String CCI) {
        this.CCI = CCI;
    }

    public int getCodBan() {
        return codBan;
    }

    public void setCodBan(int codBan) {
        this.codBan = codBan;
    }

    public double getMonAju() {
        return monAju;
    }

    public void setMonAju(double monAju) {
        this.monAju = monAju;
    }

    public String getScoring() {
        return scoring;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }
}

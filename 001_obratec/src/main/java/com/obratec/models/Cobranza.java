/*
 * Mutable data holder whose getters and setters each read or write one field, with no validation,
 * copying or derived values. Dates and the hour are held as Strings. Five int counts (nroAsi,
 * nroPro, nroVis, nroCom, nroCum) sit beside five double amounts with the same suffixes, and the
 * class never relates the two to each other.
 */
package com.obratec.models;

public class Cobranza {
    
    /**
     * Stored as a String, so any format the caller supplies is kept unchecked; horVis, fecCom,
     * fecIni and fecFin work the same way.
     */
    private String fecVis; 
    private String horVis; 
    private String fecCom; 
    private String glosa;
    private String tipo; 
    /**
     * Held by reference: the setter stores the given Credito and the getter returns that same
     * object, so changes made through either side are shared.
     */
    private Credito credito; 
    private String fecIni; 
    private String fecFin;
    private String nomAna;
    /**
     * Each nro field has a sal field with the same suffix; setting one does not update the other,
     * so callers must keep each pair consistent themselves.
     */
    private int nroAsi;
    private int nroPro;
    private int nroVis;
    private int nroCom;
    private int nroCum;
    private double salAsi;
    private double salPro;
    private double salVis;
    private double salCom;
    private double salCum;
    private String estado;

    /**
     * Leaves every String and credito null and every number zero until a setter runs.
     */
    public Cobranza() {
    }

    public String getFecVis() {
        return fecVis;
    }

    public void setFecVis(String fecVis) {
        this.fecVis = fecVis;
    }

    public String getHorVis() {
        return horVis;
    }

    public void setHorVis(String horVis) {
        this.horVis = horVis;
    }

    public String getFecCom() {
        return fecCom;
    }

    public void setFecCom(String fecCom) {
        this.fecCom = fecCom;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Credito getCredito() {
        return credito;
    }

    public void setCredito(Credito credito) {
        this.credito = credito;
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

    public String getNomAna() {
        return nomAna;
    }

    public void setNomAna(String nomAna) {
        this.nomAna = nomAna;
    }

    public int getNroAsi() {
        return nroAsi;
    }

    /**
     * Accepts any int, including negatives; the same holds for the other count and amount setters.
     */
    public void setNroAsi(int nroAsi) {
        this.nroAsi = nroAsi;
    }

    public int getNroPro() {
        return nroPro;
    }

    public void setNroPro(int nroPro) {
        this.nroPro = nroPro;
    }

    public int getNroVis() {
        return nroVis;
    }

    public void setNroVis(int nroVis) {
        this.nroVis = nroVis;
    }

    public int getNroCom() {
        return nroCom;
    }

    public void setNroCom(int nroCom) {
        this.nroCom = nroCom;
    }

    public int getNroCum() {
        return nroCum;
    }

    public void setNroCum(int nroCum) {
        this.nroCum = nroCum;
    }

    public double getSalAsi() {
        return salAsi;
    }

    public void setSalAsi(double salAsi) {
        this.salAsi = salAsi;
    }

    public double getSalPro() {
        return salPro;
    }

    public void setSalPro(double salPro) {
        this.salPro = salPro;
    }

    public double getSalVis() {
        return salVis;
    }

    public void setSalVis(double salVis) {
        this.salVis = salVis;
    }

    public double getSalCom() {
        return salCom;
    }

    public void setSalCom(double salCom) {
        this.salCom = salCom;
    }

    public double getSalCum() {
        return salCum;
    }

    public void setSalCum(double salCum) {
        this.salCum = salCum;
    }

    public String getEstado() {
        return estado;
    }

    /**
     * estado is a free String; no set of allowed values is checked here.
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }
        
}

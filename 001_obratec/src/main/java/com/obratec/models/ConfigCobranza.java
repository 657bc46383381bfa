/*
 * Holds a Usuario, five lists of integer codes, and min/max bounds for fec, des, sal, pla and atr
 * values. mxInit resets the bounds to empty strings or zero and sets four of the lists to null. It
 * leaves usuario and lstCodRef as they were. Every other method reads or writes a single field.
 */
package com.obratec.models;

import java.util.List;

public class ConfigCobranza {
    
    private Usuario usuario;
    /**
     * Lists are kept by reference, not copied; null means none was set, which is also the state
     * mxInit puts lstCodOfi, lstCodDes, lstCodPro and lstCodCon into.
     */
    private List<Integer> lstCodOfi;
    private List<Integer> lstCodDes;
    private List<Integer> lstCodRef;
    private List<Integer> lstCodCon;
    private List<Integer> lstCodPro;
    
    /**
     * Before mxInit runs these are null; afterwards they are empty strings until set.
     */
    private String fecMin; 
    private String fecMax; 
    /**
     * Each min and max pair is stored independently; nothing checks that the minimum is not above
     * the maximum.
     */
    private double desMin;
    private double desMax;
    private double salMin;
    private double salMax;
    private int plaMin;
    private int plaMax;
    private int atrMin;
    private int atrMax;

    public void mxInit() {
        fecMin = "";
        fecMax = "";
        desMin = 0;
        desMax = 0;
        salMin = 0;
        salMax = 0;
        plaMin = 0;
        plaMax = 0;
        atrMin = 0;
        atrMax = 0;
        lstCodOfi = null;
        lstCodDes = null;
        lstCodPro = null;
        lstCodCon = null;
    }
    
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public List<Integer> getLstCodOfi() {
        return lstCodOfi;
    }

    public void setLstCodOfi(List<Integer> lstCodOfi) {
        this.lstCodOfi = lstCodOfi;
    }

    public List<Integer> getLstCodDes() {
        return lstCodDes;
    }

    public void setLstCodDes(List<Integer> lstCodDes) {
        this.lstCodDes = lstCodDes;
    }

    public List<Integer> getLstCodRef() {
        return lstCodRef;
    }

    public void setLstCodRef(List<Integer> lstCodRef) {
        this.lstCodRef = lstCodRef;
    }

    public List<Integer> getLstCodCon() {
        return lstCodCon;
    }

    public void setLstCodCon(List<Integer> lstCodCon) {
        this.lstCodCon = lstCodCon;
    }

    public List<Integer> getLstCodPro() {
        return lstCodPro;
    }

    public void setLstCodPro(List<Integer> lstCodPro) {
        this.lstCodPro = lstCodPro;
    }

    /**
     * The field is a primitive double, so the getter boxes it and never returns null.
     */
    public Double getDesMin() {
        return desMin;
    }

    /**
     * Takes a Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException; the desMax, salMin and salMax setters behave the same.
     */
    public void setDesMin(Double desMin) {
        this.desMin = desMin;
    }

    public Double getDesMax() {
        return desMax;
    }

    public void setDesMax(Double desMax) {
        this.desMax = desMax;
    }

    public Double getSalMin() {
        return salMin;
    }

    public void setSalMin(Double salMin) {
        this.salMin = salMin;
    }

    public Double getSalMax() {
        return salMax;
    }

    public void setSalMax(Double salMax) {
        this.salMax = salMax;
    }

    public int getPlaMin() {
        return plaMin;
    }

    public void setPlaMin(int plaMin) {
        this.plaMin = plaMin;
    }

    public int getPlaMax() {
        return plaMax;
    }

    public void setPlaMax(int plaMax) {
        this.plaMax = plaMax;
    }

    public int getAtrMax() {
        return atrMax;
    }

    public void setAtrMax(int atrMax) {
        this.atrMax = atrMax;
    }

    public int getAtrMin() {
        return atrMin;
    }

    public void setAtrMin(int atrMin) {
        this.atrMin = atrMin;
    }

    public String getFecMin() {
        return fecMin;
    }

    public void setFecMin(String fecMin) {
        this.fecMin = fecMin;
    }

    public String getFecMax() {
        return fecMax;
    }

    public void setFecMax(String fecMax) {
        this.fecMax = fecMax;
    }
    
}

/*
 * Mutable record pairing an int numero and a java.sql.Date with five double amounts. Each accessor
 * reads or writes one field. monCuo is stored as given rather than summed from salCap, intere,
 * monIgv and monItf.
 */
package com.obratec.models;

import java.sql.Date;

public class Cuota {
    
    private int numero; 
    /**
     * The getter returns the stored Date object itself, so changes made to it reach this record.
     */
    private Date fecha;
    private double salCap;
    private double intere;
    private double monIgv;
    private double monItf;
    private double monCuo;

    public Cuota() {
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public double getSalCap() {
        return salCap;
    }

    public void setSalCap(double salCap) {
        this.salCap = salCap;
    }

    public double getIntere() {
        return intere;
    }

    public void setIntere(double intere) {
        this.intere = intere;
    }

    public double getMonIgv() {
        return monIgv;
    }

    public void setMonIgv(double monIgv) {
        this.monIgv = monIgv;
    }

    public double getMonItf() {
        return monItf;
    }

    public void setMonItf(double monItf) {
        this.monItf = monItf;
    }

    public double getMonCuo() {
        return monCuo;
    }

    public void setMonCuo(double monCuo) {
        this.monCuo = monCuo;
    }
    
}

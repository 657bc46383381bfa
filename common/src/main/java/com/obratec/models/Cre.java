/*
 * Plain holder for one credit row from fx_CRE_Sel_Listar, filled by CClientes.mxBuscar from the
 * columns nCodigo, cCodigo, nSalCap, nDiaAtr and cMoneda. No setter checks its value.
 */
package com.obratec.models;

public class Cre {
    private int codigo;
    private String codCre;
    /**
     * Stored as a double, so amounts carry binary floating-point rounding.
     */
    private double salCap;
    private String moneda;
    private int diaAtr;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodCre() {
        return codCre;
    }

    public void setCodCre(String codCre) {
        this.codCre = codCre;
    }

    public double getSalCap() {
        return salCap;
    }

    public void setSalCap(double salCap) {
        this.salCap = salCap;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public int getDiaAtr() {
        return diaAtr;
    }

    public void setDiaAtr(int diaAtr) {
        this.diaAtr = diaAtr;
    }
}

/*
 * Plain holder for one account's figures with getters and setters only. The amounts are
 * independent doubles: saldo is stored as given and never worked out from capDes and capPag, so a
 * caller must keep them consistent.
 */
package com.obratec.models;

/**
 * A credit account of a client as the client screens show it.
 */
public class Cuenta {

    private int codigo;
    /**
     * Text account number such as CR-PRUEBA-1, distinct from the numeric codigo.
     */
    private String cuenta;
    /**
     * Product and currency are plain text here, unlike Autonomia, which refers to a Producto
     * object.
     */
    private String producto;
    private String moneda;
    private double capDes;
    private double capPag;
    /**
     * The tests compare saldo and cuota within 0.001, since doubles can carry rounding error.
     */
    private double saldo;
    private double cuota;
    /**
     * pdm and cuotas are whole numbers that read 0 when never set.
     */
    private int pdm;
    private double capVen;
    private int cuotas;
    private String estado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public double getCapDes() {
        return capDes;
    }

    public void setCapDes(double capDes) {
        this.capDes = capDes;
    }

    public double getCapPag() {
        return capPag;
    }

    public void setCapPag(double capPag) {
        this.capPag = capPag;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public double getCuota() {
        return cuota;
    }

    public void setCuota(double cuota) {
        this.cuota = cuota;
    }

    public int getPdm() {
        return pdm;
    }

    public void setPdm(int pdm) {
        this.pdm = pdm;
    }

    public double getCapVen() {
        return capVen;
    }

    public void setCapVen(double capVen) {
        this.capVen = capVen;
    }

    public int getCuotas() {
        return cuotas;
    }

    public void setCuotas(int cuotas) {
        this.cuotas = cuotas;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}

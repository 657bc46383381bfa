/*
 * Plain data holder with a getter and setter per field and no checks: object fields start null and
 * numbers at 0.
 */
package com.obratec.models;

/**
 * Limits of one profile for a product, channel and currency.
 */
public class Autonomia {

    private int codigo;
    private Producto producto;
    private Canal canal;
    /**
     * Currency is text, while product, channel and profile are objects held by reference.
     */
    private String moneda;
    private Perfil perfil;
    /**
     * Nothing keeps minimo at or below maximo; any two doubles, negatives included, are stored as
     * given.
     */
    private double minimo;
    private double maximo;
    /**
     * Free text, with no fixed set of values enforced.
     */
    private String estado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Producto getProducto() {
        return producto;
    }

    public void setProducto(Producto producto) {
        this.producto = producto;
    }

    public Canal getCanal() {
        return canal;
    }

    public void setCanal(Canal canal) {
        this.canal = canal;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public Perfil getPerfil() {
        return perfil;
    }

    public void setPerfil(Perfil perfil) {
        this.perfil = perfil;
    }

    public double getMinimo() {
        return minimo;
    }

    public void setMinimo(double minimo) {
        this.minimo = minimo;
    }

    public double getMaximo() {
        return maximo;
    }

    public void setMaximo(double maximo) {
        this.maximo = maximo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}

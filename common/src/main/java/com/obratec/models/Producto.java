/*
 * Mutable holder of a credit product, filled through its setters.
 */
package com.obratec.models;

/**
 * A credit product: numeric code, text code codPrd, name and state.
 */
public class Producto {

    /**
     * The example caller sets only codPrd, nombre and estado before saving, so codigo stays at its
     * default 0 there.
     */
    private int codigo;
    private String codPrd;
    private String nombre;
    /**
     * This is a free String; the example caller passes "A", and nothing here limits the values.
     */
    private String estado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodPrd() {
        return codPrd;
    }

    public void setCodPrd(String codPrd) {
        this.codPrd = codPrd;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}

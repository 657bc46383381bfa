/*
 * Mutable holder of a client type's code and description.
 */
package com.obratec.models;

/**
 * A client type: code and description.
 */
public class TipoCliente {

    private int codigo;
    private String descripcion;

    /**
     * This is the only constructor, so new TipoCliente() does not compile and each instance starts
     * with both values; the setters may change them afterwards.
     */
    public TipoCliente(int codigo, String descripcion) {
        this.codigo = codigo;
        this.descripcion = descripcion;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}

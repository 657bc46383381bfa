/*
 * Mutable holder of a district's code, name and parent province; the provincia reference is null
 * until setProvincia is called.
 */
package com.obratec.models;

/**
 * A district of the ubigeo tree, inside its provincia.
 */
public class Distrito {

    private int codigo;
    private String nombre;
    private Provincia provincia;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Provincia getProvincia() {
        return provincia;
    }

    /**
     * Keeps the reference as passed, so districts that share one Provincia object all see its
     * changes.
     */
    public void setProvincia(Provincia provincia) {
        this.provincia = provincia;
    }
}

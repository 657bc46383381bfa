/*
 * Mutable holder of a credit destination, filled field by field through its setters; with only the
 * default constructor, codigo starts at 0 and the three texts at null.
 */
package com.obratec.models;

/**
 * A credit destination: numeric code, text code codDes, name and state.
 */
public class Destino {

    private int codigo;
    /**
     * Kept apart from codigo as a String, so a code such as "007" keeps its leading zeros.
     */
    private String codDes;
    private String nombre;
    private String estado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodDes() {
        return codDes;
    }

    public void setCodDes(String codDes) {
        this.codDes = codDes;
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

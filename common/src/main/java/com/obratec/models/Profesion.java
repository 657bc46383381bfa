/*
 * Mutable holder of a profession, built either empty and then filled by setters, or with all three
 * values at once.
 */
package com.obratec.models;

/**
 * A profession: code, text code and description.
 */
public class Profesion {

    private int codigo;
    /**
     * A String kept apart from the int codigo, so a leading zero in it survives.
     */
    private String codPro;
    private String descripcion;

    /**
     * This is kept beside the three-argument constructor; without it, declaring that one would
     * remove the implicit no-argument constructor.
     */
    public Profesion() {
    }

    public Profesion(int codigo, String codPro, String descripcion) {
        this.codigo = codigo;
        this.codPro = codPro;
        this.descripcion = descripcion;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodPro() {
        return codPro;
    }

    public void setCodPro(String codPro) {
        this.codPro = codPro;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}

/*
 * Mutable holder of a country's code, name and nationality.
 */
package com.obratec.models;

/**
 * A country: code, name and nationality.
 */
public class Pais {

    private int codigo;
    private String nombre;
    private String nacionalidad;

    /**
     * This is the only constructor, so new Pais() does not compile and every instance starts with
     * all three values given; the setters can still change them later.
     */
    public Pais(int codigo, String nombre, String nacionalidad) {
        this.codigo = codigo;
        this.nombre = nombre;
        this.nacionalidad = nacionalidad;
    }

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

    public String getNacionalidad() {
        return nacionalidad;
    }

    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }
}

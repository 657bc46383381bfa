/*
 * Mutable holder of a profile's numeric code and name, referenced from Usuario.perfil; fields
 * start as 0 and null.
 */
package com.obratec.models;

/**
 * A user profile.
 */
public class Perfil {

    private int codigo;
    private String nombre;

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
}

/*
 * Mutable holder of a department's code and name, the root object that Provincia points to; both
 * fields start as 0 and null until set.
 */
package com.obratec.models;

/**
 * A department of the ubigeo tree.
 */
public class Departamento {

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

/*
 * Mutable holder of a province's code, name and parent department, the middle link between
 * Distrito and Departamento.
 */
package com.obratec.models;

/**
 * A province of the ubigeo tree, inside its departamento.
 */
public class Provincia {

    private int codigo;
    private String nombre;
    private Departamento departamento;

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

    public Departamento getDepartamento() {
        return departamento;
    }

    /**
     * Stores the reference as given, so provinces that share one Departamento object all see its
     * changes.
     */
    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }
}

/*
 * Plain data holder whose four fields start at 0 or null and are set and read only through getters
 * and setters, with no checks.
 */
package com.obratec.models;

/**
 * A credit condition: numeric code, text code codCon, name and state.
 */
public class Condicion {

    private int codigo;
    /**
     * Nothing ties codCon to codigo; both are stored as given.
     */
    private String codCon;
    private String nombre;
    private String estado;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getCodCon() {
        return codCon;
    }

    public void setCodCon(String codCon) {
        this.codCon = codCon;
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

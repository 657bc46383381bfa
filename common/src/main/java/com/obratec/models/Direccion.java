/*
 * Mutable holder of an address whose district links up through Distrito, Provincia and
 * Departamento, so one Direccion reaches the whole ubigeo chain.
 */
package com.obratec.models;

/**
 * An address: its text, zone type and district.
 */
public class Direccion {

    private String direccion;
    private String tipoZona;
    private Distrito distrito;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTipoZona() {
        return tipoZona;
    }

    public void setTipoZona(String tipoZona) {
        this.tipoZona = tipoZona;
    }

    public Distrito getDistrito() {
        return distrito;
    }

    /**
     * Stores the given Distrito itself, not a copy, so a later change to that Distrito is seen
     * through this address.
     */
    public void setDistrito(Distrito distrito) {
        this.distrito = distrito;
    }
}

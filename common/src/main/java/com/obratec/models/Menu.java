/*
 * Mutable holder of a menu's code, name and icon text; unlike most models here, its codigo is a
 * String.
 */
package com.obratec.models;

/**
 * A menu of a profile.
 */
public class Menu {

    /**
     * SubMenu.menu is also a String, so a submenu names its menu by this value.
     */
    private String codigo;
    private String nombre;
    private String icono;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }
}

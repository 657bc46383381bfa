/*
 * Mutable holder of a submenu's menu code, name and action text.
 */
package com.obratec.models;

/**
 * A submenu; menu holds the code of its menu.
 */
public class SubMenu {

    private String menu;
    private String nombre;
    /**
     * action is a free String that starts as null, and no rule here ties its form to anything.
     */
    private String action;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

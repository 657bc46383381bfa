package com.obratec.models;

/**
 * A sales channel, known by its code.
 */
public class Canal {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}

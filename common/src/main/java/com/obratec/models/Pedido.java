/*
 * Mutable holder of an order that links a Usuario and a Cliente by reference and keeps its type,
 * account, date and time; every field starts as 0 or null.
 */
package com.obratec.models;

import java.sql.Date;

/**
 * An order of a user for a client.
 */
public class Pedido {

    private int codigo;
    private Usuario usuario;
    private Cliente cliente;
    private String tipo;
    private String cuenta;
    /**
     * This is java.sql.Date, the type LibFunc.fxStrToDate returns, so a yyyy-MM-dd text parsed
     * there can be set here directly; an empty text there gives null, which this field accepts.
     */
    private Date fecha;
    /**
     * The time is a separate String, and nothing here ties its format to fecha or checks it.
     */
    private String hora;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}

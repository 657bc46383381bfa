/*
 * Mutable data holder linking a String codigo, a Usuario analista, a Cliente and a Producto with a
 * double monSol and a set of free-text String fields. The text fields are two opinion Strings plus
 * five numbered observacion slots, each with a levantamientoObservacion slot of the same number.
 * Every accessor reads or writes one field with no checks.
 */
package com.obratec.models;

public class Solicitud {
    
    /**
     * A String here, unlike the int codigo in Credito.
     */
    private String codigo;
    /**
     * Typed as Usuario, not as the Analista model class.
     */
    private Usuario analista;
    private Cliente cliente;
    private Producto producto;
    /**
     * Stored as given; zero or negative amounts are not rejected.
     */
    private double monSol;
    

    /**
     * The two opinion fields are independent, so both, one or neither may be set at once.
     */
    private String opinionFavorable;
    private String opinionDesfavorable;
    /**
     * Exactly five fixed slots; a sixth observation would need a new field with its getter and
     * setter, plus a matching levantamiento field.
     */
    private String observacion01;
    private String observacion02;
    private String observacion03;
    private String observacion04;
    private String observacion05;
    /**
     * Paired with observacion01 only by its number; the class does not require one to be set
     * before the other.
     */
    private String levantamientoObservacion01;
    private String levantamientoObservacion02;
    private String levantamientoObservacion03;
    private String levantamientoObservacion04;
    private String levantamientoObservacion05;

    
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Returns the stored Usuario object itself, not a copy; cliente and producto are handled the
     * same way.
     */
    public Usuario getAnalista() {
        return analista;
    }

    public void setAnalista(Usuario analista) {
        this.analista = analista;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Producto getProducto() {
        return producto;
    }

    public void setProducto(Producto producto) {
        this.producto = producto;
    }

    public double getMonSol() {
        return monSol;
    }

    public void setMonSol(double monSol) {
        this.monSol = monSol;
    }

    public String getOpinionFavorable() {
        return opinionFavorable;
    }

    public void setOpinionFavorable(String opinionFavorable) {
        this.opinionFavorable = opinionFavorable;
    }

    public String getOpinionDesfavorable() {
        return opinionDesfavorable;
    }

    public void setOpinionDesfavorable(String opinionDesfavorable) {
        this.opinionDesfavorable = opinionDesfavorable;
    }

    public String getObservacion01() {
        return observacion01;
    }

    public void setObservacion01(String observacion01) {
        this.observacion01 = observacion01;
    }

    public String getObservacion02() {
        return observacion02;
    }

    public void setObservacion02(String observacion02) {
        this.observacion02 = observacion02;
    }

    public String getObservacion03() {
        return observacion03;
    }

    public void setObservacion03(String observacion03) {
        this.observacion03 = observacion03;
    }

    public String getObservacion04() {
        return observacion04;
    }

    public void setObservacion04(String observacion04) {
        this.observacion04 = observacion04;
    }

    public String getObservacion05() {
        return observacion05;
    }

    public void setObservacion05(String observacion05) {
        this.observacion05 = observacion05;
    }

    public String getLevantamientoObservacion01() {
        return levantamientoObservacion01;
    }

    public void setLevantamientoObservacion01(String levantamientoObservacion01) {
        this.levantamientoObservacion01 = levantamientoObservacion01;
    }

    public String getLevantamientoObservacion02() {
        return levantamientoObservacion02;
    }

    public void setLevantamientoObservacion02(String levantamientoObservacion02) {
        this.levantamientoObservacion02 = levantamientoObservacion02;
    }

    public String getLevantamientoObservacion03() {
        return levantamientoObservacion03;
    }

    public void setLevantamientoObservacion03(String levantamientoObservacion03) {
        this.levantamientoObservacion03 = levantamientoObservacion03;
    }

    public String getLevantamientoObservacion04() {
        return levantamientoObservacion04;
    }

    public void setLevantamientoObservacion04(String levantamientoObservacion04) {
        this.levantamientoObservacion04 = levantamientoObservacion04;
    }

    public String getLevantamientoObservacion05() {
        return levantamientoObservacion05;
    }

    /**
     * Like every setter here, stores the value directly, so passing null clears the slot.
     */
    public void setLevantamientoObservacion05(String levantamientoObservacion05) {
        this.levantamientoObservacion05 = levantamientoObservacion05;
    }
    
}

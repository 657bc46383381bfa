/*
 * Holds one row of numeric and text values as a mutable bean. The public no-argument constructor
 * leaves every number at zero and every String null, and each private field is then read and
 * written through its own getter and setter. Nothing here is computed or checked, so any relation
 * between fields has to be kept by the code that fills the object.
 */
package com.obratec.models;

public class Cuota {

	private int numero;
	/**
	 * fecha and fechaPago are kept as plain Strings, so no date format is parsed or enforced here.
	 */
	private String fecha;
	private String fechaPago;
	private double salCap;
	/**
	 * Amounts are doubles, so sums built from them can show binary rounding; for example, 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	private double capital;
	private double interes;
	private double igv;
	private double itf;
	/**
	 * This field shares the class name; getCuota returns this double, not the object itself.
	 */
	private double cuota;
	private double segDes;
	private double segSin;
	private double gps;
	private double gastos;
	private String tipo;
	private int atraso;
	private double capPag;
	private double intPag;
	private double mora;
	private double morPag;
	private double gasPag;
	/**
	 * totPag is stored on its own, so setting capPag, intPag, morPag or gasPag never changes it.
	 */
	private double totPag;
	private double deuTot;

	/**
	 * Because fields are filled one setter at a time after construction, an instance can be seen
	 * partly filled.
	 */
	public Cuota() {
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public double getSalCap() {
		return salCap;
	}

	public void setSalCap(double salCap) {
		this.salCap = salCap;
	}

	public double getCapital() {
		return capital;
	}

	public void setCapital(double capital) {
		this.capital = capital;
	}

	public double getInteres() {
		return interes;
	}

	public void setInteres(double interes) {
		this.interes = interes;
	}

	public double getIgv() {
		return igv;
	}

	public void setIgv(double igv) {
		this.igv = igv;
	}

	public double getItf() {
		return itf;
	}

	public void setItf(double itf) {
		this.itf = itf;
	}

	public double getCuota() {
		return cuota;
	}

	public void setCuota(double cuota) {
		this.cuota = cuota;
	}

	public double getSegDes() {
		return segDes;
	}

	public void setSegDes(double segDes) {
		this.segDes = segDes;
	}

	public double getSegSin() {
		return segSin;
	}

	public void setSegSin(double segSin) {
		this.segSin = segSin;
	}

	public double getGps() {
		return gps;
	}

	public void setGps(double gps) {
		this.gps = gps;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public double getGastos() {
		return gastos;
	}

	public void setGastos(double gastos) {
		this.gastos = gastos;
	}

	public String getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}

	public int getAtraso() {
		return atraso;
	}

	public void setAtraso(int atraso) {
		this.atraso = atraso;
	}

	public double getCapPag() {
		return capPag;
	}

	public void setCapPag(double capPag) {
		this.capPag = capPag;
	}

	public double getIntPag() {
		return intPag;
	}

	public void setIntPag(double intPag) {
		this.intPag = intPag;
	}

	public double getMora() {
		return mora;
	}

	public void setMora(double mora) {
		this.mora = mora;
	}

	public double getMorPag() {
		return morPag;
	}

	public void setMorPag(double morPag) {
		this.morPag = morPag;
	}

	public double getGasPag() {
		return gasPag;
	}

	public void setGasPag(double gasPag) {
		this.gasPag = gasPag;
	}

	public double getTotPag() {
		return totPag;
	}

	public void setTotPag(double totPag) {
		this.totPag = totPag;
	}

	public double getDeuTot() {
		return deuTot;
	}

	/**
	 * The value is stored as given, with no range or sign check.
	 */
	public void setDeuTot(double deuTot) {
		this.deuTot = deuTot;
	}

}

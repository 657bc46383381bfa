/*
 * Mutable data holder for one credit record: amounts, rates and dates, links to a Cliente and a
 * Producto, account fields, and breakdowns of arrears and of payments. Almost every accessor reads
 * or writes a single field. The exceptions are getMonAtr and getTotPag, which each recompute a
 * total from four component fields on every call. Dates use java.sql.Date, and with no declared
 * constructor every field starts as null or zero.
 */
package com.obratec.models;

import java.sql.Date;

public class Credito {
    
    /**
     * numero and codigo are two separate int fields; neither is derived from the other.
     */
    private int numero;
    private int codigo;
    /**
     * Stored by reference through the setter and returned as the same object, as is producto.
     */
    private Cliente cliente;
    private String nroPin;
    private String pagare;
    private double capSol;
    private double comision;
    /**
     * Doubles are kept exactly as set; the class applies no rounding, rate conversion or range
     * check.
     */
    private double tasa;
    private double interes;
    private double cosEfe;
    private double monTot;
    /**
     * java.sql.Date is mutable and the getter returns the stored object itself, so changing the
     * returned date also changes this record; fecVis, fecCom and fecPag work the same way.
     */
    private Date fecVen;
    
    /**
     * Upper-case field names; their accessors are getIGV/setIGV and getITF/setITF.
     */
    private double IGV;
    private double ITF;

    private double monPag;
    private String usuario;
    private String passwd;
    /**
     * cuenta, CCI and desBan are independent Strings; no format or length is enforced here.
     */
    private String cuenta;
    private String CCI;
    private String desBan;
    /**
     * Int count; the double cuota field further down is a separate value and is not derived from
     * this one.
     */
    private int cuotas;
    private String convenio;
    
    /**
     * codCta is a String, unlike the int numero and codigo above.
     */
    private String codCta;
    private double salCap;
    /**
     * diaAtr and diaPag are plain ints with no range check, so negative values are stored as
     * given.
     */
    private int diaAtr;
    private int diaPag;
    private String estado;
    private String moneda;
    private String nomAna;
    private Date fecVis;
    private Date fecCom;
    private Date fecPag;
    private int cuoPag;
    private int cuoAtr;
    private String priori;
    /**
     * These four arrears components are what getMonAtr adds up.
     */
    private double capAtr;
    private double intAtr;
    private double morAtr;
    private double gasAtr;
    private double monAtr;
    private String condic;
    private String califi;
    private String produc;
    private double provis;
    
    /**
     * proAce is a standalone double; it plays no part in getTotPag.
     */
    private double proAce;
    /**
     * These four payment components are what getTotPag adds up.
     */
    private double capPag;
    private double intPag;
    private double morPag;
    private double gasPag;
    private double totPag;
    
    private Producto producto;
    private double cuota;
    
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }
    
    public String getNroPin() {
        return nroPin;
    }

    public void setNroPin(String nroPin) {
        this.nroPin = nroPin;
    }

    public String getPagare() {
        return pagare;
    }

    public void setPagare(String pagare) {
        this.pagare = pagare;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public double getCapSol() {
        return capSol;
    }

    public void setCapSol(double capSol) {
        this.capSol = capSol;
    }

    public double getComision() {
        return comision;
    }

    public void setComision(double comision) {
        this.comision = comision;
    }

    public double getTasa() {
        return tasa;
    }

    public void setTasa(double tasa) {
        this.tasa = tasa;
    }

    public double getInteres() {
        return interes;
    }

    public void setInteres(double interes) {
        this.interes = interes;
    }

    public double getCosEfe() {
        return cosEfe;
    }

    public void setCosEfe(double cosEfe) {
        this.cosEfe = cosEfe;
    }

    public double getMonTot() {
        return monTot;
    }

    public void setMonTot(double monTot) {
        this.monTot = monTot;
    }

    public Date getFecVen() {
        return fecVen;
    }

    public void setFecVen(Date fecVen) {
        this.fecVen = fecVen;
    }

    /**
     * Returns the IGV field as set; nothing in the class computes it from other amounts.
     */
    public double getIGV() {
        return IGV;
    }

    public void setIGV(double IGV) {
        this.IGV = IGV;
    }

    public double getITF() {
        return ITF;
    }

    public void setITF(double ITF) {
        this.ITF = ITF;
    }

    public double getMonPag() {
        return monPag;
    }

    public void setMonPag(double monPag) {
        this.monPag = monPag;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getDesBan() {
        return desBan;
    }

    public void setDesBan(String desBan) {
        this.desBan = desBan;
    }

    public int getCuotas() {
        return cuotas;
    }

    public void setCuotas(int cuotas) {
        this.cuotas = cuotas;
    }
    
    public String getCCI() {
        return CCI;
    }

    public void setCCI(String CCI) {
        this.CCI = CCI;
    }

    public String getConvenio() {
        return convenio;
    }

    public void setConvenio(String convenio) {
        this.convenio = convenio;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public String getCodCta() {
        return codCta;
    }

    public void setCodCta(String codCta) {
        this.codCta = codCta;
    }

    public double getSalCap() {
        return salCap;
    }

    public void setSalCap(double salCap) {
        this.salCap = salCap;
    }

    public int getDiaAtr() {
        return diaAtr;
    }

    public void setDiaAtr(int diaAtr) {
        this.diaAtr = diaAtr;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getNomAna() {
        return nomAna;
    }

    public void setNomAna(String nomAna) {
        this.nomAna = nomAna;
    }

    public Date getFecVis() {
        return fecVis;
    }

    public void setFecVis(Date fecVis) {
        this.fecVis = fecVis;
    }

    public Date getFecCom() {
        return fecCom;
    }

    public void setFecCom(Date fecCom) {
        this.fecCom = fecCom;
    }

    public int getCuoPag() {
        return cuoPag;
    }

    public void setCuoPag(int cuoPag) {
        this.cuoPag = cuoPag;
    }

    public int getCuoAtr() {
        return cuoAtr;
    }

    public void setCuoAtr(int cuoAtr) {
        this.cuoAtr = cuoAtr;
    }

    public String getPriori() {
        return priori;
    }

    public void setPriori(String priori) {
        this.priori = priori;
    }

    public double getCapAtr() {
        return capAtr;
    }

    public void setCapAtr(double capAtr) {
        this.capAtr = capAtr;
    }

    public double getIntAtr() {
        return intAtr;
    }

    public void setIntAtr(double intAtr) {
        this.intAtr = intAtr;
    }

    public double getMorAtr() {
        return morAtr;
    }

    public void setMorAtr(double morAtr) {
        this.morAtr = morAtr;
    }

    public double getGasAtr() {
        return gasAtr;
    }

    public void setGasAtr(double gasAtr) {
        this.gasAtr = gasAtr;
    }

    /**
     * Sums the four arrears parts on each call rather than returning a stored total, so it always
     * reflects the current components; e.g. capAtr 100, intAtr 12.5, morAtr 3 and gasAtr 1.5 give
     * 117.0. Being double addition, amounts with cents can carry binary rounding error.
     */
    public double getMonAtr() {
        return capAtr+intAtr+morAtr+gasAtr;
    }

    public void setMonAtr(double monAtr) {
        this.monAtr = monAtr;
    }

    public String getCondic() {
        return condic;
    }

    public void setCondic(String condic) {
        this.condic = condic;
    }

    public String getCalifi() {
        return califi;
    }

    public void setCalifi(String califi) {
        this.califi = califi;
    }

    public String getProduc() {
        return produc;
    }

    public void setProduc(String produc) {
        this.produc = produc;
    }

    public double getProvis() {
        return provis;
    }

    public void setProvis(double provis) {
        this.provis = provis;
    }

    public double getProAce() {
        return proAce;
    }

    public void setProAce(double proAce) {
        this.proAce = proAce;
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

    /**
     * Computes the total on each call by adding capPag, intPag, morPag and gasPag in that order
     * instead of reading a stored value; e.g. 250 + 20 + 5 + 0 gives 275.0.
     */
    public double getTotPag() {
        return capPag+intPag+morPag+gasPag;
    }

    public void setTotPag(double totPag) {
        this.totPag = totPag;
    }

    public Date getFecPag() {
        return fecPag;
    }

    public void setFecPag(Date fecPag) {
        this.fecPag = fecPag;
    }

    public Producto getProducto() {
        return producto;
    }

    public void setProducto(Producto producto) {
        this.producto = producto;
    }

    public int getDiaPag() {
        return diaPag;
    }

    public void setDiaPag(int diaPag) {
        this.diaPag = diaPag;
    }

    public double getCuota() {
        return cuota;
    }

    /**
     * Stores the double cuota as given; it is not checked against cuotas or any amount field.
     */
    public void setCuota(double cuota) {
        this.cuota = cuota;
    }
    
}

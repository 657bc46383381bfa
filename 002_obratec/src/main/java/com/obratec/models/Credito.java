/*
 * Holds the data of one Credito as plain properties, so other code can fill it from query results
 * and read it back later. Every setter stores the given value unchanged. Every getter returns its
 * stored field, except getMonAtr and getTotPag, which add four stored amounts on each call. The
 * Cliente, Producto and Oficina references and the planPagos and kardex lists are kept by
 * reference, not copied, so changes made through any holder of them are seen here. Nothing is
 * validated. Numeric fields start at zero, reference fields at null, and clasificacion and
 * modalidad at "NORMAL".
 */
package com.obratec.models;

import java.sql.Date;
import java.util.List;

public class Credito{
    /**
     * numero and codigo are two separate int identifiers with their own accessors. Both start at
     * 0, so an unset value cannot be told apart from a real 0.
     */
    private int numero;
    private int codigo;
    /**
     * Null until setCliente is called, so code reading through getCliente must allow for null.
     */
    private Cliente cliente;
    private String nroPin;
    private String pagare;
    /**
     * Amounts and rates from here on are double, so sums over them carry binary rounding. For
     * example, 0.1 + 0.2 gives 0.30000000000000004, which matters when comparing totals for
     * equality.
     */
    private double capSol;
    private double comision;
    private double tasa;
    private double tasMor;
    private double interes;
    private double cosEfe;
    private double monTot;
    /**
     * fecVen, fecVis, fecCom and fecPag use java.sql.Date. fecSol and fecDes further down are
     * Strings, so they hold whatever text the caller sets, without parsing.
     */
    private Date fecVen;
    /**
     * The field names IGV, ITF, CCI and TCEA are upper case, and their accessors keep that
     * spelling: getIGV, getITF, getCCI, getTCEA.
     */
    private double IGV;
    private double ITF;
    private double monPag;
    private String usuario;
    private String passwd;
    private String cuenta;
    private String CCI;
    private String desBan;
    /**
     * cuotas is an int count, while cuota further down is a double amount. The names differ by one
     * letter, so take care to call the intended accessor.
     */
    private int cuotas;
    private String convenio;
    private String codCta;
    private double salCap;
    private int diaAtr;
    private int diaPag;
    private String estado;
    private String moneda;
    private String nomAna;
    private String nomSup;
    private Date fecVis;
    private Date fecCom;
    private Date fecPag;
    /**
     * cuoPag and cuoAtr are int counters, separate from the double amounts capPag and capAtr.
     */
    private int cuoPag;
    private int cuoAtr;
    private String priori;
    /**
     * capAtr, intAtr, morAtr and gasAtr are the four parts that getMonAtr adds up. Setting any of
     * them changes that getter's result at once.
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
    private double proAce;
    /**
     * capPag, intPag, morPag and gasPag are the four parts that getTotPag adds up on each call.
     */
    private double capPag;
    private double intPag;
    private double morPag;
    private double gasPag;
    private double totPag;
    private Producto producto;
    private double cuota;
    /**
     * Null until setPlanPagos is called. The list given is kept as is, so adding Cuota items to it
     * later also changes what getPlanPagos returns.
     */
    private List<Cuota> planPagos;
    /**
     * fecSol and fecDes are plain text rather than dates, so any format the caller uses is kept
     * unchanged.
     */
    private String fecSol;
    private double TCEA;
    private double neto;
    private double otros;
    private double cuotaAprobada;
    private String fecDes;
    /**
     * clasificacion and modalidad start as "NORMAL" rather than null, so a new Credito reports
     * this value until a setter replaces it. Passing null to the setter removes the default.
     */
    private String clasificacion = "NORMAL";
    private String modalidad = "NORMAL";
    private double capDes;
    /**
     * Like planPagos, this list is null until set and is shared with whoever passed it in.
     */
    private List<Movimiento> kardex;
    private Oficina oficina;
    private String nomEva;
    private String nomVen;
    private String nroVen;
    private double preVen;
    private double preVenSinIGV;
    private double preContado;

    /**
     * In this block cuoAct is a String, while the amounts next to it (capCuo through cuoTot) are
     * doubles and have no computed getter.
     */
    private String codPro;
    private String desPro;
    private String cuoAct;
    private double capCuo;
    private double intCuo;
    private double morCuo;
    private double gasCuo;
    private double itfCuo;
    private double cuoTot;
    private String nota;

    /**
     * Here cuoAmo is the only int; the other fields are doubles. All of them keep whatever the
     * setters put in.
     */
    private double atrPro;
    private double monAmo;
    private int cuoAmo;
    private double capAmo;
    private double intAmo;
    private double gasAmo;
    private double nueCap;

    /**
     * Returns the held Cliente object itself, so changing its properties through the result
     * changes the client of this Credito.
     */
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
     * Computes the sum on every call from capAtr, intAtr, morAtr and gasAtr. For example, 100 + 20
     * + 5 + 3 gives 128.
     */
    public double getMonAtr() {
        return this.capAtr+ this.intAtr+ this.morAtr+ this.gasAtr;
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
     * Computes the sum on every call from capPag, intPag, morPag and gasPag. For example, 250 + 40
     * + 0 + 10 gives 300.
     */
    public double getTotPag() {
        return this.capPag+ this.intPag+ this.morPag+ this.gasPag;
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

    /**
     * Returns the stored Producto reference, which is null until setProducto is called.
     */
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

    public void setCuota(double cuota) {
        this.cuota = cuota;
    }

    /**
     * May return null when no plan was set, so code that loops over it must check first.
     */
    public List<Cuota> getPlanPagos() {
        return planPagos;
    }

    public void setPlanPagos(List<Cuota> planPagos) {
        this.planPagos = planPagos;
    }

    public String getFecSol() {
        return fecSol;
    }

    public void setFecSol(String fecSol) {
        this.fecSol = fecSol;
    }

    public double getTCEA() {
        return TCEA;
    }

    public void setTCEA(double TCEA) {
        this.TCEA = TCEA;
    }

    public double getNeto() {
        return neto;
    }

    public void setNeto(double neto) {
        this.neto = neto;
    }

    public double getOtros() {
        return otros;
    }

    public void setOtros(double otros) {
        this.otros = otros;
    }

    public double getCuotaAprobada() {
        return cuotaAprobada;
    }

    public void setCuotaAprobada(double cuotaAprobada) {
        this.cuotaAprobada = cuotaAprobada;
    }

    public String getFecDes() {
        return fecDes;
    }

    public void setFecDes(String fecDes) {
        this.fecDes = fecDes;
    }

    public String getNomSup() {
        return nomSup;
    }

    public void setNomSup(String nomSup) {
        this.nomSup = nomSup;
    }

    public String getClasificacion() {
        return clasificacion;
    }

    /**
     * Replaces the "NORMAL" default with any value, null included, with no check against a fixed
     * set of values.
     */
    public void setClasificacion(String clasificacion) {
        this.clasificacion = clasificacion;
    }

    public String getModalidad() {
        return modalidad;
    }

    public void setModalidad(String modalidad) {
        this.modalidad = modalidad;
    }

    public double getCapDes() {
        return capDes;
    }

    public void setCapDes(double capDes) {
        this.capDes = capDes;
    }

    public double getTasMor() {
        return tasMor;
    }

    public void setTasMor(double tasMor) {
        this.tasMor = tasMor;
    }

    /**
     * Returns the same list object passed to setKardex, not a copy, so callers can change the
     * shared list.
     */
    public List<Movimiento> getKardex() {
        return kardex;
    }

    public void setKardex(List<Movimiento> kardex) {
        this.kardex = kardex;
    }
    
    /**
     * Returns the stored Oficina reference, which is null until setOficina is called.
     */
    public Oficina getOficina() {
        return oficina;
    }

    public void setOficina(Oficina oficina) {
        this.oficina = oficina;
    }
    
    public String getNomEva() {
        return nomEva;
    }

    public void setNomEva(String nomEva) {
        this.nomEva = nomEva;
    }

    public String getNomVen() {
        return nomVen;
    }

    public void setNomVen(String nomVen) {
        this.nomVen = nomVen;
    }

    public String getNroVen() {
        return nroVen;
    }

    public void setNroVen(String nroVen) {
        this.nroVen = nroVen;
    }

    public double getPreVen() {
        return preVen;
    }

    public void setPreVen(double preVen) {
        this.preVen = preVen;
    }

    public double getPreVenSinIGV() {
        return preVenSinIGV;
    }

    public void setPreVenSinIGV(double preVenSinIGV) {
        this.preVenSinIGV = preVenSinIGV;
    }

    public double getPreContado() {
        return preContado;
    }

    public void setPreContado(double preContado) {
        this.preContado = preContado;
    }

    public String getCodPro() {
        return codPro;
    }

    public void setCodPro(String codPro) {
        this.codPro = codPro;
    }

    public String getDesPro() {
        return desPro;
    }

    public void setDesPro(String desPro) {
        this.desPro = desPro;
    }

    /**
     * cuoAct is held as a String, so any number in it must be parsed by the caller before use in
     * arithmetic.
     */
    public String getCuoAct() {
        return cuoAct;
    }

    public void setCuoAct(String cuoAct) {
        this.cuoAct = cuoAct;
    }

    public double getCapCuo() {
        return capCuo;
    }

    public void setCapCuo(double capCuo) {
        this.capCuo = capCuo;
    }

    public double getIntCuo() {
        return intCuo;
    }

    public void setIntCuo(double intCuo) {
        this.intCuo = intCuo;
    }

    public double getMorCuo() {
        return morCuo;
    }

    public void setMorCuo(double morCuo) {
        this.morCuo = morCuo;
    }

    public double getGasCuo() {
        return gasCuo;
    }

    public void setGasCuo(double gasCuo) {
        this.gasCuo = gasCuo;
    }

    public double getItfCuo() {
        return itfCuo;
    }

    public void setItfCuo(double itfCuo) {
        this.itfCuo = itfCuo;
    }

    public double getCuoTot() {
        return cuoTot;
    }

    public void setCuoTot(double cuoTot) {
        this.cuoTot = cuoTot;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }
    
    public double getAtrPro() {
        return atrPro;
    }

    public void setAtrPro(double atrPro) {
        this.atrPro = atrPro;
    }

    public double getMonAmo() {
        return monAmo;
    }

    public void setMonAmo(double monAmo) {
        this.monAmo = monAmo;
    }

    /**
     * Returns an int, unlike the double amount getters around it, so callers must not expect
     * fractional values.
     */
    public int getCuoAmo() {
        return cuoAmo;
    }

    public void setCuoAmo(int cuoAmo) {
        this.cuoAmo = cuoAmo;
    }

    public double getCapAmo() {
        return capAmo;
    }

    public void setCapAmo(double capAmo) {
        this.capAmo = capAmo;
    }

    public double getIntAmo() {
        return intAmo;
    }

    public void setIntAmo(double intAmo) {
        this.intAmo = intAmo;
    }

    public double getGasAmo() {
        return gasAmo;
    }

    public void setGasAmo(double gasAmo) {
        this.gasAmo = gasAmo;
    }

    /**
     * Returns the stored nueCap as set; it is not derived from capAmo or the other fields of this
     * block.
     */
    public double getNueCap() {
        return nueCap;
    }

    public void setNueCap(double nueCap) {
        this.nueCap = nueCap;
    }
   
}

/*
 * Tests CClientes in this module against a live database. The operations covered are registering
 * and updating with mxGrabar, loading by client code with mxAplicar, listing accounts with
 * mxCreditos, loading from a file with mxCargar, filtering with mxFiltrar, text searches, supply
 * lookups and the list of client types. The client held by the bean is both input and output for
 * most calls: its code decides whether a save inserts or updates, and loads write into it.
 * Reference rows from the test scripts supply known credits and places.
 */
package com.obratec.beans;

import com.obratec.models.Cliente;
import com.obratec.models.Cuenta;
import com.obratec.models.Departamento;
import com.obratec.models.Direccion;
import com.obratec.models.Distrito;
import com.obratec.models.Profesion;
import com.obratec.models.Provincia;
import com.obratec.models.TipoCliente;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static com.obratec.sql.CSesiones.fnSesiones;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Client CPRUEBA01, its credits and supply number S-1001 are rows of db/test/01_clientes.sql.
 */
public class CClientesTest {

    /**
     * The returned bean holds a client that has only a client code, which may be null.
     */
    private static CClientes fxBean(String p_cCodCli) {
        CClientes loBean = new CClientes();
        loBean.setCliente(new Cliente());
        loBean.getCliente().setCodCli(p_cCodCli);
        return loBean;
    }

    /** A client with every filter of mxFiltrar empty. */
    private static Cliente fxFiltro() {
        Cliente loCliente = new Cliente();
        loCliente.setDireccion(new Direccion());
        loCliente.getDireccion().setDistrito(new Distrito());
        loCliente.getDireccion().getDistrito().setProvincia(new Provincia());
        loCliente.getDireccion().getDistrito().getProvincia().setDepartamento(new Departamento());
        return loCliente;
    }

    @Test
    public void grabaNuevoYCambioYLoAplica() throws Exception {
        // The random document runs from 40000000 to 49999998, so reruns register new clients.
        String lcDni = String.valueOf(40000000 + new Random().nextInt(9999999));
        Cliente loCliente = new Cliente();
        // Profession code 3 is the value read back later; the blank strings fill the other
        // constructor arguments.
        loCliente.setProfesion(new Profesion(3, "", ""));
        loCliente.setNombre("Pedro");
        loCliente.setApePat("Castillo");
        loCliente.setApeMat("Ruiz");
        loCliente.setFecNac("1975-02-28");
        loCliente.setSexo("M");
        loCliente.setTipDocCiv("1");
        loCliente.setNroDocCiv(lcDni);
        loCliente.setNivIns("4");
        loCliente.setCorreo("pedro@correo.pe");
        loCliente.setDireccion(new Direccion());
        loCliente.getDireccion().setTipoZona("U");
        loCliente.setHijos(2);
        loCliente.setIngreso(3500.5);
        loCliente.setTelefono("054-200000");
        CClientes loBean = new CClientes();
        loBean.setCliente(loCliente);
        // A client with no code is registered, and saving writes a positive code back into the
        // same object.
        assertTrue(loBean.getError(), loBean.mxGrabar());
        assertEquals("Cliente registrado", loBean.getMensaje());
        assertTrue(loCliente.getCodigo() > 0);

        loCliente.setCelular("987654321");
        // The same object now has a code, so this save updates the client and gives a different
        // message.
        assertTrue(loBean.mxGrabar());
        assertEquals("Cliente actualizado", loBean.getMensaje());

        // A new bean, looked up by the client code that saving assigned, proves the data comes
        // from the database.
        CClientes loAplicar = fxBean(loCliente.getCodCli());
        assertTrue(loAplicar.mxAplicar());
        Cliente loLeido = loAplicar.getCliente();
        assertEquals(loCliente.getCodigo(), loLeido.getCodigo());
        assertEquals("1975-02-28", loLeido.getFecNac());
        assertEquals("987654321", loLeido.getCelular());
        assertEquals(3, loLeido.getProfesion().getCodigo());
        assertEquals(3500.5, loLeido.getIngreso(), 0.001);
        // Status and analyst name were never set by this test, so they come from the database.
        assertEquals("ACTIVO", loLeido.getEstado());
        assertEquals("Administrador del Sistema", loLeido.getAnalista().getNombre());

        // This client has a null code, so saving attempts a registration and is refused for the
        // repeated document.
        Cliente loOtro = fxBean(null).getCliente();
        loBean.setCliente(loOtro);
        loOtro.setProfesion(new Profesion(1, "", ""));
        loOtro.setNombre("Otro");
        loOtro.setFecNac("1990-01-01");
        loOtro.setTipDocCiv("1");
        loOtro.setNroDocCiv(lcDni);
        loOtro.setDireccion(new Direccion());
        assertFalse(loBean.mxGrabar());
        assertEquals("El documento " + lcDni + " ya esta registrado", loBean.getError());
    }

    @Test
    public void aplicaConUbigeoYCreditos() throws Exception {
        // CPRUEBA01 is a reference client with a known address and credits.
        CClientes loBean = fxBean("CPRUEBA01");
        assertTrue(loBean.mxAplicar());
        Distrito loDistrito = loBean.getCliente().getDireccion().getDistrito();
        assertEquals("Miraflores", loDistrito.getNombre());
        assertEquals("Lima", loDistrito.getProvincia().getNombre());
        assertEquals("Lima", loDistrito.getProvincia().getDepartamento().getNombre());
        // The payment day is filled by mxAplicar along with the client.
        assertEquals(15, loBean.getDiaPag());

        // Called after mxAplicar on the same bean, mxCreditos fills the loaded client's account
        // list.
        assertTrue(loBean.mxCreditos());
        List<Cuenta> laCuentas = loBean.getCliente().getLstCuentas();
        assertEquals(2, laCuentas.size());
        Cuenta loCuenta = laCuentas.get(0);
        assertEquals("CR-PRUEBA-1", loCuenta.getCuenta());
        assertEquals("Credito de Prueba", loCuenta.getProducto());
        assertEquals(3800.0, loCuenta.getSaldo(), 0.001);
        assertEquals(480.5, loCuenta.getCuota(), 0.001);
        // The second account exposes its arrears days and overdue capital.
        assertEquals(20, laCuentas.get(1).getPdm());
        assertEquals(190.0, laCuentas.get(1).getCapVen(), 0.001);
    }

    @Test
    public void aplicaCodigoInexistente() throws Exception {
        CClientes loBean = fxBean("NOEXISTE");
        assertFalse(loBean.mxAplicar());
        assertEquals("Cliente NO encontrado", loBean.getError());
    }

    @Test
    public void cargaCsvYFiltraYBusca() throws Exception {
        // The random document runs from 50000000 to 59999998, apart from the range used above.
        String lcDni = String.valueOf(50000000 + new Random().nextInt(9999999));
        CClientes loGrabar = fxBean(null);
        Cliente loPrevio = loGrabar.getCliente();
        loPrevio.setProfesion(new Profesion(2, "", ""));
        loPrevio.setNombre("Jorge");
        loPrevio.setTipDocCiv("1");
        loPrevio.setNroDocCiv(lcDni);
        loPrevio.setCorreo("jorge@correo.pe");
        loPrevio.setDireccion(new Direccion());
        loPrevio.setIngreso(6400);
        // The client is saved first, so the file load below meets a document that already exists.
        assertTrue(loGrabar.getError(), loGrabar.mxGrabar());

        File loCsv = File.createTempFile("clientes", ".csv");
        loCsv.deleteOnExit();
        // One line with the same sixteen-field layout as the other file tests.
        Files.writeString(loCsv.toPath(), lcDni + ";Vargas;Llosa;Mario;M;C;1986-03-28;Sin ingresos;Calle Melgar 5;04;0401;040103;Calle Sol 2;04;0401;040101\n");
        CClientes loBean = new CClientes();
        loBean.setArchivo(loCsv);
        // A name with no extension is also accepted.
        loBean.setArchivoFileName("clientes");
        int lnSesiones = fnSesiones();
        assertTrue(loBean.getError(), loBean.mxCargar());
        // One line gives a count of 1.
        assertEquals("Se registraron 1 creditos", loBean.getMensaje());
        assertTrue(fnSesiones() <= lnSesiones);

        // A fresh filter with only the document set narrows the result to this client.
        loBean.setCliente(fxFiltro());
        loBean.getCliente().setNroDocCiv(lcDni);
        assertTrue(loBean.mxFiltrar());
        assertEquals(1, loBean.getLstClientes().size());
        Cliente loCliente = loBean.getLstClientes().get(0);
        assertEquals("Mario", loCliente.getNombre());
        assertEquals("1986-03-28", loCliente.getFecNac());
        // The district, address and names come from the file line.
        assertEquals("Cayma", loCliente.getDireccion().getDistrito().getNombre());
        assertEquals("Calle Melgar 5", loCliente.getDireccion().getDireccion());
        // The reload keeps what the CSV does not carry
        assertEquals(loPrevio.getCodCli(), loCliente.getCodCli());
        // Email and income were not in the file, so they are the values saved before the load.
        assertEquals("jorge@correo.pe", loCliente.getCorreo());
        assertEquals(6400.0, loCliente.getIngreso(), 0.001);

        loBean.setCliente(fxFiltro());
        // Filtering by account code alone returns the client that owns the account.
        loBean.setCodCta("CR-PRUEBA-2");
        assertTrue(loBean.mxFiltrar());
        assertEquals(List.of("CPRUEBA01"), loBean.getLstClientes().stream().map(Cliente::getCodCli).collect(Collectors.toList()));

        // Search type 2 takes surnames in any letter case.
        assertTrue(loBean.mxBuscar("VARGAS llosa", 2));
        assertTrue(loBean.getLstClientes().stream().anyMatch(o -> o.getNroDocCiv().equals(lcDni)));
    }

    @Test
    public void buscaConCreditos() throws Exception {
        CClientes loBean = new CClientes();
        // mxBuscarCreditos with type 1 takes a document and fills each client's accounts.
        assertTrue(loBean.mxBuscarCreditos("99999901", 1));
        assertEquals(1, loBean.getLstClientes().size());
        List<Cuenta> laCuentas = loBean.getLstClientes().get(0).getLstCuentas();
        assertEquals(List.of("CR-PRUEBA-1", "CR-PRUEBA-2"), laCuentas.stream().map(Cuenta::getCuenta).collect(Collectors.toList()));
        // The second account's saldo and moneda come from the reference data.
        assertEquals(2000.0, laCuentas.get(1).getSaldo(), 0.001);
        assertEquals("USD", laCuentas.get(1).getMoneda());
    }

    @Test
    public void consultaSuministro() throws Exception {
        CClientes loBean = fxBean(null);
        loBean.getCliente().setSumini("S-1001");
        // The lookup fills status, sector and the department at the top of the address chain into
        // the bean's client.
        assertTrue(loBean.mxConsultaSuministro());
        assertEquals("CONECTADO", loBean.getCliente().getEstado());
        assertEquals("Sector 4", loBean.getCliente().getSector());
        assertEquals("Arequipa", loBean.getCliente().getDireccion().getDistrito().getProvincia().getDepartamento().getNombre());
    }

    @Test
    public void cargarSinArchivoDaFalso() throws Exception {
        CClientes loBean = new CClientes();
        loBean.setArchivoFileName("clientes.csv");
        // The load fails both when a name has no file and when there is no name at all.
        assertFalse(loBean.mxCargar());
        loBean.setArchivoFileName(null);
        assertFalse(loBean.mxCargar());
    }

    @Test
    public void listaTiposDeCliente() throws Exception {
        List<TipoCliente> laTipos = new CTiposClientes().getLista();
        // The types come back in this fixed order.
        assertEquals(List.of("Persona Natural", "Persona Juridica"), laTipos.stream().map(TipoCliente::getDescripcion).collect(Collectors.toList()));
    }
}

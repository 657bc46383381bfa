/*
 * Tests three things in CClientes: loading clients from a semicolon-separated file with mxCargar,
 * searching with mxBuscar by text and search type, and checking a returning client's login with
 * mxValidaRecurrente. Comparing the session count from CSesiones.fnSesiones before and after a
 * load shows the load leaves no extra sessions open. Failures are false with a message in
 * getError.
 */
package com.obratec.beans;

import com.obratec.models.Cliente;
import com.obratec.models.Cre;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static com.obratec.sql.CSesiones.fnSesiones;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Client 99999901 and its two credits are rows of db/test/01_clientes.sql; returning client
 * 99999904 (user recurrente, password clave123) is a row of db/test/02_cobranza.sql.
 */
public class CClientesTest {

    @Test
    public void cargaDosClientesYLosBuscaConCreditos() throws Exception {
        // The range stops at 80000000 + 9999997, so the second document, one higher, stays below
        // 90000000.
        int lnDni = 80000000 + new Random().nextInt(9999998);
        File loCsv = File.createTempFile("clientes", ".csv");
        loCsv.deleteOnExit();
        // Each line has sixteen fields. The first leaves the optional ones blank, and the second
        // fills every field.
        Files.writeString(loCsv.toPath(),
                lnDni + ";Quispe;Huaman;Rosa;F;S;1995-04-10;;Av. Brasil 12;15;1501;150101;;;;\n"
                + (lnDni + 1) + ";Quispe;Huaman;Jose;M;C;1990-09-21;Deuda vigente;Av. Brasil 12;15;1501;150101;Av. Peru 3;15;1501;150122\n");
        CClientes loBean = new CClientes();
        loBean.setArchivo(loCsv);
        // A full Windows-style path is accepted as the upload name.
        loBean.setArchivoFileName("C:\\cargas\\clientes.csv");
        int lnSesiones = fnSesiones();
        assertTrue(loBean.getError(), loBean.mxCargar());
        // Two file lines give a count of 2 in the message.
        assertEquals("Se registraron 2 creditos", loBean.getMensaje());
        assertTrue(fnSesiones() <= lnSesiones);

        // Search type 1 with a document finds exactly that client. A newly loaded client has an
        // empty credit list, not null.
        assertTrue(loBean.mxBuscar(String.valueOf(lnDni + 1), 1));
        assertEquals(1, loBean.getLstClientes().size());
        Cliente loCliente = loBean.getLstClientes().get(0);
        assertEquals("Jose", loCliente.getNombre());
        assertEquals(String.valueOf(lnDni + 1), loCliente.getNroDoc());
        assertTrue(loCliente.getLstCreditos().isEmpty());

        assertTrue(loBean.mxBuscar("99999901", 1));
        List<Cre> laCreditos = loBean.getLstClientes().get(0).getLstCreditos();
        // The reference client's credits come back in code order, with arrears days and capital
        // balance filled.
        assertEquals(List.of("CR-PRUEBA-1", "CR-PRUEBA-2"), laCreditos.stream().map(Cre::getCodCre).collect(Collectors.toList()));
        assertEquals(35, laCreditos.get(1).getDiaAtr());
        assertEquals(3800.0, laCreditos.get(0).getSalCap(), 0.001);
    }

    @Test
    public void cargarSinArchivoDaFalso() throws Exception {
        CClientes loBean = new CClientes();
        loBean.setArchivoFileName("clientes.csv");
        // A file name with no file set makes the load return false.
        assertFalse(loBean.mxCargar());
    }

    @Test
    public void validaClienteRecurrente() {
        CClientes loBean = new CClientes();
        loBean.setCliente(new Cliente());
        loBean.getCliente().setNroDoc("99999904");
        loBean.getCliente().setUsuario("recurrente");
        loBean.getCliente().setPasswd("clave123");
        assertTrue(loBean.getError(), loBean.mxValidaRecurrente());

        loBean.getCliente().setPasswd("otra");
        // A wrong password gives the generic login message.
        assertFalse(loBean.mxValidaRecurrente());
        assertEquals("Usuario o clave incorrectos", loBean.getError());
        // A null user gives the same message as a wrong password.
        loBean.getCliente().setUsuario(null);
        loBean.getCliente().setPasswd("clave123");
        assertFalse(loBean.mxValidaRecurrente());
        assertEquals("Usuario o clave incorrectos", loBean.getError());
        loBean.getCliente().setNroDoc("99999901");
        // A valid document without a returning login gets its own message.
        assertFalse(loBean.mxValidaRecurrente());
        assertEquals("El documento 99999901 no es de un cliente recurrente", loBean.getError());
    }
}

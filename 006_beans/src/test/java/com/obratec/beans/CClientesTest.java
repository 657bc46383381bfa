/*
 * Drives the client bean through save, reload, search, filter, credit listing and CSV upload on
 * the database. The save test borrows the district of fixture client CPRUEBA01 so the new client
 * points at a district that exists, then checks that mxAplicar, mxBuscar and mxFiltrar each find
 * it again. Document numbers are random so reruns rarely repeat one.
 */
package com.obratec.beans;

import com.obratec.models.Cliente;
import com.obratec.models.Cuenta;
import com.obratec.models.Departamento;
import com.obratec.models.Direccion;
import com.obratec.models.Distrito;
import com.obratec.models.Profesion;
import com.obratec.models.Provincia;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static com.obratec.sql.CSesiones.fnSesiones;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Client CPRUEBA01 of Miraflores and its two credits are rows of db/test/01_clientes.sql.
 */
public class CClientesTest {

    /**
     * Gives a bean whose client holds only codCli, the value mxAplicar and mxCreditos start from
     * in these tests.
     */
    private static CClientes fxBean(String p_cCodCli) {
        CClientes loBean = new CClientes();
        loBean.setCliente(new Cliente());
        loBean.getCliente().setCodCli(p_cCodCli);
        return loBean;
    }

    @Test
    public void grabaConDistritoAplicaBuscaYFiltra() throws Exception {
        CClientes loFijo = fxBean("CPRUEBA01");
        assertTrue(loFijo.mxAplicar());
        // The district code is read from the fixture rather than written as a constant, so the
        // test needs only that it be positive.
        int lnMiraflores = loFijo.getCliente().getDireccion().getDistrito().getCodigo();
        assertTrue(lnMiraflores > 0);

        // nextInt(9999999) gives 0 to 9999998, so the number runs from 60000000 to 69999998 and
        // always has eight digits.
        String lcDni = String.valueOf(60000000 + new Random().nextInt(9999999));
        Cliente loCliente = new Cliente();
        loCliente.setProfesion(new Profesion(2, "", ""));
        loCliente.setNombre("Lucia");
        loCliente.setApePat("Flores");
        loCliente.setApeMat("Ramos");
        loCliente.setFecNac("1992-11-03");
        loCliente.setSexo("F");
        loCliente.setTipDocCiv("1");
        loCliente.setNroDocCiv(lcDni);
        // A non-default state, checked after the reload, shows that mxGrabar keeps the given
        // state.
        loCliente.setEstado("I");
        loCliente.setDireccion(new Direccion());
        loCliente.getDireccion().setDistrito(new Distrito());
        loCliente.getDireccion().getDistrito().setCodigo(lnMiraflores);
        loCliente.getDireccion().setDireccion("Jr. Diez Canseco 300");
        loCliente.getDireccion().setTipoZona("U");
        CClientes loBean = new CClientes();
        loBean.setCliente(loCliente);
        assertTrue(loBean.getError(), loBean.mxGrabar());
        assertEquals("Cliente registrado", loBean.getMensaje());

        // mxGrabar must leave the new codCli on the same Cliente object, since the reload reads it
        // from there.
        CClientes loAplicar = fxBean(loCliente.getCodCli());
        assertTrue(loAplicar.mxAplicar());
        assertEquals(lnMiraflores, loAplicar.getCliente().getDireccion().getDistrito().getCodigo());
        assertEquals("Jr. Diez Canseco 300", loAplicar.getCliente().getDireccion().getDireccion());
        assertEquals("I", loAplicar.getCliente().getEstado());

        assertTrue(loBean.mxBuscar(loCliente.getCodCli(), 3));
        assertEquals(lcDni, loBean.getLstClientes().get(0).getNroDocCiv());

        // The filter client gets every nested level from Direccion down to Departamento, with only
        // the district code and a surname set.
        loBean.setCliente(new Cliente());
        loBean.getCliente().setDireccion(new Direccion());
        loBean.getCliente().getDireccion().setDistrito(new Distrito());
        loBean.getCliente().getDireccion().getDistrito().setCodigo(lnMiraflores);
        loBean.getCliente().getDireccion().getDistrito().setProvincia(new Provincia());
        loBean.getCliente().getDireccion().getDistrito().getProvincia().setDepartamento(new Departamento());
        // Lowercase flores against the stored Flores expects a case-blind match, and the exact
        // one-item list expects no other such client in that district.
        loBean.getCliente().setApePat("flores");
        assertTrue(loBean.mxFiltrar());
        assertEquals(List.of(lcDni), loBean.getLstClientes().stream().map(Cliente::getNroDocCiv).collect(Collectors.toList()));
    }

    @Test
    public void creditosDelCliente() throws Exception {
        CClientes loBean = fxBean("CPRUEBA01");
        // mxCreditos puts the accounts on the client's lstCuentas; amounts are compared within
        // 0.001 because they are doubles.
        assertTrue(loBean.mxCreditos());
        List<Cuenta> laCuentas = loBean.getCliente().getLstCuentas();
        assertEquals(2, laCuentas.size());
        assertEquals(3800.0, laCuentas.get(0).getSaldo(), 0.001);
        assertEquals(190.0, laCuentas.get(1).getCuota(), 0.001);

        // Mixed-case text must still match the fixture client, and the result must hold exactly
        // one client.
        assertTrue(loBean.mxBuscarCreditos("prueba FIJA", 2));
        assertEquals(1, loBean.getLstClientes().size());
        assertEquals(List.of("CR-PRUEBA-1", "CR-PRUEBA-2"),
                loBean.getLstClientes().get(0).getLstCuentas().stream().map(Cuenta::getCuenta).collect(Collectors.toList()));
    }

    @Test
    public void cargaCsv() throws Exception {
        // This range, 70000000 to 79999998, stays apart from the save test's numbers.
        String lcDni = String.valueOf(70000000 + new Random().nextInt(9999999));
        File loCsv = File.createTempFile("clientes", ".csv");
        loCsv.deleteOnExit();
        Files.writeString(loCsv.toPath(), lcDni + ";Diaz;Soto;Ana;F;S;2000-07-07;;Av. Ejercito 1;04;0401;040101;;;;\n");
        CClientes loBean = new CClientes();
        loBean.setArchivoFileName("lote.csv");
        // Without setArchivo the upload returns false even though a file name is set.
        assertFalse(loBean.mxCargar());
        loBean.setArchivo(loCsv);
        int lnSesiones = fnSesiones();
        assertTrue(loBean.getError(), loBean.mxCargar());
        assertTrue(fnSesiones() <= lnSesiones);
        // The fourth field of the row, Ana, comes back as the client's name.
        assertTrue(loBean.mxBuscar(lcDni, 1));
        assertEquals("Ana", loBean.getLstClientes().get(0).getNombre());
    }
}

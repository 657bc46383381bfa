/*
 * Tests CDestinos against a live database. mxGrabar inserts or updates a destination, mxAplicar
 * loads one by code, mxBuscar searches by name and getLstDestinos lists every row. The destination
 * held by the bean is the state each call shares. Errors come back as false plus text in getError.
 */
package com.obratec.beans;

import com.obratec.models.Destino;

import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

import org.junit.Test;

public class CDestinosTest {

    /**
     * Every fixture is active. Code 0 saves a new row, and a non-zero code names a row to update.
     */
    private static Destino fxDestino(int p_nCodigo, String p_cCodDes, String p_cNombre) {
        Destino loDestino = new Destino();
        loDestino.setCodigo(p_nCodigo);
        loDestino.setCodDes(p_cCodDes);
        loDestino.setNombre(p_cNombre);
        loDestino.setEstado("A");
        return loDestino;
    }

    @Test
    public void grabaAplicaBuscaYLista() throws Exception {
        String lcCodigo = "C" + new Random().nextInt(1000000);
        CDestinos loBean = new CDestinos();
        loBean.setDestino(fxDestino(0, lcCodigo, "Destino " + lcCodigo));
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // The name is left null, so the name asserted next can only come from the database row.
        loBean.setDestino(fxDestino(0, lcCodigo, null));
        assertTrue(loBean.mxAplicar());
        Destino loGrabada = loBean.getDestino();
        assertEquals("Destino " + lcCodigo, loGrabada.getNombre());
        assertTrue(loGrabada.getCodigo() > 0);

        // The loaded destination carries its database code, so this mxGrabar updates the row it
        // came from.
        loGrabada.setNombre("Viaje " + lcCodigo);
        loGrabada.setEstado("I");
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // "VIAJE c123" must match a stored "Viaje C123", which shows the name search ignores case.
        loBean.setDestino(fxDestino(0, null, "VIAJE " + lcCodigo.toLowerCase()));
        List<Destino> laHalladas = loBean.mxBuscar();
        assertEquals(1, laHalladas.size());
        assertEquals(lcCodigo, laHalladas.get(0).getCodDes());
        assertEquals("I", laHalladas.get(0).getEstado());

        assertTrue(loBean.getLstDestinos().stream().anyMatch(o -> o.getCodDes().equals(lcCodigo)));
    }

    @Test
    public void codigoTomadoDaFalsoConElMensajeDeLaFuncion() throws Exception {
        String lcCodigo = "T" + new Random().nextInt(1000000);
        CDestinos loBean = new CDestinos();
        loBean.setDestino(fxDestino(0, lcCodigo, "Primera"));
        assertTrue(loBean.mxGrabar());
        loBean.setDestino(fxDestino(0, lcCodigo, "Segunda"));
        // A second insert with the same code fails with the function's duplicate message.
        assertFalse(loBean.mxGrabar());
        assertEquals("El codigo " + lcCodigo + " ya existe", loBean.getError());

        // Code -1 with an unused code fails only because no destination -1 exists.
        loBean.setDestino(fxDestino(-1, "N" + lcCodigo, "Inexistente"));
        assertFalse(loBean.mxGrabar());
        assertEquals("El destino -1 no existe", loBean.getError());
    }
}

/*
 * Tests that CAutonomias lists autonomy rows filtered by the product, channel and currency held in
 * its autonomy, and that mxActualizar changes one row's maximum and status. getLstAutonomias
 * queries again on each call, so later calls reflect updates and filter changes.
 */
package com.obratec.beans;

import com.obratec.models.Autonomia;
import com.obratec.models.Canal;
import com.obratec.models.Perfil;
import com.obratec.models.Producto;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The autonomías of product MYPE, channel 1 and PEN are reference rows: analyst, supervisor and
 * administrator (profiles 5, 3 and 1).
 */
public class CAutonomiasTest {

    @Test
    public void listaYActualiza() throws Exception {
        CProductos loProductos = new CProductos();
        loProductos.setProducto(new Producto());
        loProductos.getProducto().setCodPrd("MYPE");
        // mxAplicar looks MYPE up by code and fills in the product's database code, which the
        // filter needs.
        assertTrue(loProductos.mxAplicar());

        CAutonomias loBean = new CAutonomias();
        loBean.setAutonomia(new Autonomia());
        loBean.getAutonomia().setProducto(loProductos.getProducto());
        loBean.getAutonomia().setCanal(new Canal());
        loBean.getAutonomia().getCanal().setCodigo(1);
        loBean.getAutonomia().setMoneda("PEN");
        List<Autonomia> laAutonomias = loBean.getLstAutonomias();
        // Rows come back in the order 5, 3, 1, matching the reference rows.
        assertEquals(List.of(5, 3, 1), laAutonomias.stream().map(o -> o.getPerfil().getCodigo()).collect(Collectors.toList()));
        assertEquals(5000.0, laAutonomias.get(0).getMaximo(), 0.001);

        Autonomia loCambio = laAutonomias.get(0);
        loCambio.setMaximo(4000);
        loCambio.setEstado("I");
        CAutonomias loActualizar = new CAutonomias();
        loActualizar.setAutonomia(loCambio);
        // This permanently changes a reference row that later runs read.
        assertTrue(loActualizar.mxActualizar());
        assertEquals("Autonomia actualizada", loActualizar.getMensaje());
        Autonomia loLeida = loBean.getLstAutonomias().get(0);
        assertEquals(4000.0, loLeida.getMaximo(), 0.001);
        assertEquals("I", loLeida.getEstado());

        // Reusing the same bean with code -1 gives false and a "no existe" message.
        loCambio.setCodigo(-1);
        assertFalse(loActualizar.mxActualizar());
        assertEquals("La autonomia -1 no existe", loActualizar.getError());

        // Changing only the currency to USD leaves nothing to list, so the result is an empty
        // list, not null.
        loBean.getAutonomia().setMoneda("USD");
        assertTrue(loBean.getLstAutonomias().isEmpty());
    }
}

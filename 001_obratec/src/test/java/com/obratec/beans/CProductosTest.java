/*
 * Tests CProductos against a live database. mxGrabar inserts or updates a product, mxAplicar loads
 * one by its code, mxBuscar searches by name and getLstProductos lists every row. The product held
 * by the bean links the calls. A false return always comes with a reason in getError.
 */
package com.obratec.beans;

import com.obratec.models.Producto;

import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

import org.junit.Test;

public class CProductosTest {

    /**
     * The fixture product is active. Code 0 means a new row, and any other code means an update of
     * that row.
     */
    private static Producto fxProducto(int p_nCodigo, String p_cCodPrd, String p_cNombre) {
        Producto loProducto = new Producto();
        loProducto.setCodigo(p_nCodigo);
        loProducto.setCodPrd(p_cCodPrd);
        loProducto.setNombre(p_cNombre);
        loProducto.setEstado("A");
        return loProducto;
    }

    @Test
    public void grabaAplicaBuscaYLista() throws Exception {
        String lcCodigo = "C" + new Random().nextInt(1000000);
        CProductos loBean = new CProductos();
        loBean.setProducto(fxProducto(0, lcCodigo, "Credito " + lcCodigo));
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // With the name null, the name asserted below must have been read from the database.
        loBean.setProducto(fxProducto(0, lcCodigo, null));
        assertTrue(loBean.mxAplicar());
        Producto loGrabada = loBean.getProducto();
        assertEquals("Credito " + lcCodigo, loGrabada.getNombre());
        assertTrue(loGrabada.getCodigo() > 0);

        // The loaded product keeps its positive database code, so this second save updates it
        // instead of adding a row.
        loGrabada.setNombre("Prestamo " + lcCodigo);
        loGrabada.setEstado("I");
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // Searching "PRESTAMO c123" finds the stored "Prestamo C123", so letter case is ignored.
        loBean.setProducto(fxProducto(0, null, "PRESTAMO " + lcCodigo.toLowerCase()));
        List<Producto> laHalladas = loBean.mxBuscar();
        assertEquals(1, laHalladas.size());
        assertEquals(lcCodigo, laHalladas.get(0).getCodPrd());
        assertEquals("I", laHalladas.get(0).getEstado());

        assertTrue(loBean.getLstProductos().stream().anyMatch(o -> o.getCodPrd().equals(lcCodigo)));
    }

    @Test
    public void codigoTomadoDaFalsoConElMensajeDeLaFuncion() throws Exception {
        String lcCodigo = "T" + new Random().nextInt(1000000);
        CProductos loBean = new CProductos();
        loBean.setProducto(fxProducto(0, lcCodigo, "Primera"));
        assertTrue(loBean.mxGrabar());
        loBean.setProducto(fxProducto(0, lcCodigo, "Segunda"));
        // Reusing a code on a new product fails with the database function's message.
        assertFalse(loBean.mxGrabar());
        assertEquals("El codigo " + lcCodigo + " ya existe", loBean.getError());

        // The negative code asks to update a product that does not exist, and the fresh code
        // avoids the duplicate case.
        loBean.setProducto(fxProducto(-1, "N" + lcCodigo, "Inexistente"));
        assertFalse(loBean.mxGrabar());
        assertEquals("El producto -1 no existe", loBean.getError());
    }
}

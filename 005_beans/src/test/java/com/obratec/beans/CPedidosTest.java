/*
 * Exercises the order beans against fixture rows: CUsuarios lists a user's orders, then CPedidos
 * reloads the second entry by code alone and must fail once that code is unknown. The list order
 * matters, since the test picks its entries by position.
 */
package com.obratec.beans;

import com.obratec.models.Pedido;
import com.obratec.models.Usuario;

import java.util.List;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The two orders of user 1 are rows of db/test/02_cobranza.sql.
 */
public class CPedidosTest {

    @Test
    public void pedidosDelUsuarioYUnPedido() throws Exception {
        CUsuarios loUsuarios = new CUsuarios();
        loUsuarios.setUsuario(new Usuario(1, "", ""));
        assertTrue(loUsuarios.mxVerPedidos());
        List<Pedido> laPedidos = loUsuarios.getLstPedidos();
        assertEquals(2, laPedidos.size());
        assertEquals("Reprogramacion", laPedidos.get(0).getTipo());
        assertEquals("CR-PRUEBA-1", laPedidos.get(1).getCuenta());
        assertEquals("Carmen Prueba Fija", laPedidos.get(1).getCliente().getNombre());

        CPedidos loBean = new CPedidos();
        loBean.setPedido(new Pedido());
        // Only the code is copied, so mxVerPedido must fill the type, time and user shown below by
        // itself.
        loBean.getPedido().setCodigo(laPedidos.get(1).getCodigo());
        assertTrue(loBean.mxVerPedido());
        Pedido loPedido = loBean.getPedido();
        assertEquals(laPedidos.get(1).getCodigo(), loPedido.getCodigo());
        assertEquals("Desembolso", loPedido.getTipo());
        assertEquals("2026-03-01", loPedido.getFecha().toString());
        assertEquals("09:15:00", loPedido.getHora());
        assertEquals("Administrador del Sistema", loPedido.getUsuario().getNombre());
        // Changing the code on the order held by the bean makes the next lookup search for code
        // -1.
        loPedido.setCodigo(-1);
        assertFalse(loBean.mxVerPedido());
        assertEquals("Pedido NO encontrado", loBean.getError());

        // A user with no orders still returns true, with an empty list rather than an error.
        loUsuarios.setUsuario(new Usuario(999999, "", ""));
        assertTrue(loUsuarios.mxVerPedidos());
        assertTrue(loUsuarios.getLstPedidos().isEmpty());
    }
}

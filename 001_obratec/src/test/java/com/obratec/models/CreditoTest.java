/*
 * Tests that Credito computes its overdue and paid totals from their parts.
 */
package com.obratec.models;

import static org.junit.Assert.*;

import org.junit.Test;

public class CreditoTest {

    @Test
    public void montoAtrasadoYTotalPagadoSumanSusPartes() {
        Credito loCredito = new Credito();
        loCredito.setCapAtr(100);
        loCredito.setIntAtr(12.5);
        loCredito.setMorAtr(3);
        loCredito.setGasAtr(1.5);
        loCredito.setMonAtr(1);
        loCredito.setCapPag(250);
        loCredito.setIntPag(20);
        loCredito.setGasPag(5);
        loCredito.setTotPag(1);
        // Expected values: 100 + 12.5 + 3 + 1.5 = 117 and 250 + 20 + 5 = 275. The 1 passed to
        // setMonAtr and setTotPag never shows.
        assertEquals(117.0, loCredito.getMonAtr(), 1e-9);
        assertEquals(275.0, loCredito.getTotPag(), 1e-9);
    }
}

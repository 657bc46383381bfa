/*
 * Tests CCondiciones against a live database. mxGrabar inserts or updates a condition, mxAplicar
 * loads one by its code into the bean, mxBuscar searches by name and getLstCondiciones lists every
 * row. The bean's current condition, set through setCondicion, is the state each call reads and
 * writes. Failures come back as false, with the reason in getError.
 */
package com.obratec.beans;

import com.obratec.models.Condicion;
import com.obratec.sql.CSql;

import java.sql.Statement;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

import org.junit.Test;

public class CCondicionesTest {

    /**
     * Every fixture is active ("A"). Code 0 saves a new row, and a non-zero code points at a row
     * to update.
     */
    private static Condicion fxCondicion(int p_nCodigo, String p_cCodCon, String p_cNombre) {
        Condicion loCondicion = new Condicion();
        loCondicion.setCodigo(p_nCodigo);
        loCondicion.setCodCon(p_cCodCon);
        loCondicion.setNombre(p_cNombre);
        loCondicion.setEstado("A");
        return loCondicion;
    }

    @Test
    public void grabaAplicaBuscaYLista() throws Exception {
        // The random suffix goes up to 999999 and keeps codes apart across runs, since saved rows
        // stay in the table.
        String lcCodigo = "C" + new Random().nextInt(1000000);
        CCondiciones loBean = new CCondiciones();
        loBean.setCondicion(fxCondicion(0, lcCodigo, "Plazo fijo " + lcCodigo));
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // The name is null here, so the name checked below can only have come from the row that
        // mxAplicar read.
        loBean.setCondicion(fxCondicion(0, lcCodigo, null));
        assertTrue(loBean.mxAplicar());
        Condicion loGrabada = loBean.getCondicion();
        assertEquals("Plazo fijo " + lcCodigo, loGrabada.getNombre());
        assertTrue(loGrabada.getCodigo() > 0);

        // The loaded object now carries the positive database code, so this second mxGrabar
        // updates the same row.
        loGrabada.setNombre("Cuota libre " + lcCodigo);
        loGrabada.setEstado("I");
        assertTrue(loBean.getError(), loBean.mxGrabar());

        // The search text is "CUOTA LIBRE c123" for a stored "Cuota libre C123". The single hit
        // shows that matching ignores letter case.
        loBean.setCondicion(fxCondicion(0, null, "CUOTA LIBRE " + lcCodigo.toLowerCase()));
        List<Condicion> laHalladas = loBean.mxBuscar();
        assertEquals(1, laHalladas.size());
        assertEquals(lcCodigo, laHalladas.get(0).getCodCon());
        assertEquals("I", laHalladas.get(0).getEstado());

        assertTrue(loBean.getLstCondiciones().stream().anyMatch(o -> o.getCodCon().equals(lcCodigo)));
    }

    @Test
    public void codigoTomadoDaFalsoConElMensajeDeLaFuncion() throws Exception {
        String lcCodigo = "T" + new Random().nextInt(1000000);
        CCondiciones loBean = new CCondiciones();
        loBean.setCondicion(fxCondicion(0, lcCodigo, "Primera"));
        assertTrue(loBean.mxGrabar());
        loBean.setCondicion(fxCondicion(0, lcCodigo, "Segunda"));
        // Saving a new row with a taken code fails, and getError carries the database function's
        // message.
        assertFalse(loBean.mxGrabar());
        assertEquals("El codigo " + lcCodigo + " ya existe", loBean.getError());

        // Code -1 asks to update a row that cannot exist. The fresh "N" code leaves the missing
        // row as the only problem.
        loBean.setCondicion(fxCondicion(-1, "N" + lcCodigo, "Inexistente"));
        assertFalse(loBean.mxGrabar());
        assertEquals("La condicion -1 no existe", loBean.getError());
    }

    @Test
    public void listaVaciaDaError() throws Exception {
        CSql loSql = new CSql("", "");
        assertTrue(loSql.omConnect());
        try (Statement loSta = loSql.getConn().createStatement()) {
            // This empties the whole table, including rows saved by the other tests.
            loSta.executeUpdate("DELETE FROM CRE_T_CONDICIONES");
        }
        loSql.omDisconnect();

        CCondiciones loBean = new CCondiciones();
        // With no rows, the list getter returns null, not an empty list, and names the table in
        // the error.
        assertNull(loBean.getLstCondiciones());
        assertEquals("NO existen condiciones [CRE_T_CONDICIONES]", loBean.getError());
    }

    @Test
    public void conexionRechazadaDaFalsoConElMensajeDelDriver() throws Exception {
        CCondiciones loBean = new CCondiciones();
        // A random user name with no login makes the connection fail before any query runs.
        loBean.setUser("nadie_" + new Random().nextInt(1000000));
        loBean.setPasswd("clave");
        loBean.setCondicion(fxCondicion(0, "X", "X"));
        assertFalse(loBean.mxAplicar());
        // The driver's own text is passed into getError, so only a fragment of it is checked.
        assertTrue(loBean.getError(), loBean.getError().contains("authentication failed"));
    }
}

/*
 * Tests that CConfigCobranza stores a user's collection settings with mxGrabar and returns them
 * intact through mxAplicar. The settings are four code lists plus date, amount, term and arrears
 * ranges. The user number set on the configuration acts as the key, so a second bean for the same
 * number reads what the first one wrote. A user with no stored settings gets a reset
 * configuration.
 */
package com.obratec.beans;

import com.obratec.models.ConfigCobranza;
import com.obratec.models.Usuario;

import java.util.List;

import static org.junit.Assert.*;

import org.junit.Test;

public class CConfigCobranzaTest {

    /**
     * The configuration starts empty. Its user carries only the number, and the two other
     * constructor arguments are blank.
     */
    private static CConfigCobranza fxBean(int p_nUsuario) {
        CConfigCobranza loBean = new CConfigCobranza();
        loBean.setConfiguracion(new ConfigCobranza());
        loBean.getConfiguracion().setUsuario(new Usuario(p_nUsuario, "", ""));
        return loBean;
    }

    @Test
    public void grabaYAplicaLaConfiguracion() throws Exception {
        CConfigCobranza loBean = fxBean(1);
        ConfigCobranza loConfig = loBean.getConfiguracion();
        loConfig.setLstCodOfi(List.of(1));
        loConfig.setLstCodDes(List.of(3, 7, 12));
        loConfig.setLstCodCon(List.of(2, 4));
        loConfig.setLstCodPro(List.of(5));
        loConfig.setFecMin("2026-01-01");
        loConfig.setFecMax("2026-06-30");
        loConfig.setDesMin(100.0);
        loConfig.setDesMax(9000.5);
        loConfig.setSalMin(50.0);
        loConfig.setSalMax(8000.0);
        loConfig.setPlaMin(6);
        loConfig.setPlaMax(24);
        loConfig.setAtrMin(1);
        loConfig.setAtrMax(90);
        assertTrue(loBean.getError(), loBean.mxGrabar());
        assertEquals("Configuracion grabada", loBean.getMensaje());

        // A separate bean with the same user number proves the values went through the database
        // and did not stay in memory.
        CConfigCobranza loLeida = fxBean(1);
        assertTrue(loLeida.mxAplicar());
        ConfigCobranza loCargada = loLeida.getConfiguracion();
        assertEquals(List.of(3, 7, 12), loCargada.getLstCodDes());
        assertEquals(List.of(2, 4), loCargada.getLstCodCon());
        assertEquals(List.of(1), loCargada.getLstCodOfi());
        assertEquals(List.of(5), loCargada.getLstCodPro());
        assertEquals("2026-06-30", loCargada.getFecMax());
        assertEquals(9000.5, loCargada.getDesMax(), 0.001);
        assertEquals(24, loCargada.getPlaMax());
        assertEquals(90, loCargada.getAtrMax());

        // An empty list and a null list are both saved here.
        loConfig.setLstCodDes(List.of());
        loConfig.setLstCodPro(null);
        assertTrue(loBean.mxGrabar());
        // loCargada is the instance read before, and it now shows the new values, so mxAplicar
        // fills the existing configuration in place. Both changed lists read back as List.of(),
        // and the untouched list keeps 2 and 4.
        assertTrue(loLeida.mxAplicar());
        assertEquals(List.of(), loCargada.getLstCodDes());
        assertEquals(List.of(), loCargada.getLstCodPro());
        assertEquals(List.of(2, 4), loCargada.getLstCodCon());
    }

    @Test
    public void usuarioSinConfiguracionRecibeMxInit() throws Exception {
        CConfigCobranza loBean = fxBean(999999);
        // These values are set only to show that mxAplicar wipes them.
        loBean.getConfiguracion().setFecMin("2026-01-01");
        loBean.getConfiguracion().setPlaMax(12);
        loBean.getConfiguracion().setLstCodDes(List.of(1));
        // A user with no stored row still returns true, but the fields are reset: empty date, zero
        // term, null list.
        assertTrue(loBean.mxAplicar());
        assertEquals("", loBean.getConfiguracion().getFecMin());
        assertEquals(0, loBean.getConfiguracion().getPlaMax());
        assertNull(loBean.getConfiguracion().getLstCodDes());

        // Saving fails here because the user itself is absent, and the message names the number.
        assertFalse(loBean.mxGrabar());
        assertEquals("El usuario 999999 no existe", loBean.getError());
    }
}

/*
 * Tests that mxRegistrar turns an external credit application into a client. The database function
 * fx_CLI_Pro_ValidaRecurrente must then accept that client with the given user and password.
 * Results are read back with plain SQL through fxConsulta, not through the bean. Registering again
 * updates the same client, and a user name reused with another document is refused.
 */
package com.obratec.beans;

import com.obratec.models.SolicitudExterna;
import com.obratec.sql.CSql;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;

import static org.junit.Assert.*;

import org.junit.Test;

public class CSolicitudExternaTest {

    /**
     * The amounts and personal data are fixed; only the document and the user name change between
     * runs.
     */
    private static SolicitudExterna fxSolicitud(String p_cDni, String p_cUsuario) {
        SolicitudExterna loSolicitud = new SolicitudExterna();
        loSolicitud.setMonSol(4000);
        loSolicitud.setNroCuo(10);
        loSolicitud.setMonCuo(455.3);
        loSolicitud.setTasInt(0.3);
        loSolicitud.setNroDni(p_cDni);
        loSolicitud.setApePat("Mendoza");
        loSolicitud.setNombre("Raul");
        loSolicitud.setUbigeo("040103");
        loSolicitud.setNacimi(Date.valueOf("1988-08-08"));
        loSolicitud.setVencim(Date.valueOf("2027-01-10"));
        loSolicitud.setUsuario(p_cUsuario);
        loSolicitud.setPasswd("secreto");
        return loSolicitud;
    }

    /** The first column of the first row that p_cSql gives with these parameters, or null. */
    private static Object fxConsulta(String p_cSql, String... p_aParametros) throws Exception {
        // Each query opens its own connection, and the finally block closes it even when the query
        // throws.
        CSql loSql = new CSql("", "");
        assertTrue(loSql.omConnect());
        try (PreparedStatement ps = loSql.getConn().prepareStatement(p_cSql)) {
            for (int i = 0; i < p_aParametros.length; i++) {
                // JDBC placeholders start at 1, so array slot i binds placeholder i + 1.
                ps.setString(i + 1, p_aParametros[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        } finally {
            loSql.omDisconnect();
        }
    }

    private static boolean fxValidaRecurrente(String p_cDni, String p_cUsuario, String p_cClave) throws Exception {
        // Returns the lResult column that the validation function gives for document, user and
        // password.
        return (Boolean) fxConsulta("SELECT lResult FROM fx_CLI_Pro_ValidaRecurrente(?, ?, ?)", p_cDni, p_cUsuario, p_cClave);
    }

    @Test
    public void registraAlSolicitanteComoClienteRecurrente() throws Exception {
        int lnAzar = new Random().nextInt(9999999);
        // One random number drives both identities. For example, 1234 gives document "20001234"
        // and user "sol1234".
        String lcDni = String.valueOf(20000000 + lnAzar), lcUsuario = "sol" + lnAzar;
        CSolicitudExterna loBean = new CSolicitudExterna();
        loBean.setSolicitud(fxSolicitud(lcDni, lcUsuario));
        assertTrue(loBean.getError(), loBean.mxRegistrar());
        assertTrue(fxValidaRecurrente(lcDni, lcUsuario, "secreto"));
        // RETURNING hands back the value written, so one call both sets the supply number and
        // proves the new client's row exists.
        String lcSuministro = "UPDATE CLI_T_CLIENTES SET cSuministro = 'S-1001' WHERE cNro_DocCivil = ? RETURNING cSuministro";
        assertEquals("S-1001", fxConsulta(lcSuministro, lcDni));

        // Applying again keeps what the application does not carry
        loBean.getSolicitud().setPasswd("nueva");
        // The same application is registered again with only the password changed.
        assertTrue(loBean.mxRegistrar());
        assertTrue(fxValidaRecurrente(lcDni, lcUsuario, "nueva"));
        // The supply number set outside the bean survives the second registration.
        assertEquals("S-1001", fxConsulta("SELECT cSuministro FROM CLI_T_CLIENTES WHERE cNro_DocCivil = ?", lcDni));

        // This document is ten million below the first but keeps the same user name, so the
        // refusal concerns the user.
        loBean.setSolicitud(fxSolicitud(String.valueOf(10000000 + lnAzar), lcUsuario));
        assertFalse(loBean.mxRegistrar());
        assertEquals("El usuario " + lcUsuario + " ya esta registrado", loBean.getError());
    }
}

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

    private static boolean fxValidaRecurrente(String p_cDni, String p_cUsuario, String p_cClave) throws Exception {
        CSql loSql = new CSql("", "");
        assertTrue(loSql.omConnect());
        try (PreparedStatement ps = loSql.getConn().prepareStatement("SELECT lResult FROM fx_CLI_Pro_ValidaRecurrente(?, ?, ?)")) {
            ps.setString(1, p_cDni);
            ps.setString(2, p_cUsuario);
            ps.setString(3, p_cClave);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getBoolean("lResult");
        } finally {
            loSql.omDisconnect();
        }
    }

    @Test
    public void registraAlSolicitanteComoClienteRecurrente() throws Exception {
        int lnAzar = new Random().nextInt(9999999);
        String lcDni = String.valueOf(20000000 + lnAzar), lcUsuario = "sol" + lnAzar;
        CSolicitudExterna loBean = new CSolicitudExterna();
        loBean.setSolicitud(fxSolicitud(lcDni, lcUsuario));
        assertTrue(loBean.getError(), loBean.mxRegistrar());
        assertTrue(fxValidaRecurrente(lcDni, lcUsuario, "secreto"));

        loBean.getSolicitud().setPasswd("nueva");
        assertTrue(loBean.mxRegistrar());
        assertTrue(fxValidaRecurrente(lcDni, lcUsuario, "nueva"));

        loBean.setSolicitud(fxSolicitud(String.valueOf(10000000 + lnAzar), lcUsuario));
        assertFalse(loBean.mxRegistrar());
        assertEquals("El usuario " + lcUsuario + " ya esta registrado", loBean.getError());
    }
}

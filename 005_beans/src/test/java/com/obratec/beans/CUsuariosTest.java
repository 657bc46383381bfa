/*
 * Runs the user bean through a CSV upload, login, lookup by code and password change on the
 * database, then checks the priority chart data. The upload test uses a random mail, so each run
 * inserts fresh users, and each later step depends on what the step before stored. Login checks
 * use fresh beans from fxLogin that carry only a mail and a password.
 */
package com.obratec.beans;

import com.google.gson.Gson;
import com.obratec.models.Usuario;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.obratec.sql.CSesiones.fnSesiones;
import static org.junit.Assert.*;

import org.junit.Test;

public class CUsuariosTest {

    private static CUsuarios fxLogin(String p_cCorreo, String p_cClave) {
        Usuario loUsuario = new Usuario();
        loUsuario.setCorreo(p_cCorreo);
        loUsuario.setPasswd(p_cClave);
        CUsuarios loBean = new CUsuarios();
        loBean.setUsuario(loUsuario);
        return loBean;
    }

    @Test
    public void cargaGestoresQueEntranYCambianDeClave() throws Exception {
        String lcCorreo = "g" + new Random().nextInt(100000000) + "@prueba.pe";
        String lcNombre = "Juan Perez " + lcCorreo;
        File loCsv = File.createTempFile("usuarios", ".csv");
        loCsv.deleteOnExit();
        // Each row holds mail, password, three name parts and a profile code; the GES row must
        // appear among collection managers and the PRO row must not.
        Files.writeString(loCsv.toPath(), lcCorreo + ";c1;Juan;Perez;" + lcCorreo + ";GES\n"
                + "x" + lcCorreo + ";c2;Otro;Perez;Lima;PRO\n");
        CUsuarios loBean = new CUsuarios();
        loBean.setArchivo(loCsv);
        loBean.setArchivoFileName("C:\\datos\\usuarios.csv");
        // The count is taken before the upload and compared at the end, so the whole run must not
        // leave fnSesiones higher.
        int lnSesiones = fnSesiones();
        assertTrue(loBean.getError(), loBean.mxCargar());
        assertEquals("Se registraron 2 usuarios", loBean.getMensaje());

        CUsuarios loLogin = fxLogin(lcCorreo, "c1");
        assertTrue(loLogin.getError(), loLogin.mxLogin());
        assertEquals(lcNombre, loLogin.getUsuario().getNombre());
        assertFalse(fxLogin(lcCorreo, "mala").mxLogin());

        assertTrue(loBean.mxGestoresCobranza());
        // get() throws when the uploaded manager is missing, which fails the test.
        Usuario loGestor = loBean.getLstGestoresCobranza().stream().filter(o -> o.getNombre().equals(lcNombre)).findFirst().get();
        assertFalse(loBean.getLstGestoresCobranza().stream().anyMatch(o -> o.getNombre().startsWith("Otro Perez")));

        assertTrue(loBean.mxConsultar(loGestor.getCodigo()));
        assertEquals(lcCorreo, loBean.getUsuario().getCorreo());
        assertEquals(lcNombre, loBean.getUsuario().getNombre());

        // mxActualizaPassword sets a new password by user code without the old one; afterwards
        // only c9 logs in.
        assertTrue(loBean.mxActualizaPassword(loGestor.getCodigo(), "c9"));
        assertFalse(fxLogin(lcCorreo, "c1").mxLogin());
        assertTrue(fxLogin(lcCorreo, "c9").mxLogin());
        // An unknown code returns false and names the code in the error.
        assertFalse(loBean.mxActualizaPassword(-1, "c9"));
        assertEquals("El usuario -1 no existe", loBean.getError());
        assertTrue(fnSesiones() <= lnSesiones);
    }

    @Test
    public void loginValidaAntesDeConectar() throws Exception {
        CUsuarios loBean = fxLogin(null, "clave");
        assertFalse(loBean.mxLogin());
        assertEquals("Se debe ingresar usuario.", loBean.getError());
        loBean = fxLogin("alguien@prueba.pe", "");
        assertFalse(loBean.mxLogin());
        assertEquals("Se debe ingresar clave.", loBean.getError());
    }

    /** Collection manager gestor.prueba@obratec.pe and its credits are rows of db/test/02_cobranza.sql. */
    @Test
    public void graficoDePrioridadesDelGestor() throws Exception {
        CUsuarios loBean = fxLogin("gestor.prueba@obratec.pe", "gestor");
        // Gson reads JSON numbers into a raw List as Double, hence the 2.0 and 1.0 comparisons.
        List<?> laPuntos = new Gson().fromJson(loBean.mxCargarDatos(), List.class);
        assertEquals(2, laPuntos.size());
        Map<?, ?> loAlta = (Map<?, ?>) laPuntos.get(0);
        assertEquals("ALTA", loAlta.get("label"));
        assertEquals(2.0, loAlta.get("y"));
        assertEquals("Prioridad ALTA", loAlta.get("legendText"));
        assertEquals("#E74C3C", loAlta.get("color"));
        assertEquals(1.0, ((Map<?, ?>) laPuntos.get(1)).get("y"));

        // A wrong password gives an empty string, not JSON, while the admin account gives an empty
        // array.
        assertEquals("", fxLogin("gestor.prueba@obratec.pe", "mala").mxCargarDatos());
        assertEquals("[]", fxLogin("admin@obratec.pe", "admin").mxCargarDatos());
    }
}

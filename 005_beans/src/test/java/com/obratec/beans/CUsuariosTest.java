package com.obratec.beans;

import com.obratec.models.Usuario;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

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
        Files.writeString(loCsv.toPath(), lcCorreo + ";c1;Juan;Perez;" + lcCorreo + ";GES\n"
                + "x" + lcCorreo + ";c2;Otro;Perez;Lima;PRO\n");
        CUsuarios loBean = new CUsuarios();
        loBean.setArchivo(loCsv);
        loBean.setArchivoFileName("C:\\datos\\usuarios.csv");
        assertTrue(loBean.getError(), loBean.mxCargar());
        assertEquals("Se registraron 2 usuarios", loBean.getMensaje());

        CUsuarios loLogin = fxLogin(lcCorreo, "c1");
        assertTrue(loLogin.getError(), loLogin.mxLogin());
        assertEquals(lcNombre, loLogin.getUsuario().getNombre());
        assertFalse(fxLogin(lcCorreo, "mala").mxLogin());

        assertTrue(loBean.mxGestoresCobranza());
        Usuario loGestor = loBean.getLstGestoresCobranza().stream().filter(o -> o.getNombre().equals(lcNombre)).findFirst().get();
        assertFalse(loBean.getLstGestoresCobranza().stream().anyMatch(o -> o.getNombre().startsWith("Otro Perez")));

        assertTrue(loBean.mxConsultar(loGestor.getCodigo()));
        assertEquals(lcCorreo, loBean.getUsuario().getCorreo());
        assertEquals(lcNombre, loBean.getUsuario().getNombre());

        assertTrue(loBean.mxActualizaPassword(loGestor.getCodigo(), "c9"));
        assertFalse(fxLogin(lcCorreo, "c1").mxLogin());
        assertTrue(fxLogin(lcCorreo, "c9").mxLogin());
        assertFalse(loBean.mxActualizaPassword(-1, "c9"));
        assertEquals("El usuario -1 no existe", loBean.getError());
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
}

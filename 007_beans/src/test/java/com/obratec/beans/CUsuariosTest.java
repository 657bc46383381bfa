/*
 * Covers the user bean against the database: saving and updating a collection manager, reloading
 * and filtering it, logging in with its menus, refusing a taken mail, changing passwords two ways,
 * CSV upload per profile and the priority chart. Each test makes its own users with random mails
 * through fxGrabarGestor or a CSV, so tests do not lean on one another; only the chart test relies
 * on fixture rows. Several tests check that fnSesiones is no higher after a run of bean calls than
 * before it.
 */
package com.obratec.beans;

import com.google.gson.Gson;
import com.obratec.models.Oficina;
import com.obratec.models.Perfil;
import com.obratec.models.SubMenu;
import com.obratec.models.Usuario;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static com.obratec.sql.CSesiones.fnSesiones;
import static org.junit.Assert.*;

import org.junit.Test;

public class CUsuariosTest {

    /**
     * Profile code of a collection manager; the tests expect its name to be Gestor de Cobranza and
     * its menus CLI and COB.
     */
    private static final int GESTOR = 4;

    private static String fxCorreo() {
        return "u" + new Random().nextInt(100000000) + "@prueba.pe";
    }

    private static Usuario fxUsuario(String p_cCorreo, String p_cClave) {
        Usuario loUsuario = new Usuario();
        loUsuario.setCorreo(p_cCorreo);
        loUsuario.setPasswd(p_cClave);
        return loUsuario;
    }

    /** Saves a new collection manager through mxGrabar and gives the bean holding it. */
    private static CUsuarios fxGrabarGestor(String p_cCorreo, String p_cClave) throws Exception {
        Usuario loUsuario = fxUsuario(p_cCorreo, p_cClave);
        loUsuario.setOficina(new Oficina());
        loUsuario.getOficina().setCodigo(1);
        loUsuario.setPerfil(new Perfil());
        loUsuario.getPerfil().setCodigo(GESTOR);
        loUsuario.setNombre("Rosa");
        loUsuario.setApePat("Quispe");
        loUsuario.setApeMat("Mamani");
        loUsuario.setTiDoCi("1");
        // The document number is 4 followed by 0 to 9999999 without padding, so nextInt 123 gives
        // 4123 and lengths run from two to eight characters.
        loUsuario.setNuDoCi("4" + new Random().nextInt(10000000));
        loUsuario.setEstado("A");
        CUsuarios loBean = new CUsuarios();
        loBean.setUsuario(loUsuario);
        // Passing getError as the message shows the bean's reason when the save fails; success
        // must also leave the error null.
        assertTrue(loBean.getError(), loBean.mxGrabar());
        assertNull(loBean.getError());
        return loBean;
    }

    private static CUsuarios fxLogin(String p_cCorreo, String p_cClave) {
        CUsuarios loBean = new CUsuarios();
        loBean.setUsuario(fxUsuario(p_cCorreo, p_cClave));
        return loBean;
    }

    @Test
    public void grabaAplicaFiltraYEntraConMenus() throws Exception {
        String lcCorreo = fxCorreo();
        // The saved user is read back from the same bean, so mxGrabar must set codigo and codUsu
        // on the object passed in.
        CUsuarios loBean = fxGrabarGestor(lcCorreo, "clave1");
        Usuario loUsuario = loBean.getUsuario();
        int lnCodigo = loUsuario.getCodigo();
        assertTrue(lnCodigo > 0);
        assertNotNull(loUsuario.getCodUsu());

        loUsuario.setApeMat("Condori");
        // An empty password on a second save updates the row with that codigo; the later login
        // with clave1 shows the old password is kept.
        loUsuario.setPasswd("");
        assertTrue(loBean.mxGrabar());
        assertEquals("Usuario actualizado", loBean.getMensaje());
        assertEquals(lnCodigo, loUsuario.getCodigo());

        // mxAplicar loads the user by codUsu alone and returns the updated surname, the mail and
        // the profile code.
        CUsuarios loAplicar = new CUsuarios();
        loAplicar.setUsuario(new Usuario());
        loAplicar.getUsuario().setCodUsu(loUsuario.getCodUsu());
        assertTrue(loAplicar.mxAplicar());
        assertEquals("Condori", loAplicar.getUsuario().getApeMat());
        assertEquals(lcCorreo, loAplicar.getUsuario().getCorreo());
        assertEquals(GESTOR, loAplicar.getUsuario().getPerfil().getCodigo());

        CUsuarios loFiltro = new CUsuarios();
        // The filter combines the mail, an empty office, the manager profile and a start date, and
        // must match exactly the one new user.
        loFiltro.setUsuario(fxUsuario(lcCorreo, null));
        loFiltro.getUsuario().setOficina(new Oficina());
        loFiltro.getUsuario().setPerfil(new Perfil());
        loFiltro.getUsuario().getPerfil().setCodigo(GESTOR);
        loFiltro.setFecIni("2020-01-01");
        assertTrue(loFiltro.mxFiltrar());
        assertEquals(1, loFiltro.getLstUsuarios().size());
        assertEquals("Gestor de Cobranza", loFiltro.getLstUsuarios().get(0).getPerfil().getNombre());
        assertEquals("obratec", loFiltro.getLstUsuarios().get(0).getUsuReg());
        // A start date far in the future matches nothing, yet the call still returns true.
        loFiltro.setFecIni("2999-01-01");
        assertTrue(loFiltro.mxFiltrar());
        assertTrue(loFiltro.getLstUsuarios().isEmpty());

        CUsuarios loLogin = fxLogin(lcCorreo, "clave1");
        assertTrue(loLogin.getError(), loLogin.mxLogin());
        // The login name joins first name and both surnames, so it shows the surname set by the
        // update.
        assertEquals("Rosa Quispe Condori", loLogin.getUsuario().getNombre());
        assertEquals("Gestor de Cobranza", loLogin.getUsuario().getPerfil().getNombre());
        assertEquals(List.of("CLI", "COB"), loLogin.getLstMenus().stream().map(o -> o.getCodigo()).collect(Collectors.toList()));
        // Submenus are expected in exactly this order, which is alphabetical by name.
        assertEquals(List.of("Carga de Clientes", "Configuracion de Cobranza", "Mantenimiento de Clientes"),
                loLogin.getLstSubMenus().stream().map(SubMenu::getNombre).collect(Collectors.toList()));

        // A fresh bean with no user set can still look one up by numeric code, and mxConsultar
        // fills its user.
        CUsuarios loLista = new CUsuarios();
        int lnSesiones = fnSesiones();
        assertTrue(loLista.mxConsultar(lnCodigo));
        assertEquals(lcCorreo, loLista.getUsuario().getCorreo());
        assertTrue(loLista.mxGestoresCobranza());
        assertTrue(loLista.getLstGestoresCobranza().stream().anyMatch(o -> o.getCodigo() == lnCodigo));
        assertFalse(loLista.mxConsultar(-1));
        assertTrue(fnSesiones() <= lnSesiones);
    }

    @Test
    public void correoTomadoNoSeGraba() throws Exception {
        String lcCorreo = fxCorreo();
        fxGrabarGestor(lcCorreo, "clave1");
        CUsuarios loOtro = fxGrabarGestor(fxCorreo(), "clave1");
        // The second manager already has a codigo, so changing its mail turns the next save into
        // an update, which must be refused for the first manager's mail.
        loOtro.getUsuario().setCorreo(lcCorreo);
        assertFalse(loOtro.mxGrabar());
        assertEquals("El correo " + lcCorreo + " ya esta registrado", loOtro.getError());
    }

    @Test
    public void cambiaClavesYSoloEntraConLaNueva() throws Exception {
        String lcCorreo = fxCorreo();
        int lnCodigo = fxGrabarGestor(lcCorreo, "clave1").getUsuario().getCodigo();

        CUsuarios loBean = new CUsuarios();
        // mxActualizarPassword works from the mail, the current password in passwd and the new one
        // in passwdNuevo; a wrong current password leaves clave1 in force.
        loBean.setUsuario(fxUsuario(lcCorreo, "errada"));
        loBean.getUsuario().setPasswdNuevo("clave2");
        assertFalse(loBean.mxActualizarPassword());
        assertEquals("La clave actual no es correcta", loBean.getError());
        loBean.getUsuario().setPasswd("clave1");
        assertTrue(loBean.mxActualizarPassword());
        assertFalse(fxLogin(lcCorreo, "clave1").mxLogin());
        assertTrue(fxLogin(lcCorreo, "clave2").mxLogin());

        int lnSesiones = fnSesiones();
        // mxActualizaPassword, by contrast, takes the user code and the new password and does not
        // check the current one.
        assertTrue(loBean.mxActualizaPassword(lnCodigo, "clave3"));
        assertTrue(fnSesiones() <= lnSesiones);
        assertFalse(fxLogin(lcCorreo, "clave2").mxLogin());
        assertTrue(fxLogin(lcCorreo, "clave3").mxLogin());
    }

    @Test
    public void loginValidaAntesDeConectar() throws Exception {
        // An empty mail and a password of one space are both refused, so blank text counts as
        // missing.
        CUsuarios loBean = fxLogin("", "clave");
        assertFalse(loBean.mxLogin());
        assertEquals("Se debe ingresar usuario.", loBean.getError());
        loBean = fxLogin("alguien@prueba.pe", " ");
        assertFalse(loBean.mxLogin());
        assertEquals("Se debe ingresar clave.", loBean.getError());
    }

    @Test
    public void cargaUsuariosDeUnCsvPorPerfil() throws Exception {
        // Each row holds mail, password, three name parts and a profile code; PRO, SUP and ANA
        // rows must land in the promoter, supervisor and analyst lists.
        String lcPromotor = fxCorreo(), lcSupervisor = fxCorreo(), lcAnalista = fxCorreo();
        File loCsv = File.createTempFile("usuarios", ".csv");
        loCsv.deleteOnExit();
        Files.writeString(loCsv.toPath(), lcPromotor + ";c1;Ana;Rojas;Vega;PRO\n"
                + lcSupervisor + ";c2;Luis;Soto;Paz;SUP\n" + lcAnalista + ";c3;Eva;Diaz;Ruiz;ANA\n");
        CUsuarios loBean = new CUsuarios();
        loBean.setArchivo(loCsv);
        loBean.setArchivoFileName("usuarios.csv");
        int lnSesiones = fnSesiones();
        assertTrue(loBean.getError(), loBean.mxCargar());
        assertEquals("Se registraron 3 usuarios", loBean.getMensaje());

        assertTrue(loBean.mxUsuarios());
        assertTrue(loBean.mxPromotores());
        assertTrue(loBean.mxSupervisores());
        assertTrue(loBean.mxAnalistas());
        assertTrue(fnSesiones() <= lnSesiones);
        CUsuarios loPromotor = fxLogin(lcPromotor, "c1");
        assertTrue(loPromotor.getError(), loPromotor.mxLogin());
        assertEquals("Ana Rojas Vega", loPromotor.getUsuario().getNombre());
        List<String> laUsuarios = loBean.getLstUsuarios().stream().map(Usuario::getNombre).collect(Collectors.toList());
        assertTrue(laUsuarios.containsAll(List.of("Ana Rojas Vega", "Luis Soto Paz", "Eva Diaz Ruiz")));
        // Each profile list must hold its own user and not the others, as the check for Luis Soto
        // Paz shows.
        assertTrue(loBean.getLstPromotores().stream().anyMatch(o -> o.getNombre().equals("Ana Rojas Vega")));
        assertFalse(loBean.getLstPromotores().stream().anyMatch(o -> o.getNombre().equals("Luis Soto Paz")));
        assertTrue(loBean.getLstSupervisores().stream().anyMatch(o -> o.getNombre().equals("Luis Soto Paz")));
        assertTrue(loBean.getLstAnalistas().stream().anyMatch(o -> o.getNombre().equals("Eva Diaz Ruiz")));
    }

    @Test
    public void cargarSinArchivoDaFalso() throws Exception {
        CUsuarios loBean = new CUsuarios();
        loBean.setArchivoFileName("usuarios.csv");
        // A file name without a file makes the upload return false.
        assertFalse(loBean.mxCargar());
    }

    /** Collection manager gestor.prueba@obratec.pe and its credits are rows of db/test/02_cobranza.sql. */
    @Test
    public void graficoDePrioridadesDelGestor() throws Exception {
        CUsuarios loBean = fxLogin("gestor.prueba@obratec.pe", "gestor");
        // Gson reads JSON numbers in a raw List as Double, hence the 2.0 and 1.0 comparisons; the
        // first point is the ALTA one with its label, legend text and color.
        List<?> laPuntos = new Gson().fromJson(loBean.mxCargarDatos(), List.class);
        assertEquals(2, laPuntos.size());
        Map<?, ?> loAlta = (Map<?, ?>) laPuntos.get(0);
        assertEquals("ALTA", loAlta.get("label"));
        assertEquals(2.0, loAlta.get("y"));
        assertEquals("Prioridad ALTA", loAlta.get("legendText"));
        assertEquals("#E74C3C", loAlta.get("color"));
        assertEquals(1.0, ((Map<?, ?>) laPuntos.get(1)).get("y"));

        // A wrong password gives an empty string rather than JSON, and the admin account gives an
        // empty array.
        assertEquals("", fxLogin("gestor.prueba@obratec.pe", "mala").mxCargarDatos());
        assertEquals("[]", fxLogin("admin@obratec.pe", "admin").mxCargarDatos());
    }
}

package com.obratec.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the beans. mxCrearArchivo keeps its last failure for getError.
 */
public class LibFunc {

    private static final String CARACTERES = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom poAzar = new SecureRandom();
    private static String error;

    /**
     * Gives the date of a yyyy-MM-dd text, or null for an empty or null one. Throws
     * ParseException for any other text.
     */
    public static Date fxStrToDate(String p_cFecha) throws ParseException {
        if (fxEmpty(p_cFecha)) {
            return null;
        }
        SimpleDateFormat loFormato = new SimpleDateFormat("yyyy-MM-dd");
        loFormato.setLenient(false);
        return new Date(loFormato.parse(p_cFecha.trim()).getTime());
    }

    /**
     * Gives the integers of the texts, skipping the empty ones.
     */
    public static List<Integer> fxIntegerArray(List<String> p_laCodigos) {
        List<Integer> laEnteros = new ArrayList<>();
        for (String lcCodigo : p_laCodigos) {
            if (!fxEmpty(lcCodigo)) {
                laEnteros.add(Integer.valueOf(lcCodigo.trim()));
            }
        }
        return laEnteros;
    }

    public static String fxCadenaAleatoria(int p_nLongitud) {
        StringBuilder lcCadena = new StringBuilder();
        for (int i = 0; i < p_nLongitud; i++) {
            lcCadena.append(CARACTERES.charAt(poAzar.nextInt(CARACTERES.length())));
        }
        return lcCadena.toString();
    }

    /**
     * Gives p_cNombre from its first dot on, as "lista.csv" gives ".csv" and "a.b.csv" ".b.csv",
     * or "" when it is null or has no dot.
     */
    public static String fxSufijo(String p_cNombre) {
        return p_cNombre == null || p_cNombre.indexOf('.') < 0 ? "" : p_cNombre.substring(p_cNombre.indexOf('.'));
    }

    /**
     * Copies the uploaded file to p_cNombre, creating its folder when missing.
     */
    public static boolean mxCrearArchivo(File p_oArchivo, String p_cNombre) {
        try {
            Path loDestino = Path.of(p_cNombre).toAbsolutePath();
            Files.createDirectories(loDestino.getParent());
            Files.copy(p_oArchivo.toPath(), loDestino, StandardCopyOption.REPLACE_EXISTING);
            error = null;
            return true;
        } catch (IOException loErr) {
            error = "No se pudo copiar el archivo: " + loErr.getMessage();
            return false;
        }
    }

    public static String getError() {
        return error;
    }

    public static boolean fxEmpty(String p_cTexto) {
        return p_cTexto == null || p_cTexto.trim().isEmpty();
    }
}

-- Area CLI: ubigeo (departments, provinces, districts), countries, professions, client types,
-- clients and supply numbers; and the credits of a client (area CRE), which no bean writes.

CREATE TABLE CLI_M_DEPARTAMENTOS (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(2)  NOT NULL UNIQUE,
    cNombre  VARCHAR(50) NOT NULL
);

CREATE TABLE CLI_M_PROVINCIAS (
    nCodigo               SERIAL PRIMARY KEY,
    cCodigo               VARCHAR(4)  NOT NULL UNIQUE,
    nCodigo_Departamento  INTEGER     NOT NULL REFERENCES CLI_M_DEPARTAMENTOS,
    cNombre               VARCHAR(50) NOT NULL
);

CREATE TABLE CLI_M_DISTRITOS (
    nCodigo            SERIAL PRIMARY KEY,
    cCodigo            VARCHAR(6)  NOT NULL UNIQUE,
    nCodigo_Provincia  INTEGER     NOT NULL REFERENCES CLI_M_PROVINCIAS,
    cNombre            VARCHAR(50) NOT NULL
);

CREATE VIEW CLI_V_UBIGEO AS
    SELECT di.nCodigo, di.cCodigo, di.cNombre AS cDistrito, pr.nCodigo AS nCodigo_Provincia, pr.cNombre AS cProvincia,
           de.nCodigo AS nCodigo_Departamento, de.cNombre AS cDepartamento
    FROM CLI_M_DISTRITOS di JOIN CLI_M_PROVINCIAS pr ON pr.nCodigo = di.nCodigo_Provincia
                            JOIN CLI_M_DEPARTAMENTOS de ON de.nCodigo = pr.nCodigo_Departamento;

CREATE TABLE CLI_M_PAISES (
    nCodigo        SERIAL PRIMARY KEY,
    cNombre        VARCHAR(50) NOT NULL,
    cNacionalidad  VARCHAR(50)
);

CREATE TABLE CLI_M_PROFESIONES (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(4)   NOT NULL UNIQUE,
    cDescri  VARCHAR(100) NOT NULL
);

CREATE TABLE CLI_M_TIPOS (
    nCodigo  SERIAL PRIMARY KEY,
    cDescri  VARCHAR(50) NOT NULL
);

CREATE TABLE CLI_T_CLIENTES (
    nCodigo              SERIAL PRIMARY KEY,
    cCodigo              VARCHAR(10)  NOT NULL UNIQUE,
    nCodigo_Tipo         INTEGER      NOT NULL DEFAULT 1 REFERENCES CLI_M_TIPOS,
    nCodigo_Pais         INTEGER      NOT NULL DEFAULT 1 REFERENCES CLI_M_PAISES,
    nCodigo_Analista     INTEGER      REFERENCES SIS_T_USUARIOS,
    nCodigo_Profesion    INTEGER      REFERENCES CLI_M_PROFESIONES,
    cNombres             VARCHAR(100) NOT NULL,
    cApellido_Paterno    VARCHAR(100),
    cApellido_Materno    VARCHAR(100),
    cApellido_Casada     VARCHAR(100),
    dNacimiento          DATE,
    cSexo                VARCHAR(1),
    cTipo_DocCivil       VARCHAR(1)   NOT NULL DEFAULT '1',
    cNro_DocCivil        VARCHAR(15)  NOT NULL,
    cTipo_DocTributario  VARCHAR(1),
    cNro_DocTributario   VARCHAR(15),
    cEstado_Civil        VARCHAR(1),
    cCodigo_SBS          VARCHAR(20),
    dRegistro            DATE         NOT NULL DEFAULT CURRENT_DATE,
    nCodigo_Usuario      INTEGER      REFERENCES SIS_T_USUARIOS,
    cNivel_Instruccion   VARCHAR(1),
    cCorreo              VARCHAR(100),
    cEstado              VARCHAR(1)   NOT NULL DEFAULT 'A',
    cSuministro          VARCHAR(20),
    nCodigo_Distrito     INTEGER      REFERENCES CLI_M_DISTRITOS,
    cDireccion           VARCHAR(100),
    cTipo_Zona           VARCHAR(1),
    nNro_Hijos           INTEGER      NOT NULL DEFAULT 0,
    nIngreso             NUMERIC(12,2) NOT NULL DEFAULT 0,
    cTelefono            VARCHAR(20),
    cCelular             VARCHAR(20),
    nDiaPag              INTEGER      NOT NULL DEFAULT 0,
    cMotivo_NoPrestamo   VARCHAR(100),
    cDireccion_Vecino    VARCHAR(100),
    nCodigo_Distrito_Vecino INTEGER   REFERENCES CLI_M_DISTRITOS,
    UNIQUE (cTipo_DocCivil, cNro_DocCivil)
);

CREATE TABLE CLI_T_SUMINISTROS (
    cSuministro       VARCHAR(20) PRIMARY KEY,
    cEstado           VARCHAR(20) NOT NULL,
    cSector           VARCHAR(50),
    cDireccion        VARCHAR(100),
    nCodigo_Distrito  INTEGER REFERENCES CLI_M_DISTRITOS
);

CREATE TABLE CRE_T_CREDITOS (
    nCodigo           SERIAL PRIMARY KEY,
    cCodigo           VARCHAR(20)   NOT NULL UNIQUE,
    nCodigo_Cliente   INTEGER       NOT NULL REFERENCES CLI_T_CLIENTES,
    nCodigo_Producto  INTEGER       NOT NULL REFERENCES CRE_M_PRODUCTOS,
    cMoneda           VARCHAR(3)    NOT NULL DEFAULT 'PEN',
    nCapDes           NUMERIC(12,2) NOT NULL,
    nCapPag           NUMERIC(12,2) NOT NULL DEFAULT 0,
    nCuota            NUMERIC(12,2) NOT NULL,
    nCuotas           INTEGER       NOT NULL,
    nPlazo            INTEGER       NOT NULL,
    nCapVen           NUMERIC(12,2) NOT NULL DEFAULT 0,
    nDiaAtr           INTEGER       NOT NULL DEFAULT 0,
    nProDiaMor        INTEGER       NOT NULL DEFAULT 0,
    cEstado           VARCHAR(1)    NOT NULL DEFAULT 'V',
    cPrioridad        VARCHAR(10),
    nCodigo_Gestor    INTEGER       REFERENCES SIS_T_USUARIOS
);

CREATE FUNCTION fx_cli_sel_cliente(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, nCodigo_Tipo INTEGER, nCodigo_Pais INTEGER, nCodigo_Analista INTEGER,
               nCodigo_Profesion INTEGER, cNombres VARCHAR, cApellido_Paterno VARCHAR, cApellido_Materno VARCHAR,
               cApellido_Casada VARCHAR, dNacimiento DATE, cSexo VARCHAR, cTipo_DocCivil VARCHAR, cNro_DocCivil VARCHAR,
               cTipo_DocTributario VARCHAR, cNro_DocTributario VARCHAR, cEstado_Civil VARCHAR, cCodigo_SBS VARCHAR,
               dRegistro DATE, cNivel_Instruccion VARCHAR, cCorreo VARCHAR, cEstado VARCHAR, cSuministro VARCHAR,
               nCodigo_Distrito INTEGER, cDireccion VARCHAR, cTipo_Zona VARCHAR, nNro_Hijos INTEGER, nIngreso NUMERIC,
               cTelefono VARCHAR, cCelular VARCHAR, cDescri_Estado VARCHAR, cDistrito VARCHAR, cProvincia VARCHAR,
               cDepartamento VARCHAR, nDiaPag INTEGER, cAnalista VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT c.nCodigo, c.nCodigo_Tipo, c.nCodigo_Pais, c.nCodigo_Analista, c.nCodigo_Profesion, c.cNombres,
           c.cApellido_Paterno, c.cApellido_Materno, c.cApellido_Casada, c.dNacimiento, c.cSexo, c.cTipo_DocCivil,
           c.cNro_DocCivil, c.cTipo_DocTributario, c.cNro_DocTributario, c.cEstado_Civil, c.cCodigo_SBS, c.dRegistro,
           c.cNivel_Instruccion, c.cCorreo, c.cEstado, c.cSuministro, c.nCodigo_Distrito, c.cDireccion, c.cTipo_Zona,
           c.nNro_Hijos, c.nIngreso, c.cTelefono, c.cCelular,
           (CASE c.cEstado WHEN 'A' THEN 'ACTIVO' WHEN 'I' THEN 'INACTIVO' ELSE c.cEstado END)::VARCHAR,
           ub.cDistrito, ub.cProvincia, ub.cDepartamento, c.nDiaPag, a.cNombre_Completo::VARCHAR
    FROM CLI_T_CLIENTES c LEFT JOIN CLI_V_UBIGEO ub ON ub.nCodigo = c.nCodigo_Distrito
                          LEFT JOIN SIS_V_USUARIOS a ON a.nCodigo = c.nCodigo_Analista
    WHERE c.cCodigo = p_cCodigo;
$$;

CREATE FUNCTION fx_cli_sel_creditos(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, cCodigo VARCHAR, cProducto VARCHAR, cMoneda VARCHAR, nCapDes NUMERIC, nCapPag NUMERIC,
               nSaldo NUMERIC, nCuota NUMERIC, nProDiaMor INTEGER, nCapVen NUMERIC, nCuotas INTEGER, cEstado VARCHAR,
               nPlazo INTEGER)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT r.nCodigo, r.cCodigo, p.cNombre, r.cMoneda, r.nCapDes, r.nCapPag, r.nCapDes - r.nCapPag, r.nCuota,
           r.nProDiaMor, r.nCapVen, r.nCuotas, r.cEstado, r.nPlazo
    FROM CRE_T_CREDITOS r JOIN CLI_T_CLIENTES c ON c.nCodigo = r.nCodigo_Cliente
                          JOIN CRE_M_PRODUCTOS p ON p.nCodigo = r.nCodigo_Producto
    WHERE c.cCodigo = p_cCodigo ORDER BY r.cCodigo;
$$;

CREATE FUNCTION fx_CRE_Sel_Listar(p_nCodigo INTEGER)
RETURNS TABLE (nCodigo INTEGER, cCodigo VARCHAR, cProducto VARCHAR, nSalCap NUMERIC, nDiaAtr INTEGER, cMoneda VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT r.nCodigo, r.cCodigo, p.cNombre, r.nCapDes - r.nCapPag, r.nDiaAtr, r.cMoneda
    FROM CRE_T_CREDITOS r JOIN CRE_M_PRODUCTOS p ON p.nCodigo = r.nCodigo_Producto
    WHERE r.nCodigo_Cliente = p_nCodigo ORDER BY r.cCodigo;
$$;

-- Inserts when p_nCodigo is 0, else updates that client; a null state, a 0 district or a null
-- address keeps what the client has.
CREATE FUNCTION fx_cli_ins_cliente(p_nCodigo INTEGER, p_nTipo INTEGER, p_nPais INTEGER, p_nAnalista INTEGER,
    p_nProfesion INTEGER, p_cNombres VARCHAR, p_cApePat VARCHAR, p_cApeMat VARCHAR, p_cApeCas VARCHAR,
    p_dNacimiento DATE, p_cSexo VARCHAR, p_cTipDocCiv VARCHAR, p_cNroDocCiv VARCHAR, p_cTipDocTri VARCHAR,
    p_cNroDocTri VARCHAR, p_cEstCiv VARCHAR, p_cCodSBS VARCHAR, p_cNivIns VARCHAR, p_cEstado VARCHAR,
    p_nUsuario INTEGER, p_cCorreo VARCHAR, p_cSuministro VARCHAR, p_nDistrito INTEGER, p_cDireccion VARCHAR,
    p_cTipoZona VARCHAR, p_nHijos INTEGER, p_nIngreso DOUBLE PRECISION, p_cTelefono VARCHAR, p_cCelular VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
#variable_conflict use_column
DECLARE
    lnCodigo INTEGER := p_nCodigo;
BEGIN
    IF COALESCE(p_cNombres, '') = '' OR COALESCE(p_cNroDocCiv, '') = '' THEN
        RETURN QUERY SELECT FALSE, 'Se debe ingresar nombres y documento'::VARCHAR, p_nCodigo, NULL::VARCHAR;
        RETURN;
    END IF;
    IF EXISTS (SELECT 1 FROM CLI_T_CLIENTES c WHERE c.cTipo_DocCivil = COALESCE(p_cTipDocCiv, '1')
               AND c.cNro_DocCivil = p_cNroDocCiv AND c.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El documento %s ya esta registrado', p_cNroDocCiv)::VARCHAR, p_nCodigo, NULL::VARCHAR;
        RETURN;
    END IF;
    IF p_nCodigo = 0 THEN
        lnCodigo := nextval(pg_get_serial_sequence('cli_t_clientes', 'ncodigo'));
        INSERT INTO CLI_T_CLIENTES (nCodigo, cCodigo, nCodigo_Tipo, nCodigo_Pais, nCodigo_Analista, nCodigo_Profesion,
            cNombres, cApellido_Paterno, cApellido_Materno, cApellido_Casada, dNacimiento, cSexo, cTipo_DocCivil,
            cNro_DocCivil, cTipo_DocTributario, cNro_DocTributario, cEstado_Civil, cCodigo_SBS, cNivel_Instruccion,
            cEstado, nCodigo_Usuario, cCorreo, cSuministro, nCodigo_Distrito, cDireccion, cTipo_Zona, nNro_Hijos,
            nIngreso, cTelefono, cCelular)
        VALUES (lnCodigo, 'C' || lpad(lnCodigo::TEXT, 7, '0'), p_nTipo, p_nPais, NULLIF(p_nAnalista, 0),
            NULLIF(p_nProfesion, 0), p_cNombres, p_cApePat, p_cApeMat, p_cApeCas, p_dNacimiento, p_cSexo,
            COALESCE(p_cTipDocCiv, '1'), p_cNroDocCiv, p_cTipDocTri, p_cNroDocTri, p_cEstCiv, p_cCodSBS, p_cNivIns,
            COALESCE(NULLIF(p_cEstado, ''), 'A'), NULLIF(p_nUsuario, 0), p_cCorreo, p_cSuministro, NULLIF(p_nDistrito, 0),
            p_cDireccion, p_cTipoZona, p_nHijos, p_nIngreso, p_cTelefono, p_cCelular);
    ELSE
        UPDATE CLI_T_CLIENTES c SET nCodigo_Tipo = p_nTipo, nCodigo_Pais = p_nPais, nCodigo_Analista = NULLIF(p_nAnalista, 0),
            nCodigo_Profesion = NULLIF(p_nProfesion, 0), cNombres = p_cNombres, cApellido_Paterno = p_cApePat,
            cApellido_Materno = p_cApeMat, cApellido_Casada = p_cApeCas, dNacimiento = p_dNacimiento, cSexo = p_cSexo,
            cTipo_DocCivil = COALESCE(p_cTipDocCiv, '1'), cNro_DocCivil = p_cNroDocCiv, cTipo_DocTributario = p_cTipDocTri,
            cNro_DocTributario = p_cNroDocTri, cEstado_Civil = p_cEstCiv, cCodigo_SBS = p_cCodSBS,
            cNivel_Instruccion = p_cNivIns, cEstado = COALESCE(NULLIF(p_cEstado, ''), c.cEstado), cCorreo = p_cCorreo,
            cSuministro = p_cSuministro, nCodigo_Distrito = COALESCE(NULLIF(p_nDistrito, 0), c.nCodigo_Distrito),
            cDireccion = COALESCE(p_cDireccion, c.cDireccion), cTipo_Zona = p_cTipoZona, nNro_Hijos = p_nHijos,
            nIngreso = p_nIngreso, cTelefono = p_cTelefono, cCelular = p_cCelular
        WHERE c.nCodigo = p_nCodigo;
        IF NOT FOUND THEN
            RETURN QUERY SELECT FALSE, format('El cliente %s no existe', p_nCodigo)::VARCHAR, p_nCodigo, NULL::VARCHAR;
            RETURN;
        END IF;
    END IF;
    RETURN QUERY SELECT TRUE, (CASE WHEN p_nCodigo = 0 THEN 'Cliente registrado' ELSE 'Cliente actualizado' END)::VARCHAR,
                        c.nCodigo, c.cCodigo
                 FROM CLI_T_CLIENTES c WHERE c.nCodigo = lnCodigo;
END;
$$;

-- The same save without state, district and address (part 004).
CREATE FUNCTION fx_cli_ins_cliente(p_nCodigo INTEGER, p_nTipo INTEGER, p_nPais INTEGER, p_nAnalista INTEGER,
    p_nProfesion INTEGER, p_cNombres VARCHAR, p_cApePat VARCHAR, p_cApeMat VARCHAR, p_cApeCas VARCHAR,
    p_dNacimiento DATE, p_cSexo VARCHAR, p_cTipDocCiv VARCHAR, p_cNroDocCiv VARCHAR, p_cTipDocTri VARCHAR,
    p_cNroDocTri VARCHAR, p_cEstCiv VARCHAR, p_cCodSBS VARCHAR, p_cNivIns VARCHAR, p_nUsuario INTEGER,
    p_cCorreo VARCHAR, p_cSuministro VARCHAR, p_cTipoZona VARCHAR, p_nHijos INTEGER, p_nIngreso DOUBLE PRECISION,
    p_cTelefono VARCHAR, p_cCelular VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE sql SECURITY DEFINER AS $$
    SELECT * FROM fx_cli_ins_cliente(p_nCodigo, p_nTipo, p_nPais, p_nAnalista, p_nProfesion, p_cNombres, p_cApePat,
        p_cApeMat, p_cApeCas, p_dNacimiento, p_cSexo, p_cTipDocCiv, p_cNroDocCiv, p_cTipDocTri, p_cNroDocTri, p_cEstCiv,
        p_cCodSBS, p_cNivIns, NULL, p_nUsuario, p_cCorreo, p_cSuministro, 0, NULL, p_cTipoZona, p_nHijos, p_nIngreso,
        p_cTelefono, p_cCelular);
$$;

-- One client a CSV row, by its DNI: inserted, or updated when that DNI is already a client, whose
-- columns that the CSV does not carry keep their values. The addresses take the district of their
-- ubigeo code; the application user running the load, if the login is one, is the registering user.
CREATE FUNCTION fx_cli_lot_cargaCliente(p_cNroDoc VARCHAR, p_cApePat VARCHAR, p_cApeMat VARCHAR, p_cNombre VARCHAR,
    p_cSexo VARCHAR, p_cEstCiv VARCHAR, p_dFecNac DATE, p_cMotivoNoPrestamo VARCHAR, p_cDirDom VARCHAR,
    p_cDepDom VARCHAR, p_cProDom VARCHAR, p_cDisDom VARCHAR, p_cDirVec VARCHAR, p_cDepVec VARCHAR,
    p_cProVec VARCHAR, p_cDisVec VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
#variable_conflict use_column
DECLARE
    loCli CLI_T_CLIENTES%ROWTYPE;
BEGIN
    SELECT * INTO loCli FROM CLI_T_CLIENTES c WHERE c.cTipo_DocCivil = '1' AND c.cNro_DocCivil = p_cNroDoc;
    RETURN QUERY SELECT * FROM fx_cli_ins_cliente(COALESCE(loCli.nCodigo, 0), COALESCE(loCli.nCodigo_Tipo, 1),
        COALESCE(loCli.nCodigo_Pais, 1), loCli.nCodigo_Analista, loCli.nCodigo_Profesion, p_cNombre, p_cApePat,
        p_cApeMat, loCli.cApellido_Casada, p_dFecNac, p_cSexo, '1', p_cNroDoc, loCli.cTipo_DocTributario,
        loCli.cNro_DocTributario, p_cEstCiv, loCli.cCodigo_SBS, loCli.cNivel_Instruccion, loCli.cEstado,
        (SELECT u.nCodigo FROM SIS_T_USUARIOS u WHERE u.cCorreo = SESSION_USER), loCli.cCorreo, loCli.cSuministro,
        (SELECT d.nCodigo FROM CLI_M_DISTRITOS d WHERE d.cCodigo = p_cDisDom), p_cDirDom, loCli.cTipo_Zona,
        COALESCE(loCli.nNro_Hijos, 0), COALESCE(loCli.nIngreso, 0), loCli.cTelefono, loCli.cCelular);
    UPDATE CLI_T_CLIENTES c SET cMotivo_NoPrestamo = p_cMotivoNoPrestamo, cDireccion_Vecino = p_cDirVec,
           nCodigo_Distrito_Vecino = (SELECT d.nCodigo FROM CLI_M_DISTRITOS d WHERE d.cCodigo = p_cDisVec)
    WHERE c.cTipo_DocCivil = '1' AND c.cNro_DocCivil = p_cNroDoc;
END;
$$;

-- p_nTipBus: 1 by document number, 2 by names or surnames (containing the text, whatever its
-- case), 3 by client code.
CREATE FUNCTION fx_CLI_Sel_Buscar(p_cBuscar VARCHAR, p_nTipBus INTEGER)
RETURNS TABLE (cNroDoc VARCHAR, cNombre VARCHAR, cApePat VARCHAR, cApeMat VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT c.cNro_DocCivil, c.cNombres, c.cApellido_Paterno, c.cApellido_Materno, c.nCodigo, c.cCodigo
    FROM CLI_T_CLIENTES c
    WHERE (p_nTipBus = 1 AND c.cNro_DocCivil = p_cBuscar)
       OR (p_nTipBus = 2 AND concat_ws(' ', c.cNombres, c.cApellido_Paterno, c.cApellido_Materno) ILIKE '%' || p_cBuscar || '%')
       OR (p_nTipBus = 3 AND c.cCodigo = p_cBuscar)
    ORDER BY c.cApellido_Paterno, c.cApellido_Materno, c.cNombres;
$$;

-- Empty texts, 0 codes and null dates filter nothing; p_cCodCta is the code of one of the
-- client's credits, the dates bound the registration date.
CREATE FUNCTION fx_CLI_Sel_Filtrar(p_cCodigo VARCHAR, p_cSuministro VARCHAR, p_cTipDoc VARCHAR, p_cNroDoc VARCHAR,
    p_cApePat VARCHAR, p_cApeMat VARCHAR, p_cNombre VARCHAR, p_cCodCta VARCHAR, p_nDepartamento INTEGER,
    p_nProvincia INTEGER, p_nDistrito INTEGER, p_dFecIni DATE, p_dFecFin DATE)
RETURNS TABLE (cNroDoc VARCHAR, cNombre VARCHAR, cApePat VARCHAR, cApeMat VARCHAR, nCodigo INTEGER, cCodigo VARCHAR,
               cSumini VARCHAR, cTipDoc VARCHAR, dRegist DATE, dFecNac DATE, cSexo VARCHAR, cProvincia VARCHAR,
               cUsuReg VARCHAR, cDistrito VARCHAR, cDirecc VARCHAR, cEstado VARCHAR, cTelFij VARCHAR, cTelCel VARCHAR,
               cProfes VARCHAR, cNivIns VARCHAR, cTipZon VARCHAR, cCorreo VARCHAR, nNroHij INTEGER, nIngreso NUMERIC)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT c.cNro_DocCivil, c.cNombres, c.cApellido_Paterno, c.cApellido_Materno, c.nCodigo, c.cCodigo, c.cSuministro,
           c.cTipo_DocCivil, c.dRegistro, c.dNacimiento, c.cSexo, ub.cProvincia, u.cCodigo, ub.cDistrito, c.cDireccion,
           c.cEstado, c.cTelefono, c.cCelular, pf.cDescri, c.cNivel_Instruccion, c.cTipo_Zona, c.cCorreo, c.nNro_Hijos,
           c.nIngreso
    FROM CLI_T_CLIENTES c LEFT JOIN CLI_V_UBIGEO ub ON ub.nCodigo = c.nCodigo_Distrito
                          LEFT JOIN SIS_T_USUARIOS u ON u.nCodigo = c.nCodigo_Usuario
                          LEFT JOIN CLI_M_PROFESIONES pf ON pf.nCodigo = c.nCodigo_Profesion
    WHERE (COALESCE(p_cCodigo, '') = '' OR c.cCodigo = p_cCodigo)
      AND (COALESCE(p_cSuministro, '') = '' OR c.cSuministro = p_cSuministro)
      AND (COALESCE(p_cTipDoc, '') = '' OR c.cTipo_DocCivil = p_cTipDoc)
      AND (COALESCE(p_cNroDoc, '') = '' OR c.cNro_DocCivil = p_cNroDoc)
      AND (COALESCE(p_cApePat, '') = '' OR c.cApellido_Paterno ILIKE '%' || p_cApePat || '%')
      AND (COALESCE(p_cApeMat, '') = '' OR c.cApellido_Materno ILIKE '%' || p_cApeMat || '%')
      AND (COALESCE(p_cNombre, '') = '' OR c.cNombres ILIKE '%' || p_cNombre || '%')
      AND (COALESCE(p_cCodCta, '') = '' OR EXISTS (SELECT 1 FROM CRE_T_CREDITOS r
                                                   WHERE r.nCodigo_Cliente = c.nCodigo AND r.cCodigo = p_cCodCta))
      AND (COALESCE(p_nDepartamento, 0) = 0 OR ub.nCodigo_Departamento = p_nDepartamento)
      AND (COALESCE(p_nProvincia, 0) = 0 OR ub.nCodigo_Provincia = p_nProvincia)
      AND (COALESCE(p_nDistrito, 0) = 0 OR c.nCodigo_Distrito = p_nDistrito)
      AND (p_dFecIni IS NULL OR c.dRegistro >= p_dFecIni)
      AND (p_dFecFin IS NULL OR c.dRegistro <= p_dFecFin)
    ORDER BY c.cApellido_Paterno, c.cApellido_Materno, c.cNombres;
$$;

CREATE FUNCTION fx_CLI_Sel_Suministro(p_cSuministro VARCHAR)
RETURNS TABLE (cEstado VARCHAR, cSector VARCHAR, cDireccion VARCHAR, cDepartamento VARCHAR, cProvincia VARCHAR,
               cDistrito VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT s.cEstado, s.cSector, s.cDireccion, ub.cDepartamento, ub.cProvincia, ub.cDistrito
    FROM CLI_T_SUMINISTROS s LEFT JOIN CLI_V_UBIGEO ub ON ub.nCodigo = s.nCodigo_Distrito
    WHERE s.cSuministro = p_cSuministro;
$$;

CREATE FUNCTION fx_CLI_sel_Tipos()
RETURNS TABLE (nCodigo INTEGER, cDescri VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.nCodigo, t.cDescri FROM CLI_M_TIPOS t ORDER BY t.nCodigo;
$$;

-- Reference rows.
INSERT INTO CLI_M_TIPOS (cDescri) VALUES ('Persona Natural'), ('Persona Juridica');
INSERT INTO CLI_M_PAISES (cNombre, cNacionalidad) VALUES ('Peru', 'Peruana');
INSERT INTO CLI_M_PROFESIONES (cCodigo, cDescri) VALUES ('0001', 'Comerciante'), ('0002', 'Docente'), ('0003', 'Ingeniero');
INSERT INTO CLI_M_DEPARTAMENTOS (cCodigo, cNombre) VALUES ('04', 'Arequipa'), ('15', 'Lima');
INSERT INTO CLI_M_PROVINCIAS (cCodigo, nCodigo_Departamento, cNombre)
    SELECT v.cCodigo, d.nCodigo, v.cNombre FROM (VALUES ('0401', 'Arequipa'), ('1501', 'Lima')) v (cCodigo, cNombre)
    JOIN CLI_M_DEPARTAMENTOS d ON d.cCodigo = left(v.cCodigo, 2);
INSERT INTO CLI_M_DISTRITOS (cCodigo, nCodigo_Provincia, cNombre)
    SELECT v.cCodigo, p.nCodigo, v.cNombre
    FROM (VALUES ('040101', 'Arequipa'), ('040103', 'Cayma'), ('150101', 'Lima'), ('150122', 'Miraflores')) v (cCodigo, cNombre)
    JOIN CLI_M_PROVINCIAS p ON p.cCodigo = left(v.cCodigo, 4);

-- External credit applications and returning clients, orders, collection settings, autonomías and
-- the portfolio chart by priority.

-- A client that applied from outside has a user and a password (bcrypt hash) to come back with.
ALTER TABLE CLI_T_CLIENTES ADD COLUMN cUsuario VARCHAR(20) UNIQUE, ADD COLUMN cClave VARCHAR(100);

CREATE TABLE CRE_T_SOLICITUDES_EXTERNAS (
    nCodigo          SERIAL PRIMARY KEY,
    cCodigo          VARCHAR(10)   NOT NULL UNIQUE,
    nCodigo_Cliente  INTEGER       NOT NULL REFERENCES CLI_T_CLIENTES,
    nMonSol          NUMERIC(12,2) NOT NULL,
    nNroCuo          INTEGER       NOT NULL,
    nMonCuo          NUMERIC(12,2) NOT NULL,
    nTasInt          NUMERIC(8,4)  NOT NULL,
    nCosEfe          NUMERIC(8,4),
    nMonInt          NUMERIC(12,2),
    nMonCom          NUMERIC(12,2),
    nMonIGV          NUMERIC(12,2),
    nOcupacion       INTEGER,
    cDesOcupacion    VARCHAR(100),
    cEmpresa         VARCHAR(100),
    dVencimiento     DATE,
    cTipDes          VARCHAR(1),
    cNroCta          VARCHAR(30),
    cNroPin          VARCHAR(10),
    cCCI             VARCHAR(30),
    nCodBan          INTEGER,
    nMonAju          NUMERIC(12,2),
    cScoring         VARCHAR(20),
    dRegistro        TIMESTAMP     NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Stores the applicant as a client (or updates the client with that DNI, whose columns that the
-- application does not carry keep their values) with its user and password, then the application;
-- mDato gives the application's code.
CREATE FUNCTION fx_CRE_Ins_SolicitudExterna(p_nMonSol DOUBLE PRECISION, p_nNroCuo INTEGER, p_nMonCuo DOUBLE PRECISION,
    p_nTasInt DOUBLE PRECISION, p_nCosEfe DOUBLE PRECISION, p_nMonInt DOUBLE PRECISION, p_nMonCom DOUBLE PRECISION,
    p_nMonIGV DOUBLE PRECISION, p_cNroDni VARCHAR, p_cApePat VARCHAR, p_cApeMat VARCHAR, p_cNombre VARCHAR,
    p_cUbigeo VARCHAR, p_cDirecc VARCHAR, p_cSexo VARCHAR, p_cTelFij VARCHAR, p_dNacimi DATE, p_cEstCiv VARCHAR,
    p_nNroHij INTEGER, p_nIngNet DOUBLE PRECISION, p_nOcupac INTEGER, p_cDesOcu VARCHAR, p_cGraIns VARCHAR,
    p_cNomEmp VARCHAR, p_cNroCel VARCHAR, p_cCorreo VARCHAR, p_dVencim DATE, p_cTipDes VARCHAR, p_cNroCta VARCHAR,
    p_cNroPin VARCHAR, p_cUsuari VARCHAR, p_cPasswd VARCHAR, p_cCCI VARCHAR, p_nCodBan INTEGER,
    p_nMonAju DOUBLE PRECISION, p_cScoring VARCHAR)
RETURNS TABLE (lResult BOOLEAN, cMensaj VARCHAR, mDato VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
DECLARE
    loCli        CLI_T_CLIENTES%ROWTYPE;
    lnSolicitud  INTEGER;
    loGrabado    RECORD;
BEGIN
    IF COALESCE(p_cUsuari, '') = '' OR COALESCE(p_cPasswd, '') = '' THEN
        RETURN QUERY SELECT FALSE, 'Se debe ingresar usuario y clave'::VARCHAR, NULL::VARCHAR;
        RETURN;
    END IF;
    IF EXISTS (SELECT 1 FROM CLI_T_CLIENTES c WHERE c.cUsuario = p_cUsuari
               AND NOT (c.cTipo_DocCivil = '1' AND c.cNro_DocCivil = p_cNroDni)) THEN
        RETURN QUERY SELECT FALSE, format('El usuario %s ya esta registrado', p_cUsuari)::VARCHAR, NULL::VARCHAR;
        RETURN;
    END IF;
    SELECT * INTO loCli FROM CLI_T_CLIENTES c WHERE c.cTipo_DocCivil = '1' AND c.cNro_DocCivil = p_cNroDni;
    SELECT * INTO loGrabado FROM fx_cli_ins_cliente(COALESCE(loCli.nCodigo, 0), COALESCE(loCli.nCodigo_Tipo, 1),
        COALESCE(loCli.nCodigo_Pais, 1), loCli.nCodigo_Analista, loCli.nCodigo_Profesion, p_cNombre, p_cApePat,
        p_cApeMat, loCli.cApellido_Casada, p_dNacimi, p_cSexo, '1', p_cNroDni, loCli.cTipo_DocTributario,
        loCli.cNro_DocTributario, p_cEstCiv, loCli.cCodigo_SBS, p_cGraIns, loCli.cEstado, NULL, p_cCorreo,
        loCli.cSuministro, (SELECT d.nCodigo FROM CLI_M_DISTRITOS d WHERE d.cCodigo = p_cUbigeo), p_cDirecc,
        loCli.cTipo_Zona, p_nNroHij, p_nIngNet, p_cTelFij, p_cNroCel);
    IF NOT loGrabado.lResultado THEN
        RETURN QUERY SELECT FALSE, loGrabado.cMensaje, NULL::VARCHAR;
        RETURN;
    END IF;
    UPDATE CLI_T_CLIENTES c SET cUsuario = p_cUsuari, cClave = crypt(p_cPasswd, gen_salt('bf'))
    WHERE c.nCodigo = loGrabado.nCodigo;

    lnSolicitud := nextval(pg_get_serial_sequence('cre_t_solicitudes_externas', 'ncodigo'));
    INSERT INTO CRE_T_SOLICITUDES_EXTERNAS (nCodigo, cCodigo, nCodigo_Cliente, nMonSol, nNroCuo, nMonCuo, nTasInt, nCosEfe,
        nMonInt, nMonCom, nMonIGV, nOcupacion, cDesOcupacion, cEmpresa, dVencimiento, cTipDes, cNroCta, cNroPin, cCCI,
        nCodBan, nMonAju, cScoring)
    VALUES (lnSolicitud, 'S' || lpad(lnSolicitud::TEXT, 7, '0'), loGrabado.nCodigo, p_nMonSol, p_nNroCuo, p_nMonCuo,
        p_nTasInt, p_nCosEfe, p_nMonInt, p_nMonCom, p_nMonIGV, p_nOcupac, p_cDesOcu, p_cNomEmp, p_dVencim, p_cTipDes,
        p_cNroCta, p_cNroPin, p_cCCI, p_nCodBan, p_nMonAju, p_cScoring);
    RETURN QUERY SELECT TRUE, 'Solicitud registrada'::VARCHAR, ('S' || lpad(lnSolicitud::TEXT, 7, '0'))::VARCHAR;
END;
$$;

-- True for a client whose document, user and password match; mDato gives its client code.
CREATE FUNCTION fx_CLI_Pro_ValidaRecurrente(p_cNroDoc VARCHAR, p_cUsuari VARCHAR, p_cClave VARCHAR)
RETURNS TABLE (lResult BOOLEAN, cMensaj VARCHAR, mDato VARCHAR)
LANGUAGE plpgsql STABLE SECURITY DEFINER AS $$
DECLARE
    loCliente RECORD;
BEGIN
    SELECT c.cCodigo, c.cUsuario, c.cClave, concat_ws(' ', c.cNombres, c.cApellido_Paterno, c.cApellido_Materno) AS cNombre
    INTO loCliente FROM CLI_T_CLIENTES c WHERE c.cNro_DocCivil = p_cNroDoc AND c.cUsuario IS NOT NULL;
    IF NOT FOUND THEN
        RETURN QUERY SELECT FALSE, format('El documento %s no es de un cliente recurrente', p_cNroDoc)::VARCHAR, NULL::VARCHAR;
    ELSIF loCliente.cUsuario IS DISTINCT FROM p_cUsuari OR loCliente.cClave <> crypt(COALESCE(p_cClave, ''), loCliente.cClave) THEN
        RETURN QUERY SELECT FALSE, 'Usuario o clave incorrectos'::VARCHAR, NULL::VARCHAR;
    ELSE
        RETURN QUERY SELECT TRUE, loCliente.cNombre::VARCHAR, loCliente.cCodigo;
    END IF;
END;
$$;

-- Orders of a user for a client; cTipo is D (desembolso), R (reprogramacion) or C (cancelacion).
CREATE TABLE SIS_T_PEDIDOS (
    nCodigo          SERIAL PRIMARY KEY,
    nCodigo_Usuario  INTEGER     NOT NULL REFERENCES SIS_T_USUARIOS,
    nCodigo_Cliente  INTEGER     NOT NULL REFERENCES CLI_T_CLIENTES,
    cTipo            VARCHAR(1)  NOT NULL,
    cCuenta          VARCHAR(20),
    dFecha           DATE        NOT NULL DEFAULT CURRENT_DATE,
    cHora            VARCHAR(8)  NOT NULL DEFAULT to_char(LOCALTIMESTAMP, 'HH24:MI:SS'),
    cDetalle         TEXT
);

CREATE VIEW SIS_V_PEDIDOS AS
    SELECT p.*, u.cNombre_Completo::VARCHAR AS cNomUsu,
           concat_ws(' ', c.cNombres, c.cApellido_Paterno, c.cApellido_Materno)::VARCHAR AS cNomCli,
           (CASE p.cTipo WHEN 'D' THEN 'Desembolso' WHEN 'R' THEN 'Reprogramacion' WHEN 'C' THEN 'Cancelacion'
                         ELSE p.cTipo END)::VARCHAR AS cDesTip
    FROM SIS_T_PEDIDOS p JOIN SIS_V_USUARIOS u ON u.nCodigo = p.nCodigo_Usuario
                         JOIN CLI_T_CLIENTES c ON c.nCodigo = p.nCodigo_Cliente;

CREATE FUNCTION fx_SIS_sel_Pedidos(p_nCodigo INTEGER)
RETURNS TABLE (cCodigo INTEGER, cNomUsu VARCHAR, cNomCli VARCHAR, cDesTip VARCHAR, cCuenta VARCHAR, dFecha DATE, cHora VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT p.nCodigo, p.cNomUsu, p.cNomCli, p.cDesTip, p.cCuenta, p.dFecha, p.cHora
    FROM SIS_V_PEDIDOS p WHERE p.nCodigo_Usuario = p_nCodigo ORDER BY p.dFecha DESC, p.cHora DESC;
$$;

CREATE FUNCTION fx_SIS_sel_Pedido(p_nCodigo INTEGER)
RETURNS TABLE (cCodAut INTEGER, cNomUsu VARCHAR, cNomCli VARCHAR, cDesTip VARCHAR, cCuenta VARCHAR, dFecha DATE,
               cHora VARCHAR, cDetalle TEXT)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT p.nCodigo, p.cNomUsu, p.cNomCli, p.cDesTip, p.cCuenta, p.dFecha, p.cHora, p.cDetalle
    FROM SIS_V_PEDIDOS p WHERE p.nCodigo = p_nCodigo;
$$;

-- Collection settings of a user; the lists are stored as _3_7_12.
CREATE TABLE COB_T_CONFIGURACION (
    nCodigo_Usuario  INTEGER PRIMARY KEY REFERENCES SIS_T_USUARIOS,
    cOficin  VARCHAR(200),
    dFecMin  DATE,
    dFecMax  DATE,
    nDesMin  NUMERIC(12,2),
    nDesMax  NUMERIC(12,2),
    nSalMin  NUMERIC(12,2),
    nSalMax  NUMERIC(12,2),
    nPlaMin  INTEGER,
    nPlaMax  INTEGER,
    nAtrMin  INTEGER,
    nAtrMax  INTEGER,
    cDestin  VARCHAR(200),
    cCondic  VARCHAR(200),
    cProduc  VARCHAR(200)
);

CREATE FUNCTION fx_COB_Ins_Configuracion(p_nUsuario INTEGER, p_cOficin VARCHAR, p_dFecMin DATE, p_dFecMax DATE,
    p_nDesMin DOUBLE PRECISION, p_nDesMax DOUBLE PRECISION, p_nSalMin DOUBLE PRECISION, p_nSalMax DOUBLE PRECISION,
    p_nPlaMin INTEGER, p_nPlaMax INTEGER, p_nAtrMin INTEGER, p_nAtrMax INTEGER, p_cDestin VARCHAR, p_cCondic VARCHAR,
    p_cProduc VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM SIS_T_USUARIOS u WHERE u.nCodigo = p_nUsuario) THEN
        RETURN QUERY SELECT FALSE, format('El usuario %s no existe', p_nUsuario)::VARCHAR;
        RETURN;
    END IF;
    INSERT INTO COB_T_CONFIGURACION VALUES (p_nUsuario, p_cOficin, p_dFecMin, p_dFecMax, p_nDesMin, p_nDesMax, p_nSalMin,
        p_nSalMax, p_nPlaMin, p_nPlaMax, p_nAtrMin, p_nAtrMax, p_cDestin, p_cCondic, p_cProduc)
    ON CONFLICT (nCodigo_Usuario) DO UPDATE SET cOficin = EXCLUDED.cOficin, dFecMin = EXCLUDED.dFecMin,
        dFecMax = EXCLUDED.dFecMax, nDesMin = EXCLUDED.nDesMin, nDesMax = EXCLUDED.nDesMax, nSalMin = EXCLUDED.nSalMin,
        nSalMax = EXCLUDED.nSalMax, nPlaMin = EXCLUDED.nPlaMin, nPlaMax = EXCLUDED.nPlaMax, nAtrMin = EXCLUDED.nAtrMin,
        nAtrMax = EXCLUDED.nAtrMax, cDestin = EXCLUDED.cDestin, cCondic = EXCLUDED.cCondic, cProduc = EXCLUDED.cProduc;
    RETURN QUERY SELECT TRUE, 'Configuracion grabada'::VARCHAR;
END;
$$;

-- One row always: NULL columns for a user without settings.
CREATE FUNCTION fx_COB_Sel_Configuracion(p_nUsuario INTEGER)
RETURNS TABLE (cOficin VARCHAR, dFecMin DATE, dFecMax DATE, nDesMin NUMERIC, nDesMax NUMERIC, nSalMin NUMERIC,
               nSalMax NUMERIC, nPlaMin INTEGER, nPlaMax INTEGER, nAtrMin INTEGER, nAtrMax INTEGER, cDestin VARCHAR,
               cCondic VARCHAR, cProduc VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT c.cOficin, c.dFecMin, c.dFecMax, c.nDesMin, c.nDesMax, c.nSalMin, c.nSalMax, c.nPlaMin, c.nPlaMax,
           c.nAtrMin, c.nAtrMax, c.cDestin, c.cCondic, c.cProduc
    FROM (SELECT p_nUsuario AS nCodigo) u LEFT JOIN COB_T_CONFIGURACION c ON c.nCodigo_Usuario = u.nCodigo;
$$;

-- Autonomías: the amounts that each profile may approve for a product, channel and currency.
CREATE TABLE CRE_M_CANALES (
    nCodigo  SERIAL PRIMARY KEY,
    cNombre  VARCHAR(50) NOT NULL
);

CREATE TABLE CRE_T_AUTONOMIAS (
    nCodigo           SERIAL PRIMARY KEY,
    nCodigo_Producto  INTEGER       NOT NULL REFERENCES CRE_M_PRODUCTOS,
    nCodigo_Canal     INTEGER       NOT NULL REFERENCES CRE_M_CANALES,
    cMoneda           VARCHAR(3)    NOT NULL,
    nCodigo_Perfil    INTEGER       NOT NULL REFERENCES SIS_M_PERFILES,
    nMinimo           NUMERIC(12,2) NOT NULL,
    nMaximo           NUMERIC(12,2) NOT NULL,
    cEstado           VARCHAR(1)    NOT NULL DEFAULT 'A'
);

CREATE FUNCTION fx_CRE_Upd_Autonomia(p_nCodigo INTEGER, p_nPerfil INTEGER, p_nMinimo DOUBLE PRECISION,
                                     p_nMaximo DOUBLE PRECISION, p_cEstado VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    UPDATE CRE_T_AUTONOMIAS a SET nCodigo_Perfil = p_nPerfil, nMinimo = p_nMinimo, nMaximo = p_nMaximo, cEstado = p_cEstado
    WHERE a.nCodigo = p_nCodigo;
    IF FOUND THEN
        RETURN QUERY SELECT TRUE, 'Autonomia actualizada'::VARCHAR;
    ELSE
        RETURN QUERY SELECT FALSE, format('La autonomia %s no existe', p_nCodigo)::VARCHAR;
    END IF;
END;
$$;

CREATE FUNCTION fx_CRE_Sel_Autonomias(p_nProducto INTEGER, p_nCanal INTEGER, p_cMoneda VARCHAR)
RETURNS TABLE (nCodigo INTEGER, nCodigo_Perfil INTEGER, nMinimo NUMERIC, nMaximo NUMERIC, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT a.nCodigo, a.nCodigo_Perfil, a.nMinimo, a.nMaximo, a.cEstado FROM CRE_T_AUTONOMIAS a
    WHERE a.nCodigo_Producto = p_nProducto AND a.nCodigo_Canal = p_nCanal AND a.cMoneda = p_cMoneda;
$$;

-- The credits that the user with this e-mail manages, counted by priority.
CREATE FUNCTION fx_COB_rep_PrioridadUsuario(p_cCorreo VARCHAR)
RETURNS TABLE (cEtiqueta VARCHAR, cLeyenda VARCHAR, nValor BIGINT, cColor VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT r.cPrioridad, ('Prioridad ' || r.cPrioridad)::VARCHAR, COUNT(*),
           (CASE r.cPrioridad WHEN 'ALTA' THEN '#E74C3C' WHEN 'MEDIA' THEN '#F39C12' ELSE '#27AE60' END)::VARCHAR
    FROM CRE_T_CREDITOS r JOIN SIS_T_USUARIOS u ON u.nCodigo = r.nCodigo_Gestor
    WHERE u.cCorreo = p_cCorreo AND r.cPrioridad IS NOT NULL
    GROUP BY r.cPrioridad ORDER BY r.cPrioridad;
$$;

-- Reference rows.
INSERT INTO CRE_M_PRODUCTOS (cCodigo, cNombre) VALUES ('CONSUMO', 'Credito de Consumo'), ('MYPE', 'Credito MYPE');
INSERT INTO CRE_M_CANALES (cNombre) VALUES ('Agencia'), ('Web');
INSERT INTO CRE_T_AUTONOMIAS (nCodigo_Producto, nCodigo_Canal, cMoneda, nCodigo_Perfil, nMinimo, nMaximo)
    SELECT pr.nCodigo, 1, 'PEN', pe.nCodigo, v.nMinimo, v.nMaximo
    FROM (VALUES ('ANA', 0, 5000), ('SUP', 5000.01, 20000), ('ADM', 20000.01, 100000)) v (cPerfil, nMinimo, nMaximo)
    JOIN SIS_M_PERFILES pe ON pe.cCodigo = v.cPerfil, CRE_M_PRODUCTOS pr
    WHERE pr.cCodigo IN ('CONSUMO', 'MYPE');

-- Area SIS: offices, profiles, users, menus and submenus by profile. Every application user is
-- also a PostgreSQL login role named by its e-mail, with the same password: fx_sis_ins_usuario
-- creates it and both password functions change it. The table keeps a bcrypt hash of the password
-- (pgcrypto) for fx_SIS_pro_ValidaUsuario.

CREATE EXTENSION IF NOT EXISTS pgcrypto;

CREATE TABLE SIS_M_OFICINAS (
    nCodigo  SERIAL PRIMARY KEY,
    cNombre  VARCHAR(100) NOT NULL
);

CREATE TABLE SIS_M_PERFILES (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(3)   NOT NULL UNIQUE,
    cNombre  VARCHAR(50)  NOT NULL
);

CREATE TABLE SIS_T_USUARIOS (
    nCodigo            SERIAL PRIMARY KEY,
    cCodigo            VARCHAR(10)  NOT NULL UNIQUE,
    cCorreo            VARCHAR(100) NOT NULL UNIQUE,
    cNombres           VARCHAR(100) NOT NULL,
    cApellido_Paterno  VARCHAR(100),
    cApellido_Materno  VARCHAR(100),
    cTipo_Documento    VARCHAR(1),
    cNro_Documento     VARCHAR(15),
    nCodigo_Oficina    INTEGER NOT NULL REFERENCES SIS_M_OFICINAS,
    nCodigo_Perfil     INTEGER NOT NULL REFERENCES SIS_M_PERFILES,
    cEstado            VARCHAR(1)   NOT NULL DEFAULT 'A',
    dRegistro          DATE         NOT NULL DEFAULT CURRENT_DATE,
    cUsuario_Registro  VARCHAR(100) NOT NULL DEFAULT SESSION_USER,
    cClave             VARCHAR(100)
);

CREATE TABLE SIS_M_MENUS (
    cCodigo  VARCHAR(3)  PRIMARY KEY,
    cNombre  VARCHAR(50) NOT NULL,
    cIcono   VARCHAR(50)
);

CREATE TABLE SIS_M_SUBMENUS (
    nCodigo  SERIAL PRIMARY KEY,
    cMenu    VARCHAR(3)  NOT NULL REFERENCES SIS_M_MENUS,
    cNombre  VARCHAR(50) NOT NULL,
    cAction  VARCHAR(100) NOT NULL
);

-- The submenus that each profile reaches; its menus are those of these submenus.
CREATE TABLE SIS_T_ACCESOS (
    nCodigo_Perfil   INTEGER NOT NULL REFERENCES SIS_M_PERFILES,
    nCodigo_SubMenu  INTEGER NOT NULL REFERENCES SIS_M_SUBMENUS,
    PRIMARY KEY (nCodigo_Perfil, nCodigo_SubMenu)
);

CREATE VIEW SIS_V_USUARIOS AS
    SELECT u.*, concat_ws(' ', u.cNombres, u.cApellido_Paterno, u.cApellido_Materno) AS cNombre_Completo,
           p.cCodigo AS cCodigo_Perfil, p.cNombre AS cPerfil, o.cNombre AS cOficina
    FROM SIS_T_USUARIOS u JOIN SIS_M_PERFILES p ON p.nCodigo = u.nCodigo_Perfil
                          JOIN SIS_M_OFICINAS o ON o.nCodigo = u.nCodigo_Oficina;

-- Sets the password of user p_cCorreo: its hash in the table and its login role, which is created
-- when it does not exist yet.
CREATE FUNCTION fx_SIS_pro_Clave(p_cCorreo VARCHAR, p_cClave VARCHAR)
RETURNS VOID
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    UPDATE SIS_T_USUARIOS u SET cClave = crypt(p_cClave, gen_salt('bf')) WHERE u.cCorreo = p_cCorreo;
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = p_cCorreo) THEN
        EXECUTE format('CREATE ROLE %I LOGIN', p_cCorreo);
    END IF;
    EXECUTE format('ALTER ROLE %I LOGIN PASSWORD %L', p_cCorreo, p_cClave);
END;
$$;
REVOKE EXECUTE ON FUNCTION fx_SIS_pro_Clave(VARCHAR, VARCHAR) FROM PUBLIC;

CREATE FUNCTION fx_SIS_pro_ValidaUsuario(p_cCorreo VARCHAR, p_cClave VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, cPerfil VARCHAR)
LANGUAGE plpgsql STABLE SECURITY DEFINER AS $$
#variable_conflict use_column
DECLARE
    loUsuario SIS_V_USUARIOS%ROWTYPE;
BEGIN
    SELECT * INTO loUsuario FROM SIS_V_USUARIOS u WHERE u.cCorreo = p_cCorreo;
    IF NOT FOUND OR loUsuario.cClave IS NULL OR loUsuario.cClave <> crypt(p_cClave, loUsuario.cClave) THEN
        RETURN QUERY SELECT FALSE, 'Usuario o clave incorrectos'::VARCHAR, NULL::VARCHAR;
    ELSIF loUsuario.cEstado <> 'A' THEN
        RETURN QUERY SELECT FALSE, 'Usuario inactivo'::VARCHAR, NULL::VARCHAR;
    ELSE
        RETURN QUERY SELECT TRUE, loUsuario.cNombre_Completo::VARCHAR, loUsuario.cPerfil;
    END IF;
END;
$$;

CREATE FUNCTION fx_sis_sel_Menus(p_cCorreo VARCHAR)
RETURNS TABLE (cCodigo VARCHAR, cNombre VARCHAR, cIcono VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT DISTINCT m.cCodigo, m.cNombre, m.cIcono
    FROM SIS_T_USUARIOS u JOIN SIS_T_ACCESOS a ON a.nCodigo_Perfil = u.nCodigo_Perfil
         JOIN SIS_M_SUBMENUS s ON s.nCodigo = a.nCodigo_SubMenu JOIN SIS_M_MENUS m ON m.cCodigo = s.cMenu
    WHERE u.cCorreo = p_cCorreo;
$$;

CREATE FUNCTION fx_sis_sel_SubMenus(p_cCorreo VARCHAR)
RETURNS TABLE (cMenu VARCHAR, cNombre VARCHAR, cAction VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT s.cMenu, s.cNombre, s.cAction
    FROM SIS_T_USUARIOS u JOIN SIS_T_ACCESOS a ON a.nCodigo_Perfil = u.nCodigo_Perfil
         JOIN SIS_M_SUBMENUS s ON s.nCodigo = a.nCodigo_SubMenu
    WHERE u.cCorreo = p_cCorreo;
$$;

-- Empty texts, 0 codes and null dates filter nothing; the dates bound the registration date.
CREATE FUNCTION fx_USU_Sel_Filtrar(p_cCodigo VARCHAR, p_cCorreo VARCHAR, p_nOficina INTEGER, p_nPerfil INTEGER,
                                   p_cEstado VARCHAR, p_cTipDoc VARCHAR, p_cNroDoc VARCHAR, p_dFecIni DATE, p_dFecFin DATE)
RETURNS TABLE (cCodigo VARCHAR, cCorreo VARCHAR, cApePat VARCHAR, cApeMat VARCHAR, cNombre VARCHAR, cOficina VARCHAR,
               cPerfil VARCHAR, cEstado VARCHAR, cTipDoc VARCHAR, cNroDoc VARCHAR, dRegist DATE, cUsuReg VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT u.cCodigo, u.cCorreo, u.cApellido_Paterno, u.cApellido_Materno, u.cNombres, u.cOficina,
           u.cPerfil, u.cEstado, u.cTipo_Documento, u.cNro_Documento, u.dRegistro, u.cUsuario_Registro
    FROM SIS_V_USUARIOS u
    WHERE (COALESCE(p_cCodigo, '') = '' OR u.cCodigo = p_cCodigo)
      AND (COALESCE(p_cCorreo, '') = '' OR u.cCorreo ILIKE '%' || p_cCorreo || '%')
      AND (COALESCE(p_nOficina, 0) = 0 OR u.nCodigo_Oficina = p_nOficina)
      AND (COALESCE(p_nPerfil, 0) = 0 OR u.nCodigo_Perfil = p_nPerfil)
      AND (COALESCE(p_cEstado, '') = '' OR u.cEstado = p_cEstado)
      AND (COALESCE(p_cTipDoc, '') = '' OR u.cTipo_Documento = p_cTipDoc)
      AND (COALESCE(p_cNroDoc, '') = '' OR u.cNro_Documento = p_cNroDoc)
      AND (p_dFecIni IS NULL OR u.dRegistro >= p_dFecIni)
      AND (p_dFecFin IS NULL OR u.dRegistro <= p_dFecFin)
    ORDER BY u.cApellido_Paterno, u.cApellido_Materno, u.cNombres;
$$;

CREATE FUNCTION fx_sis_sel_usuario(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, nCodigo_Oficina INTEGER, nCodigo_Perfil INTEGER, cNombres VARCHAR,
               cApellido_Paterno VARCHAR, cApellido_Materno VARCHAR, cTipo_Documento VARCHAR,
               cNro_Documento VARCHAR, cCorreo VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT u.nCodigo, u.nCodigo_Oficina, u.nCodigo_Perfil, u.cNombres, u.cApellido_Paterno, u.cApellido_Materno,
           u.cTipo_Documento, u.cNro_Documento, u.cCorreo, u.cEstado
    FROM SIS_T_USUARIOS u WHERE u.cCodigo = p_cCodigo;
$$;

CREATE FUNCTION fx_SIS_Sel_Usuario(p_nCodigo INTEGER)
RETURNS TABLE (cNombre VARCHAR, cCorreo VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT u.cNombre_Completo::VARCHAR, u.cCorreo FROM SIS_V_USUARIOS u WHERE u.nCodigo = p_nCodigo;
$$;

-- Inserts when p_nCodigo is 0 (with the given user code, or U and the new number when it is
-- empty), else updates that user; an empty password keeps the current one.
CREATE FUNCTION fx_sis_ins_usuario(p_nCodigo INTEGER, p_cCodigo VARCHAR, p_cCorreo VARCHAR, p_nOficina INTEGER,
                                   p_nPerfil INTEGER, p_cNombres VARCHAR, p_cApePat VARCHAR, p_cApeMat VARCHAR,
                                   p_cTipDoc VARCHAR, p_cNroDoc VARCHAR, p_cEstado VARCHAR, p_cClave VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
#variable_conflict use_column
DECLARE
    lnCodigo  INTEGER := p_nCodigo;
    lcCorreo  VARCHAR;
BEGIN
    IF COALESCE(p_cCorreo, '') = '' OR COALESCE(p_cNombres, '') = '' THEN
        RETURN QUERY SELECT FALSE, 'Se debe ingresar correo y nombres'::VARCHAR, p_nCodigo, p_cCodigo;
        RETURN;
    END IF;
    IF EXISTS (SELECT 1 FROM SIS_T_USUARIOS u WHERE u.cCorreo = p_cCorreo AND u.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El correo %s ya esta registrado', p_cCorreo)::VARCHAR, p_nCodigo, p_cCodigo;
        RETURN;
    END IF;
    IF COALESCE(p_cCodigo, '') <> '' AND EXISTS (SELECT 1 FROM SIS_T_USUARIOS u WHERE u.cCodigo = p_cCodigo AND u.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El codigo %s ya esta registrado', p_cCodigo)::VARCHAR, p_nCodigo, p_cCodigo;
        RETURN;
    END IF;
    IF p_nCodigo = 0 THEN
        lnCodigo := nextval(pg_get_serial_sequence('sis_t_usuarios', 'ncodigo'));
        INSERT INTO SIS_T_USUARIOS (nCodigo, cCodigo, cCorreo, nCodigo_Oficina, nCodigo_Perfil, cNombres, cApellido_Paterno,
                                    cApellido_Materno, cTipo_Documento, cNro_Documento, cEstado)
        VALUES (lnCodigo, COALESCE(NULLIF(p_cCodigo, ''), 'U' || lpad(lnCodigo::TEXT, 5, '0')), p_cCorreo, p_nOficina,
                p_nPerfil, p_cNombres, p_cApePat, p_cApeMat, p_cTipDoc, p_cNroDoc, COALESCE(NULLIF(p_cEstado, ''), 'A'));
    ELSE
        SELECT u.cCorreo INTO lcCorreo FROM SIS_T_USUARIOS u WHERE u.nCodigo = p_nCodigo;
        IF NOT FOUND THEN
            RETURN QUERY SELECT FALSE, format('El usuario %s no existe', p_nCodigo)::VARCHAR, p_nCodigo, p_cCodigo;
            RETURN;
        END IF;
        UPDATE SIS_T_USUARIOS u SET cCodigo = COALESCE(NULLIF(p_cCodigo, ''), u.cCodigo), cCorreo = p_cCorreo,
               nCodigo_Oficina = p_nOficina, nCodigo_Perfil = p_nPerfil, cNombres = p_cNombres,
               cApellido_Paterno = p_cApePat, cApellido_Materno = p_cApeMat, cTipo_Documento = p_cTipDoc,
               cNro_Documento = p_cNroDoc, cEstado = COALESCE(NULLIF(p_cEstado, ''), u.cEstado)
        WHERE u.nCodigo = p_nCodigo;
        IF lcCorreo <> p_cCorreo AND EXISTS (SELECT 1 FROM pg_roles WHERE rolname = lcCorreo) THEN
            EXECUTE format('ALTER ROLE %I RENAME TO %I', lcCorreo, p_cCorreo);
        END IF;
    END IF;
    IF COALESCE(p_cClave, '') <> '' THEN
        PERFORM fx_SIS_pro_Clave(p_cCorreo, p_cClave);
    END IF;
    RETURN QUERY SELECT TRUE, (CASE WHEN p_nCodigo = 0 THEN 'Usuario registrado' ELSE 'Usuario actualizado' END)::VARCHAR,
                        u.nCodigo, u.cCodigo
                 FROM SIS_T_USUARIOS u WHERE u.nCodigo = lnCodigo;
END;
$$;

CREATE FUNCTION fx_sis_upd_Password(p_cCorreo VARCHAR, p_cActual VARCHAR, p_cNueva VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    IF COALESCE(p_cNueva, '') = '' THEN
        RETURN QUERY SELECT FALSE, 'Se debe ingresar la nueva clave'::VARCHAR;
    ELSIF NOT EXISTS (SELECT 1 FROM SIS_T_USUARIOS u WHERE u.cCorreo = p_cCorreo AND u.cClave = crypt(p_cActual, u.cClave)) THEN
        RETURN QUERY SELECT FALSE, 'La clave actual no es correcta'::VARCHAR;
    ELSE
        PERFORM fx_SIS_pro_Clave(p_cCorreo, p_cNueva);
        RETURN QUERY SELECT TRUE, 'Clave actualizada'::VARCHAR;
    END IF;
END;
$$;

CREATE FUNCTION fx_SIS_Upd_Password(p_nCodigo INTEGER, p_cNueva VARCHAR)
RETURNS TABLE (lResult BOOLEAN, cMensaj VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
DECLARE
    lcCorreo VARCHAR;
BEGIN
    SELECT u.cCorreo INTO lcCorreo FROM SIS_T_USUARIOS u WHERE u.nCodigo = p_nCodigo;
    IF NOT FOUND THEN
        RETURN QUERY SELECT FALSE, format('El usuario %s no existe', p_nCodigo)::VARCHAR;
    ELSIF COALESCE(p_cNueva, '') = '' THEN
        RETURN QUERY SELECT FALSE, 'Se debe ingresar la nueva clave'::VARCHAR;
    ELSE
        PERFORM fx_SIS_pro_Clave(lcCorreo, p_cNueva);
        RETURN QUERY SELECT TRUE, 'Clave actualizada'::VARCHAR;
    END IF;
END;
$$;

-- All users, and those of one profile.
CREATE FUNCTION fx_SIS_Sel_UsuariosPerfil(p_cPerfil VARCHAR)
RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT u.cNombre_Completo::VARCHAR, u.nCodigo FROM SIS_V_USUARIOS u
    WHERE p_cPerfil IS NULL OR u.cCodigo_Perfil = p_cPerfil ORDER BY 1;
$$;

CREATE FUNCTION fx_SIS_Sel_Usuarios() RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE AS $$ SELECT * FROM fx_SIS_Sel_UsuariosPerfil(NULL); $$;

CREATE FUNCTION fx_SIS_Sel_Promotores() RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE AS $$ SELECT * FROM fx_SIS_Sel_UsuariosPerfil('PRO'); $$;

CREATE FUNCTION fx_SIS_Sel_Supervisores() RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE AS $$ SELECT * FROM fx_SIS_Sel_UsuariosPerfil('SUP'); $$;

CREATE FUNCTION fx_SIS_Sel_GestoresCobranza() RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE AS $$ SELECT * FROM fx_SIS_Sel_UsuariosPerfil('GES'); $$;

CREATE FUNCTION fx_SIS_Sel_Analistas() RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER)
LANGUAGE sql STABLE AS $$ SELECT * FROM fx_SIS_Sel_UsuariosPerfil('ANA'); $$;

-- One user a CSV row: correo;clave;nombres;apellido paterno;apellido materno;codigo de perfil
-- (ADM, PRO, SUP, GES or ANA), in the first office.
CREATE FUNCTION fx_sis_lot_cargaUsuario(p_cCorreo VARCHAR, p_cClave VARCHAR, p_cNombres VARCHAR, p_cApePat VARCHAR,
                                        p_cApeMat VARCHAR, p_cPerfil VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR, nCodigo INTEGER, cCodigo VARCHAR)
LANGUAGE sql SECURITY DEFINER AS $$
    SELECT * FROM fx_sis_ins_usuario(0, NULL, p_cCorreo, (SELECT MIN(o.nCodigo) FROM SIS_M_OFICINAS o),
                                     (SELECT p.nCodigo FROM SIS_M_PERFILES p WHERE p.cCodigo = p_cPerfil),
                                     p_cNombres, p_cApePat, p_cApeMat, NULL, NULL, 'A', p_cClave);
$$;

-- Reference rows.
INSERT INTO SIS_M_OFICINAS (cNombre) VALUES ('Oficina Principal');
INSERT INTO SIS_M_PERFILES (cCodigo, cNombre) VALUES
    ('ADM', 'Administrador'), ('PRO', 'Promotor'), ('SUP', 'Supervisor'), ('GES', 'Gestor de Cobranza'), ('ANA', 'Analista');
INSERT INTO SIS_M_MENUS (cCodigo, cNombre, cIcono) VALUES
    ('SIS', 'Sistema', 'fa-cogs'), ('CLI', 'Clientes', 'fa-users'), ('CRE', 'Creditos', 'fa-money'), ('COB', 'Cobranza', 'fa-phone');
INSERT INTO SIS_M_SUBMENUS (cMenu, cNombre, cAction) VALUES
    ('SIS', 'Usuarios', 'usuarios'), ('CLI', 'Mantenimiento de Clientes', 'clientes'), ('CLI', 'Carga de Clientes', 'cargaClientes'),
    ('CRE', 'Productos', 'productos'), ('CRE', 'Autonomias', 'autonomias'), ('COB', 'Configuracion de Cobranza', 'configCobranza');
INSERT INTO SIS_T_ACCESOS (nCodigo_Perfil, nCodigo_SubMenu)
    SELECT p.nCodigo, s.nCodigo FROM SIS_M_PERFILES p, SIS_M_SUBMENUS s
    WHERE p.cCodigo = 'ADM' OR (p.cCodigo IN ('PRO', 'SUP', 'ANA') AND s.cMenu IN ('CLI', 'CRE'))
       OR (p.cCodigo = 'GES' AND s.cMenu IN ('CLI', 'COB'));
-- The first user; its password is meant to be changed at once (mxActualizarPassword).
SELECT * FROM fx_sis_ins_usuario(0, 'ADMIN', 'admin@obratec.pe', 1, 1, 'Administrador', 'del', 'Sistema', '1', '00000000', 'A', 'admin');

-- Catalogs of area CRE: condiciones, destinos and productos, with their four functions each:
-- Sel_X(code) the row of that code, Ins_X insert (nCodigo 0) or update, Bus_X(text) the rows whose
-- name holds the text whatever its case, Sel_Xs() every row. Functions run as the owner
-- (SECURITY DEFINER) so that the login role of any application user can call them.

CREATE TABLE CRE_T_CONDICIONES (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(10)  NOT NULL UNIQUE,
    cNombre  VARCHAR(100) NOT NULL,
    cEstado  VARCHAR(1)   NOT NULL DEFAULT 'A'
);

CREATE TABLE CRE_T_DESTINOS (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(10)  NOT NULL UNIQUE,
    cNombre  VARCHAR(100) NOT NULL,
    cEstado  VARCHAR(1)   NOT NULL DEFAULT 'A'
);

CREATE TABLE CRE_M_PRODUCTOS (
    nCodigo  SERIAL PRIMARY KEY,
    cCodigo  VARCHAR(10)  NOT NULL UNIQUE,
    cNombre  VARCHAR(100) NOT NULL,
    cEstado  VARCHAR(1)   NOT NULL DEFAULT 'A'
);

-- Condiciones
CREATE FUNCTION fx_CRE_Sel_Condicion(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, cNombre VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.nCodigo, t.cNombre, t.cEstado FROM CRE_T_CONDICIONES t WHERE t.cCodigo = p_cCodigo;
$$;

CREATE FUNCTION fx_CRE_Ins_Condicion(p_nCodigo INTEGER, p_cCodigo VARCHAR, p_cNombre VARCHAR, p_cEstado VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM CRE_T_CONDICIONES t WHERE t.cCodigo = p_cCodigo AND t.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El codigo %s ya existe', p_cCodigo)::VARCHAR;
    ELSIF p_nCodigo = 0 THEN
        INSERT INTO CRE_T_CONDICIONES (cCodigo, cNombre, cEstado) VALUES (p_cCodigo, p_cNombre, p_cEstado);
        RETURN QUERY SELECT TRUE, 'Condicion registrada'::VARCHAR;
    ELSE
        UPDATE CRE_T_CONDICIONES t SET cCodigo = p_cCodigo, cNombre = p_cNombre, cEstado = p_cEstado WHERE t.nCodigo = p_nCodigo;
        IF FOUND THEN
            RETURN QUERY SELECT TRUE, 'Condicion actualizada'::VARCHAR;
        ELSE
            RETURN QUERY SELECT FALSE, format('La condicion %s no existe', p_nCodigo)::VARCHAR;
        END IF;
    END IF;
END;
$$;

CREATE FUNCTION fx_CRE_Bus_Condicion(p_cNombre VARCHAR)
RETURNS TABLE (cCodigo VARCHAR, cNombre VARCHAR, nCodigo INTEGER, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cCodigo, t.cNombre, t.nCodigo, t.cEstado FROM CRE_T_CONDICIONES t
    WHERE t.cNombre ILIKE '%' || COALESCE(p_cNombre, '') || '%' ORDER BY t.cNombre;
$$;

CREATE FUNCTION fx_CRE_Sel_Condiciones()
RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER, cCodigo VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cNombre, t.nCodigo, t.cCodigo, t.cEstado FROM CRE_T_CONDICIONES t;
$$;

-- Destinos
CREATE FUNCTION fx_CRE_Sel_Destino(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, cNombre VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.nCodigo, t.cNombre, t.cEstado FROM CRE_T_DESTINOS t WHERE t.cCodigo = p_cCodigo;
$$;

CREATE FUNCTION fx_CRE_Ins_Destino(p_nCodigo INTEGER, p_cCodigo VARCHAR, p_cNombre VARCHAR, p_cEstado VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM CRE_T_DESTINOS t WHERE t.cCodigo = p_cCodigo AND t.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El codigo %s ya existe', p_cCodigo)::VARCHAR;
    ELSIF p_nCodigo = 0 THEN
        INSERT INTO CRE_T_DESTINOS (cCodigo, cNombre, cEstado) VALUES (p_cCodigo, p_cNombre, p_cEstado);
        RETURN QUERY SELECT TRUE, 'Destino registrado'::VARCHAR;
    ELSE
        UPDATE CRE_T_DESTINOS t SET cCodigo = p_cCodigo, cNombre = p_cNombre, cEstado = p_cEstado WHERE t.nCodigo = p_nCodigo;
        IF FOUND THEN
            RETURN QUERY SELECT TRUE, 'Destino actualizado'::VARCHAR;
        ELSE
            RETURN QUERY SELECT FALSE, format('El destino %s no existe', p_nCodigo)::VARCHAR;
        END IF;
    END IF;
END;
$$;

CREATE FUNCTION fx_CRE_Bus_Destino(p_cNombre VARCHAR)
RETURNS TABLE (cCodigo VARCHAR, cNombre VARCHAR, nCodigo INTEGER, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cCodigo, t.cNombre, t.nCodigo, t.cEstado FROM CRE_T_DESTINOS t
    WHERE t.cNombre ILIKE '%' || COALESCE(p_cNombre, '') || '%' ORDER BY t.cNombre;
$$;

CREATE FUNCTION fx_CRE_Sel_Destinos()
RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER, cCodigo VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cNombre, t.nCodigo, t.cCodigo, t.cEstado FROM CRE_T_DESTINOS t;
$$;

-- Productos
CREATE FUNCTION fx_CRE_Sel_Producto(p_cCodigo VARCHAR)
RETURNS TABLE (nCodigo INTEGER, cNombre VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.nCodigo, t.cNombre, t.cEstado FROM CRE_M_PRODUCTOS t WHERE t.cCodigo = p_cCodigo;
$$;

CREATE FUNCTION fx_CRE_Ins_Producto(p_nCodigo INTEGER, p_cCodigo VARCHAR, p_cNombre VARCHAR, p_cEstado VARCHAR)
RETURNS TABLE (lResultado BOOLEAN, cMensaje VARCHAR)
LANGUAGE plpgsql SECURITY DEFINER AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM CRE_M_PRODUCTOS t WHERE t.cCodigo = p_cCodigo AND t.nCodigo <> p_nCodigo) THEN
        RETURN QUERY SELECT FALSE, format('El codigo %s ya existe', p_cCodigo)::VARCHAR;
    ELSIF p_nCodigo = 0 THEN
        INSERT INTO CRE_M_PRODUCTOS (cCodigo, cNombre, cEstado) VALUES (p_cCodigo, p_cNombre, p_cEstado);
        RETURN QUERY SELECT TRUE, 'Producto registrado'::VARCHAR;
    ELSE
        UPDATE CRE_M_PRODUCTOS t SET cCodigo = p_cCodigo, cNombre = p_cNombre, cEstado = p_cEstado WHERE t.nCodigo = p_nCodigo;
        IF FOUND THEN
            RETURN QUERY SELECT TRUE, 'Producto actualizado'::VARCHAR;
        ELSE
            RETURN QUERY SELECT FALSE, format('El producto %s no existe', p_nCodigo)::VARCHAR;
        END IF;
    END IF;
END;
$$;

CREATE FUNCTION fx_CRE_Bus_Producto(p_cNombre VARCHAR)
RETURNS TABLE (cCodigo VARCHAR, cNombre VARCHAR, nCodigo INTEGER, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cCodigo, t.cNombre, t.nCodigo, t.cEstado FROM CRE_M_PRODUCTOS t
    WHERE t.cNombre ILIKE '%' || COALESCE(p_cNombre, '') || '%' ORDER BY t.cNombre;
$$;

CREATE FUNCTION fx_CRE_Sel_Productos()
RETURNS TABLE (cNombre VARCHAR, nCodigo INTEGER, cCodigo VARCHAR, cEstado VARCHAR)
LANGUAGE sql STABLE SECURITY DEFINER AS $$
    SELECT t.cNombre, t.nCodigo, t.cCodigo, t.cEstado FROM CRE_M_PRODUCTOS t;
$$;

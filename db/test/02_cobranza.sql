-- Rows only the tests need: a collection manager with two ALTA credits and one BAJA credit, and
-- two orders of the first user.
SELECT * FROM fx_sis_ins_usuario(0, 'GPRUEBA', 'gestor.prueba@obratec.pe', 1, 4, 'Gina', 'Gestora', 'Prueba', '1',
                                 '99999902', 'A', 'gestor');
INSERT INTO CLI_T_CLIENTES (cCodigo, cNombres, cApellido_Paterno, cNro_DocCivil, dNacimiento)
    VALUES ('CPRUEBA02', 'Hugo', 'Moroso', '99999903', DATE '1970-01-01');
INSERT INTO CRE_T_CREDITOS (cCodigo, nCodigo_Cliente, nCodigo_Producto, nCapDes, nCuota, nCuotas, nPlazo, cPrioridad, nCodigo_Gestor)
    SELECT 'CR-PRUEBA-3', c.nCodigo, p.nCodigo, 1000, 100, 12, 360, 'ALTA', NULL
    FROM CLI_T_CLIENTES c, CRE_M_PRODUCTOS p WHERE c.cCodigo = 'CPRUEBA02' AND p.cCodigo = 'PRUEBA';
UPDATE CRE_T_CREDITOS r SET nCodigo_Gestor = u.nCodigo,
       cPrioridad = CASE r.cCodigo WHEN 'CR-PRUEBA-1' THEN 'BAJA' ELSE 'ALTA' END
    FROM SIS_T_USUARIOS u WHERE u.cCodigo = 'GPRUEBA';
INSERT INTO SIS_T_PEDIDOS (nCodigo_Usuario, nCodigo_Cliente, cTipo, cCuenta, dFecha, cHora, cDetalle)
    SELECT 1, c.nCodigo, v.cTipo, v.cCuenta, v.dFecha, v.cHora, v.cDetalle
    FROM (VALUES ('D', 'CR-PRUEBA-1', DATE '2026-03-01', '09:15:00', 'Desembolso en agencia'),
                 ('R', 'CR-PRUEBA-2', DATE '2026-04-02', '16:40:00', 'Reprogramar a 18 cuotas'))
         v (cTipo, cCuenta, dFecha, cHora, cDetalle), CLI_T_CLIENTES c
    WHERE c.cCodigo = 'CPRUEBA01';
-- A returning client: DNI 99999904, user recurrente, password clave123.
SELECT * FROM fx_CRE_Ins_SolicitudExterna(3000.0, 12, 290.0, 0.35, 0.42, 480.0, 0.0, 0.0, '99999904', 'Reyes', 'Soto',
    'Elsa', '150101', 'Jr. Union 5', 'F', NULL, DATE '1985-06-15', 'S', 0, 2500.0, 1, 'Comercio', '3', 'Bodega Elsa',
    '999111222', 'elsa@correo.pe', DATE '2026-01-15', 'C', '0011-22', '1234', 'recurrente', 'clave123', NULL, 2, 0.0, 'A');

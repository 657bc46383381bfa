-- Rows only the tests need: a client of Miraflores with two credits, and a supply number.
INSERT INTO CRE_M_PRODUCTOS (cCodigo, cNombre) VALUES ('PRUEBA', 'Credito de Prueba');
INSERT INTO CLI_T_CLIENTES (cCodigo, nCodigo_Analista, nCodigo_Profesion, cNombres, cApellido_Paterno, cApellido_Materno,
                            dNacimiento, cSexo, cNro_DocCivil, nCodigo_Distrito, cDireccion, nDiaPag)
    SELECT 'CPRUEBA01', 1, 2, 'Carmen', 'Prueba', 'Fija', DATE '1980-05-17', 'F', '99999901', d.nCodigo, 'Av. Larco 100', 15
    FROM CLI_M_DISTRITOS d WHERE d.cCodigo = '150122';
INSERT INTO CRE_T_CREDITOS (cCodigo, nCodigo_Cliente, nCodigo_Producto, cMoneda, nCapDes, nCapPag, nCuota, nCuotas, nPlazo,
                            nCapVen, nDiaAtr, nProDiaMor)
    SELECT v.cCodigo, c.nCodigo, p.nCodigo, v.cMoneda, v.nCapDes, v.nCapPag, v.nCuota, v.nCuotas, v.nPlazo, v.nCapVen, v.nDiaAtr, v.nProDiaMor
    FROM (VALUES ('CR-PRUEBA-1', 'PEN', 5000.00, 1200.00, 480.50, 12, 360, 0.00, 0, 0),
                 ('CR-PRUEBA-2', 'USD', 2000.00, 0.00, 190.00, 12, 360, 190.00, 35, 20))
         v (cCodigo, cMoneda, nCapDes, nCapPag, nCuota, nCuotas, nPlazo, nCapVen, nDiaAtr, nProDiaMor),
         CLI_T_CLIENTES c, CRE_M_PRODUCTOS p
    WHERE c.cCodigo = 'CPRUEBA01' AND p.cCodigo = 'PRUEBA';
INSERT INTO CLI_T_SUMINISTROS (cSuministro, cEstado, cSector, cDireccion, nCodigo_Distrito)
    SELECT 'S-1001', 'CONECTADO', 'Sector 4', 'Calle Mercaderes 210', d.nCodigo FROM CLI_M_DISTRITOS d WHERE d.cCodigo = '040101';

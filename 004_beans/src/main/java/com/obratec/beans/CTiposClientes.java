/*
 * Fetches the client types from fx_CLI_sel_Tipos as TipoCliente code and description pairs,
 * opening a CSql connection for the call and closing it in a finally block.
 */
package com.obratec.beans;

import com.obratec.models.TipoCliente;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CTiposClientes extends CBase {

    public List<TipoCliente> getLista() throws SQLException {
        // Stays null when the connection fails, and the error is put on the bean. A successful
        // query with no rows returns an empty list.
        List<TipoCliente> lista = null;
        CSql loSql = new CSql(this.getUrl(), this.getUser(), this.getPasswd());
        boolean llOk = loSql.omConnect();

        if (llOk) {
            try {
                String lcSql = "SELECT nCodigo, cDescri " +
                               "FROM fx_CLI_sel_Tipos()";
            
                PreparedStatement ps = loSql.omPS(lcSql);
                ResultSet rs = ps.executeQuery();
            
                if(rs != null) {
                    lista = new ArrayList<>();
                    while(rs.next()) {
                        TipoCliente tipo = new TipoCliente(rs.getInt("nCodigo"), rs.getString("cDescri"));
                        lista.add(tipo);
                    }
                }
            } finally {
                loSql.omDisconnect();
            }
        } else {
            this.setError(loSql.getError());
        }
        return lista;
    }
}

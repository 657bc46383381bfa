package com.obratec.beans;

import com.obratec.models.Cliente;
import com.obratec.models.Pedido;
import com.obratec.models.Usuario;
import com.obratec.sql.CSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CPedidos extends CBase{
	private Pedido pedido;
	
	/**
	 * Loads one order by the code already set on pedido and fills that same object in place, so
	 * setPedido must be called with a non-null Pedido first. Returns false when the connection
	 * fails, with the CSql error copied, or when no order has that code.
	 */
	public boolean mxVerPedido() throws SQLException{
		CSql loSql = new CSql("","");
		boolean llOk = loSql.omConnect();
		if(llOk){
			try{
				String lcSql = "SELECT cCodAut, cNomUsu, cNomCli, cDesTip, cCuenta, dFecha, cHora, cDetalle FROM fx_SIS_sel_Pedido(?)";
				PreparedStatement ps = loSql.getConn().prepareStatement(lcSql);
				ps.setInt(1, this.getPedido().getCodigo());
				ResultSet rs = ps.executeQuery();
				if(rs!=null && rs.next()){
		                        pedido.setCodigo(rs.getInt("cCodAut"));
					Usuario usuario = new Usuario();
					usuario.setNombre(rs.getString("cNomUsu"));
					pedido.setUsuario(usuario);
	                                Cliente cliente = new Cliente();
					cliente.setNombre(rs.getString("cNomCli"));
	                                pedido.setCliente(cliente);
	                                pedido.setTipo(rs.getString("cDesTip"));
	                                pedido.setCuenta(rs.getString("cCuenta"));
	                                pedido.setFecha(rs.getDate("dFecha"));
	                                pedido.setHora(rs.getString("cHora"));
				} else {
					llOk = false;
					this.setError("Pedido NO encontrado");
				}
			} finally {
				loSql.omDisconnect();
			}
		}else{
			this.setError(loSql.getError());
		}
		return llOk;
	}
	public Pedido getPedido() {
		return pedido;
	}
	public void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}
        
        
}

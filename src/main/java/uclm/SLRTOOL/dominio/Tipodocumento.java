/*
 * Represents a document type whose name is kept in two languages, tipo and tipoEn, and is loaded
 * from storage through TipodocumentoHome.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import uclm.SLRTOOL.persistencia.TipodocumentoHome;

public class Tipodocumento implements Serializable {

	private int id;
	private String tipo;
	private String tipoEn;
	
	public Tipodocumento(){
		
	}
	/**
	 * An idioma of 1 fills tipo; any other value fills tipoEn and leaves tipo null.
	 */
	public Tipodocumento(String tipo,int idioma){
		if(idioma==1)
			this.tipo=tipo;
		else
			this.tipoEn=tipo;
		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getTipoEn() {
		return tipoEn;
	}
	public void setTipoEn(String tipoEn) {
		this.tipoEn = tipoEn;
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> listarTodos(){
		
		TipodocumentoHome tdh=new TipodocumentoHome();
		return tdh.listarTodos();
	}
	
	/**
	 * Copies the first stored match into this object. With no match, get(0) throws
	 * IndexOutOfBoundsException and nothing is changed.
	 */
	public void obtenerPorTipo(String tipo) {
		
		TipodocumentoHome tdh=new TipodocumentoHome();
		Tipodocumento t = (Tipodocumento)tdh.obtenerPorTipo(tipo).get(0);
		this.setId(t.getId());
		this.setTipo(t.getTipo());
		this.setTipoEn(t.getTipoEn());
		
	}
	
}

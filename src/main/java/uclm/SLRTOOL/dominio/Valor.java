/*
 * Holds a named value that belongs to a Categoria, saved and deleted through ValorHome, with
 * equality decided by its id alone.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;

import uclm.SLRTOOL.persistencia.ValorHome;

public class Valor implements Serializable {

	private int id;
	private String valor;
	private Categoria categoria;

	public Valor() {
	}

	public Valor(String valor, Categoria cat) {
		
		this.valor = valor;
		this.categoria = cat;
	}
	
	public Valor(int id, String valor, Categoria cat) {
		this.id = id;
		this.valor = valor;
		this.categoria = cat;
	}

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	

	public Categoria getCategoria() {
		return categoria;
	}
	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}
	public String getValor() {
		return valor;
	}

	public void setValor(String nombre) {
		this.valor = nombre;
	}
	
	/**
	 * Returns the bare value text, which is null for an object built with the no-argument
	 * constructor.
	 */
	public String toString() {
		return this.getValor();
	}
	
	@SuppressWarnings("static-access")
	public void guardar() {
		ValorHome vh= new ValorHome();
		vh.persist(this);		
	}
	
	/**
	 * Compares only ids and ignores the text and category, so two unsaved values that both still
	 * have id 0 are equal. Arguments that are not a Valor, including null, give false.
	 */
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof Valor) {
			Valor c = (Valor) obj;
			res = (c.getId() == this.getId());
		}
		return res;
	}

	@SuppressWarnings("static-access")
	public void borrar() {
		ValorHome vh=new ValorHome();
		vh.delete(this);
		
	}

}

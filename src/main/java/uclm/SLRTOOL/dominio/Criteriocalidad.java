/*
 * Holds the text of a quality criterion for a review revision, and passes saving, listing, lookup
 * and deletion to a new CriteriocalidadHome on each call.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import uclm.SLRTOOL.persistencia.CriteriocalidadHome;

public class Criteriocalidad implements Serializable {
	private int id;
	private Revision revision;
	private String descripcion;
	
	public Criteriocalidad() {
		super();
	}

	public Criteriocalidad(Revision revision, String descripcion) {
		super();
		this.revision = revision;
		this.descripcion = descripcion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Revision getRevision() {
		return revision;
	}

	public void setRevision(Revision revision) {
		this.revision = revision;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public void guardar() {
		CriteriocalidadHome cch = new CriteriocalidadHome();
		cch.persist(this);
	}
	
	/**
	 * Prints as the criterion's description.
	 */
	@Override
	public String toString() {
		return getDescripcion();
	}

	/**
	 * Lists the criteria of revision r, queried by its id.
	 */
	public List<Object> listarTodos(Revision r) {
		CriteriocalidadHome cch = new CriteriocalidadHome();
		return cch.listarTodos(r.getId());
	}

	/**
	 * Loads the id, text and revision of the first criterion matching criterio in rev into this
	 * object. At least one match must exist, because an empty result makes get(0) throw.
	 */
	public void bucarPorCriterio(String criterio, Revision rev) {
		CriteriocalidadHome cch = new CriteriocalidadHome();
		Criteriocalidad c = (Criteriocalidad) cch.buscarPorCriterio(criterio,rev.getId()).get(0);
		setId(c.getId());
		setDescripcion(c.getDescripcion());
		setRevision(c.getRevision());
		
	}

	public void eliminar() {
		CriteriocalidadHome cch = new CriteriocalidadHome();
		cch.delete(this);
		
	}
}

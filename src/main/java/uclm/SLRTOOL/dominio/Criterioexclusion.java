/*
 * Holds the text of an exclusion criterion for a review revision, and hands persistence and lookup
 * to a new CriterioexclusionHome on each call.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;

import uclm.SLRTOOL.persistencia.CriterioexclusionHome;

public class Criterioexclusion implements Serializable {
	private int id;
	private Revision revision;
	private String criterio;
	
	public Criterioexclusion() {
		super();
	}

	public Criterioexclusion(Revision revision, String criterio) {
		super();
		this.revision = revision;
		this.criterio = criterio;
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

	public String getCriterio() {
		return criterio;
	}

	public void setCriterio(String criterio) {
		this.criterio = criterio;
	}
	
	public void guardar() {
		CriterioexclusionHome ceh = new CriterioexclusionHome();
		ceh.persist(this);
	}

	/**
	 * Prints as the criterion text itself.
	 */
	@Override
	public String toString() {
		return getCriterio();
	}

	public void eliminar() {
		CriterioexclusionHome ceh = new CriterioexclusionHome();
		ceh.delete(this);
		
	}

	/**
	 * Overwrites this object with the id, text and revision of the first criterion stored for crit
	 * in rev. A match must exist, since an empty result makes get(0) throw.
	 */
	public void bucarPorCriterio(String crit, Revision rev) {
		CriterioexclusionHome ceh = new CriterioexclusionHome(); 
		Criterioexclusion c = (Criterioexclusion)ceh.buscarPorCriterio(crit, rev).get(0);
		setId(c.getId());
		setCriterio(c.getCriterio());
		setRevision(c.getRevision());
	}

	/**
	 * Passes this object to attachDirty so its current fields are written back under its id.
	 */
	public void actualizar() { 
		CriterioexclusionHome ceh = new CriterioexclusionHome();
		ceh.attachDirty(this); 
		}
}

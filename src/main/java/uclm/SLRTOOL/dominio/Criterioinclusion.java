/*
 * Holds the text of an inclusion criterion for a review revision; saving, deletion, lookup and
 * update each go through a new CriterioinclusionHome.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;

import uclm.SLRTOOL.persistencia.CriterioinclusionHome;

public class Criterioinclusion implements Serializable {
	private int id;
	private Revision revision;
	private String criterio;
	
	public Criterioinclusion() {
		super();
	}

	public Criterioinclusion(Revision revision, String criterio) {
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
		CriterioinclusionHome cih = new CriterioinclusionHome();
		cih.persist(this);
	}

	/**
	 * Prints as the criterion text itself.
	 */
	@Override
	public String toString() {
		return getCriterio();
	}

	public void eliminar() {
		CriterioinclusionHome cih = new CriterioinclusionHome();
		cih.delete(this);
	}

	/**
	 * Replaces this object's id, text and revision with those of the first stored criterion for
	 * crit in rev. An empty result makes get(0) throw, so a match is required.
	 */
	public void bucarPorCriterio(String crit, Revision rev) {
		CriterioinclusionHome cih = new CriterioinclusionHome();
		Criterioinclusion c = (Criterioinclusion)cih.buscarPorCriterio(crit, rev).get(0);
		setId(c.getId());
		setCriterio(c.getCriterio());
		setRevision(c.getRevision());
	}
	
	/**
	 * Hands this object to attachDirty so its current state is written back.
	 */
	public void actualizar() { 
		CriterioinclusionHome cih = new CriterioinclusionHome();
		cih.attachDirty(this); 
		}

}

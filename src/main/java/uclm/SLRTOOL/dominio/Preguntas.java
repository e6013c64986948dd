/*
 * Holds a question-and-answer pair tied to a Revision and stores it through PreguntasHome. The
 * lookup fills the current object in place instead of returning a new one, so callers create a
 * Preguntas first and then call buscarPorPregunta on it.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import uclm.SLRTOOL.persistencia.PreguntasHome;

public class Preguntas implements Serializable {

	private int id;
	private Revision revision;
	private String pregunta;
	private String respuesta;
	
	public Preguntas(){
		
	}
	public Preguntas(Revision revision,String pregunta,String respuesta){
		
		this.revision=revision;	
		this.pregunta=pregunta;
		this.respuesta=respuesta;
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

	public String getPregunta() {
		return pregunta;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
	
	public void guardar(){
		
		PreguntasHome ph = new PreguntasHome();
		ph.persist(this);
		
	}
	
	public void eliminar(){
		
		PreguntasHome ph = new PreguntasHome();
		ph.delete(this);
	}
	
	/**
	 * Copies the id, question, answer and revision of the first match into this object. With no
	 * match, get(0) on the empty result throws IndexOutOfBoundsException and this object stays
	 * unchanged.
	 */
	public void buscarPorPregunta(String pregunta,Revision revision) {
		
		PreguntasHome ph = new PreguntasHome();
		Preguntas p=(Preguntas) ph.buscarPorPregunta(pregunta,revision).get(0);
		
		this.setId(p.getId());
		this.setPregunta(p.getPregunta());
		this.setRespuesta(p.getRespuesta());
		this.setRevision(p.getRevision());
	}
	
	/**
	 * Hands the object to attachDirty instead of persist; buscarPorPregunta sets the id
	 * beforehand.
	 */
	public void actualizar(){
		PreguntasHome ph = new PreguntasHome();
		ph.attachDirty(this);
		
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> listarTodas(Revision rev) {
		
		PreguntasHome ph = new PreguntasHome();
		return ph.listarTodas(rev);
	}

}

/*
 * Stores a participant entry that links a name and an integer tipo to a Revision. Each persistence
 * method builds a fresh ParticipanteHome and delegates to it, so the object holds no session or
 * connection of its own.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import uclm.SLRTOOL.persistencia.ParticipanteHome;

public class Participante implements Serializable {

	private int id;
	private String nombre;
	private Revision revision;
	private int tipo;
	
	public Participante(){
		
	}
	public Participante(String n,Revision r,int tipo){
		this.nombre=n;
		this.revision=r;
		this.tipo=tipo;
		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	
		public Revision getRevision() {
		return revision;
	}
	public void setRevision(Revision revision) {
		this.revision = revision;
	}

	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}


	public void guardar(){
		ParticipanteHome ph=new ParticipanteHome();
		ph.persist(this);
	}
	
	/**
	 * The query uses only the arguments and ignores this instance's fields, so any instance can
	 * run it, even an empty one.
	 */
	public List<Object> buscar(String nombre,Revision r,int tipo){
		ParticipanteHome ph = new ParticipanteHome();
		return ph.buscar(nombre,r,tipo);
	}
	public void borrar(){
		ParticipanteHome ph=new ParticipanteHome();
		ph.delete(this);		
	}
	
	/**
	 * Takes the revision's integer id rather than a Revision object, as do the two list methods
	 * below.
	 */
	public List<Object> listarBusqueda(int rev) {
		ParticipanteHome ph=new ParticipanteHome();
		return ph.listarBusqueda(rev);
		
	}
	public List<Object> listarSeleccion(int rev) {
		ParticipanteHome ph=new ParticipanteHome();
		return ph.listarSeleccion(rev);
		
	}
	public List<Object> listarAmbos(int rev) {
		ParticipanteHome ph=new ParticipanteHome();
		return ph.listarAmbos(rev);
		
	}

}

/*
 * Holds one link between a Documento and a Revision, with its own Integer id, which stays null
 * after either constructor until setId is called.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;

/**
 * Link between a Documento and the Revision it was imported into.
 */
public class Documentorevision implements Serializable {

	private Integer id;
	private Revision revision;
	private Documento documento;

	public Documentorevision() {
	}

	/**
	 * Stores both references as given, null included, and leaves the id null.
	 */
	public Documentorevision(Revision revision, Documento documento) {
		this.revision = revision;
		this.documento = documento;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Revision getRevision() {
		return revision;
	}

	public void setRevision(Revision revision) {
		this.revision = revision;
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

}

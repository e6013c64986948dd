package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import uclm.SLRTOOL.persistencia.CadenasbusquedaHome;

/**
 * Clase para datos referentes a la tabla Cadenas en la BBDD
 */
public class Cadenasbusqueda implements Serializable {

	private int id;
	private Revision revision;
	private String cadena;
	private Set adaptacioncadenases = new HashSet(0);

	public Cadenasbusqueda() {
	}

	public Cadenasbusqueda(Revision revision, String cadena) {
		this.revision = revision;
		this.cadena = cadena;
	}

	public Cadenasbusqueda(Revision revision, String cadena,
			Set adaptacioncadenases) {
		this.revision = revision;
		this.cadena = cadena;
		this.adaptacioncadenases = adaptacioncadenases;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Revision getRevision() {
		return this.revision;
	}

	public void setRevision(Revision revision) {
		this.revision = revision;
	}

	public String getCadena() {
		return this.cadena;
	}

	public void setCadena(String cadena) {
		this.cadena = cadena;
	}

	public Set getAdaptacioncadenases() {
		return this.adaptacioncadenases;
	}

	public void setAdaptacioncadenases(Set adaptacioncadenases) {
		this.adaptacioncadenases = adaptacioncadenases;
	}

	/**
	 * Metodo que usa la clase CadenasbusquedaHome para guardar una cadena en la
	 * BBDD
	 */
	public void guardar() {

		CadenasbusquedaHome cbh = new CadenasbusquedaHome();

		cbh.persist(this);

	}

	/**
	 * Metodo que usa la clase CadenasbusquedaHome para buscar una cadena en la
	 * BBDD
	 * 
	 * @param v
	 *            cadena que se quiere buscar
	 * @param r
	 *            revision a la que pertenece la cadena buscada
	 */
	public void buscarPorCadena(String v, Revision r) {

		CadenasbusquedaHome cbh = new CadenasbusquedaHome();

		// Uses the first matching string; if none match, get(0) throws and this object keeps its
		// old values.
		Cadenasbusqueda c = (Cadenasbusqueda) cbh.buscarPorCadena(v, r).get(0);

		setId(c.getId());
		setCadena(c.getCadena());
		setRevision(c.getRevision());
		// Also takes the adaptations set from the stored row, replacing the empty set made at
		// construction.
		setAdaptacioncadenases(c.getAdaptacioncadenases());
	}

	/**
	 * Metodo que borra una cadena de la BBDD
	 */
	public void eliminar() {

		CadenasbusquedaHome cbh = new CadenasbusquedaHome();

		cbh.delete(this);

	}

	/**
	 * Metodo que lista todas las cadenas de la BBDD
	 * 
	 * @param r
	 *            revision de la que queremos ver las cadenas
	 * @return una lista con las cadenas de la revision
	 */
	public List<Object> listarTodas(Revision r) {

		CadenasbusquedaHome cbh = new CadenasbusquedaHome();

		return cbh.listarTodas(r);
	}

	/**
	 * Metodo que escribe las cadenas de una revision en una hoja del excel
	 * 
	 * @param revision
	 *            hoja donde se escriben las cadenas
	 * @param fila
	 *            fila por la que va saliendo la informacion en la hoja del
	 *            excel
	 * @param r
	 *            revision de la que proceden las cadenas
	 * @return la fila siguiente a la última escrita
	 */
	public int agregarCadenasExcel(Sheet revision, int fila, Revision r,
			CellStyle texto) {
		List<Object> cadenas = listarTodas(r);

		Cell celda = null;

		for (int i = 0; i < cadenas.size(); i++) {

			Cadenasbusqueda c = (Cadenasbusqueda) cadenas.get(i);

			// Each string goes in column 0 of its own row, starting at fila.
			Row cad = revision.createRow(fila + i);

			celda = cad.createCell(0);
			celda.setCellValue(c.getCadena());
			celda.setCellStyle(texto);
		}

		// Returns the next free row; 4 strings written from row 2 return 6.
		return fila + cadenas.size();
	}
}

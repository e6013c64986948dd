package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import uclm.SLRTOOL.persistencia.AdaptacioncadenasHome;

/**
 * Clase para datos referentes a la tabla Adaptacioncadenas en la BBDD
 */
public class Adaptacioncadenas implements Serializable {

	private int id;
	private Cadenasbusqueda cadenasbusqueda;
	private String cadena;
	private Fuente fuente;
	private Date fechaBusqueda;

	public Adaptacioncadenas() {
	}

	public Adaptacioncadenas(Cadenasbusqueda cadenasbusqueda, String cadena,
			Fuente fuente, Date fechaBusqueda) {
		this.cadenasbusqueda = cadenasbusqueda;
		this.cadena = cadena;
		this.fuente = fuente;
		this.fechaBusqueda = fechaBusqueda;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Cadenasbusqueda getCadenasbusqueda() {
		return this.cadenasbusqueda;
	}

	public void setCadenasbusqueda(Cadenasbusqueda cadenasbusqueda) {
		this.cadenasbusqueda = cadenasbusqueda;
	}

	public String getCadena() {
		return this.cadena;
	}

	public void setCadena(String cadena) {
		this.cadena = cadena;
	}

	public Fuente getFuente() {
		return this.fuente;
	}

	public void setFuente(Fuente fuente) {
		this.fuente = fuente;
	}

	public Date getFechaBusqueda() {
		return this.fechaBusqueda;
	}

	public void setFechaBusqueda(Date fechaBusqueda) {
		this.fechaBusqueda = fechaBusqueda;
	}

	/**
	 * Metodo que usa la clase AdaptacioncadenasHome para guardar una
	 * adaptacion en la BBDD
	 */
	public void guardar() {

		// Each call builds its own AdaptacioncadenasHome, so no DAO state is shared between calls.
		AdaptacioncadenasHome ach = new AdaptacioncadenasHome();

		ach.persist(this);
	}

	/**
	 * Metodo que devuelve todas las adaptaciones de una revision de la BBDD
	 * 
	 * @param r
	 *            revision de la que queremos listar las adaptaciones
	 * @return lista de adaptaciones de dicha revision
	 */
	public List<Object> listarTodas(Revision r) {

		AdaptacioncadenasHome ach = new AdaptacioncadenasHome();
		return ach.listarTodas(r);
	}

	/**
	 * Metodo que busca una adaptacion en la BBDD
	 * 
	 * @param fuente
	 *            fuente de la adaptacion
	 * @param cadOrig
	 *            cadena de busqueda de la adaptacion
	 * @param r
	 *            revision de la adaptacion
	 */
	public void buscarAdaptacion(String fuente, String cadOrig, Revision r) {

		AdaptacioncadenasHome ach = new AdaptacioncadenasHome();
		// Takes the first match only, so an empty result throws IndexOutOfBoundsException here and
		// this object is left unchanged.
		Adaptacioncadenas a = (Adaptacioncadenas) ach.buscarAdaptacion(fuente,
				cadOrig, r).get(0);
		// Copies every field of the stored row into this object, including the id, so later
		// actualizar or borrar act on that row.
		setId(a.getId());
		setCadena(a.getCadena());
		setCadenasbusqueda(a.getCadenasbusqueda());
		setFechaBusqueda(a.getFechaBusqueda());
		setFuente(a.getFuente());

	}

	/**
	 * Metodo que actualiza una adaptacion de la BBDD
	 */
	public void actualizar() {
		AdaptacioncadenasHome ach = new AdaptacioncadenasHome();
		ach.attachDirty(this);
	}

	/**
	 * Metodo que escribe todas las adaptaciones de una revision en el fichero
	 * Excel dado
	 * 
	 * @param revision
	 *            pestaña del Excel donde se escribiran las adaptaciones
	 * @param fila
	 *            fila del excel por la que se empezaran a escribir
	 * @param r
	 *            revision de donde vienen las adaptaciones
	 * @return fila del excel tras haber escrito las adaptaciones
	 */
	public int agregarAdaptacionesExcel(Sheet revision, int fila, Revision r,
			Workbook wb, CellStyle estiloFecha, CellStyle texto) {
		// Writes one row per adaptation starting at fila; rows already at those indexes are
		// replaced by createRow.
		List<Object> cadenas = listarTodas(r);

		Cell celda = null;

		for (int i = 0; i < cadenas.size(); i++) {

			Adaptacioncadenas cad = (Adaptacioncadenas) cadenas.get(i);

			Row caden = revision.createRow(fila + i);

			celda = caden.createCell(0);
			// Fuente and Cadenasbusqueda must be loaded for each adaptation, or these calls throw
			// NullPointerException.
			celda.setCellValue(cad.getFuente().getNombre());
			celda.setCellStyle(texto);
			celda = caden.createCell(1);
			celda.setCellValue(cad.getCadenasbusqueda().getCadena());
			celda.setCellStyle(texto);
			celda = caden.createCell(2);
			celda.setCellValue(cad.getCadena());
			celda.setCellStyle(texto);
			celda = caden.createCell(3);
			// A missing search date leaves the cell blank but still gets the date style, so the
			// column keeps one format.
			if (cad.getFechaBusqueda() != null) {
				celda.setCellValue(cad.getFechaBusqueda());
			}
			celda.setCellStyle(estiloFecha);
		}

		// Returns the first free row; with 3 adaptations and fila 5, rows 5 to 7 are written and 8
		// is returned.
		return fila + cadenas.size();
	}

	/**
	 * Metodo que borra una adaptacion de la BBDD
	 */
	public void borrar() {

		AdaptacioncadenasHome ach = new AdaptacioncadenasHome();

		ach.delete(this);

	}

}

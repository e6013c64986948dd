package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import uclm.SLRTOOL.persistencia.CalidaddocumentoHome;

/**
 * Clase para datos referentes a la tabla Calidaddocumento en la BBDD
 */
public class Calidaddocumento implements Serializable {

	private Integer id;
	private Criteriocalidad calidad;
	private Documento documento;
	private Boolean valor;
	private Boolean revisado;

	public Calidaddocumento() {
	}

	public Calidaddocumento(Criteriocalidad calidad, Documento documento,
			Boolean valor, Boolean revisado) {
		this.id = null;
		this.calidad = calidad;
		this.documento = documento;
		this.valor = valor;
		this.revisado = revisado;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Criteriocalidad getCalidad() {
		return this.calidad;
	}

	public void setCalidad(Criteriocalidad calidad) {
		this.calidad = calidad;
	}

	public Documento getDocumento() {
		return this.documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

	public Boolean getValor() {
		return this.valor;
	}

	public void setValor(Boolean valor) {
		this.valor = valor;
	}

	/**
	 * Metodo que crea las relaciones de calidad para todos los documentos para
	 * un nuevo criterio de la revision dada
	 * 
	 * @param cc
	 *            Criterio de calidad nuevo
	 * @param revision
	 *            revision de donde proviene el criterio
	 */
	public void cruzarConDocs(Criteriocalidad cc, Revision revision) {

		// Adds one relation per document of the revision for the new criterion, each starting as
		// not met and not reviewed.
		Documento d = new Documento();
		List<Object> l = d.listarTodos(revision.getId());

		for (int i = 0; i < l.size(); i++) {

			d = (Documento) l.get(i);

			Calidaddocumento aux = new Calidaddocumento();

			aux.setCalidad(cc);
			aux.setDocumento(d);
			aux.setValor(false);
			aux.setRevisado(false);
			// Each relation is saved on its own, so a failure partway leaves the earlier documents
			// linked.
			aux.guardar();
		}

	}

	/**
	 * Metodo usado para guardar una relacion documento-criterio de calidad en
	 * la BBDD
	 */
	public void guardar() {

		CalidaddocumentoHome cdh = new CalidaddocumentoHome();

		cdh.persist(this);
	}

	/**
	 * Metodo que se usa para listar todas las relaciones de un documento
	 * 
	 * @param id
	 *            identificacion del documento del que queremos listar las
	 *            relaciones documento- criterio
	 * @return lista con las relaciones documento-criterio
	 */
	public List<Object> listarPorDocumento(int id) {

		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		return cch.ListarPorDocumento(id);
	}

	public Boolean getRevisado() {
		return revisado;
	}

	public void setRevisado(Boolean revisado) {
		this.revisado = revisado;
	}

	/**
	 * Metodo para buscar una relacion documento-calidad a partir del documento
	 * y el criterio de calidad
	 * 
	 * @param calidad
	 *            criterio de calidad de la relacion documento-criterio
	 * @param doc
	 *            documento de la relacion documento-criterio
	 */
	public void buscarPorCalDoc(Criteriocalidad calidad, Documento doc) {

		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		List<Object> l = cch.buscarPorCalDoc(calidad, doc);

		// With no match this object keeps its current values; callers can spot that by a null id.
		if (l.size() > 0) {
			Calidaddocumento aux = (Calidaddocumento) l.get(0);

			setId(aux.getId());
			setCalidad(aux.getCalidad());
			setDocumento(aux.getDocumento());
			setRevisado(aux.getRevisado());
			setValor(aux.getValor());

		}

	}

	/**
	 * Metodo que usa la clase CalidaddocumentoHome para actualiza una relación
	 * documento-criterio de calidad en la BBDD
	 */
	public void actualizar() {

		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		cch.attachDirty(this);

	}

	/**
	 * Metodo que escribe todos los documentos y sus criterios de calidad en la
	 * hoja del excel
	 * 
	 * @param caliDocs
	 *            hoja donde se escribiran todos los documentos y sus criterios
	 * @param fila
	 *            fila de la hoja por donde se empezaran a escribir los
	 *            documentos y sus calidades
	 * @param r
	 *            revisión de donde proceden los documentos que se van a
	 *            escribir
	 */
	public void agregarCadenasExcel(Sheet caliDocs, int fila, Revision r,CellStyle texto, Workbook wb) {
		Row filaCat;
		Cell celda = null;
		// The document title rows get a new style with a medium black bottom border, so each
		// document stands out from its criteria.
		CellStyle cabecera1 = wb.createCellStyle();
		cabecera1.setBorderBottom(CellStyle.BORDER_MEDIUM);
		cabecera1.setBottomBorderColor(IndexedColors.BLACK.getIndex());

		Documento d = new Documento();

		List<Object> documentos = d.listarTodos(r.getId());

		Calidaddocumento aux;
		List<Object> calidades;

		for (int i = 0; i < documentos.size(); i++) {

			d = (Documento) documentos.get(i);

			// The row index is cast to short, so past row 32767 it wraps to a negative value and
			// createRow will not accept it.
			filaCat = caliDocs.createRow((short) fila);
			fila++;

			celda = filaCat.createCell(0);
			celda.setCellValue(d.getTitulo());
			celda.setCellStyle(cabecera1);

			aux = new Calidaddocumento();
			aux.setDocumento(d);
			// buscarPorDoc reads the document id, so the document has to be set on aux before this
			// call.
			calidades = aux.buscarPorDoc();

			for (int j = 0; j < calidades.size(); j++) {

				// Each criterion goes on its own row under the title, shifted one column right;
				// fila moves on by one for the title and one per criterion.
				filaCat = caliDocs.createRow((short) fila);
				fila++;

				aux = (Calidaddocumento) calidades.get(j);

				celda = filaCat.createCell(1);
				celda.setCellValue(aux.getCalidad().getDescripcion());
				celda.setCellStyle(texto);
				celda = filaCat.createCell(2);
				// Revisado and valor are written as booleans; a null Boolean would throw on
				// unboxing here.
				celda.setCellValue(aux.getRevisado());
				celda.setCellStyle(texto);
				celda = filaCat.createCell(3);
				celda.setCellValue(aux.getValor());
				celda.setCellStyle(texto);
			}
		}
		
		// Columns are sized after all rows are written, so the widths fit the longest content.
		caliDocs.autoSizeColumn(0);
		caliDocs.autoSizeColumn(1);
		caliDocs.autoSizeColumn(2);
		caliDocs.autoSizeColumn(3);
		

	}

	private List<Object> buscarPorDoc() {

		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		return cch.buscarPorDoc(this.getDocumento().getId());
	}
	
	/**
	 * Metodo que devuelve el numero de documentos que cumplen el criterio de
	 * calidad de esta relacion
	 */
	public Object documentosCumplen(){
		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		List<Object> l=cch.documentosCumplen(this.getCalidad());

		// Returns the number of rows in the list as an Integer typed as Object.
		return l.size();
	}
	
	/**
	 * Metodo que devuelve el numero de documentos que no cumplen el criterio
	 * de calidad de esta relacion
	 */
	public Object documentosNoCumplen(){
		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		List<Object> l=cch.documentosNoCumplen(this.getCalidad());

		return l.size();
	}

	/**
	 * Metodo que devuelve el numero de documentos sin revisar para el criterio
	 * de calidad de esta relacion
	 */
	public Object documentosSinRevisar(){
		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		List<Object> l=cch.documentosSinRevisar(this.getCalidad());

		return l.size();
	}
	
	/**
	 * Metodo que usa la clase CalidaddocumentoHome para borrar una relación
	 * documento-criterio de calidad de la BBDD
	 */
	public void borrar() {

		CalidaddocumentoHome cch = new CalidaddocumentoHome();

		cch.delete(this);
	}

}

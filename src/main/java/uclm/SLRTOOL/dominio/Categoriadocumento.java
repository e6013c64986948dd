/*
 * Records how one document is classified within a revision: its category, an optional subcategory
 * and the chosen Valor. Each method creates its own CategoriadocumentoHome to persist, update,
 * delete or query these records. buscarPorCatDoc fills the current object from the first stored
 * match, and the spreadsheet export relies on id staying 0 when nothing matched.
 * agregarCadenasExcel combines documents, primary categories, their children and these records
 * into one sheet laid out per document.
 */
package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import uclm.SLRTOOL.persistencia.CategoriadocumentoHome;

public class Categoriadocumento implements Serializable {

	private int id;
	private Documento documento;
	private Categoria categoria;
	/**
	 * Set to null by the four-argument constructor, where the classification is made directly
	 * against the category.
	 */
	private Categoria subcategoria;
	private Valor valor;
	private Revision revision;
	
	public Categoriadocumento()
	{
		
	}
	
	public Categoriadocumento( Documento documento,
			Categoria categoria, Categoria subcategoria, Valor valor,
			Revision revision) {
		super();
		this.documento = documento;
		this.categoria = categoria;
		this.subcategoria = subcategoria;
		this.valor = valor;
		this.revision = revision;
	}
	
	public Categoriadocumento( Documento documento,
			Categoria categoria, Valor valor,
			Revision revision) {
		super();
		this.documento = documento;
		this.categoria = categoria;
		this.subcategoria = null;
		this.valor = valor;
		this.revision = revision;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}

	public Categoria getSubcategoria() {
		return subcategoria;
	}

	public void setSubcategoria(Categoria subcategoria) {
		this.subcategoria = subcategoria;
	}

	public Valor getValor() {
		return valor;
	}

	public void setValor(Valor valor) {
		this.valor = valor;
	}

	public Revision getRevision() {
		return revision;
	}

	public void setRevision(Revision revision) {
		this.revision = revision;
	}
	
	public void guardar() {
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		cdh.persist(this);
	}

	/**
	 * Requires categoria to be set, since its id is the first query key; idDoc and idRev narrow
	 * the lookup.
	 */
	public List<Object> obtenerClasificacion(int idDoc, int idRev) {
		CategoriadocumentoHome ch = new CategoriadocumentoHome();
		return ch.obtenerclasificacion(getCategoria().getId() ,idDoc, idRev);
	}

	/**
	 * Copies every field of the first stored record for cat and documento into this object. With
	 * no match nothing changes, so a new object keeps id 0, which callers read as not found.
	 */
	public void buscarPorCatDoc(Categoria cat, Documento documento) {
		CategoriadocumentoHome cch = new CategoriadocumentoHome();
		List<Object> l = cch.buscarPorCatDoc(cat, documento);
		if (l.size()>0)
		{
			Categoriadocumento aux = (Categoriadocumento)l.get(0);
			setId(aux.getId());
			setCategoria(aux.getCategoria());
			setSubcategoria(aux.getSubcategoria());
			setRevision(aux.getRevision());
			setDocumento(aux.getDocumento());
			setValor(aux.getValor());
		}
		
	}
	
	/**
	 * Hands this object to attachDirty so its current fields are written back.
	 */
	public void actualizar() {
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		cdh.attachDirty(this);
	}

	public List<Object> listarTodas(int rev) {
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		return cdh.ListarTodas(rev);
	}
	
	/**
	 * For each document of revision r, writes a title row, then one row per primary category with
	 * its name in column 1. A category with children adds one row per child: the child's name goes
	 * in column 2, and the value of the first classification found for that child and document
	 * goes in column 3. A category without children gets "--" in column 2 and its stored value in
	 * column 3, both on its own row.
	 */
	public void agregarCadenasExcel(Sheet clasDocs, int fila, Revision r, CellStyle texto,
			Workbook wb) {
		Cell celda=null;
		Documento doc = new Documento();
		Categoria cat = new Categoria();
		CellStyle cabecera1 = wb.createCellStyle();
		cabecera1.setBorderBottom(CellStyle.BORDER_MEDIUM);
		cabecera1.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		CellStyle cabecera2 = wb.createCellStyle();
		cabecera2.setBorderBottom(CellStyle.BORDER_THIN);
		cabecera2.setBottomBorderColor(IndexedColors.LIGHT_BLUE.getIndex());
		// Both lists are loaded once and reused for every document.
		List<Object> docs = doc.listarTodos(r.getId());
		List<Object> cats = cat.listarPrimarias(r);
		for (int j=0; j<docs.size(); j++)
		{
			Documento d = (Documento)docs.get(j);
			// fila is incremented right after each createRow, so the nested loops always write to
			// the next free row.
			Row filaClas = clasDocs.createRow(fila);
			fila++;
			celda = filaClas.createCell(0);
			celda.setCellValue(d.getTitulo());
			celda.setCellStyle(cabecera1);
			celda = filaClas.createCell(1);
			celda.setCellStyle(cabecera1);
			celda.setCellStyle(cabecera1);
			celda = filaClas.createCell(2);
			celda.setCellStyle(cabecera1);
			celda.setCellStyle(cabecera1);
			celda = filaClas.createCell(3);
			celda.setCellStyle(cabecera1);
			for (int i=0; i<cats.size(); i++)
			{
				Categoria c = (Categoria)cats.get(i);
				Categoriadocumento catDoc = new Categoriadocumento();
				// A new object per category lets buscarPorCatDoc leave id at 0 when this document
				// has no record for c.
				catDoc.buscarPorCatDoc(c,d);
				filaClas = clasDocs.createRow(fila);
				fila++;
				//ahora necesito listar los datos de la clasificacion
				celda = filaClas.createCell(1);
				// A non-zero id means a stored classification was found, so its category's name is
				// shown; otherwise the category's own name is shown.
				if (catDoc.getId() != 0)
					celda.setCellValue(catDoc.getCategoria().getNombre());
				else
					celda.setCellValue(c.getNombre());
				celda.setCellStyle(cabecera2);
				celda = filaClas.createCell(2);
				celda.setCellStyle(cabecera2);
				celda = filaClas.createCell(3);
				celda.setCellStyle(cabecera2);
				
				//me busco las subcategorias
				List<Object> subCats = c.obtenerHijos();
				if (subCats.size()>0)
				{
					for (int k=0;k<subCats.size();k++)
					{
						filaClas = clasDocs.createRow(fila);
						fila ++;
						celda = filaClas.createCell(2);
						Categoria sc = (Categoria)subCats.get(k);
						celda.setCellValue(sc.getNombre());
						// Only the first record found for the child is shown, and its value is
						// written only when the record has a non-zero id and a value.
						List<Object> scd = sc.buscarDocSubcat(d,r);
						if (scd.size()>0)
						{
							Categoriadocumento scdr = (Categoriadocumento)scd.get(0);
							celda = filaClas.createCell(3);
							if (scd.size()>0 && scdr.getId() != 0 && scdr.getValor() != null)
								celda.setCellValue(scdr.getValor().getValor());	
						}
					}
				}
				else
				{
					//si no tiene subcategorias me busco los valores
					Categoriadocumento aux = new Categoriadocumento();
					// A throwaway record carries the category, so that obtenerClasificacion can
					// read its id.
					aux.setCategoria(c);
					List<Object> valores = aux.obtenerClasificacion(d.getId(), r.getId());
					// These cells go on the category row itself, since no child rows follow;
					// createCell(2) replaces the styled blank cell made above.
					celda = filaClas.createCell(2);
					celda.setCellValue("--");
					celda.setCellStyle(cabecera2);
					
					if (valores.size() >0)
					{
						Categoriadocumento clasificacion = (Categoriadocumento)valores.get(0);
						celda = filaClas.createCell(3);
						// Writes the value only when the first classification found has one.
						if (clasificacion.getValor() != null)
							celda.setCellValue(clasificacion.getValor().getValor());
						celda.setCellStyle(cabecera2);
					}
					
					
				}
			}
			
			
		
	}
// Columns are sized once, after every document has been written.
clasDocs.autoSizeColumn(0);
clasDocs.autoSizeColumn(1);
clasDocs.autoSizeColumn(2);
clasDocs.autoSizeColumn(3);
}
/**
 * Returns the number of documents classified with this record's value in the revision, boxed as an
 * Object; valor must be set.
 */
public Object obtenerDocumentos(Revision revision) { 
		CategoriadocumentoHome cdh = new CategoriadocumentoHome(); 
		return cdh.obtenerDocumentos(getValor().getId(), revision.getId()).size();
		}
	
	public void borrar() {
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		cdh.delete(this);
	}	
	
}

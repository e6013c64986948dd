/*
 * Models a classification category of a review. Each category belongs to a Revision, may point to
 * a parent category through padre, and may carry a Preguntas question. Queries and writes go to a
 * fresh CategoriaHome created inside each method, so no persistence state is kept between calls.
 * agregarCadenasExcel walks the primary categories of a revision, then their children, then their
 * values, and lays them out as rows of a spreadsheet sheet.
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

import uclm.SLRTOOL.persistencia.CategoriaHome;
import uclm.SLRTOOL.persistencia.CategoriadocumentoHome;

public class Categoria implements Serializable {
	
	private int id;
	private String nombre;
	/**
	 * Parent category; when null, toString prints the name alone.
	 */
	private Categoria padre;
	private Revision revision;
	/**
	 * Optional question; may be null, which agregarCadenasExcel checks before reading its text.
	 */
	private Preguntas pregunta;

	public Categoria()
	{
		
	}
	
	
	/**
	 * id keeps its default 0 here, so equals treats a category built this way as equal to any
	 * other whose id is still 0.
	 */
	public Categoria(String nombre, Categoria padre, Revision revision,
			Preguntas pregunta) {
		super();
		this.nombre = nombre;
		this.padre = padre;
		this.revision = revision;
		this.pregunta = pregunta;
	}


	public Categoria(int id, String nombre, Categoria padre,
			Revision revision, Preguntas pregunta) {
		super();
		this.id = id;
		this.nombre = nombre;
		this.padre = padre;
		this.revision = revision;
		this.pregunta = pregunta;
	}




	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public Categoria getPadre() {
		return padre;
	}


	public void setPadre(Categoria padre) {
		this.padre = padre;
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


	public Preguntas getPregunta() {
		return pregunta;
	}


	public void setPregunta(Preguntas pregunta) {
		this.pregunta = pregunta;
	}


	/**
	 * Appends the parent's name in brackets when there is a parent, e.g. name "Method" with parent
	 * "Design" gives "Method (Design)".
	 */
	@Override
	public String toString() {
		String s = getNombre();
		if (getPadre() != null)
			s +=" (" + getPadre().getNombre()+ ")";
			
		
		return s;
		
	}

	public void guardar()
	{
		CategoriaHome ch = new CategoriaHome();
		ch.persist(this);
	}
	
	public List<Object> listarTodas(Revision revision)
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.listarTodas(revision);
	}
	
	public List<Object> listarPrimarias(String nombre, Revision rev)
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.buscarPrimarias(nombre, rev);
	}
	
	public List<Object> listarPrimarias(Revision rev)
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.buscarPrimarias(rev);
	}
	
	/**
	 * Children are looked up by passing this object itself to the home.
	 */
	public List<Object> obtenerHijos()
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.obtenerHijos(this);
	}
	
	public List<Object> obtenerHijos(String cat, String padre, Revision r)
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.obtenerHijos(cat, padre, r);
	}
	
	public List<Object> obtenerValores()
	{
		CategoriaHome ch = new CategoriaHome();
		return ch.obtenerValores(this);
	}
	
	/**
	 * Equality rests on id alone, so name, parent and revision are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res = false;
		if (obj instanceof Categoria)
		{
			Categoria c = (Categoria)obj;
			res = (c.getId() == getId());
		}
		return res;
	}
	
	/**
	 * Runs the values query on every call and reports whether it returned at least one row.
	 */
	public boolean tieneValores()
	{
		boolean res = false;
		List<Object> valores = obtenerValores();
		if (valores.size() >0)
			res = true;
		return res;
	}
	
	/**
	 * Writes the category tree of revision r from row fila on. Each primary gets a row with its
	 * name in column 0 and its question in column 3. Each child gets a row with its name in column
	 * 1, followed by one row per value in column 2. A primary without children gets its own values
	 * in column 2. Example from fila 1, with primary A whose child A1 holds v1 and v2: A on row 1,
	 * A1 on row 2, v1 and v2 on rows 3 and 4, next primary on row 5. fila is a local copy, so the
	 * caller's counter does not move.
	 */
	public void agregarCadenasExcel(Sheet categorias, int fila, Revision r, Workbook wb)
	{
		// The medium black bottom border marks primary rows, and the thin light-blue style below
		// marks child rows.
		CellStyle cabecera1 = wb.createCellStyle();
		cabecera1.setBorderBottom(CellStyle.BORDER_MEDIUM);
		cabecera1.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		CellStyle cabecera2 = wb.createCellStyle();
		cabecera2.setBorderBottom(CellStyle.BORDER_THIN);
		cabecera2.setBottomBorderColor(IndexedColors.LIGHT_BLUE.getIndex());
		List<Object> catPrim = listarPrimarias(r);
		Cell celda = null;
		int primarios = fila;
		int hijos=0;
		for (int i=0; i<catPrim.size(); i++)
		{
			Categoria c = (Categoria)catPrim.get(i);
			// fila is advanced after every row written, so each createRow call gets a new row
			// index.
			Row filaCat = categorias.createRow((short)fila);
			celda = filaCat.createCell(0);
			celda.setCellValue(c.getNombre());
			celda.setCellStyle(cabecera1);
			celda = filaCat.createCell(1);
			celda.setCellStyle(cabecera1);
			celda = filaCat.createCell(2);
			celda.setCellStyle(cabecera1);
			celda = filaCat.createCell(3);
			if (c.getPregunta() != null)
				celda.setCellValue(c.getPregunta().getPregunta());
			celda.setCellStyle(cabecera1);
			
			fila++;
			List<Object> subCats = c.obtenerHijos();
			if (subCats.size() >0)
			{
				hijos = subCats.size();
				for (int j=0; j<subCats.size(); j++)
				{
					filaCat = categorias.createRow((short)fila);
					Categoria sc = (Categoria)subCats.get(j);
					celda = filaCat.createCell(0);
					celda = filaCat.createCell(1);
					celda.setCellValue(sc.getNombre());
					celda.setCellStyle(cabecera2);
					
					celda = filaCat.createCell(2);
					celda.setCellStyle(cabecera2);
					fila++;
					
					// Values are read per child, so a child's values sit directly under that
					// child's row.
					List<Object> valores = sc.obtenerValores();
					if (valores.size()>0)
					{
						for (int k=0;k<valores.size();k++)
						{
							filaCat = categorias.createRow((short)fila);
							Valor v = (Valor)valores.get(k);
							celda = filaCat.createCell(2);
							celda.setCellValue(v.getValor());
							fila++;
						}
					}
				}
			}
			else
			{
				
				// Reached only when the primary has no children; for a primary with children, the
				// values are read per child above.
				List<Object> valores = c.obtenerValores();
				if (valores.size()>0)
				{
					for (int k=0;k<valores.size();k++)
					{
						filaCat = categorias.createRow((short)fila);
						Valor v = (Valor)valores.get(k);
						celda = filaCat.createCell(2);
						celda.setCellValue(v.getValor());
						fila++;
					}
				}
			}
		}
		// Sizing runs once, after all rows exist, so the widths fit the longest text in the four
		// columns used.
		categorias.autoSizeColumn(0);
		categorias.autoSizeColumn(1);
		categorias.autoSizeColumn(2);
		categorias.autoSizeColumn(3);
	}
	
	/**
	 * Passes this category's id, together with the document and revision, to the classification
	 * home.
	 */
	public List<Object> buscarDocSubcat(Documento doc, Revision r)
	{
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		return cdh.buscarDocSubCat(id, doc, r);
	}


	public void borrar() {
		CategoriaHome ch = new CategoriaHome();
		ch.delete(this);
		
	}
	
	
}

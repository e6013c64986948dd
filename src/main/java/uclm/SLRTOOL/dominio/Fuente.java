package uclm.SLRTOOL.dominio;

import java.io.Serializable;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import uclm.SLRTOOL.persistencia.FuenteHome;

/**
 * Clase que permite listar y guardar las distintas fuentes en las cuales se buscaron los estudios o
 * documentos de la revisión. Guarda el nombre de la fuente y el número de repetidos que ha habido.
 *
 */
public class Fuente implements Serializable
{
	private int id;
	private String nombre; //Guarda el nombre de la fuente
	private Revision revision; //La revisión asociada a esta fuente
	private int repetidos; //Número de repetidos obtenidos de la fuente
	
	
	public Fuente(){
		
	}
	/** Constructor de la clase con el nombre de la fuente y su revisión asociada.
	 * Inicializar el número de repetidos a 0.
	 * @param nombre El nombre de la fuente
	 * @param revision La revisión asociada
	 */
	public Fuente(String nombre, Revision revision){
		this.nombre=nombre;
		this.revision=revision;
		this.repetidos=0;
	}
	/** Constructor de la clase con el nombre de la fuente, la revisión asociada y su número inicial de
	 * repetidos.
	 * @param nombre El nombre de la fuente
	 * @param revision La revisión asociada
	 * @param repetidos El número de repetidos obtenidos
	 */
	public Fuente(String nombre, Revision revision, int repetidos){
		this.nombre=nombre;
		this.revision=revision;
		this.repetidos=repetidos;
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
	public int getRepetidos() {
		return repetidos;
	}
	public void setRepetidos(int repetidos) {
		this.repetidos = repetidos;
	}
	/** Función para guardar una nueva fuente en la base de datos.
	 * Se instancia la clase de conexión correspondiente al objeto
	 * y se guarda.
	 */
	public void guardar()
	{
		FuenteHome fh = new FuenteHome();		
		fh.persist(this);
	}
	/** Función para obtener los datos de una fuente de la base de datos
	 * a través de su nombre y la revisión a la que corresponde.
	 * Se instancia la clase de conexión correspondiente al objeto
	 * y se obtiene la fuente. Después se almacenan sus datos 
	 * en los del objeto.
	 * @param valor Nombre de la fuente
	 * @param rev Objeto con la revisión asociada
	 */
	public void buscarPorFuente(String valor, Revision rev){
		FuenteHome fh = new FuenteHome();		
		// Throws IndexOutOfBoundsException if no source has this name in the revision; when
		// several match, the first is used.
		Fuente f=(Fuente)fh.buscarPorFuente(valor, rev).get(0);
			this.id=f.getId();
			this.nombre=f.getNombre();
			this.revision=f.getRevision();
			this.repetidos=f.getRepetidos();
	}
	/** Función para eliminar una fuente de la base de datos.
	 * Se instancia la clase de conexión correspondiente al objeto
	 * y se elimina la fuente.
	 */
	public void eliminar()
	{
		FuenteHome fh = new FuenteHome();
		fh.delete(this);
	}
	/** Función para obtener todas las fuentes asociadas a una revisión.
	 * @param r La revisión
	 * @return La lista de todas las fuentes
	 */
	public List<Object> listarTodas(Revision r){
		FuenteHome fh = new FuenteHome();
		return fh.listarTodas(r);
	}
	/** Función para incrementar en 1 el número de repetidos almacenados. */
	public void incrementarRepetidos(){
		// Only changes the in-memory count; call actualizar to store it.
		setRepetidos(getRepetidos()+1);
	}
	/** Función para actualizar los datos de la fuente en la base de datos. */
	public void actualizar()
	{
		FuenteHome fh = new FuenteHome();		
		// Reattaches this object to the session so its current fields, including repetidos, are
		// written.
		fh.attachDirty(this);		
	}
	/** Función para escribir las fuentes de la revisión y su número de repetidos
	 * en una hoja excel.
	 * @param hoja Hoja excel donde se escribirán los datos
	 * @param fila Número de fila de la hoja por la cual se escribirán
	 * @param r La revisión
	 * @param texto Estilo para las celdas
	 * @return El número de filas que se han escrito en la hoja más la fila inicial
	 */
	public int agregarFuentesExcel(Sheet hoja, int fila, Revision r, CellStyle texto){
		List<Object> fuentes=this.listarTodas(r);
		Cell celda=null;
		for(int i=0; i<fuentes.size(); i++)
		{
			Fuente f=(Fuente)fuentes.get(i);
			// Rows are created from fila onward, one per source; createRow replaces any row
			// already at that index.
			Row filaExcel = hoja.createRow(fila+i);
			celda = filaExcel.createCell(0);
			celda.setCellValue(f.getNombre());
			celda.setCellStyle(texto);
			celda = filaExcel.createCell(1);
			celda.setCellValue(f.getRepetidos());
			celda.setCellStyle(texto);
		}
		// Returns the next free row, so with fila 3 and two sources the caller continues at row 5.
		return (fila+fuentes.size());
	}
	/** Función para obtener el número de documentos de esta fuente
	 * que fueron rechazados por el primer criterio de exclusión.
	 * Obtiene los datos de la base de datos.
	 * @param rev La revisión asociada
	 * @return El número de estudios rechazados por este criterio
	 */
	public String obtenerExcluidos1(Revision rev){
		FuenteHome fh= new FuenteHome();
		List<Object> res=fh.obtenerExcluidos1(this.getId(), rev);
		// The count is returned as text because callers place it straight into a label or cell.
		return res.size()+"";
	}
	/** Función para obtener el número de documentos de esta fuente
	 * que fueron rechazados por el segundo criterio de exclusión.
	 * Obtiene los datos de la base de datos.
	 * @param rev La revisión asociada
	 * @return El número de estudios rechazados por este criterio
	 */
	public String obtenerExcluidos2(Revision rev){
		FuenteHome fh= new FuenteHome();
		List<Object> res=fh.obtenerExcluidos2(this.getId(), rev);
		return res.size()+"";
	}
	/** Función para obtener el número de documentos de esta fuente
	 * que fueron incluidos como estudios primarios.
	 * Obtiene los datos de la base de datos.
	 * @param rev La revisión asociada
	 * @return El número de estudios primarios de esta fuente
	 */
	public String obtenerIncluidos(Revision rev){
		FuenteHome fh= new FuenteHome();
		List<Object> res=fh.obtenerIncluidos(this.getId(), rev);
		return res.size()+"";
	}
	
}

package uclm.SLRTOOL.dominio;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.Query;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.jfree.chart.JFreeChart;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import uclm.SLRTOOL.persistencia.CategoriadocumentoHome;
import uclm.SLRTOOL.persistencia.DocumentoHome;
import uclm.SLRTOOL.presentacion.Principal;
import uclm.SLRTOOL.presentacion.VistaDocumentos;

/**
 * Clase con los datos de un documento (estudio) de la revisión: sus datos bibliográficos, la ruta
 * del fichero, su tipo, la fuente de la que procede y si fue excluido en la primera o segunda
 * selección. Permite buscarlos en la base de datos y en el índice de Lucene de la revisión.
 *
 */
public class Documento implements Serializable
{
	/**
	 * While null, equals falls back to identity and hashCode returns 0, so every unsaved document
	 * hashes alike.
	 */
	private Integer id;
	private String titulo; //Título, único en la base de datos
	private String autor; //Autores separados por ";"
	private String resumen;
	private String keywords; //Palabras clave separadas por ";"
	private String ruta; //Ruta del fichero del documento
	private String comentarios;
	private Tipodocumento tipo;
	private Fuente fuente; //Fuente en la que se encontró el documento
	private Integer year;
	private Integer volumen;
	private Integer numero;
	private Integer edicion;
	private Integer chapter;
	private String pages;
	private String publisher;
	private String lugar;
	private String journal;
	private String booktitle;
	private String conferencia;
	private String workshop;
	/**
	 * Boolean objects, so null is possible through the setters; the Excel export reads null as not
	 * excluded.
	 */
	private Boolean excluidoPrimera; //Excluido en la primera selección
	private Boolean excluidoSegunda; //Excluido en la segunda selección
	
	
	/**
	 * Everything but the exclusion flags stays null, including id.
	 */
	public Documento(){
		this.excluidoPrimera=false;
		this.excluidoSegunda=false;
	}
	/** Constructor de la clase con los datos extraídos de un fichero.
	 * El documento no está excluido.
	 * @param titulo El título
	 * @param autor Los autores separados por ";"
	 * @param resumen El resumen
	 * @param keywords Las palabras clave separadas por ";"
	 * @param ruta La ruta del fichero
	 */
	public Documento(String titulo, String autor, String resumen, String keywords, String ruta){
		this.titulo=titulo;
		this.autor=autor;
		this.resumen=resumen;
		this.keywords=keywords;
		this.ruta=ruta;
		this.excluidoPrimera=false;
		this.excluidoSegunda=false;
	}
	/** Constructor de la clase con los datos introducidos a mano.
	 * El documento no está excluido.
	 * @param ruta La ruta del fichero
	 * @param tipo El tipo de documento
	 * @param titulo El título
	 * @param autor Los autores separados por ";"
	 * @param resumen El resumen
	 * @param keywords Las palabras clave separadas por ";"
	 * @param comentarios Los comentarios
	 * @param year El año, null si no se conoce
	 * @param fuente La fuente del documento
	 */
	public Documento(String ruta, Tipodocumento tipo, String titulo, String autor, String resumen,
			String keywords, String comentarios, Integer year, Fuente fuente){
		this.ruta=ruta;
		this.tipo=tipo;
		this.titulo=titulo;
		this.autor=autor;
		this.resumen=resumen;
		this.keywords=keywords;
		this.comentarios=comentarios;
		this.year=year;
		this.fuente=fuente;
		this.excluidoPrimera=false;
		this.excluidoSegunda=false;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getAutor() {
		return autor;
	}
	public void setAutor(String autor) {
		this.autor = autor;
	}
	public String getResumen() {
		return resumen;
	}
	public void setResumen(String resumen) {
		this.resumen = resumen;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getRuta() {
		return ruta;
	}
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
	public String getComentarios() {
		return comentarios;
	}
	public void setComentarios(String comentarios) {
		this.comentarios = comentarios;
	}
	public Tipodocumento getTipo() {
		return tipo;
	}
	public void setTipo(Tipodocumento tipo) {
		this.tipo = tipo;
	}
	public Fuente getFuente() {
		return fuente;
	}
	public void setFuente(Fuente fuente) {
		this.fuente = fuente;
	}
	public Integer getYear() {
		return year;
	}
	public void setYear(Integer year) {
		this.year = year;
	}
	public Integer getVolumen() {
		return volumen;
	}
	public void setVolumen(Integer volumen) {
		this.volumen = volumen;
	}
	public Integer getNumero() {
		return numero;
	}
	public void setNumero(Integer numero) {
		this.numero = numero;
	}
	public Integer getEdicion() {
		return edicion;
	}
	public void setEdicion(Integer edicion) {
		this.edicion = edicion;
	}
	public Integer getChapter() {
		return chapter;
	}
	public void setChapter(Integer chapter) {
		this.chapter = chapter;
	}
	public String getPages() {
		return pages;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getLugar() {
		return lugar;
	}
	public void setLugar(String lugar) {
		this.lugar = lugar;
	}
	public String getJournal() {
		return journal;
	}
	public void setJournal(String journal) {
		this.journal = journal;
	}
	public String getBooktitle() {
		return booktitle;
	}
	public void setBooktitle(String booktitle) {
		this.booktitle = booktitle;
	}
	public String getConferencia() {
		return conferencia;
	}
	public void setConferencia(String conferencia) {
		this.conferencia = conferencia;
	}
	public String getWorkshop() {
		return workshop;
	}
	public void setWorkshop(String workshop) {
		this.workshop = workshop;
	}
	public Boolean getExcluidoPrimera() {
		return excluidoPrimera;
	}
	public void setExcluidoPrimera(Boolean excluidoPrimera) {
		this.excluidoPrimera = excluidoPrimera;
	}
	public Boolean getExcluidoSegunda() {
		return excluidoSegunda;
	}
	public void setExcluidoSegunda(Boolean excluidoSegunda) {
		this.excluidoSegunda = excluidoSegunda;
	}
	
	/** Dos documentos son iguales si tienen el mismo id; uno sin id solo es igual a sí mismo. */
	@Override
	public boolean equals(Object obj) {
		// Stays false for null and for any object that is not a Documento.
		boolean res = false;
		if (obj instanceof Documento)
		{
			Documento d = (Documento)obj;
			// Changing the id of a document already held in a HashSet or HashMap key breaks
			// lookups, since equality and hash both follow it.
			if (getId() == null)
				res = (d == this);
			else
				res = getId().equals(d.getId());
		}
		return res;
	}
	
	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and all documents without id share 0.
		return (getId() == null) ? 0 : getId().hashCode();
	}
	
	/** Función para obtener un documento de la base de datos a través de su título.
	 * @param titulo El título del documento
	 * @return El documento
	 */
	public Documento obtenerPorTitulo(String titulo){
		DocumentoHome dh = new DocumentoHome();
		// Takes the first result, relying on the title being unique in the database as the titulo
		// field states.
		return (Documento)dh.findByTitulo(titulo).get(0);
	}
	/** Función para obtener un documento de la base de datos a través de su id.
	 * @param id El id del documento
	 * @return El documento, o null si no existe
	 */
	public Documento obtenerPorId(int id){
		DocumentoHome dh = new DocumentoHome();
		return dh.findById(id);
	}
	/** Función para obtener todos los documentos de una revisión ordenados por id.
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> listarTodos(int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarTodos(rev);
	}
	/** Función para obtener los documentos incluidos (no excluidos) de una revisión.
	 * @param rev El título de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerIncluidos(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarIncluidos(rev);
	}
	/** Función para obtener los documentos excluidos en la primera selección.
	 * @param rev El título de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerExcluidos1(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarExcluidos1(rev);
	}
	/** Función para obtener los documentos excluidos en la segunda selección.
	 * @param rev El título de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerExcluidos2(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarExcluidos2(rev);
	}
	/** Función para obtener los autores de los documentos de una revisión.
	 * @param rev El título de la revisión
	 * @return La lista de cadenas de autores
	 */
	public List<Object> obtenerAutores(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarAutores(rev);
	}
	/** Función para obtener las palabras clave de los documentos de una revisión.
	 * @param rev El título de la revisión
	 * @return La lista de cadenas de palabras clave
	 */
	public List<Object> obtenerKeywords(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarKeywords(rev);
	}
	/** Función para obtener los años de los documentos de una revisión.
	 * @param rev El título de la revisión
	 * @return La lista de años
	 */
	public List<Object> obtenerAnios(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarAnios(rev);
	}
	/** Función para obtener los años de los documentos incluidos de una revisión.
	 * @param rev El título de la revisión
	 * @return La lista de años
	 */
	public List<Object> obtenerAniosIncluidos(String rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarAniosIncluidos(rev);
	}
	/** Función para obtener los documentos de una revisión que no tienen año.
	 * @param rev La revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerSinAnio(Revision rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.obtenerSinAnio(rev);
	}
	/** Función para obtener los documentos de una revisión de un autor.
	 * @param autor El autor
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPorAutor(String autor, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorAutor(autor, rev);
	}
	/** Función para obtener los documentos de una revisión con una palabra clave.
	 * @param key La palabra clave
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPorKeyword(String key, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorKeyword(key, rev);
	}
	/** Función para obtener los documentos de una revisión de un año.
	 * @param anio El año
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPorAnios(int anio, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorAnios(anio, rev);
	}
	/** Función para obtener los documentos incluidos de una revisión de un año.
	 * @param anio El año
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPorAnioIncluidos(int anio, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorAnioIncluido(anio, rev);
	}
	/** Función para obtener los documentos de una revisión encontrados en una fuente.
	 * @param buscador El nombre de la fuente
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPorBuscador(String buscador, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorBuscador(buscador, rev);
	}
	/** Función para obtener los documentos de una revisión de un tipo.
	 * @param tipo El id del tipo de documento
	 * @param rev El id de la revisión
	 * @return La lista de documentos
	 */
	public List<Object> obtenerPoTipo(int tipo, int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.encontrarPorTipo(tipo, rev);
	}
	/** Función para obtener los resúmenes de los documentos de una revisión,
	 * en el mismo orden que listarTodos.
	 * @param rev El id de la revisión
	 * @return La lista de resúmenes
	 */
	public List<String> obtenerAbstracts(int rev){
		DocumentoHome dh = new DocumentoHome();
		return dh.obtenerAbstracts(rev);
	}
	
	/** Función para eliminar el documento de la base de datos y del índice de la revisión.
	 * La base de datos borra con él sus relaciones.
	 */
	public void borrar(){
		DocumentoHome dh = new DocumentoHome();
		dh.delete(this);
		// The database row goes first, then the index entry. The index is found by the title of
		// the open revision, Principal.revision, and the processor by class name through Factory.
		Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor").eliminarDelIndice(this, Principal.revision.getTitulo());
	}
	/** Función para guardar los datos modificados del documento.
	 * Se actualiza en la base de datos, se vuelve a indexar y se modifican
	 * la fila de la tabla de documentos y la revisión.
	 * Si el título ya existe se lanza ConstraintViolationException.
	 * @param docAntiguo El documento con los datos anteriores
	 * @param fila La fila de la tabla de documentos
	 */
	public void guardarDatos(Documento docAntiguo, int fila){
		DocumentoHome dh = new DocumentoHome();
		// The database is updated before the index, so the index always gets the data just stored.
		dh.attachDirty(this);
		IProccessor p = Factory.getInstance("uclm.SLRTOOL.dominio.PDFgenericProccessor");
		ArrayList<Document> docs = new ArrayList<Document>();
		// The Lucene document is built from the new data; docAntiguo is used only to locate the
		// entry being replaced.
		docs.add(IProccessor.crearDocumentLucene(this));
		//Se eliminan los antiguos datos del índice y se vuelve a indexar el documento
		p.eliminarDelIndice(docAntiguo, Principal.revision.getTitulo());
		try
		{
			// Same path that buscar opens. An IOException is only printed, so the table row and
			// the revision are updated even when reindexing did not finish.
			p.indexarDocumentos("C:/SLRTool/" + Principal.revision.getTitulo(), docs);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// The table row is updated first, then the revision's copy in memory.
		VistaDocumentos.modeloTabla.modificarDocumento(this, fila);
		Principal.revision.ModificarDocumento(this);
	}
	/** Función para crear las relaciones del documento con todos los
	 * criterios de calidad de la revisión, sin revisar y sin cumplir.
	 * @param r La revisión
	 */
	public void cruzarConCalidades(Revision r){
		// One relation per criterion of r, each saved on its own. With no criteria, nothing is
		// created.
		List<Object> l = new Criteriocalidad().listarTodos(r);
		for(int i=0; i<l.size(); i++)
		{
			Calidaddocumento cd = new Calidaddocumento((Criteriocalidad)l.get(i), this, false, false);
			cd.guardar();
		}
	}
	/** Función para borrar las relaciones del documento con los criterios de calidad de la revisión.
	 * @param r La revisión
	 */
	public void borrarCruces(Revision r){
		// Lists the relations of the document in every revision and deletes only those whose
		// criterion belongs to r.
		List<Object> l = new Calidaddocumento().listarPorDocumento(getId());
		for(int i=0; i<l.size(); i++)
		{
			Calidaddocumento cd = (Calidaddocumento)l.get(i);
			if(cd.getCalidad().getRevision().getId()==r.getId())
				cd.borrar();
		}
	}
	/** Función para borrar la clasificación del documento en la revisión.
	 * @param r La revisión
	 */
	public void borrarClasificacion(Revision r){
		CategoriadocumentoHome cdh = new CategoriadocumentoHome();
		// Same pattern: all classifications of the document are read, and only those of r are
		// deleted.
		List<Object> l = cdh.ListarPorDocumento(getId());
		for(int i=0; i<l.size(); i++)
		{
			Categoriadocumento cd = (Categoriadocumento)l.get(i);
			if(cd.getRevision().getId()==r.getId())
				cd.borrar();
		}
	}
	/** Función para abrir el fichero del documento con el visor del sistema.
	 * @return 1 si se ha abierto, 0 si no existe o no se ha podido abrir
	 */
	public int abrir(){
		// Stays 0 when the file is missing, when neither way of opening applies, or when an
		// exception is thrown before the flag is set.
		int res=0;
		try
		{
			File archivo = new File(getRuta());
			if(archivo.exists())
			{
				// Desktop is tried first. xdg-open is used only on Linux when Desktop cannot open
				// files. 1 means the request was made, not that a viewer showed the file.
				if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				{
					Desktop.getDesktop().open(archivo);
					res=1;
				}
				else if(System.getProperty("os.name").toLowerCase().contains("linux"))
				{
					new ProcessBuilder("xdg-open", archivo.getPath()).start();
					res=1;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return res;
	}
	/** Función para buscar documentos en el índice de Lucene de la revisión abierta.
	 * @param cadena La consulta en la sintaxis de Lucene
	 * @param titulo Buscar en el título
	 * @param resumen Buscar en el resumen
	 * @param keywords Buscar en las palabras clave
	 * @param todo Buscar en el texto completo
	 * @param alguno true si basta con que se cumpla en algún campo (OR), false si en todos (AND)
	 * @return La lista de ids (Integer) de los documentos encontrados, o el mensaje de error
	 * del analizador de la consulta (String)
	 */
	public Object buscar(String cadena, boolean titulo, boolean resumen, boolean keywords, boolean todo, boolean alguno){
		// With no field selected, the BooleanQuery built below has no clauses.
		List<Integer> ids = new ArrayList<Integer>();
		List<String> campos = new ArrayList<String>();
		// These are the Lucene field names in the index; a name that differs from the indexed one
		// matches nothing.
		if(titulo) campos.add("titulo");
		if(resumen) campos.add("resumen");
		if(keywords) campos.add("keys");
		if(todo) campos.add("todo");
		try
		{
			BooleanQuery consulta = new BooleanQuery();
			for(int i=0; i<campos.size(); i++)
			{
				// The same string is parsed once per field, each time with that field as the
				// default field.
				Query q = new QueryParser(campos.get(i), new StandardAnalyzer()).parse(cadena);
				//Una consulta solo con NOT no encuentra nada en Lucene, así que se parte de todos los documentos
				if(q instanceof BooleanQuery)
				{
					BooleanClause[] clausulas = ((BooleanQuery)q).getClauses();
					// True only when there is at least one clause and every clause is prohibited.
					// For example, "-apple -pear" gives two prohibited clauses, so match-all is
					// added as MUST. An empty clause list stays false.
					boolean negativa = clausulas.length>0;
					for(int j=0; j<clausulas.length; j++)
						negativa = negativa && clausulas[j].isProhibited();
					if(negativa)
						((BooleanQuery)q).add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST);
				}
				// SHOULD joins the fields with OR, MUST with AND. With titulo and resumen selected
				// and alguno false, a document must match in both.
				consulta.add(q, alguno ? BooleanClause.Occur.SHOULD : BooleanClause.Occur.MUST);
			}
			// Same path used for indexing in guardarDatos.
			IndexSearcher searcher = new IndexSearcher("C:/SLRTool/" + Principal.revision.getTitulo());
			Hits hits = searcher.search(consulta);
			for(int i=0; i<hits.length(); i++)
				ids.add(Integer.valueOf(hits.doc(i).get("id")));
			searcher.close();
		}
		catch(ParseException e)
		{
			// The caller gets a String here instead of the list, so it must check the type of the
			// result. After an IOException, the ids collected so far are returned.
			return e.getMessage();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return ids;
	}
	/** Función para escribir los documentos de la revisión en una hoja excel,
	 * uno por fila, con las columnas de la cabecera de Revision.crearExcel.
	 * @param hoja Hoja excel donde se escribirán los datos
	 * @param fila Número de fila de la hoja por la cual se escribirán
	 * @param r La revisión
	 * @param texto Estilo para las celdas
	 * @param textoNoEditable Estilo para las celdas que no se editan en el documento (fuente)
	 * @param message Los textos del idioma seleccionado
	 */
	public void agregarCadenasExcel(Sheet hoja, int fila, Revision r, CellStyle texto, CellStyle textoNoEditable, ResourceBundle message){
		// Document i goes to row fila+i, in the order of listarTodos.
		List<Object> docs = this.listarTodos(r.getId());
		for(int i=0; i<docs.size(); i++)
		{
			Documento d = (Documento)docs.get(i);
			Row filaExcel = hoja.createRow(fila+i);
			// The source and the type of every document must be non-null; both are dereferenced
			// here.
			escribirCelda(filaExcel, 0, d.getFuente().getNombre(), textoNoEditable);
			// Any locale whose string contains "es" gets the Spanish type name; all others get the
			// English one.
			if(Principal.idioma.toString().contains("es"))
				escribirCelda(filaExcel, 1, d.getTipo().getTipo(), texto);
			else
				escribirCelda(filaExcel, 1, d.getTipo().getTipoEn(), texto);
			escribirCelda(filaExcel, 2, d.getTitulo(), texto);
			escribirCelda(filaExcel, 3, d.getAutor(), texto);
			escribirCelda(filaExcel, 4, d.getYear(), texto);
			escribirCelda(filaExcel, 5, d.getKeywords(), texto);
			escribirCelda(filaExcel, 6, d.getResumen(), texto);
			escribirCelda(filaExcel, 7, d.getConferencia(), texto);
			escribirCelda(filaExcel, 8, d.getEdicion(), texto);
			escribirCelda(filaExcel, 9, d.getLugar(), texto);
			escribirCelda(filaExcel, 10, d.getPages(), texto);
			escribirCelda(filaExcel, 11, d.getWorkshop(), texto);
			escribirCelda(filaExcel, 12, d.getPublisher(), texto);
			escribirCelda(filaExcel, 13, d.getJournal(), texto);
			escribirCelda(filaExcel, 14, d.getBooktitle(), texto);
			escribirCelda(filaExcel, 15, d.getChapter(), texto);
			escribirCelda(filaExcel, 16, d.getVolumen(), texto);
			escribirCelda(filaExcel, 17, d.getNumero(), texto);
			//Los indicadores nulos equivalen a no excluido
			boolean excluido = Boolean.TRUE.equals(d.getExcluidoPrimera()) || Boolean.TRUE.equals(d.getExcluidoSegunda());
			// The bundle must hold the keys "si" and "no", or ResourceBundle.getString throws
			// MissingResourceException.
			escribirCelda(filaExcel, 18, message.getString(excluido ? "si" : "no"), texto);
			escribirCelda(filaExcel, 19, d.getComentarios(), texto);
		}
		// 20 covers columns 0 to 19 written above, so a new column needs this bound raised.
		for(int k=0; k<20; k++)
			hoja.autoSizeColumn(k);
	}
	/** Escribe un valor en una celda; un número nulo o -1 (sin valor) deja la celda vacía. */
	private void escribirCelda(Row filaExcel, int columna, Object valor, CellStyle estilo){
		// The cell is created and styled even when empty, so blank cells keep the style. For
		// example, an edicion of -1 leaves the cell blank, and 3 writes the number 3. A null
		// String also leaves it blank.
		Cell celda = filaExcel.createCell(columna);
		if(valor instanceof Integer)
		{
			if((Integer)valor != -1)
				celda.setCellValue((Integer)valor);
		}
		else if(valor != null)
			celda.setCellValue(valor.toString());
		celda.setCellStyle(estilo);
	}
	/** Función para escribir los grupos del filtro avanzado (clustering) en una hoja excel:
	 * el nombre de cada grupo, sus términos y los títulos de sus documentos.
	 * @param hoja Hoja excel donde se escribirán los datos
	 * @param fila Número de fila de la hoja por la cual se escribirán
	 * @param r La revisión
	 * @param texto Estilo para los títulos
	 * @param cabecera1 Estilo para el nombre del grupo
	 * @param cabecera2 Estilo para los términos
	 */
	public void agregarFiltroExcel(Sheet hoja, int fila, Revision r, CellStyle texto, CellStyle cabecera1, CellStyle cabecera2){
		// Layout per group: a name row, a terms row only if there are terms, one row per title,
		// then a blank row. A group with 2 terms and 3 documents starting at row 10 uses rows 10
		// to 14, and the next group starts at 16.
		List<Grupo> grupos = new Grupo().leerClusters(r.getTitulo(), Principal.message);
		List<Object> docs = this.listarTodos(r.getId());
		Cell celda = null;
		for(int i=0; i<grupos.size(); i++)
		{
			Grupo g = grupos.get(i);
			celda = hoja.createRow(fila).createCell(0);
			celda.setCellValue(g.getNombre());
			celda.setCellStyle(cabecera1);
			fila++;
			List<String> terminos = g.getTerminos();
			if(terminos.size()>0)
			{
				String res="";
				for(int j=0; j<terminos.size(); j++)
					res+=terminos.get(j)+"; ";
				celda = hoja.createRow(fila).createCell(0);
				celda.setCellValue(res);
				celda.setCellStyle(cabecera2);
				fila++;
			}
			//Los documentos del grupo son posiciones (desde 1) en la lista de listarTodos
			List<Integer> ids = g.getDocumentos();
			for(int j=0; j<ids.size(); j++)
			{
				celda = hoja.createRow(fila).createCell(0);
				// A position of 0 or beyond the list size makes List.get throw
				// IndexOutOfBoundsException.
				celda.setCellValue(((Documento)docs.get(ids.get(j)-1)).getTitulo());
				celda.setCellStyle(texto);
				fila++;
			}
			//Una fila vacía entre grupos
			fila++;
		}
		// Only column 0 is written, so only it is resized.
		hoja.autoSizeColumn(0);
	}
	/** Función para guardar un gráfico como pdf del tamaño del gráfico.
	 * @param out Flujo de salida del pdf; se cierra al terminar
	 * @param chart El gráfico
	 * @param width El ancho
	 * @param height El alto
	 * @param mapper Correspondencia de fuentes de letra entre Java y el pdf
	 */
	public void writeChartAsPDF(OutputStream out, JFreeChart chart, int width, int height, FontMapper mapper){
		// The page is exactly the chart's size, so the chart fills the page with no margin.
		com.lowagie.text.Document pdf = new com.lowagie.text.Document(new Rectangle(width, height));
		try
		{
			PdfWriter writer = PdfWriter.getInstance(pdf, out);
			// The document must be open before the writer's direct content is drawn on.
			pdf.open();
			PdfContentByte cb = writer.getDirectContent();
			PdfTemplate plantilla = cb.createTemplate(width, height);
			Graphics2D g2 = plantilla.createGraphics(width, height, mapper);
			// The chart is drawn into a template of the same size. The template is then placed at
			// 0,0, the bottom-left corner of the page.
			chart.draw(g2, new Rectangle2D.Double(0, 0, width, height));
			// Disposing of g2 before the template is placed completes the drawing into the
			// template.
			g2.dispose();
			cb.addTemplate(plantilla, 0, 0);
		}
		catch(DocumentException e)
		{
			e.printStackTrace();
		}
		// Also runs after a DocumentException, since that exception is only printed.
		pdf.close();
	}
	
}

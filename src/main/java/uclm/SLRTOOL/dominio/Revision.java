/*
 * Represents one review: its text sections, start and end dates, and sets of related questions,
 * criteria, documents, participants, search strings and sources. Each persistence call makes a new
 * RevisionHome and hands it this object. crearExcel builds an .xls workbook of several sheets,
 * filled partly here and partly by helper objects that get the sheet, a start row and this review.
 * On the review sheet a running row counter, fila, is passed into those helpers, and their
 * returned int plus one becomes the next row. exportarReferencias writes one reference file per
 * document in EndNote tagged, BibTeX or RIS form.
 */
package uclm.SLRTOOL.dominio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import uclm.SLRTOOL.persistencia.RevisionHome;

/**
 * Instances are matched only by id (see equals), so two objects with the same id count as the same
 * review whatever their other fields hold.
 */
public class Revision implements Serializable {

    /**
     * Never set by a constructor; it stays 0 until setId is called. It is the only field equals
     * compares.
     */
    private int id;
    private String titulo;
    private String antecedentes;
    private Date fechaInicio;
    private Date fechaFin;
    private String justificacion;
    private String estrategiasSeleccion;
    private String estrategiaExtraccion;
    private String estrategiaSintensis;
    private String estrategiaDivulgacion;
    private String resolucionConflictos;
    private String planificacion;
    /**
     * The related sets are raw and untyped; each starts as an empty HashSet, so the add, remove
     * and export loops have a set to walk. Code that reads them casts each element to the entity
     * type it expects, such as Preguntas, Participante or Documento.
     */
    private Set preguntases = new HashSet(0);
    private Set criterioinclusions = new HashSet(0);
    private Set criteriocalidads = new HashSet(0);
    private Set documentos = new HashSet(0);
    private Set participantes = new HashSet(0);
    private Set criterioexclusions = new HashSet(0);
    private Set cadenasbusquedas = new HashSet(0);
    private Set fuentes = new HashSet(0);

    public Revision() {
    }

    /**
     * Sets the nine text sections only; id stays 0, both dates stay null and every set stays
     * empty.
     */
    public Revision(String titulo, String antecedentes, String justificacion,
            String estrategiasSeleccion, String estrategiaExtraccion, String estrategiaSintensis,
            String estrategiaDivulgacion, String resolucionConflictos,
            String planificacion) {
    	this.titulo = titulo;
        this.antecedentes = antecedentes;
        this.justificacion = justificacion;
        this.estrategiasSeleccion = estrategiasSeleccion;
        this.estrategiaExtraccion = estrategiaExtraccion;
        this.estrategiaSintensis = estrategiaSintensis;
        this.estrategiaDivulgacion = estrategiaDivulgacion;
        this.resolucionConflictos = resolucionConflictos;
        this.planificacion = planificacion;
    }
    
    /**
     * Every text section starts non-null, so getters and the Excel export get a string rather than
     * null for a review made from just a title; dates stay null.
     */
    public Revision(String titulo) {
        super();
        this.titulo=titulo;
        this.antecedentes="";
        this.justificacion="";
        this.estrategiasSeleccion="";
        this.estrategiaExtraccion="";
        this.estrategiaSintensis="";
        this.estrategiaDivulgacion="";
        this.resolucionConflictos="";
        this.planificacion="";
	}
    
    


	/**
	 * The sets are stored by reference, not copied, so later changes through the caller's sets
	 * also change this review.
	 */
	public Revision(String titulo, String antecedentes, Date fechaInicio,
			Date fechaFin, String justificacion,
			String estrategiasSeleccion, String estrategiaExtraccion, String estrategiaSintensis,
			String estrategiaDivulgacion, String resolucionConflictos,
			String planificacion, Set preguntases, Set criterioinclusions,
			Set criteriocalidads, Set documentos, Set participantes,
			Set criterioexclusions, Set cadenasbusquedas, Set fuentes) {
		super();
		this.titulo = titulo;
		this.antecedentes = antecedentes;
		this.fechaInicio = fechaInicio;
		this.fechaFin = fechaFin;
		this.justificacion = justificacion;
		this.estrategiasSeleccion = estrategiasSeleccion;
		this.estrategiaExtraccion = estrategiaExtraccion;
		this.estrategiaSintensis = estrategiaSintensis;
		this.estrategiaDivulgacion = estrategiaDivulgacion;
		this.resolucionConflictos = resolucionConflictos;
		this.planificacion = planificacion;
		this.preguntases = preguntases;
		this.criterioinclusions = criterioinclusions;
		this.criteriocalidads = criteriocalidads;
		this.documentos = documentos;
		this.participantes = participantes;
		this.criterioexclusions = criterioexclusions;
		this.cadenasbusquedas = cadenasbusquedas;
		this.fuentes = fuentes;
	}

	public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitulo() {
        return this.titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getAntecedentes() {
        return this.antecedentes;
    }

    public void setAntecedentes(String antecedentes) {
        this.antecedentes = antecedentes;
    }
    
    public Date getFechaInicio() {
        return this.fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }
    
    public Date getFechaFin() {
        return this.fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getJustificacion() {
        return this.justificacion;
    }

    public void setJustificacion(String justificacion) {
        this.justificacion = justificacion;
    }

    public String getEstrategiasSeleccion() {
        return this.estrategiasSeleccion;
    }

    public void setEstrategiasSeleccion(String estrategiasSeleccion) {
        this.estrategiasSeleccion = estrategiasSeleccion;
    }

    public String getEstrategiaExtraccion() {
        return this.estrategiaExtraccion;
    }

    public void setEstrategiaExtraccion(String estrategiaExtraccion) {
        this.estrategiaExtraccion = estrategiaExtraccion;
    }

    public String getEstrategiaSintensis() {
        return this.estrategiaSintensis;
    }

    public void setEstrategiaSintensis(String estrategiaSintensis) {
        this.estrategiaSintensis = estrategiaSintensis;
    }

    public String getEstrategiaDivulgacion() {
        return this.estrategiaDivulgacion;
    }

    public void setEstrategiaDivulgacion(String estrategiaDivulgacion) {
        this.estrategiaDivulgacion = estrategiaDivulgacion;
    }

    public String getResolucionConflictos() {
        return this.resolucionConflictos;
    }

    public void setResolucionConflictos(String resolucionConflictos) {
        this.resolucionConflictos = resolucionConflictos;
    }

    public String getPlanificacion() {
        return this.planificacion;
    }

    public void setPlanificacion(String planificacion) {
        this.planificacion = planificacion;
    }

    public Set getPreguntases() {
        return this.preguntases;
    }

    public void setPreguntases(Set preguntases) {
        this.preguntases = preguntases;
    }

    public Set getCriterioinclusions() {
        return this.criterioinclusions;
    }

    public void setCriterioinclusions(Set criterioinclusions) {
        this.criterioinclusions = criterioinclusions;
    }

    public Set getCriteriocalidads() {
        return this.criteriocalidads;
    }

    public void setCriteriocalidads(Set criteriocalidads) {
        this.criteriocalidads = criteriocalidads;
    }

    public Set getDocumentos() {
        return this.documentos;
    }

    public void setDocumentos(Set documentos) {
        this.documentos = documentos;
    }
    
    /**
     * Whether a document equal to one already held is added again depends on Documento's equals
     * and hashCode.
     */
    public void AddDocumento(Documento documento){
    	this.documentos.add(documento);
    }
    public void RemoveDocumento(Documento documento){
    	this.documentos.remove(documento);
    }
    /**
     * Updates a held document in place instead of replacing it: title, author and keywords are
     * copied from the argument, and every other field of the stored document is kept.
     */
    public void ModificarDocumento(Documento documento){
    	// Works on an array snapshot of the set. Each element with an equal id is updated, and if
    	// no id matches nothing changes.
    	Object[] docs=this.getDocumentos().toArray();
    	for(int i=0;i<this.documentos.size();i++){
    		Documento d=(Documento) docs[i];
    		// Ids are compared with equals, so the comparison is on value, not identity.
    		if(d.getId().equals(documento.getId())){
    			d.setTitulo(documento.getTitulo());
    			d.setAutor(documento.getAutor());
    			d.setKeywords(documento.getKeywords());
    		}
    	}
    }
    

    public Set getParticipantes() {
        return this.participantes;
    }

    public void setParticipantes(Set participantes) {
        this.participantes = participantes;
    }

    public Set getCriterioexclusions() {
        return this.criterioexclusions;
    }

    public void setCriterioexclusions(Set criterioexclusions) {
        this.criterioexclusions = criterioexclusions;
    }

    public Set getCadenasbusquedas() {
        return this.cadenasbusquedas;
    }

    public void setCadenasbusquedas(Set cadenasbusquedas) {
        this.cadenasbusquedas = cadenasbusquedas;
    }

    public Set getFuentes() {
        return this.fuentes;
    }

    public void setFuentes(Set fuentes) {
        this.fuentes = fuentes;
    }
    /**
     * Passes this review to a new RevisionHome's attachDirty. No state is kept between calls.
     */
    public void actualizarDatos(){
    	RevisionHome rh=new RevisionHome();
    	rh.attachDirty(this);
    }
    @Override
    public boolean equals(Object obj) {
    	// Only the int id decides equality. Two reviews never given an id are both 0 and so
    	// compare equal.
    	boolean res=false;
    	if(obj instanceof Revision){
    		Revision r=(Revision) obj;
    		if(r.getId()==this.getId())res=true;
    	}
        return res;
    }
    
    /**
     * Builds the whole workbook in memory and writes it once at the end. The review sheet is laid
     * out top to bottom with fixed offsets from fila. The JTable supplies the rows of the
     * per-search-engine sheet, and every label comes from the message bundle.
     */
    public void crearExcel(File ruta,JTable resBuscador, ResourceBundle message){
    	//Crear excel
    	Workbook wb=new HSSFWorkbook();
    	CreationHelper createHelper = wb.getCreationHelper();
    	
    	//Estilo cabecera1
    	CellStyle cabecera1=wb.createCellStyle();
    	// cabecera1 is the section heading style: double black borders and a solid blue fill with
    	// a bold white font.
    	cabecera1.setBorderBottom(CellStyle.BORDER_DOUBLE);
    	cabecera1.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera1.setBorderLeft(CellStyle.BORDER_DOUBLE);
    	cabecera1.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera1.setBorderRight(CellStyle.BORDER_DOUBLE);
    	cabecera1.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera1.setBorderTop(CellStyle.BORDER_DOUBLE);
    	cabecera1.setTopBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera1.setFillForegroundColor(IndexedColors.BLUE.getIndex());
    	Font font=wb.createFont();
    	font.setColor(IndexedColors.WHITE.getIndex());
    	font.setBoldweight(Font.BOLDWEIGHT_BOLD);
    	cabecera1.setFont(font);
    	// POI shows a fill foreground colour only when a fill pattern is set, so this line makes
    	// the blue fill visible.
    	cabecera1.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
    	//Estilo cabecera2
    	CellStyle cabecera2=wb.createCellStyle();
    	cabecera2.setBorderBottom(CellStyle.BORDER_MEDIUM);
    	cabecera2.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera2.setBorderLeft(CellStyle.BORDER_MEDIUM);
    	cabecera2.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera2.setBorderRight(CellStyle.BORDER_MEDIUM);
    	cabecera2.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera2.setBorderTop(CellStyle.BORDER_MEDIUM);
    	cabecera2.setTopBorderColor(IndexedColors.BLACK.getIndex());
    	// cabecera2 is the field-label and sub-heading style: medium borders on a royal blue fill.
    	cabecera2.setFillForegroundColor(IndexedColors.ROYAL_BLUE.getIndex());
    	cabecera2.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
        //Estilo Cabecera 3
    	CellStyle cabecera3=wb.createCellStyle();
    	cabecera3.setBorderBottom(CellStyle.BORDER_THIN);
    	cabecera3.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera3.setBorderLeft(CellStyle.BORDER_THIN);
    	cabecera3.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera3.setBorderRight(CellStyle.BORDER_THIN);
    	cabecera3.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	cabecera3.setBorderTop(CellStyle.BORDER_THIN);
    	cabecera3.setTopBorderColor(IndexedColors.BLACK.getIndex());
    	// cabecera3 is the column-title style for the source and adaptation tables: thin borders
    	// on a pale blue fill.
    	cabecera3.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
    	cabecera3.setFillPattern(CellStyle.SOLID_FOREGROUND);
    	
		//Estilo texto
		CellStyle texto=wb.createCellStyle();
    	// texto is plain content: thin black borders and no fill.
    	texto.setBorderBottom(CellStyle.BORDER_THIN);
    	texto.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	texto.setBorderLeft(CellStyle.BORDER_THIN);
    	texto.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	texto.setBorderRight(CellStyle.BORDER_THIN);
    	texto.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	texto.setBorderTop(CellStyle.BORDER_THIN);
    	texto.setTopBorderColor(IndexedColors.BLACK.getIndex());
		
    	//Estilo texto no editable
		CellStyle textoNoEditable=wb.createCellStyle();
		textoNoEditable.setBorderBottom(CellStyle.BORDER_THIN);
		textoNoEditable.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		textoNoEditable.setBorderLeft(CellStyle.BORDER_THIN);
		textoNoEditable.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		textoNoEditable.setBorderRight(CellStyle.BORDER_THIN);
		textoNoEditable.setRightBorderColor(IndexedColors.BLACK.getIndex());
		textoNoEditable.setBorderTop(CellStyle.BORDER_THIN);
		textoNoEditable.setTopBorderColor(IndexedColors.BLACK.getIndex());
		// Same borders as texto plus the locked flag, which Excel enforces only on a protected
		// sheet.
		textoNoEditable.setLocked(true);
		
		//Estilo con formato de fecha
		CellStyle estiloFecha=wb.createCellStyle();
		// In this format code the mm between dd and yyyy means month, so dates show as
		// day/month/year.
		estiloFecha.setDataFormat(createHelper.createDataFormat().getFormat("dd/mm/yyyy"));
		estiloFecha.setBorderBottom(CellStyle.BORDER_THIN);
		estiloFecha.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		estiloFecha.setBorderLeft(CellStyle.BORDER_THIN);
		estiloFecha.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		estiloFecha.setBorderRight(CellStyle.BORDER_THIN);
		estiloFecha.setRightBorderColor(IndexedColors.BLACK.getIndex());
		estiloFecha.setBorderTop(CellStyle.BORDER_THIN);
		estiloFecha.setTopBorderColor(IndexedColors.BLACK.getIndex());
		
		
    	//Hoja revision
		Sheet revision=wb.createSheet(message.getString("revision"));
		revision.autoSizeColumn(0);
		revision.autoSizeColumn(1);
		//Datos generales
		Row datosGenerales=revision.createRow(1);
		// Fixed layout of the general data block: heading at row 1, then title, start date, end
		// date, background, justification and planning in rows 3 to 8, then the two participant
		// rows 9 and 10.
		Cell celda=datosGenerales.createCell(0);
		celda.setCellValue(message.getString("datosGenerales"));
		celda.setCellStyle(cabecera1);
		Row titulo=revision.createRow(3);
		celda=titulo.createCell(0);
		celda.setCellValue(message.getString("titulo2"));
		celda.setCellStyle(cabecera2);
		celda=titulo.createCell(1);
		celda.setCellValue(this.getTitulo());
		celda.setCellStyle(texto);
		Row inicio=revision.createRow(4);
		celda=inicio.createCell(0);
		celda.setCellValue(message.getString("fechaIni"));
		celda.setCellStyle(cabecera2);
		Cell fechaInicio=inicio.createCell(1);
		// Una revisión nueva no tiene fechas: la celda queda vacía
		if(this.getFechaInicio()!=null)
			fechaInicio.setCellValue(this.getFechaInicio());
		fechaInicio.setCellStyle(estiloFecha);
		Row fin=revision.createRow(5);
		celda=fin.createCell(0);
		celda.setCellValue(message.getString("fechaFin"));
		celda.setCellStyle(cabecera2);
		Cell fechaFin=fin.createCell(1);
		if(this.getFechaFin()!=null)
			fechaFin.setCellValue(this.getFechaFin());
		fechaFin.setCellStyle(estiloFecha);
		
		Row antecedentes=revision.createRow(6);
		celda=antecedentes.createCell(0);
		celda.setCellValue(message.getString("antecedentes"));
		celda.setCellStyle(cabecera2);
		celda=antecedentes.createCell(1);
		celda.setCellValue(this.getAntecedentes());
		celda.setCellStyle(texto);
		Row justificacion=revision.createRow(7);
		celda=justificacion.createCell(0);
		celda.setCellValue(message.getString("justificacion"));
		celda.setCellStyle(cabecera2);
		celda=justificacion.createCell(1);
		celda.setCellValue(this.getJustificacion());
		celda.setCellStyle(texto);
		Row planificacion=revision.createRow(8);
		celda=planificacion.createCell(0);
		celda.setCellValue(message.getString("planificacion"));
		celda.setCellStyle(cabecera2);
		celda=planificacion.createCell(1);
		celda.setCellValue(this.getPlanificacion());
		celda.setCellStyle(texto);
		
		Row busqueda=revision.createRow(9);
		celda=busqueda.createCell(0);
		celda.setCellValue(message.getString("perBusqueda"));
		celda.setCellStyle(cabecera2);
		
		Row seleccion=revision.createRow(10);
		celda=seleccion.createCell(0);
		celda.setCellValue(message.getString("perSeleccion"));
		celda.setCellStyle(cabecera2);
		
		// Participants are spread across columns by kind. tipo 1 goes to the search row and any
		// other value to the selection row, each with its own column counter starting at 1. For
		// kinds 1, 2, 1 this gives row 9 columns 1 and 2 and row 10 column 1, in the set's
		// iteration order.
		Object[] participante=this.getParticipantes().toArray();
		int buscadores=0;
		int selectores=0;
		for(int i=0;i<participante.length;i++){
			Participante p=(Participante) participante[i];
			if(p.getTipo()==1){
				celda=busqueda.createCell(buscadores+1);
				celda.setCellValue(p.getNombre());
				celda.setCellStyle(texto);
				buscadores++;
			}
			else{
				celda=seleccion.createCell(selectores+1);
				celda.setCellValue(p.getNombre());
				celda.setCellStyle(texto);
				selectores++;
			}
			
		}
		
		//Preguntas de investigacion
		Row preguntas=revision.createRow(12);
		// Research questions: heading at row 12, column titles at row 14, one question per row
		// from 15.
		celda=preguntas.createCell(0);
		celda.setCellValue(message.getString("pregInvestigacion"));
		celda.setCellStyle(cabecera1);
		
		//Cabeceras de la tabla
		Row datospreguntas=revision.createRow(14);
		celda=datospreguntas.createCell(0);
		celda.setCellValue(message.getString("pregunta"));
		celda.setCellStyle(cabecera2);
		celda=datospreguntas.createCell(1);
		celda.setCellValue(message.getString("respuesta"));
		celda.setCellStyle(cabecera2);
		
		//Tabla de preguntas
		Object[] p=this.getPreguntases().toArray();
		for(int i=0;i<p.length;i++){
			Preguntas preg=(Preguntas) p[i];
			Row pregunta=revision.createRow(15+i);
			celda=pregunta.createCell(0);
			celda.setCellValue(preg.getPregunta());
			celda.setCellStyle(texto);
			celda=pregunta.createCell(1);
			celda.setCellValue(preg.getRespuesta());
			celda.setCellStyle(texto);
		}
		
		// fila is the first row after the questions. With 3 questions they fill rows 15 to 17, so
		// fila is 18, the strategy heading lands on row 20 and the source list starts on row 25.
		int fila=15+p.length;
		
		//Estrategia de busqueda
		Row estrategiaBusqueda=revision.createRow(fila+2);
		celda=estrategiaBusqueda.createCell(0);
		celda.setCellValue(message.getString("estraBusqueda"));
		celda.setCellStyle(cabecera1);
		
		//Fuentes
		Row fuentes=revision.createRow(fila+4);
		celda=fuentes.createCell(0);
		// The plural label is the fuente2 text with a literal "s" appended, not a separate bundle
		// key.
		celda.setCellValue(message.getString("fuente2")+"s");
		celda.setCellStyle(cabecera2);
		
		Row tituloFuentes=revision.createRow(fila+6);
		celda=tituloFuentes.createCell(0);
		celda.setCellValue(message.getString("fuente2"));
		celda.setCellStyle(cabecera3);
		celda=tituloFuentes.createCell(1);
		celda.setCellValue(message.getString("repetidos"));
		celda.setCellStyle(cabecera3);
		
		Fuente f=new Fuente();
		// The source rows are written by Fuente starting at fila+7, and its returned row plus one
		// becomes the row of the search strings title.
		fila=f.agregarFuentesExcel(revision, fila+7, this,texto)+1;
		
		//Cadenas de Busqueda
		Row cadenas=revision.createRow(fila);
		celda=cadenas.createCell(0);
		celda.setCellValue(message.getString("cadenasBusqueda"));
		celda.setCellStyle(cabecera2);
		Cadenasbusqueda cad=new Cadenasbusqueda();
		// Search strings start two rows below their title. The returned row plus one places the
		// adaptation title.
		fila=cad.agregarCadenasExcel(revision, fila+2, this,texto)+1;
		Row adaptacion=revision.createRow(fila);
		celda=adaptacion.createCell(0);
		celda.setCellValue(message.getString("adapt"));
		celda.setCellStyle(cabecera2);
		
		Row tituloAdaptacion=revision.createRow(fila+2);
		celda=tituloAdaptacion.createCell(0);
		celda.setCellValue(message.getString("fuente2"));
		celda.setCellStyle(cabecera3);
		celda=tituloAdaptacion.createCell(1);
		celda.setCellValue(message.getString("cadenasOr"));
		celda.setCellStyle(cabecera3);
		celda=tituloAdaptacion.createCell(2);
		celda.setCellValue(message.getString("adaptacion"));
		celda.setCellStyle(cabecera3);
		celda=tituloAdaptacion.createCell(3);
		celda.setCellValue(message.getString("fechaBus"));
		celda.setCellStyle(cabecera3);
		
		Adaptacioncadenas ac=new Adaptacioncadenas();
		// Adaptations start one row below their column titles. The workbook and date style are
		// passed too, so the helper can write dated cells. The returned row plus one starts the
		// comments block.
		fila=ac.agregarAdaptacionesExcel(revision, fila+3, this,wb,estiloFecha,texto)+1;
		
		// Comments block: heading at fila, then conflict resolution and the selection, synthesis,
		// extraction and dissemination strategies on rows fila+2 to fila+6.
		Row comentarios=revision.createRow(fila);
		celda=comentarios.createCell(0);
		celda.setCellValue(message.getString("comentarios"));
		celda.setCellStyle(cabecera1);
		
		
		Row conflictos=revision.createRow(fila+2);
		celda=conflictos.createCell(0);
		celda.setCellValue(message.getString("conflictos"));
		celda.setCellStyle(cabecera2);
		celda=conflictos.createCell(1);
		celda.setCellValue(this.getResolucionConflictos());
		celda.setCellStyle(texto);
		
		
		Row seleccionCom=revision.createRow(fila+3);
		celda=seleccionCom.createCell(0);
		celda.setCellValue(message.getString("estraSeleccion"));
		celda.setCellStyle(cabecera2);
		celda=seleccionCom.createCell(1);
		celda.setCellValue(this.getEstrategiasSeleccion());
		celda.setCellStyle(texto);
		
		Row sintesisCom=revision.createRow(fila+4);
		celda=sintesisCom.createCell(0);
		celda.setCellValue(message.getString("estraSintesis"));
		celda.setCellStyle(cabecera2);
		celda=sintesisCom.createCell(1);
		celda.setCellValue(this.getEstrategiaSintensis());
		celda.setCellStyle(texto);
		
		Row extraccionCom=revision.createRow(fila+5);
		celda=extraccionCom.createCell(0);
		celda.setCellValue(message.getString("estraExtraccion"));
		celda.setCellStyle(cabecera2);
		celda=extraccionCom.createCell(1);
		celda.setCellValue(this.getEstrategiaExtraccion());
		celda.setCellStyle(texto);
		
		Row divulgacionCom=revision.createRow(fila+6);
		celda=divulgacionCom.createCell(0);
		celda.setCellValue(message.getString("estraDivulgacion"));
		celda.setCellStyle(cabecera2);
		celda=divulgacionCom.createCell(1);
		celda.setCellValue(this.getEstrategiaDivulgacion());
		celda.setCellStyle(texto);
		
		//Criterios de inclusion y exclusion
		Row c=revision.createRow(fila+8);
		// The combined criteria heading is built from three bundle keys joined with a space and a
		// slash.
		celda=c.createCell(0);
		celda.setCellValue(message.getString("criteriosD")+" "+message.getString("inclusion")+"/"+message.getString("exclusion"));
		celda.setCellStyle(cabecera1);
		
		Row ci=revision.createRow(fila+10);
		celda=ci.createCell(0);
		celda.setCellValue(message.getString("criteriosD")+" "+message.getString("inclusion"));
		celda.setCellStyle(cabecera2);
		
		Object[] cInclusion=this.getCriterioinclusions().toArray();
		for(int i=0;i<cInclusion.length;i++){
			Criterioinclusion cin=(Criterioinclusion) cInclusion[i];
			// Inclusion criteria start at fila+11, one per row. With fila 40 and two criteria they
			// use rows 51 and 52.
			Row pregunta=revision.createRow(fila+11+i);
			celda=pregunta.createCell(0);
			celda.setCellValue(cin.getCriterio());
			celda.setCellStyle(texto);
		}
		
		// fila moves past the inclusion list. Continuing the example it becomes 53, so the
		// exclusion title lands on row 55 and its first item on row 56. With no inclusion criteria
		// fila becomes 51.
		fila=fila+cInclusion.length+11;
		Row ce=revision.createRow(fila+2);
		celda=ce.createCell(0);
		celda.setCellValue(message.getString("criteriosD")+" "+message.getString("exclusion"));
		celda.setCellStyle(cabecera2);
		
		Object[] cExclusion=this.getCriterioexclusions().toArray();
		for(int i=0;i<cExclusion.length;i++){
			Criterioexclusion cin=(Criterioexclusion) cExclusion[i];
			Row pregunta=revision.createRow(fila+2+i+1);
			celda=pregunta.createCell(0);
			celda.setCellValue(cin.getCriterio());
			celda.setCellStyle(texto);
		}
		
		// fila moves to the last exclusion row. One exclusion at row 56 gives 53+1+2 = 56, so the
		// quality heading goes to row 58 and its items start at 59.
		fila=fila+cExclusion.length+2;
		// Quality criteria get a section heading (cabecera1), not the sub-heading style used for
		// the inclusion and exclusion titles, and list each description one row apart.
		Row cc=revision.createRow(fila+2);
		celda=cc.createCell(0);
		celda.setCellValue(message.getString("criteriosD")+" "+message.getString("calidad"));
		celda.setCellStyle(cabecera1);
		
		Object[] cCalidad=this.getCriteriocalidads().toArray();
		for(int i=0;i<cCalidad.length;i++){
			Criteriocalidad cal=(Criteriocalidad) cCalidad[i];
			Row pregunta=revision.createRow(fila+2+i+1);
			celda=pregunta.createCell(0);
			celda.setCellValue(cal.getDescripcion());
			celda.setCellStyle(texto);
		}
		
    	//Hoja documentos
		Sheet documentos=wb.createSheet(message.getString("documentos"));
		// The documents sheet has 20 column titles on row 0. Documento.agregarCadenasExcel is
		// given start row 2, both text styles and the bundle to fill the data.
		Row cabecera=documentos.createRow(0);
		celda=cabecera.createCell(0);
		celda.setCellValue(message.getString("fuente2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(1);
		celda.setCellValue(message.getString("tipoDocumento"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(2);
		celda.setCellValue(message.getString("titulo2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(3);
		celda.setCellValue(message.getString("autor"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(4);
		celda.setCellValue(message.getString("año2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(5);
		celda.setCellValue(message.getString("palabrasClave2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(6);
		celda.setCellValue(message.getString("resumen2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(7);
		celda.setCellValue(message.getString("conferencia"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(8);
		celda.setCellValue(message.getString("edicion2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(9);
		celda.setCellValue(message.getString("lugar2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(10);
		celda.setCellValue(message.getString("paginas2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(11);
		celda.setCellValue(message.getString("nombreWorkshop2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(12);
		celda.setCellValue(message.getString("editorial2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(13);
		celda.setCellValue(message.getString("revista2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(14);
		celda.setCellValue(message.getString("tituloLibro2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(15);
		celda.setCellValue(message.getString("capitulo"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(16);
		celda.setCellValue(message.getString("volumen2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(17);
		celda.setCellValue(message.getString("numero2"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(18);
		celda.setCellValue(message.getString("excluido"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(19);
		celda.setCellValue(message.getString("comentarios"));
		celda.setCellStyle(cabecera1);
		Documento doc=new Documento();
		doc.agregarCadenasExcel(documentos, 2, this,texto,textoNoEditable,message);
		
		//Hoja Categorias
		Sheet categorias=wb.createSheet(message.getString("categorias"));
		// Each following sheet gets its column titles on row 0 here and starts its data at row 1
		// through the helper named alongside it.
		cabecera=categorias.createRow(0);
		celda=cabecera.createCell(0);
		celda.setCellValue(message.getString("categoria"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(1);
		celda.setCellValue(message.getString("subcategoria"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(2);
		celda.setCellValue(message.getString("valor"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(3);
		celda.setCellValue(message.getString("preguntaRelacion"));
		celda.setCellStyle(cabecera1);
		Categoria cat=new Categoria();
		cat.agregarCadenasExcel(categorias, 1, this,wb);
		
		//Hoja Clasificacion de documentos
		Sheet clasDocs=wb.createSheet(message.getString("clasificacionDocs"));
		cabecera=clasDocs.createRow(0);
		celda=cabecera.createCell(0);
		celda.setCellValue(message.getString("documentos"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(1);
		celda.setCellValue(message.getString("categoria"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(2);
		celda.setCellValue(message.getString("subcategoria"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(3);
		celda.setCellValue(message.getString("valor"));
		celda.setCellStyle(cabecera1);
		Categoriadocumento cd=new Categoriadocumento();
		cd.agregarCadenasExcel(clasDocs, 1, this,texto,wb);
		
		//Hoja Cumplimiento de criterios de calidad
		Sheet caliDocs=wb.createSheet(message.getString("calidadDocs"));
		cabecera=caliDocs.createRow(0);
		celda=cabecera.createCell(0);
		celda.setCellValue(message.getString("documentos"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(1);
		celda.setCellValue(message.getString("criterioCalidad"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(2);
		celda.setCellValue(message.getString("revisado"));
		celda.setCellStyle(cabecera1);
		celda=cabecera.createCell(3);
		celda.setCellValue(message.getString("cumplimientoCriterios"));
		celda.setCellStyle(cabecera1);
		
		Calidaddocumento cld=new Calidaddocumento();
		cld.agregarCadenasExcel(caliDocs, 1, this,texto,wb);
		
		//Hoja Filtro avanzado
		Sheet filtroAvanzado=wb.createSheet(message.getString("filtroAvanzado"));
		Documento aux=new Documento();
		// Nothing is written to this sheet here: Documento.agregarFiltroExcel gets row 0 and both
		// heading styles and builds its own layout.
		aux.agregarFiltroExcel(filtroAvanzado, 0, this, texto, cabecera1, cabecera2);
		
		//Hoja Buscador
		Sheet buscador=wb.createSheet(message.getString("porBuscador"));
		// The per-search-engine sheet puts its six column titles on row 1, and each table row i
		// goes to sheet row i+2.
		Row cabeceras=buscador.createRow(1);
		celda=cabeceras.createCell(0);
		celda.setCellValue(message.getString("fuente2"));
		celda.setCellStyle(cabecera1);
		
		celda=cabeceras.createCell(1);
		celda.setCellValue(message.getString("encontrados"));
		celda.setCellStyle(cabecera1);
		
		celda=cabeceras.createCell(2);
		celda.setCellValue(message.getString("repetidos"));
		celda.setCellStyle(cabecera1);
		
		celda=cabeceras.createCell(3);
		celda.setCellValue(message.getString("excluidoRevision"));
		celda.setCellStyle(cabecera1);
		
		celda=cabeceras.createCell(4);
		celda.setCellValue(message.getString("excluidoRevision2"));
		celda.setCellStyle(cabecera1);
		
		celda=cabeceras.createCell(5);
		celda.setCellValue(message.getString("totalIncluidos"));
		celda.setCellStyle(cabecera1);
		
		// The cast needs the JTable to use a DefaultTableModel; any other model type throws
		// ClassCastException here.
		DefaultTableModel modelo=(DefaultTableModel)resBuscador.getModel();
		
	    for(int i=0;i<modelo.getRowCount();i++){
	    	Row filaBuscador=buscador.createRow(i+2);
	    	// Exactly six model columns are copied, each as text: null becomes an empty cell and
	    	// any other value is written through string concatenation, so numbers end up as text.
	    	for(int j=0;j<6;j++){
	    		celda=filaBuscador.createCell(j);
	    		if(modelo.getValueAt(i, j)==null)celda.setCellValue("");
	    		else celda.setCellValue(modelo.getValueAt(i, j)+"");
	    		celda.setCellStyle(textoNoEditable);
	    	}
	    }
	    for(int k=0;k<7;k++){
			buscador.autoSizeColumn(k);
		}
		
		// The review sheet is fetched by its localized name and its first four columns are sized
		// only now, after all rows exist, because auto-sizing measures the content present at call
		// time.
		Sheet hoja=wb.getSheet(message.getString("revision"));
		hoja.autoSizeColumn(0);
		hoja.autoSizeColumn(1);
		hoja.autoSizeColumn(2);
		hoja.autoSizeColumn(3);
		
    	//Obtener fecha y hora actual
    	//Guardar documento excel
		FileOutputStream fileOut;
		try {
			// Names the file after the review title and the current local time. Date.getMonth is
			// zero-based and getYear counts from 1900, hence the +1 and +1900. No part is
			// zero-padded, so a minute below ten is written as a single digit.
			Date d=new Date();
			// The title goes into the file name unchanged, inside the directory ruta, with a
			// ".xls" extension matching the HSSF workbook.
			fileOut = new FileOutputStream(ruta.getAbsolutePath()+"/"+this.getTitulo()+" "+d.getDate()+"-"+(d.getMonth()+1)+"-"+(d.getYear()+1900)+" "+d.getHours()+"-"+d.getMinutes()+"-"+d.getSeconds()+".xls");
			// Write failures are only printed to the error stream. The method returns normally, so
			// callers cannot tell whether the file exists.
			wb.write(fileOut);
			fileOut.close();
		} catch (FileNotFoundException e) {
			//Si no consigue la ruta
			e.printStackTrace();
		} catch (IOException e) {
			//Si no se puede escribir el excel
			e.printStackTrace();
		}
		
    }
    
    /**
     * Passes the title to RevisionHome.findByTitulo and returns its list unchanged; this review's
     * own fields are not used.
     */
    public List<Object> obtenerPorTitulo(String titulo){
    	RevisionHome rh=new RevisionHome();
    	return rh.findByTitulo(titulo);
    }
    
    /**
     * Passes this review to RevisionHome.delete.
     */
    public void borrar(){
    	RevisionHome rh=new RevisionHome();
    	rh.delete(this);
    }
    
    /**
     * Passes this review to RevisionHome.persist.
     */
    public void guardar(){
    	RevisionHome rh=new RevisionHome();
    	rh.persist(this);
    }
    
	/**
	 * Returns RevisionHome.findAll's list; the instance state plays no part.
	 */
	public List<Object> buscarTodas() {
		RevisionHome rh=new RevisionHome();
		return rh.findAll();
	}
	
	/**
	 * tipo selects the format: 1 EndNote tagged (.enw), 2 BibTeX (.bib), 3 RIS (.ris). Each
	 * document gets its own file in the directory archivo, named by its 1-based position in the
	 * list: 1.enw, 2.enw and so on.
	 */
	public void exportarReferencias(File archivo, int tipo, boolean todo){
		Documento aux=new Documento();
		List<Object> l=null;
		if(todo)l=aux.listarTodos(this.getId());
		else l=aux.obtenerIncluidos(this.getTitulo());
		PrintStream ps=null;
		// The whole loop sits inside one try, so a FileNotFoundException on any file stops the
		// export of the remaining documents.
		try {
			for(int i=0;i<l.size();i++){
				String cadena="";
				Documento d=(Documento)l.get(i);
				if(tipo==1){
					// The directory and file name are joined by string concatenation with "/".
					ps=new PrintStream(archivo+"/"+(i+1)+".enw");
					
					// Types are matched by exact Spanish labels, accents included, in separate if
					// blocks. A type matching none of them still gets the shared title, author,
					// abstract, keyword and year lines, but no %0 type line.
					if(d.getTipo().getTipo().equals("Revista")){
						cadena+="%0 journal article\n";
						cadena+="%J "+d.getJournal()+"\n";
						if(d.getVolumen()!=null)cadena+="%V "+d.getVolumen()+"\n";
						if(d.getNumero()!=null)cadena+="%N "+d.getNumero()+"\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%I "+d.getPublisher()+"\n";
					}
					if(d.getTipo().getTipo().equals("Libro")){
						cadena+="%0 book\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%I "+d.getPublisher()+"\n";
						cadena+="%C "+d.getLugar()+"\n";
					}
					if(d.getTipo().getTipo().equals("Conferencia")){
						cadena+="%0 conference paper\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%C "+d.getLugar()+"\n";
						cadena+="%B "+d.getConferencia()+"\n";
					}
					if(d.getTipo().getTipo().equals("Workshop")){
						cadena+="%0 workshop\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%C "+d.getLugar()+"\n";
						if(d.getConferencia()!=null)cadena+="%B "+d.getConferencia()+"\n";
					}
					if(d.getTipo().getTipo().equals("Capítulo")){
						cadena+="%0 book section\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%I "+d.getPublisher()+"\n";
						cadena+="%B "+d.getBooktitle()+"\n";
						cadena+="%C "+d.getLugar()+"\n";
					}
					if(d.getTipo().getTipo().equals("Informe")){
						cadena+="%0 report\n";
						cadena+="%P "+d.getPages()+"\n";
						cadena+="%I "+d.getPublisher()+"\n";
						cadena+="%C "+d.getLugar()+"\n";
					}
					// The generic type writes only the fields present. Volume and number are
					// skipped when null and also when -1.
					if(d.getTipo().getTipo().equals("Genérico")){
						cadena+="%0 generic\n";
						if(d.getJournal()!=null)cadena+="%J "+d.getJournal()+"\n";
						if(d.getVolumen()!=null&&d.getVolumen().intValue()!=-1)cadena+="%V "+d.getVolumen()+"\n";
						if(d.getNumero()!=null&&d.getNumero()!=-1)cadena+="%N "+d.getNumero()+"\n";
						if(d.getPages()!=null)cadena+="%P "+d.getPages()+"\n";
						if(d.getPublisher()!=null)cadena+="%I "+d.getPublisher()+"\n";
						if(d.getBooktitle()!=null)cadena+="%B "+d.getBooktitle()+"\n";
						if(d.getLugar()!=null)cadena+="%C "+d.getLugar()+"\n";
					}
					
					cadena+="%T "+d.getTitulo()+"\n";
					// Authors are stored as one ";"-separated string, and each part becomes its
					// own %A line; "A;B" gives "%A A" and "%A B". Spaces around the parts are
					// kept.
					if(d.getAutor()!=null){
						String autores[]=d.getAutor().split(";");
						for(int j=0;j<autores.length;j++)cadena+="%A "+autores[j]+"\n";
					}
					// The abstract line is written even when the abstract is null.
					cadena+="%X "+d.getResumen()+"\n";
					
					if(d.getKeywords()!=null){
						String[] keys=d.getKeywords().split(";");
						for(int k=0;k<keys.length;k++)cadena+="%K "+keys[k]+"\n";
					}
					
					// The year line is written only when a year is present.
					if(d.getYear()!=null)cadena+="%D "+d.getYear()+"\n";
					
				}
				else if(tipo==2){
					ps=new PrintStream(archivo+"/"+(i+1)+".bib");
					
					if(d.getTipo().getTipo().equals("Revista")){
						// The BibTeX entry key is the zero-based index i, while the file name uses
						// i+1. Document 0 is therefore key 0 in file 1.bib.
						cadena+="@article{"+i+",\n";
						cadena+="JOURNAL = {"+d.getJournal()+"},\n";
						if(d.getVolumen()!=null)cadena+="volume = {"+d.getVolumen()+"},\n";
						if(d.getNumero()!=null)cadena+="number = {"+d.getNumero()+"},\n";
						// The pages line doubles each hyphen, which is BibTeX's range dash:
						// "10-20" becomes "10--20". A null pages value throws inside the try and
						// is swallowed, so the pages line is simply left out.
						try{
						cadena+="pages = {"+d.getPages().replaceAll("-", "--")+"},\n";
						}catch (Exception e){}
						cadena+="PUBLISHER = {"+d.getPublisher()+"},\n";
					}
					if(d.getTipo().getTipo().equals("Libro")){
						cadena+="@book{"+i+",\n";
						try{
						cadena+="pages = {"+d.getPages().replaceAll("-", "--")+"},\n";
						}catch (Exception e){}
						cadena+="PUBLISHER = {"+d.getPublisher()+"},\n";
						cadena+="address = {"+d.getLugar()+"},\n";
					}
					if(d.getTipo().getTipo().equals("Conferencia")){
						cadena+="@proceedings{"+i+",\n";
						try{
						cadena+="pages = {"+d.getPages().replaceAll("-", "--")+"},\n";
						}catch (Exception e){}
						cadena+="address = {"+d.getLugar()+"},\n";
						cadena+="organization = {"+d.getConferencia()+"},\n";
					}
					if(d.getTipo().getTipo().equals("Informe")){
						cadena+="@techreport{"+i+",\n";
						try{
						cadena+="pages = {"+d.getPages().replaceAll("-", "--")+"},\n";
						}catch (Exception e){}
						cadena+="PUBLISHER = {"+d.getPublisher()+"},\n";
						cadena+="address = {"+d.getLugar()+"},\n";
					}
					// BibTeX has no dedicated branch for chapters or workshops here: chapter,
					// workshop and generic types all become @misc with only their present fields.
					if(d.getTipo().getTipo().equals("Genérico")||
					   d.getTipo().getTipo().equals("Capítulo")||
					   d.getTipo().getTipo().equals("Workshop")){
						cadena+="@misc{"+i+",\n";
						if(d.getJournal()!=null)cadena+="JOURNAL = {"+d.getJournal()+"},\n";
						if(d.getVolumen()!=null&&d.getVolumen().intValue()!=-1)cadena+="volume = {"+d.getVolumen()+"},\n";
						if(d.getNumero()!=null&&d.getNumero()!=-1)cadena+="number = {"+d.getNumero()+"},\n";
						if(d.getPages()!=null)						
						try{
							cadena+="pages = {"+d.getPages().replaceAll("-", "--")+"},\n";
						}catch (Exception e){}
						if(d.getPublisher()!=null)cadena+="PUBLISHER = {"+d.getPublisher()+"},\n";
						if(d.getBooktitle()!=null)cadena+="booktitle = {"+d.getBooktitle()+"},\n";
						if(d.getLugar()!=null)cadena+="address = {"+d.getLugar()+"},\n";
					}
					
					// Fields shared by every type follow the type-specific ones. Each line ends
					// with a comma because the year line, or the closing brace, comes last.
					cadena+="TITLE = {"+d.getTitulo()+"},\n";
					if(d.getAutor()!=null){
						String autores[]=d.getAutor().split(";");
						// BibTeX wants authors joined by " and ". "A;B;C" becomes "AUTHOR = {A and
						// B and C}", and a single name is written alone.
						if(autores.length>1){
							cadena+="AUTHOR = {"+autores[0]+" and ";
							for(int j=1;j<autores.length-1;j++)cadena+=autores[j]+" and ";
							cadena+= autores[autores.length-1]+"},\n";
						}
						else{
							cadena+="AUTHOR = {"+autores[0]+"},\n";
						}
					}
					cadena+="abstract = {"+d.getResumen()+"},\n";
					
					if(d.getKeywords()!=null){
						String[] keys=d.getKeywords().split(";");
						// Keywords are joined with commas: "a;b;c" traces to "{a, b,c}" because
						// only the middle items get a leading space.
						if(keys.length>1){
							cadena+="keywords = {"+keys[0]+",";
							for(int k=1;k<keys.length-1;k++)cadena+=" "+keys[k]+",";
							cadena+= keys[keys.length-1]+"},\n";
						}
						else{
							cadena+="keywords = {"+keys[0]+"},\n";
						}
					}
					
					// The year line has no trailing comma and is followed by the closing brace of
					// the entry. Without a year, the brace comes straight after the keywords or
					// abstract line.
					cadena+=(d.getYear()!=null?"year = {"+d.getYear()+"}\n":"")+"}";
				}
				else if(tipo==3){					
					ps=new PrintStream(archivo+"/"+(i+1)+".ris");
					
					if(d.getTipo().getTipo().equals("Revista")){
						cadena+="TY  - jour\n";
						cadena+="JF  - "+d.getJournal()+"\n";
						if(d.getVolumen()!=null)cadena+="VL  - "+d.getVolumen()+"\n";
						if(d.getNumero()!=null)cadena+="IS  - "+d.getNumero()+"\n";
						// RIS splits the page range into start and end tags: "10-20" gives "SP  -
						// 10" and "EP  - 20".
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						cadena+="PB  - "+d.getPublisher()+"\n";
					}
					if(d.getTipo().getTipo().equals("Libro")){
						cadena+="TY  - book\n";
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						cadena+="PB  - "+d.getPublisher()+"\n";
						cadena+="CY  - "+d.getLugar()+"\n";
					}
					if(d.getTipo().getTipo().equals("Conferencia")){
						cadena+="TY  - conf\n";
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						cadena+="CY  - "+d.getLugar()+"\n";
						cadena+="T3  - "+d.getConferencia()+"\n";
					}
					if(d.getTipo().getTipo().equals("Capítulo")){
						cadena+="TY  - chapter\n";
						// As for the generic type, missing pages are left out and pages with no "-"
						// are written whole as SP.
						if(d.getPages()!=null)
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						cadena+="PB  - "+d.getPublisher()+"\n";
						cadena+="TI  - "+d.getBooktitle()+"\n";
						cadena+="CY  - "+d.getLugar()+"\n";
					}
					if(d.getTipo().getTipo().equals("Informe")){
						cadena+="TY  - rprt\n";
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						cadena+="PB  - "+d.getPublisher()+"\n";
						cadena+="CY  - "+d.getLugar()+"\n";
					}
					// Unlike BibTeX, RIS gives chapters their own chapter type, and only generic
					// and workshop share the gen type.
					if(d.getTipo().getTipo().equals("Genérico")||
					   d.getTipo().getTipo().equals("Workshop")){
						cadena+="TY  - gen\n";
						if(d.getJournal()!=null)cadena+="JF  - "+d.getJournal()+"\n";
						if(d.getVolumen()!=null&&d.getVolumen().intValue()!=-1)cadena+="VL  - "+d.getVolumen()+"\n";
						if(d.getNumero()!=null&&d.getNumero()!=-1)cadena+="IS  - "+d.getNumero()+"\n";
						if(d.getPages()!=null)						
						try{
							String pags[]=d.getPages().split("-");
							cadena+="SP  - "+pags[0]+"\n";
							cadena+="EP  - "+pags[1]+"\n";
						}
						catch(Exception e){
							cadena+="SP  - "+d.getPages()+"\n";
						}
						if(d.getPublisher()!=null)cadena+="PB  - "+d.getPublisher()+"\n";
						if(d.getBooktitle()!=null)cadena+="TI  - "+d.getBooktitle()+"\n";
						if(d.getLugar()!=null)cadena+="CY  - "+d.getLugar()+"\n";
					}
					
					// RIS repeats AU and KW once per ";"-separated part, like the EndNote branch.
					cadena+="T1  - "+d.getTitulo()+"\n";
					if(d.getAutor()!=null){
						String autores[]=d.getAutor().split(";");
						for(int j=0;j<autores.length;j++)cadena+="AU  - "+autores[j]+"\n";
					}
					cadena+="N2  - "+d.getResumen()+"\n";
					
					if(d.getKeywords()!=null){
						String[] keys=d.getKeywords().split(";");
						for(int k=0;k<keys.length;k++)cadena+="KW  - "+keys[k]+"\n";
					}
					
					// "ER  - " closes the RIS record and is always written last, after the
					// optional PY year line.
					cadena+=(d.getYear()!=null?"PY  - "+d.getYear()+"\n":"")+"ER  - ";
				}
				// Each document's text is printed and its stream closed before the next file is
				// opened, so at most one file is open at a time.
				ps.print(cadena);
				ps.close();
			}
		} catch (FileNotFoundException e) {
			// Only the stack trace is printed; documents already written stay on disk and the
			// method returns normally.
			e.printStackTrace();
		}
	}
}

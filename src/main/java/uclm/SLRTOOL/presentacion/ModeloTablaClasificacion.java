/*
 * Table model of Categoriadocumento rows with three read-only columns: category, subcategory and
 * value. It keeps its own listener list, and each add, change and removal builds a TableModelEvent
 * that avisaSuscriptores passes to every listener. Rows are kept in insertion order in datos.
 */
package uclm.SLRTOOL.presentacion;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Valor;

public class ModeloTablaClasificacion extends AbstractTableModel {
	private ArrayList<Categoriadocumento> datos;

	/**
	 * Holds the listeners registered through the overridden add and remove methods.
	 * AbstractTableModel's fireTable methods notify a separate list, so changes reach these
	 * listeners only through avisaSuscriptores.
	 */
	private ArrayList<TableModelListener> listeners;
	public static ResourceBundle message= Principal.message;


	public ModeloTablaClasificacion(){
		message=Principal.message;
		datos=new ArrayList<Categoriadocumento>();
		listeners= new ArrayList<TableModelListener>();

	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return datos.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Categoriadocumento aux=datos.get(rowIndex);
		Object res=null;
		switch(columnIndex){
		case 0:res=aux.getCategoria();
		break;
		case 1:res=aux.getSubcategoria();break;

		case 2:res=aux.getValor();
		break;

		}
		return res;
	}

	public void setValueAt(Object dato, int fila, int columna) {
		Categoriadocumento aux = datos.get(fila);
		switch(columna){
		// Columns 0 and 1 take a Categoria and column 2 a Valor; any other type throws
		// ClassCastException before the event is sent.
		case 0: aux.setCategoria((Categoria)dato); break;
		case 1: aux.setSubcategoria((Categoria)dato); break;
		case 2: aux.setValor((Valor)dato); break;

		}
		TableModelEvent evento = new TableModelEvent(this, fila, fila, columna);
		avisaSuscriptores(evento);
	}

	public void añadirClasificacion(Categoriadocumento categoriaDocumento) {
		datos.add(categoriaDocumento);
		// The new row is the last one: with 5 rows before the add, the event covers row 5 only.
		TableModelEvent evento= new TableModelEvent(this, getRowCount()-1,  getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		avisaSuscriptores(evento);

	}
	public void borrarClasificacion(int fila){
		// A row outside the range throws IndexOutOfBoundsException before any event is sent.
		datos.remove(fila);
		TableModelEvent evento = new TableModelEvent(this, fila, fila, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		avisaSuscriptores(evento);

	}
	public void modificarClasificacion(Categoriadocumento categoriaDocumento, int fila) {
		// Each setValueAt sends its own event, so listeners receive three single-cell updates.
		setValueAt(categoriaDocumento.getCategoria(), fila, 0);
		setValueAt(categoriaDocumento.getSubcategoria(), fila, 1);
		setValueAt(categoriaDocumento.getValor(), fila, 2);

	}

	public void borrarClasificacion(Categoriadocumento categoriaDocumento) {
		int fila=-1;
		// Matches only on equals of the category, not the subcategory; only the first matching row
		// is removed, and setting fila ends the loop.
		for(int i=0; i<getRowCount() && fila==-1; i++){
			if(categoriaDocumento.getCategoria().equals(getValueAt(i, 0))){
				datos.remove(i);
				fila=i;
			}
		}
		// When no row matches, fila stays -1 and the DELETE event is sent with row -1.
		TableModelEvent evento = new TableModelEvent(this, fila, fila, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		avisaSuscriptores(evento);

	}

	public void borrarContenido() {
		// No event is sent, so a table showing this model is not told that the rows are gone.
		if(datos!=null)datos.clear();
		else datos= new ArrayList<Categoriadocumento>();
	}
	@Override
	public Class getColumnClass(int column) {
		// Both category columns report Categoria, so a JTable picks the renderer registered for
		// that class or falls back to Object.
		if(column==0||column==1){
			return  Categoria.class;
		}else{
			return Valor.class;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		String res="";
		switch(columnIndex){
		case 0:res=message.getString("categoria");
		break;
		case 1:res=message.getString("subcategoria");
		break;
		case 2:res=message.getString("valor");
		break;

		}
		return res;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell is editable from the table; values change only through this model's methods.
		return false;
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}
	private void avisaSuscriptores(TableModelEvent evento) {
		for(int i=0; i<listeners.size(); i++){
			TableModelListener oyente = listeners.get(i);
			oyente.tableChanged(evento);
		}
	}
	public boolean contieneClasificacion(Categoriadocumento docu) {
		// Relies on Categoriadocumento.equals to decide whether a row matches.
		return datos.contains(docu);
	}


}

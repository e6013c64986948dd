/*
 * Table model of Calidaddocumento rows with three read-only columns: criterion, reviewed flag and
 * compliance value. It keeps its own listener list, and each mutator builds a TableModelEvent that
 * avisaSuscriptores passes to every listener in order.
 */
package uclm.SLRTOOL.presentacion;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;

public class ModeloTablaCalidad extends AbstractTableModel {
	private ArrayList<Calidaddocumento> datos;
	/**
	 * Holds the listeners registered through the overridden add and remove methods.
	 * AbstractTableModel's fireTable methods notify a separate list, so changes reach these
	 * listeners only through avisaSuscriptores.
	 */
	private ArrayList<TableModelListener> listeners;
	public static ResourceBundle message= Principal.message;

	public ModeloTablaCalidad(){
		message=Principal.message;
		datos=new ArrayList<Calidaddocumento>();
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
		Calidaddocumento aux=datos.get(rowIndex);
		Object res=null;
		switch(columnIndex){
		case 0:res=aux.getCalidad();
				break;
		case 1:res=aux.getRevisado();
				break;
		case 2:res=aux.getValor();
				break;
		}
		return res;
	}
	
	public void setValueAt(Object dato, int fila, int columna) {
		Calidaddocumento aux = datos.get(fila);
		switch(columna){
			case 0: aux.setCalidad((Criteriocalidad)dato); break;
			// Columns 1 and 2 expect a Boolean; any other type throws ClassCastException before
			// the event is sent.
			case 1: aux.setRevisado((Boolean)dato); break;
			case 2: aux.setValor((Boolean)dato); break;
		}
		TableModelEvent evento = new TableModelEvent(this, fila, fila, columna);
		avisaSuscriptores(evento);
	}

	public void añadirCalidaddocumento(Calidaddocumento calidadDocumento) {
		datos.add(calidadDocumento);
		// The new row is the last one: with 3 rows before the add, the event covers row 3 only.
		TableModelEvent evento= new TableModelEvent(this, getRowCount()-1,  getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		avisaSuscriptores(evento);
	}
	
	public void borrarCalidaddocumento(int fila){
		// A row outside the range throws IndexOutOfBoundsException before any event is sent.
		datos.remove(fila);
		TableModelEvent evento = new TableModelEvent(this, fila, fila, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		avisaSuscriptores(evento);
	}
	
	/**
	 * The criterion goes to column 0, the reviewed flag to column 1 and the valor to column 2.
	 */
	public void modificarCalidaddocumento(Calidaddocumento calidadDocumento, int fila) {
		// Each setValueAt sends its own event, so listeners receive three single-cell updates.
		setValueAt(calidadDocumento.getCalidad(), fila, 0);
		setValueAt(calidadDocumento.getRevisado(), fila, 1);
		setValueAt(calidadDocumento.getValor(), fila, 2);
	}
	
	public void borrarCalidaddocumento(Calidaddocumento calidadDocumento) {
		int fila=-1;
		// Matches on equals of the criterion and removes only the first hit; setting fila ends the
		// loop.
		for(int i=0; i<getRowCount() && fila==-1; i++){
			if(calidadDocumento.getCalidad().equals(getValueAt(i, 0))){
				datos.remove(i);
				fila=i;
			}
		}
		// When no row matches, fila stays -1 and the DELETE event is sent with row -1.
		TableModelEvent evento = new TableModelEvent(this, fila, fila, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		avisaSuscriptores(evento);
	}

	@Override
	public String getColumnName(int column) {
		String res="";
		switch(column){
		case 0:res=message.getString("criterioCalidad");
				break;
		case 1:res=message.getString("revisado");
				break;
		case 2:res=message.getString("cumplimiento");
				break;
		}
		return res;
	}

	public void borrarContenido() {
		// No event is sent, so a table showing this model is not told that the rows are gone.
		if(datos!=null)datos.clear();
		else datos= new ArrayList<Calidaddocumento>();
	}

	@Override
	public Class getColumnClass(int column) {
		if(column==0){
			return  String.class;
		}else{
			// JTable renders Boolean columns as check boxes, which covers the reviewed and
			// compliance columns.
			return Boolean.class;
		}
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
	public boolean contieneCalidaddocumento(Calidaddocumento docu) {
		// Relies on Calidaddocumento.equals to decide whether a row matches.
		return datos.contains(docu);
	}

}

/*
 * Keeps an in-memory list of Documento objects and exposes it to a Swing table as four read-only
 * text columns: title, author, keywords and path. Every change goes through a mutator that edits
 * the list and then builds a TableModelEvent describing it. avisaSuscriptores then passes that
 * event to each listener this class stores itself.
 */
package uclm.SLRTOOL.presentacion;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import uclm.SLRTOOL.dominio.Documento;

public class ModeloTablaDocs extends AbstractTableModel {
    private ArrayList<Documento> datos;
    /**
     * Overriding add/removeTableModelListener makes this list the only one events reach, so only
     * avisaSuscriptores notifies listeners.
     */
    private ArrayList<TableModelListener> listeners;
    
	public ModeloTablaDocs(){
        datos = new ArrayList<Documento>();
        listeners = new ArrayList<TableModelListener>();
    }
    
    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public int getRowCount() {
        return datos.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Documento aux = datos.get(rowIndex);
        String res = "";
        // Column 0 is the title, 1 the author, 2 the keywords and 3 the path; any other index
        // returns the empty string.
        switch (columnIndex){
            case 0: res = aux.getTitulo(); break;
            case 1: res = aux.getAutor(); break;
            case 2: res = aux.getKeywords(); break;
            case 3: res = aux.getRuta(); break;
        }
        return res;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void setValueAt(Object dato, int fila, int columna){
        Documento aux = datos.get(fila);
        switch(columna){
            case 0: aux.setTitulo((String)dato); break;
            case 1: aux.setAutor((String)dato); break;
            case 2: aux.setKeywords((String)dato); break;
            case 3: aux.setRuta((String)dato); break;
        }
        
        // An event built with a single column and no type counts as an update of that one cell.
        TableModelEvent evento = new TableModelEvent(this,fila,fila,
        		columna);
        
        avisaSuscriptores(evento);
    }
    
    public  void añadirDocumento(Documento d){
        datos.add(d);
        // After the add, the new document is the last row: with 3 rows before, getRowCount()
        // becomes 4 and the insert event covers row 3 only.
        TableModelEvent evento = new TableModelEvent(this,getRowCount()-1,
        		getRowCount()-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT);
        avisaSuscriptores(evento);
    }
    
    public void borrarDocumento(int fila){
        datos.remove(fila);
        TableModelEvent evento = new TableModelEvent(this,fila,fila,
        		TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE);
        avisaSuscriptores(evento);
    }
    
    /**
     * Each field goes through setValueAt, so listeners get four single-cell update events; the
     * Documento already at that row is mutated in place, not replaced by d.
     */
    public void modificarDocumento(Documento d,int fila){
    	setValueAt(d.getTitulo(), fila, 0);
    	setValueAt(d.getAutor(), fila, 1);
    	setValueAt(d.getKeywords(), fila, 2);
    	setValueAt(d.getRuta(), fila, 3);
    }
    
    public void borrarDocumento(Documento d){
    	int fila = -1;
    	// The fila == -1 test ends the loop at the first row whose title equals d's title, so only
    	// one row is removed even if titles repeat.
    	for (int i = 0;i<getRowCount() && fila == -1; i++){
    		if (d.getTitulo().equals(getValueAt(i, 0))){
    			datos.remove(i);
    			fila = i;
    		}
    	}
    	TableModelEvent evento = new TableModelEvent(this,fila,fila,
    			TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE);
    	avisaSuscriptores(evento);
    }


	public void borrarContenido() {
		if (datos != null)
			datos.clear();
		else datos = new ArrayList<Documento>();
		// An event carrying only the source tells listeners that any row, and the row count, may
		// have changed.
		avisaSuscriptores(new TableModelEvent(this));
	}
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int c) {
		// The class is read from the value in row 0.
		return getValueAt(0, c).getClass();
	}
	
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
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
    
    private void avisaSuscriptores(TableModelEvent evento){
        // Listeners are called in the order they were added, on the calling thread.
        for(int i = 0; i < listeners.size(); i++){
            listeners.get(i).tableChanged(evento);
        }
    }

	public boolean contieneDocumento(Documento docu) {
		// Matching here uses Documento.equals, while borrarDocumento(Documento) matches by title.
		return datos.contains(docu);
	}
}

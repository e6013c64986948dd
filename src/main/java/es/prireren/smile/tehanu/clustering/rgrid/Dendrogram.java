package es.prireren.smile.tehanu.clustering.rgrid;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Modelo: Necesita una estructura en árbol, N elementos y un nivel de similitud por nodo.
 * 
 */

public class Dendrogram {
	final static int MAX_SIMIL=100;

	private double porcentaje;	//Similitud del elemento respecto al resto 
	private ArrayList elementos;  //referencias a los elementos de la estructura
	private ArrayList hijos;     //Nodos de nivel inferior
	

	/** Elemento vacío
     * 
     */
    		
	public Dendrogram(){
		// A porcentaje of -1 marks an empty node. It never equals MAX_SIMIL, so the node is
		// treated as internal and contributes no leaves.
		porcentaje = -1;
		elementos = new ArrayList();
		hijos = new ArrayList();
	}

    /** Elemento
     * 
     */
	public Dendrogram (int nEl){
		porcentaje = MAX_SIMIL;
		elementos = new ArrayList();
		elementos.add(new Integer(nEl));
		hijos = new ArrayList();
	}

	/**
	 * The children list is stored by reference, not copied. It must be an ArrayList or the cast
	 * throws.
	 */
	public Dendrogram (List aHijos, double similitud) {
		porcentaje = similitud; 
		elementos = new ArrayList();
		for(int i = 0; i < aHijos.size(); i++){
			Dendrogram d = (Dendrogram)aHijos.get(i);
			elementos.addAll(d.getElementos());
		}
		hijos = (ArrayList)aHijos;
	}
	
	/**
	 * Children at full similarity are flattened into one leaf: their elements are merged, and the
	 * node keeps porcentaje MAX_SIMIL with no children.
	 */
	public Dendrogram (List aHijos) {
		porcentaje = MAX_SIMIL; 
		elementos = new ArrayList();
		for(int i = 0; i < aHijos.size(); i++){
			Dendrogram d = (Dendrogram)aHijos.get(i);
			elementos.addAll(d.getElementos());
		}
		hijos = new ArrayList();
	}

	public List getElementos (){
		return elementos;
	}
    
    //Genera XML para un Dendrograma
	public String toXML(int nivel){
		String strXML = "";
		String tabs = "";
		if(nivel == 0){
			strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";			
		} 
		
		for (int i = 0; i < nivel; i++){
			tabs = tabs + "\t";
		}		
		
		// Any node with porcentaje equal to MAX_SIMIL is written as a leaf. Its children, if any,
		// are ignored.
		if(porcentaje == MAX_SIMIL){ //Caso hoja
			strXML = strXML + tabs + "<els>";
			for(int i = 0, size = elementos.size(); i < size; i++){
				if(i > 0)
					strXML = strXML + ",";
				int dxEl = Integer.parseInt(elementos.get(i).toString());
				// Element indices are stored 0-based and written 1-based, so element 0 appears as
				// 1.
				strXML = strXML + (dxEl + 1);
			}
			strXML = strXML + "</els>";
			return strXML;
		} else {
			strXML = strXML + tabs + "<grupo porc=\"" + porcentaje + "\">";
		}
		
		for(int i = 0; i < hijos.size(); i++)
			strXML = strXML + ((Dendrogram)hijos.get(i)).toXML(nivel + 1);
		strXML = strXML + tabs + "</grupo>";
		return strXML;
	}

    //Crea el fichero
	public void toFile (String nameFile) throws Exception{
		File file = new File(nameFile);
		FileWriter fw = new FileWriter(file);
		PrintWriter out1 = new PrintWriter(new BufferedWriter(fw));
		out1.print(toXML(0));
		out1.close();
	}

	/** 
	 * 
	 * @param porcCorte
	 * @return Lista de listas
	 */
    
    //Devuelve los árboles con porcentaje mayor a 'porcCorte'
	public List cut(double porcCorte){
		ArrayList sets= new ArrayList();	
		int numHijos = hijos.size();
		
        //Únicamente devuelve el set de elementos actual sin más cálculos
		if (porcCorte==MAX_SIMIL&&porcentaje == MAX_SIMIL){			
			sets.add(elementos);
			return sets;
		}
		
		// Nodes at or below the cut level are split into the results of their children. Nodes
		// above it become one sorted set of all their leaves.
		if (porcentaje <= porcCorte){
			
			for(int i = 0; i < numHijos; i++){
				List v = ((Dendrogram)hijos.get(i)).cut(porcCorte);
				sets.addAll(v);
			}
			return sets;
		}
		
		ArrayList hojas = new ArrayList();
		getHojas(hojas);
		
		Collections.sort(hojas);
		sets.add(hojas);
		return sets;
		
	}

	// Recoge los elementos de todas las hojas bajo este nodo
	private void getHojas (List hojas){
		// Only MAX_SIMIL nodes count as leaves. Internal nodes just recurse into their children.
		if (porcentaje != MAX_SIMIL){
			for(int i = 0; i < hijos.size(); i++){
				((Dendrogram)hijos.get(i)).getHojas(hojas);
			}
			return; 
		}
		hojas.addAll(elementos);
	}

    public int getSize()
    {
    	return elementos.size();
    }




	@Override
	public String toString() {
		ArrayList hojas = new ArrayList();
		getHojas(hojas);
		return hojas.toString();
	}
    
    


}

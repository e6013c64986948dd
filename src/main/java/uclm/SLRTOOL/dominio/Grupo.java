package uclm.SLRTOOL.dominio;

import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.model.Index;
import es.prireren.smile.tehanu.preprocess.lang.LanguageDetection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Clase clusters que permite generar los clusters de los documentos de una
 * revisión y leerlos desde el xml guardado.
 *
 */
public class Grupo {

	private String nombre;
	private List<String> terminos;
	private List<Integer> documentos;

	public Grupo() {
		nombre = "";
		terminos = new ArrayList<String>();
		documentos = new ArrayList<Integer>();
	}

	public Grupo(String n) {
		nombre = n;
		terminos = new ArrayList<String>();
		documentos = new ArrayList<Integer>();
	}

	public Grupo(String nombre, List<String> terminos, List<Integer> documentos) {
		this.nombre = nombre;
		this.terminos = terminos;
		this.documentos = documentos;
	}

	/**
	 * Devuelve el nombre del cluster
	 * 
	 * @return
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Pone el nombre del cluster
	 * 
	 * @param nombre
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Devuelve la lista de términos
	 * 
	 * @return
	 */
	public List<String> getTerminos() {
		return terminos;
	}

	/**
	 * Pone la lista de términos
	 * 
	 * @param terminos
	 */
	public void setTerminos(List<String> terminos) {
		this.terminos = terminos;
	}

	/**
	 * Devuelve lista de documentos
	 * 
	 * @return
	 */
	public List<Integer> getDocumentos() {
		return documentos;
	}

	/**
	 * Pone lista de documentos
	 * 
	 * @param documentos
	 */
	public void setDocumentos(List<Integer> documentos) {
		this.documentos = documentos;
	}

	/**
	 * Añade un término al cluster
	 * 
	 * @param m
	 */
	public void añadirTermino(String m) {
		terminos.add(m);
	}

	/**
	 * Añade un documento al cluster
	 * 
	 * @param i
	 */
	public void añadirDocumento(Integer i) {
		documentos.add(i);
	}

	@Override
	public String toString() {
		return getNombre();
	}
	
	/**
	 * Devuelve una lista de clusters leyendo de un directorio especificado y
	 * leyendo los documentos xml guardados con la información de cada cluster.
	 * 
	 */
	public List<Grupo> leerClusters(String revision, ResourceBundle message) {
		List<Grupo> clusters = new ArrayList<Grupo>();
		Grupo exterior = new Grupo();
		try {
			SAXBuilder builder = new SAXBuilder();
			try {
				Document document = builder.build(new File("C:/SLRTool/"
						+ revision + "/Xml_datos" + ".xml"));
				// Element de datos
				Element root = document.getRootElement();
				// getAttributeValue returns null when "name" is absent, which makes this equals
				// call throw.
				if (root.getAttributeValue("name").equals(""))
					exterior.setNombre(message.getString("sinCategoria"));
				else
					exterior.setNombre(root.getAttributeValue("name"));
				// Lista de elementos(cluster)
				List lista = new ArrayList(root.getChildren());
				// Bucle de clusters
				for (int i = 0; i < lista.size(); i++) {
					Element e = (Element) lista.get(i);
					// Cluster nuevo
					if (e.getName().equals("cluster")) {
						Grupo clus = new Grupo(e.getAttributeValue("name"));
						// Lista de elementos
						List l = e.getChildren();
						// Bucle de elementos del cluster
						for (int j = 0; j < l.size(); j++) {
							Element h = (Element) l.get(j);
							// Metadatos
							if (h.getName().equals("metaData")) {
								List m = h.getChildren();
								// Only the first child of metaData is read; its children are the
								// terms.
								Element met = (Element) m.get(0);
								List meta = met.getChildren();
								// Añadir metadatatos
								for (int k = 0; k < meta.size(); k++) {
									Element t = (Element) meta.get(k);
									clus.añadirTermino(t.getText());
								}
								// Un cluster anidado se lista como un grupo más
							} else if (h.getName().equals("cluster")) {
								lista.add(h);
								// Lista documentos
							} else {
								List m = h.getChildren();
								// Añadir documento
								for (int k = 0; k < m.size(); k++) {
									Element t = (Element) m.get(k);
									// A non-numeric or missing index attribute throws
									// NumberFormatException, which none of these catch blocks
									// handle, so it leaves the method.
									clus.añadirDocumento(Integer
											.parseInt(t.getAttributeValue("index")));
								}
							}
						}
						clusters.add(clus);
					} else {
						List m = e.getChildren();
						for (int k = 0; k < m.size(); k++) {
							Element t = (Element) m.get(k);
							exterior.añadirDocumento(Integer.parseInt(t
									.getAttributeValue("index")));
						}
					}
				}
				// The unclustered group is always the last element, even when it has no documents.
				clusters.add(exterior);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a parse or read error the list may be empty or hold only the groups read so far.
		return clusters;
	}
	/**
	 * Realiza el clustering de los abstracts de los documents de la revision y
	 * los guarda en un directorio especificado.
	 * 
	 * @param revision
	 */
	public String cluster(Revision revision) {
		Documento d = new Documento();
		List<String> abstracts = d.obtenerAbstracts(revision.getId());
		String nombre = "";

		// With no abstracts nothing is written and an empty string is returned.
		if (abstracts.size() > 0) {
			try {
				// Gestión de clustering
				LanguageDetection langDect = new LanguageDetection();
				String lang = langDect.getLanguage(abstracts);
				Cluster cluster = new Cluster(true);
				Index index = new Index();
				index.build(abstracts, lang);
				index.buildVectors();
				index.clustering();
				cluster = index.getCluster();
				// Guarda como cadena xml los clusters obtenidos
				String cadena = cluster.toXML();
				// Se genera el nombre de salida del xml
				nombre = "C:/SLRTool/" + revision.getTitulo() + "/Xml_datos"
						+ ".xml";
				File f = new File(nombre);
				// Se guarda el xml
				PrintStream ps = new PrintStream(f);
				ps.print(cadena);
				ps.close();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, ex.toString());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.toString());
			}
		}
		return nombre;
	}

}

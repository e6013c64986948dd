package uclm.SLRTOOL.dominio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.StaleReaderException;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.LockObtainFailedException;
import org.hibernate.exception.ConstraintViolationException;

import uclm.SLRTOOL.persistencia.DocumentoHome;
import uclm.SLRTOOL.persistencia.DocumentorevisionHome;
import uclm.SLRTOOL.persistencia.RevisionHome;
import uclm.SLRTOOL.presentacion.ModeloTablaDocs;
import uclm.SLRTOOL.presentacion.Principal;
import uclm.SLRTOOL.presentacion.VistaDocumentos;

public abstract class IProccessor 
{
	public abstract Documento extraerMetadatos(File f);

	public File guardarDocumento( File archivo, String revision, String extension) 
	{
		File copia=null;
		try
		{
			Calendar f=Calendar.getInstance();
			// Calendar.MONTH is zero-based, so January prints as 0. The name is unique only to the
			// millisecond.
			String nombre=f.get(f.DAY_OF_MONTH)+"_"+f.get(f.MONTH)+"_"+f.get(f.YEAR)+"_"+f.get(f.HOUR_OF_DAY)+"_"+f.get(f.MINUTE)+"_"+f.get(f.SECOND)+"_"+f.get(f.MILLISECOND)+extension;
	
			copia=new File("C:/SLRTool/"+revision+"/", nombre);
			FileUtils fu = new FileUtils();
			fu.copyFile(archivo, copia );
			try {
			    // Waits 10 ms so that consecutive copies get different millisecond-based names.
			    Thread.sleep( 10 /* 10 msec */ );
			    } catch ( InterruptedException e ) {}
		}
		catch(Exception ioException )
		{
			ioException.printStackTrace();
		}
		return copia;
	}
	
	public void indexarDocumentos( String rDirectory, ArrayList<Document> d) throws IOException 
	{
		IndexWriter writer;
		try
		{
			writer = new IndexWriter(rDirectory,new StandardAnalyzer());
		}
		catch(LockObtainFailedException e)
		{
			// If the lock cannot be obtained, the index is opened once more with create set to false,
			// which keeps every document already in it.
			writer = new IndexWriter(rDirectory,new StandardAnalyzer(), false);
		}
		Iterator<Document> it = d.iterator();
		while(it.hasNext())
			writer.addDocument(it.next());
		
		// Optimizing after every batch merges the whole index, so the cost grows with its size.
		writer.optimize();
		writer.close();
	}
	
	//Crea un documento de Lucene a partir de un Documento.
	public static Document crearDocumentLucene(Documento d) 
	{
	    Document doc = new Document();
	    doc.add(new Field("id", d.getId()+"", Field.Store.YES, Field.Index.UN_TOKENIZED));
	    doc.add(new Field("titulo", d.getTitulo() , Field.Store.YES, Field.Index.TOKENIZED));
	    doc.add(new Field("resumen", d.getResumen() , Field.Store.YES, Field.Index.TOKENIZED));
	    doc.add(new Field("keys", d.getKeywords() , Field.Store.YES, Field.Index.TOKENIZED));
	    doc.add(new Field("autor", d.getAutor() , Field.Store.YES, Field.Index.TOKENIZED));
	    //Texto completo del documento
	    String todo=extraerTextoCompleto(new File(d.getRuta()));
	    doc.add(new Field("todo", todo , Field.Store.YES, Field.Index.TOKENIZED));
	    return doc;
	}
	
	public static String extraerTextoCompleto(File file)
	{
		StringBuilder res=new StringBuilder();
		File archivo= extraerTexto(file);
		try (FileReader fileRead = new FileReader(archivo))
		{
			BufferedReader breader = new BufferedReader(fileRead);
			String sw = null;
			while ((sw = breader.readLine()) != null)
			{
				res.append(sw).append(" ");
			}
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return res.toString();
	}
	
	public static String extraerAbstract(File file)
	{
		int state=0;
		String res="";
		try 
		{
			File archivo= extraerTexto(file);
			FileReader fileRead = new FileReader(archivo);
			BufferedReader breader = new BufferedReader(fileRead);
			String sw = null;
			// State 0 searches for a heading, 1 collects lines, and -1 stops. A line of one
			// character or less ends the abstract once some text has been gathered.
			while (((sw = breader.readLine()) != null) &&(state>=0))
			{
				if(state==0)
				{
					// Matches anywhere in the line, so a line that only mentions "summary" also
					// starts the capture.
					if ((sw.toLowerCase().indexOf("abstract") != -1) || (sw.toLowerCase().indexOf("summary") != -1))
					{
						state=1;
					}
				}
				else if(state==1)
				{
					if(sw.length()>1)
					{
						res+=sw+" ";
					}
					else
					{
						if(res.length()>0)
						{
							state=-1;
						}
					}
				}
			}
			breader.close();
			state=-1;
		} 
		catch (FileNotFoundException ex) 
		{
			ex.printStackTrace();
		} 
		catch (IOException ex) 
		{
		    ex.printStackTrace();
		}
		return (res);
	}
	
	public static File extraerTexto(File file)
	{
		// Program and file go as separate arguments, so spaces in the path survive.
		String[] comando = {"C:/SLRTool/pdftotext.exe", file.getPath()};
		try 
		{
			final Process child = Runtime.getRuntime().exec(comando);			
			try 
			{
				child.waitFor();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		} 
		catch (FileNotFoundException ex) 
		{
			JOptionPane.showMessageDialog(null, Principal.message.getString("noResumen"), Principal.message.getString("atencion"), JOptionPane.INFORMATION_MESSAGE);
		} 
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(null, Principal.message.getString("noResumen"), Principal.message.getString("atencion"), JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
		}
		// Drops the last three characters of the name, assuming a three-letter extension, so a.pdf
		// becomes a.txt. replace changes every occurrence of the name in the path, including
		// directory names.
		String archivo = file.getPath().replace(file.getName(), file.getName().substring(0, file.getName().length()-3)+"txt");
		return new File (archivo);
	}
	
	//Almacena un documento en la Base de Datos y en el indexador Lucene.
	@SuppressWarnings("unused")
	public Documento Almacenar(Documento doc, File archivo) 
	{
		DocumentoHome dh = new DocumentoHome();
		DocumentorevisionHome drh = new DocumentorevisionHome();
		ArrayList<Document> docs = new ArrayList<Document>();
		int res=-1;
		int id=-1;
		try
		{
		    dh.persist(doc);
		    // The id is read back by title, which relies on titles being unique in the table.
		    id=((Documento)(dh.findByTitulo(doc.getTitulo())).get(0)).getId();
		    //Se recupera el id asignado al guardar el documento.
		    doc.setId(id);
		    docs.add(crearDocumentLucene(doc));
		    try
		    {
		    	this.indexarDocumentos("C:/SLRTool/" + Principal.revision.getTitulo(), docs);
		    }
		    catch(IOException e)
		    {
		    	e.printStackTrace();
		    }
			
		    VistaDocumentos.modeloTabla.añadirDocumento(doc);
		    guardarDocumento(archivo, Principal.revision.getTitulo(), ".pdf");
		    Principal.revision.AddDocumento(doc);
		    Documento guardado= (Documento)(dh.findByTitulo(doc.getTitulo())).get(0);
		    // The document is reloaded so the link row refers to the persisted entity.
		    drh.persist(new Documentorevision(Principal.revision, guardado));
		    doc.cruzarConCalidades(Principal.revision);
		}
		catch(ConstraintViolationException e)
		{
			//Ya existe un documento con el mismo título
			List<Object> l = dh.findByTitulo(doc.getTitulo());
			if(l.size()>0)
			{
				Documento existente = (Documento) l.get(0);
			
			    		String cadena = Principal.message.getString("docTitulo") + "\n" + "\n" +
			   					Principal.message.getString("titulo") + " " + existente.getTitulo() + "\n" + 
			   					Principal.message.getString("autores") + " " + existente.getAutor();
			    		if(existente.getYear() != null && existente.getYear() != 0 && existente.getYear() != -1){
			    			cadena +=  "\n" + Principal.message.getString("año")  + " " + existente.getYear();
			    		}
			    		cadena +=	"\n" + Principal.message.getString("fuente2") + " "+ existente.getFuente().getNombre()+ "\n"
								+ Principal.message.getString("reemplazar") ;
			    		// Only Yes replaces; No or a closed dialog (-1) keeps the stored document.
			    		res = JOptionPane.showConfirmDialog(null, cadena, Principal.message.getString("atencion"), JOptionPane.YES_NO_OPTION);
			    		// On replace, the existing source's repeat counter is incremented and the
			    		// stored record is overwritten under existente's id.
			    		if(res==JOptionPane.YES_OPTION)
			    		{
			    			Fuente f = existente.getFuente();
			    			f.incrementarRepetidos();
			    			f.actualizar();
			    			
			    			doc.setId(existente.getId());
			    			docs.add(crearDocumentLucene(doc));
			    			dh.attachDirty(doc);
			    			try
			    			{
			    				Principal.revision.RemoveDocumento(existente);
			    			}
			    			catch(Exception ex)
			    			{
			    				ex.printStackTrace();
			    			}
			    			VistaDocumentos.modeloTabla.borrarDocumento(existente);
			    			// The old entry is deleted by id before reindexing, so the index
			    			// does not end up with two entries for one document.
			    			this.eliminarDelIndice(existente,Principal.revision.getTitulo());
			    			  
			    			try
			    			{
			    				this.indexarDocumentos("C:/SLRTool/" + Principal.revision.getTitulo(), docs);
			    			}
			    			catch(IOException ex)
			    			{
			    				ex.printStackTrace();
			    			}
			    			
			    			VistaDocumentos.modeloTabla.añadirDocumento(doc);
			    			guardarDocumento(archivo, Principal.revision.getTitulo(), ".pdf");
							Principal.revision.AddDocumento(doc);	
			    		}
			    		else
			    		{
			    			// If the user declines or closes the dialog, nothing is stored and only
			    			// the new document's source counts the repeat.
			    			doc.setId(existente.getId());
			    	    	Fuente f = doc.getFuente();
			    	    	f.incrementarRepetidos();
			    	    	f.actualizar();
			    		}
			}
		}
		return doc;
	}

	public void Actualizar(Documento doc, int fila) 
	{
		DocumentoHome dh = new DocumentoHome();
		DocumentorevisionHome drh = new DocumentorevisionHome();
		RevisionHome rh = new RevisionHome();
		ArrayList<Document> docs = new ArrayList<Document>();
		//Columnas de la tabla donde se escriben los datos
		final int titulo=0;
		final int autor=1;
		final int keyword=2;
		int res=-1;
		int id=-1;
		try
		{
		    dh.attachDirty(doc);
		    id=((Documento)(dh.findByTitulo(doc.getTitulo())).get(0)).getId();
		    //Se recupera el id del documento guardado.
		    doc.setId(id);
		    docs.add(crearDocumentLucene(doc));
			
			//Se eliminan los antiguos datos del índice
			eliminarDelIndice(doc,Principal.revision.getTitulo());
			  
			//Se vuelve a indexar el documento
			try
			{
			  this.indexarDocumentos("C:/SLRTool/" + Principal.revision.getTitulo(), docs);
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
			
			//Se modifica la tabla
			VistaDocumentos.modeloTabla.setValueAt(doc.getTitulo(),fila, titulo);
			VistaDocumentos.modeloTabla.setValueAt(doc.getAutor(), fila, autor);
			VistaDocumentos.modeloTabla.setValueAt(doc.getKeywords(), fila, keyword);
			//Se modifica la revisión
			Principal.revision.ModificarDocumento(doc);
		}
		catch(ConstraintViolationException e)
		{
			List<Object> l = dh.findByTitulo(doc.getTitulo());
			if(l.size() > 0)
			{
				Documento existente = (Documento) l.get(0);
				
			    		String cadena = Principal.message.getString("docTitulo") + "\n" + "\n" +
		   						Principal.message.getString("titulo") + " " + existente.getTitulo() + "\n" + 
		   						Principal.message.getString("autores") + " " + existente.getAutor();
			    		if(existente.getYear() != null && existente.getYear() != 0 && existente.getYear() != -1){
			    			cadena +=  "\n" + Principal.message.getString("año")  + " " + existente.getYear();
			    		}
			    		cadena += "\n" + Principal.message.getString("fuente2") + " "+ existente.getFuente().getNombre() + "\n"
								+ Principal.message.getString("reemplazar") ;
			            res = JOptionPane.showConfirmDialog(null, cadena,  Principal.message.getString("atencion"), JOptionPane.YES_NO_OPTION);
			    		
			    		// Only Yes replaces; No or a closed dialog (-1) changes nothing.
			    		if(res == JOptionPane.YES_OPTION)
			        	{
			    			docs.add(crearDocumentLucene(doc));
			    			// The conflicting row is deleted from the database and the index, and then doc,
			    			// which keeps its own id, is stored with the freed title.
			    			existente.borrar();
			    			dh.attachDirty(doc);
			    			
			    			try
			    			{
			    				Principal.revision.RemoveDocumento(existente);
			    			}
			    			catch(Exception ex)
			    			{
			    				ex.printStackTrace();
			    			}
			    			
			    			// doc's old row goes first, while fila still points at it, and is added again below
			    			VistaDocumentos.modeloTabla.borrarDocumento(fila);
			    			VistaDocumentos.modeloTabla.borrarDocumento(existente);
			    			ModeloTablaDocs modelo = (ModeloTablaDocs) VistaDocumentos.documentos.getModel();
			    			modelo.borrarDocumento(existente);
			    			  
			    			//Se eliminan los antiguos datos del índice y se vuelve a indexar el documento
			    			eliminarDelIndice(doc,Principal.revision.getTitulo());
			    			try
			    			{
			    				this.indexarDocumentos("C:/SLRTool/" + Principal.revision.getTitulo(), docs);
			    			}
			    			catch(IOException ex)
			    			{
			    				ex.printStackTrace();
			    			}
			    			
			    			VistaDocumentos.modeloTabla.añadirDocumento(doc);
			    			Principal.revision.ModificarDocumento(doc);		
		                }
			}
		}
	}
	
	//Para eliminar un documento del índice de Lucene.
	public void eliminarDelIndice(Documento d,String revision)
	{
		String pathIndex = "C:/SLRTool/"+revision;
		
		//id es el identificador en el indice
		Term key = new Term("id", d.getId()+"");
		
		int count=-1;
		
	    try 
	    {
			 IndexReader ir = IndexReader.open(pathIndex);
			 count = ir.deleteDocuments(key);
			 ir.close();
		} 
	    catch (StaleReaderException e)
	    {
			e.printStackTrace();
		}
	    catch (CorruptIndexException e)
	    {
			e.printStackTrace();
		}
	    catch (LockObtainFailedException e) 
	    {
			e.printStackTrace();
		}
	    catch (IOException e)
	    {
			e.printStackTrace();
	    } 
	}
}

/*
 * Runs every read and write of Documento entities inside its own transaction. Each method gets a
 * Transaction from FatoriaSesion.getFatoriaSesion().abrir, does one piece of work through that
 * same object, then passes the transaction to comprometer, or to deshacer when a RuntimeException
 * occurs. The write and lookup methods delegate straight to FatoriaSesion. The search methods
 * build a Criteria or an HQL query that reaches documents through the Documentorevision link to a
 * Revision, chosen either by its titulo or by its numeric id. The class keeps no instance state,
 * only a static logger, so its methods need no call order and each call succeeds or fails on its
 * own.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Esta clase se encarga de realizar las transacciones con la base de datos sobre la tabla Documento.
 */
public class DocumentoHome {

	/**
	 * Shared commons-logging logger. Every method writes a debug trace on entry and on success,
	 * and the RuntimeException path writes an error trace carrying the exception.
	 */
	private static final Log log = LogFactory.getLog(DocumentoHome.class);

	/**
	 * Hands a new Documento to persistir inside a fresh transaction. The success log and
	 * comprometer run only if persistir returned normally. Any RuntimeException is logged, the
	 * same transaction is passed to deshacer, and the exception is rethrown so the caller sees the
	 * failure.
	 */
	public void persist(Documento transientInstance) {
		log.debug("persisting Documento instance");
		Transaction tx=null;
		try {
			// tx is still null at this point, so if abrir itself throws, deshacer on the failure
			// path receives null.
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Same open, work, comprometer sequence as persist, with FatoriaSesion.attachDirty doing the
	 * work on the given instance.
	 */
	public void attachDirty(Documento instance) {
		log.debug("attaching dirty Documento instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().attachDirty(instance);
			log.debug("attach successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Identical to attachDirty except that FatoriaSesion.attachClean is the method called.
	 */
	public void attachClean(Documento instance) {
		log.debug("attaching clean Documento instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().attachClean(instance);
			log.debug("attach successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}
	
	/**
	 * Deletes through FatoriaSesion.delete under the same sequence. The exception is rethrown
	 * after deshacer, so the caller learns of the failure.
	 */
	public void delete(Documento persistentInstance) {
		log.debug("deleting Documento instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().delete(persistentInstance);
			log.debug("delete successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Returns the object FatoriaSesion.merge yields, cast to Documento, not the argument it was
	 * given. The return comes after comprometer, so a failure there reaches the catch and nothing
	 * is returned.
	 */
	public Documento merge(Documento detachedInstance) {
		log.debug("merging Documento instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Documento result = (Documento) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
			log.debug("merge successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Looks the document up by primary key. A missing row is not an error: the transaction still
	 * goes to comprometer and null is returned, with only the debug message telling the two cases
	 * apart.
	 */
	public Documento findById(int id) {
		log.debug("getting Documento instance with id: " + id);
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Documento instance = (Documento) FatoriaSesion.getFatoriaSesion().findById(Documento.class, id);
			if (instance == null) {
				log.debug("get successful, no instance found");
			} else {
				log.debug("get successful, instance found");
			}
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return instance;
			
		} 
		catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Matching is delegated to FatoriaSesion.findByExample with Documento.class and the sample
	 * instance. The raw List it yields is logged by size and returned unchanged, so a null result
	 * would throw at results.size() and take the failure path.
	 */
	@SuppressWarnings("rawtypes")
	public List findByExample(Documento instance) {
		log.debug("finding Documento instance by example");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			@SuppressWarnings("unchecked")
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Documento.class, instance);
			log.debug("find by example successful, result size: "
					+ results.size());
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}
	

	/**
	 * Returns every Documento whose titulo equals the argument exactly, as a list, because more
	 * than one may match. The list is empty when none do.
	 */
	public List<Object> findByTitulo(String titulo) {
		 log.debug("getting Documento instance with titulo: " + titulo);
		 Transaction tx=null;
	       
		 // Starts as null and is replaced only by criteria.list(). After an
		 // IndexOutOfBoundsException the method returns whatever had been assigned by then, which
		 // is null if the exception arose before list() returned.
		 List<Object> resultado= null;
	        try {
	        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
	            Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria ("uclm.SLRTOOL.dominio.Documento"); //obtenemos los datos de la tabla
	            criteria.add(Restrictions.eq("titulo", titulo)); // Criteria = where ... = .../ igual que poner en sql where nombre=nombre
	            resultado=criteria.list();
	            FatoriaSesion.getFatoriaSesion().comprometer(tx);
	            log.debug("successful");
	    
	        } catch (IndexOutOfBoundsException e){
	            log.debug("failed");
	            FatoriaSesion.getFatoriaSesion().deshacer(tx);
	          
	        } catch (RuntimeException re) {
	            log.error("get failed", re);
	            FatoriaSesion.getFatoriaSesion().deshacer(tx);
	            throw re;
	        }

		 
		return resultado;
	}


	/**
	 * Lists the distinct year values of the documents linked to the revision whose titulo equals
	 * the argument. Each element is a year value, not a Documento.
	 */
	public List<Object> encontrarAnios(String revision) {
		log.debug("getting years from Documento");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            
            // The join goes from Documento to Documentorevision by d.id=dr.documento and from
            // Documentorevision to Revision by dr.revision=r.id. The revision is picked by its
            // title through the bound :titulo parameter.
            String queryString = "select distinct d.year from Documento d, Documentorevision dr, Revision r where d.id=dr.documento and dr.revision=r.id and r.titulo=:titulo";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", revision);
            resultado=queryObject.list();

        	
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Unlike encontrarAnios, the revision is given by id, and both numbers are concatenated into
	 * the query text rather than bound as parameters.
	 */
	public List<Object> encontrarPorAnios(int anio, int revision) {
		log.debug("getting Documento instances with anio:"+anio);
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	// Revision r is in the from clause with no condition on it, so each matching document
        	// pairs with every Revision row. distinct folds those repeats back to one entry per
        	// document. For example, revision 3 gives the clause dr.revision=3.
        	String queryString = "select distinct d from Documento d, Documentorevision dr, Revision r "
        			+ "where d.year="+anio+" and d.id=dr.documento and dr.revision="+revision;
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            resultado=queryObject.list();
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	
	
	/**
	 * Same selection as encontrarPorAnios, but it keeps only documents whose excluidoPrimera and
	 * excluidoSegunda are each 0 or null. A document with either flag holding any other value is
	 * left out.
	 */
	public List<Object> encontrarPorAnioIncluido(int anio, int revision) {
		log.debug("getting Documento instances with anio:"+anio);
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	String queryString = "select distinct d from Documento d, Documentorevision dr, Revision r "
        			+ "where d.year="+anio+" and d.id=dr.documento and (d.excluidoPrimera=0 or d.excluidoPrimera is null) and (d.excluidoSegunda=0 or d.excluidoSegunda is null) and dr.revision="+revision;
            
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            
            resultado=queryObject.list();
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		
		return resultado;
	}
	
	/**
	 * Returns the distinct autor values of documents in the revision whose titulo is given. Each
	 * element is an author value, not a Documento.
	 */
	public List<Object> encontrarAutores(String revision) {
		log.debug("getting authors from Documentos");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            
            String queryString = "select distinct d.autor from Documento d, Documentorevision dr, Revision r "
            		+ "where d.id=dr.documento and dr.revision=r.id and r.titulo=:titulo";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", revision);
            resultado=queryObject.list();

        	
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		return resultado;
	}
	
	/**
	 * Substring search on autor within the revision with the given id. The author is bound as a
	 * LIKE pattern, while the revision id is concatenated into the query.
	 */
	public List<Object> encontrarPorAutor(String autor, int revision) {
		log.debug("getting Documento instances with autor:"+ autor );
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	String queryString="select distinct d from Documento d,Documentorevision dr, Revision r where d.autor like "+
        								":autor and d.id=dr.documento and dr.revision="+revision;
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            // Wrapping the argument in % lets it match anywhere in autor: for "abc" the pattern
            // "%abc%" matches both "xabcy" and "abc". Any % or _ already in the argument keeps its
            // LIKE wildcard meaning.
            queryObject.setString("autor", "%"+autor+"%");
            resultado=queryObject.list();
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Returns the distinct keywords values of documents in the revision with the given titulo.
	 * Each element is one stored keywords value as a whole.
	 */
	public List<Object> encontrarKeywords(String revision) {
		log.debug("getting keywords from Documentos");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            
            String queryString = "select distinct d.keywords from Documento d, Documentorevision dr, Revision r "
            		+ "where d.id=dr.documento and dr.revision=r.id and r.titulo=:titulo";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", revision);
            resultado=queryObject.list();

        	
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Same substring search as encontrarPorAutor, applied to keywords, with the revision id
	 * concatenated and the key bound.
	 */
	public List<Object> encontrarPorKeyword(String key, int revision) {
		log.debug("getting Documento instances with key:"+ key);
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
            String queryString = "select distinct d from Documento d, Documentorevision dh, Revision r "
            		+ "where d.keywords like :key and d.id=dh.documento and dh.revision="+revision;
        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            // For key "abc" the bound pattern is "%abc%", so a document matches when that text
            // occurs anywhere in its keywords value.
            queryObject.setString("key", "%"+key+"%");
            
            resultado=queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Returns documents of the revision titled rev that are not marked by either exclusion flag,
	 * treating a null flag the same as 0. With no distinct, a document linked to that revision by
	 * several Documentorevision rows appears once per row.
	 */
	public List<Object> encontrarIncluidos(String rev){
		log.debug("getting Documento instances included:");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
            String queryString = "select d from Documento as d, Documentorevision as dh, Revision as r where "+
            			"d.id=dh.documento and dh.revision=r.id and r.titulo=:titulo and (d.excluidoPrimera=0 or d.excluidoPrimera is null) "
            			+ "and (d.excluidoSegunda=0 or d.excluidoSegunda is null)";
        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", rev);
            
            resultado=queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Returns documents of the revision titled rev whose excluidoPrimera equals 1. Only this flag
	 * is tested, so excluidoSegunda may hold any value.
	 */
	public List<Object> encontrarExcluidos1(String rev){
		log.debug("getting Documento instances, excluded first:");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
            String queryString = "select d from Documento as d, Documentorevision as dh, Revision as r where "+
            			"d.id=dh.documento and dh.revision=r.id and r.titulo=:titulo and d.excluidoPrimera=1";
        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", rev);
            
            resultado=queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Mirror of encontrarExcluidos1 for excluidoSegunda=1. A document with both flags at 1 appears
	 * in both lists.
	 */
	public List<Object> encontrarExcluidos2(String rev){
		log.debug("getting Documento instances, excluded first:");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
            String queryString = "select d from Documento as d, Documentorevision as dh, Revision as r where "+
            			"d.id=dh.documento and dh.revision=r.id and r.titulo=:titulo and d.excluidoSegunda=1";
        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", rev);
            
            resultado=queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Returns the resumen of each document linked to revision id r, ordered by d.id, the same
	 * ordering encontrarTodos uses. There is no distinct, so the list has one element per matching
	 * link row.
	 */
	public List<String> obtenerAbstracts(int r){
		log.debug("getting abstracts of Documento instances"+", with revision:"+ r);
		Transaction tx=null;
		List<String> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	// The id is concatenated into the text: r=5 gives r.id=5 order by d.id.
        	String queryString = "select d.resumen from Documento as d, Documentorevision as dh, Revision as r where "+
        			"d.id=dh.documento and dh.revision=r.id and r.id="+r+" order by d.id"; 
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            resultado=queryObject.list();
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Selects documents of revision rev whose fuente refers to a Fuente row with nombre equal to
	 * bus. The name is bound and the revision id concatenated, and distinct removes the repeats
	 * produced by the unconstrained Revision r.
	 */
	public List<Object> encontrarPorBuscador(String bus, int rev) {
		log.debug("getting Documento instances with buscador:"+ bus );
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	String queryString="select distinct d from Documento d, Documentorevision dh, Revision r, Fuente f "
            		+ "where d.fuente=f.id and f.nombre=:nombre and d.id=dh.documento and dh.revision="+rev;        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("nombre", bus);
            resultado=queryObject.list();     
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Joining Tipodocumento t on d.tipo=t.id, with t.id equal to the argument, returns a document
	 * only when its tipo refers to an existing Tipodocumento row with that id.
	 */
	public List<Object> encontrarPorTipo(int id, int rev) {
		log.debug("getting Documento instances with tipo:"+ id);
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            String queryString="select distinct d from Documento d, Documentorevision dh, Revision r, Tipodocumento t "
            		+ "where d.tipo=t.id and t.id="+id+" and d.id=dh.documento and dh.revision="+rev;        	
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            resultado=queryObject.list();     
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Returns every document linked to revision rev, once each, in ascending id order.
	 */
	public List<Object> encontrarTodos(int rev){
		log.debug("getting Documento instances");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
        	
        	// Revision r has no condition here, so without distinct each document would repeat
        	// once per Revision row.
        	String queryString = "select distinct d from Documento d, Revision r, Documentorevision dr "
        			+ "where d.id=dr.documento and dr.revision="+rev+" order by d.id";

            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            resultado=queryObject.list();
        	
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		return resultado;
	}
	
	/**
	 * Distinct years of the documents in the revision titled titulo whose two flags are both 0 or
	 * null. The d.year is not null test drops documents without a year, which obtenerSinAnio
	 * covers instead.
	 */
	public List<Object> encontrarAniosIncluidos(String titulo){
		log.debug("getting years from not excluded Documento");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);

            String queryString = "select distinct d.year from Documento d, Documentorevision dr, Revision r "
	        		+ "where d.id=dr.documento and dr.revision=r.id and (d.excluidoPrimera=0 or d.excluidoPrimera is null) "
	        		+ "and (d.excluidoSegunda=0 or d.excluidoSegunda is null)  and d.year is not null and r.titulo=:titulo";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            queryObject.setString("titulo", titulo);
            resultado=queryObject.list();

			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		
		return resultado;
	}
	
	/**
	 * Selects d.year only where it is null, so every element is null and only the list size
	 * carries information. For example, three such included documents in this revision give [null,
	 * null, null], one element per matching row since there is no distinct. A null revision makes
	 * revision.getId() throw inside the try, so it takes the RuntimeException path.
	 */
	public List<Object> obtenerSinAnio(Revision revision){
		log.debug("getting years from not excluded Documento");
		Transaction tx=null;
		List<Object> resultado= null;
        try {
        	tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            
            String queryString = "select d.year from Documento d, Documentorevision dr, Revision r "
		    		+ "where d.id=dr.documento and dr.revision=r.id and (d.excluidoPrimera=0 or d.excluidoPrimera is null) "
		    		+ "and (d.excluidoSegunda=0 or d.excluidoSegunda is null)  and d.year is null and r.id='"+revision.getId()+"'";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            resultado=queryObject.list();

			FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
            
        } catch (IndexOutOfBoundsException e){
            log.debug("failed");
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
        } catch (RuntimeException re){
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
		return resultado;
	}
}

/*
 * Provides transactional access to Categoria records in the same style as the other Home classes:
 * each method opens a transaction on the shared FatoriaSesion, performs one operation, commits,
 * and rolls back and rethrows on a RuntimeException. The query methods navigate the category tree
 * of one revision. They list all categories, find top-level categories (padre null), find direct
 * children, and fetch Valor rows attached to a category. Revision and category ids are
 * concatenated into the HQL, and names are bound as named parameters.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;

import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Home object for domain model class Categoria.
 */
public class CategoriaHome{

	private static final Log log = LogFactory
			.getLog(CategoriaHome.class);
	

	public void persist(Categoria transientInstance) {
		log.debug("persisting Categoria instance");
		org.hibernate.Transaction tx = null;
	    try {
	        // Same sequence as every other method here: abrir, then the operation, then
	        // comprometer. The catch block calls deshacer and rethrows.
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

	public void attachDirty(Categoria instance) {
		log.debug("attaching dirty Categoria instance");
		org.hibernate.Transaction tx = null;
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

	public void attachClean(Categoria instance) {
		log.debug("attaching clean Categoria instance");
		org.hibernate.Transaction tx = null;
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

	public void delete(Categoria persistentInstance) {
		log.debug("deleting Categoria instance");
		org.hibernate.Transaction tx = null;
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
    
    public Categoria merge(Categoria detachedInstance) {
        log.debug("merging Categoria instance");
        org.hibernate.Transaction tx = null;
        try {
            tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The caller gets the object FatoriaSesion.merge returns, cast to Categoria. That
            // object is the one to keep using after the call.
            Categoria result = (Categoria) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);        
            log.debug("merge successful");
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
    }

	public Categoria findById(int id) {
		log.debug("getting Categoria instance with id: " + id);
		org.hibernate.Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Categoria instance = (Categoria) FatoriaSesion.getFatoriaSesion().findById(Categoria.class, id);
			// A missing id yields null after a normal commit rather than an exception.
			if (instance == null) {
				log.debug("get successful, no instance found");
			}
			else {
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


	public List findByExample(Categoria instance) {
		log.debug("finding Categoria instance by example");
		org.hibernate.Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Categoria.class, instance);
			log.debug("find by example successful, result size: " + results.size());
			FatoriaSesion.getFatoriaSesion().comprometer(tx);	
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		} 	
	}
	
    /**
     * revision must be non-null because its id is concatenated into the query. Every category of
     * that revision is returned, at any depth.
     */
    public List<Object>  listarTodas(Revision revision){		
		log.debug("getting Categoria all instances, with revision:" +revision);
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
				// The revision id is inserted as a literal. For example, a revision with id 3
				// gives "c.revision=3", which compares the association with that id.
				String queryString ="select c from Categoria as c where c.revision=" + revision.getId();
                Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
    			resultado = queryObject.list();
               	FatoriaSesion.getFatoriaSesion().comprometer(tx);
                log.debug("successful");
                return resultado;
        } 
        catch (IndexOutOfBoundsException e) {
                // The narrower catch has to come before RuntimeException. The method returns null,
                // or the already-fetched list if the commit threw.
                log.debug("failed");
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                return resultado;
        }
        catch (RuntimeException re) {
                log.error("get failed", re);
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                throw re;
        }
	}
	
	/**
	 * Returns the top-level categories of rev whose name exactly equals nombre. The result is a
	 * list, which may be empty or hold several matches.
	 */
	public List<Object>  buscarPrimarias(String nombre, Revision rev){
        log.debug("getting Categoria instance with nombre: " + nombre + ", padre:null, revision:" +rev);
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
				// Revision r appears in the from clause with no condition, so each category
				// matches once per revision row. distinct keeps each category only once. nombre is
				// bound through :nombre rather than concatenated.
				String queryString ="select distinct c from Categoria as c, Revision as r where c.revision=" + rev.getId() 
                                    +" and c.padre=null and c.nombre=:nombre";
                Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
                queryObject.setString("nombre", nombre);
    			resultado = queryObject.list();
               	FatoriaSesion.getFatoriaSesion().comprometer(tx);
                log.debug("successful");
                return resultado;
        } 
        catch (IndexOutOfBoundsException e) {
                log.debug("failed");
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                return resultado;
        }
        catch (RuntimeException re) {
                log.error("get failed", re);
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                throw re;
        }
	}
	/**
	 * Returns every top-level category of rev, ordered by category id ascending. rev must be
	 * non-null because getId is called inside the try.
	 */
	public List<Object>  buscarPrimarias(Revision rev){
        log.debug("getting Categoria instance with padre:null, revision:" +rev);
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
				String queryString ="select distinct c from Categoria as c, Revision as r where c.revision=" + rev.getId() 
                                    +" and c.padre=null order by c.id";
                Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
    			resultado = queryObject.list();
               	FatoriaSesion.getFatoriaSesion().comprometer(tx);
                log.debug("successful");
                return resultado;
        } 
        catch (IndexOutOfBoundsException e) {
                log.debug("failed");
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                return resultado;
        }
        catch (RuntimeException re) {
                log.error("get failed", re);
                FatoriaSesion.getFatoriaSesion().deshacer(tx);
                throw re;
        }
	}
			
			
	
	
	

	/**
	 * Returns only the direct children of c, one level down, within c's own revision.
	 */
	public List<Object> obtenerHijos(Categoria c) {
		// The log line dereferences c.getRevision() before the try block. A null c or a null
		// revision therefore throws before any transaction is opened, and nothing is rolled back.
		log.debug("getting Categoria instance child of:" + c.getNombre()+ ", revision:" + c.getRevision().getTitulo());
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Inside the query string, c is the HQL alias for the child. The argument c supplies
			// only the two concatenated ids: the revision id and the parent id.
			String queryString = "select distinct c from Categoria as c, Revision as r where c.revision="+c.getRevision().getId()+" and c.padre="+c.getId();
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
			resultado = queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		} catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			return resultado;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Despite the name, this returns Valor objects, not categories. They are the values of the
	 * category named categoria whose parent is named padre.
	 */
	public List<Object> obtenerHijos(String categoria, String padre, Revision r) {
		log.debug("getting Categoria instance child of:" + categoria + " with Padre=" + padre+ ", revision:" + r.getTitulo());
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// p must be in revision r and named padre. c must be named categoria with c.padre
			// equal to p. v must belong to c. Only the parent is tied to r, and distinct removes
			// repeats caused by the unconstrained Revision alias.
			String queryString = "Select distinct v from Valor as v, Categoria as c, Categoria as p, Revision as r where c.nombre=:categoria and p.nombre=:padre and "
			                     +"p.revision="+r.getId()+" and v.categoria=c.id and c.padre=p.id";
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
			queryObject.setString("categoria", categoria);
			queryObject.setString("padre", padre);
			resultado = queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		} catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			return resultado;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}
	
	
	/**
	 * Returns the Valor rows attached to category c. As with obtenerHijos, a null c or revision
	 * fails in the log line before the transaction opens.
	 */
	public List<Object> obtenerValores(Categoria c) {
		log.debug("getting Categoria instance child of:" + c.getNombre()+ ", revision:" + c.getRevision().getTitulo());
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// v is matched to c by the concatenated category id. The query's Categoria alias is
			// only required to lie in c's revision, and distinct collapses the repeats it
			// produces. The list is empty if no Valor refers to that category.
			String queryString = "select distinct v from Valor as v, Categoria as c where c.revision="+c.getRevision().getId()+" and v.categoria="+c.getId();
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
			resultado = queryObject.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return resultado;
		} catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			return resultado;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}
	
	
}

/*
 * Provides transactional access to Calidaddocumento records through the shared FatoriaSesion
 * object, which every method fetches again with getFatoriaSesion(). Each method follows the same
 * sequence: it opens a transaction, does a single persistence call or query, commits, and returns.
 * On a RuntimeException it logs, rolls back and rethrows. The query methods also catch
 * IndexOutOfBoundsException, roll back and return whatever result they already hold. The later
 * methods filter by document or by quality criterion, and the last three return the distinct ids
 * of non-excluded documents grouped by how a given criterion was assessed.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Calidaddocumento;
import uclm.SLRTOOL.dominio.Criteriocalidad;
import uclm.SLRTOOL.dominio.Documento;

/**
 * Home object for domain model class Calidaddocumento.
 */
public class CalidaddocumentoHome{
	/**
	 * Shared by all instances. Each method logs at debug on entry and on success, and at error
	 * just before it rethrows.
	 */
	private static final Log log = LogFactory
			.getLog(CalidaddocumentoHome.class);
	

	public void persist(Calidaddocumento transientInstance) {
		log.debug("persisting Calidaddocumento instance");
		org.hibernate.Transaction tx = null;
		try {
			// abrir is handed the still-null tx, and its return value is the transaction that
			// comprometer or deshacer later receive. If abrir itself throws, tx stays null and the
			// catch block passes null to deshacer.
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);	
		} 
		catch (RuntimeException re) {
			log.error("persist failed", re);
			// The rollback has to come before the rethrow so the failed work is undone. The
			// original exception then reaches the caller unchanged.
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}	
	}

	public void attachDirty(Calidaddocumento instance) {
		log.debug("attaching dirty Calidaddocumento instance");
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

	public void attachClean(Calidaddocumento instance) {
		log.debug("attaching clean Calidaddocumento instance");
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

	public void delete(Calidaddocumento persistentInstance) {
		log.debug("deleting Calidaddocumento instance");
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
    
    public Calidaddocumento merge(Calidaddocumento detachedInstance) {
        log.debug("merging Calidaddocumento instance");
        org.hibernate.Transaction tx = null;
        try {
        	 tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The caller receives the object returned by FatoriaSesion.merge, cast to
            // Calidaddocumento. A ClassCastException here is a RuntimeException, so it goes
            // through the same rollback path.
            Calidaddocumento result = (Calidaddocumento) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
            
            log.debug("merge successful");
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
    }

	public Calidaddocumento findById(int id) {
		log.debug("getting Calidaddocumento instance with id: " + id);
		org.hibernate.Transaction tx = null;
		try {
	
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Calidaddocumento instance = (Calidaddocumento)FatoriaSesion.getFatoriaSesion().findById(Calidaddocumento.class, id);
				
			// A missing id is not an error. The transaction is still committed, and null is
			// returned for the caller to check.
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


	public List findByExample(Calidaddocumento instance) {
		log.debug("finding Calidaddocumento instance by example");
		org.hibernate.Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The list is raw, so callers must cast each element to Calidaddocumento themselves.
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Calidaddocumento.class, instance);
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
	 * Takes a document id and returns that document's Calidaddocumento rows sorted by criterion id
	 * in ascending order. buscarPorDoc uses the same filter but applies no ordering.
	 */
	public List<Object>  ListarPorDocumento(int id){
        log.debug("getting Calidaddocumento instance with doc: " + id );
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
                Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Calidaddocumento");
                // "documento.id" goes through the association to the document's identifier, so no
                // alias or explicit join is needed.
                criteria.add(Restrictions.eq("documento.id", id)); 
                criteria.addOrder(Order.asc("calidad.id"));
                resultado =  criteria.list();               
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
	 * Returns the rows linking one specific criterion to one specific document. The result is a
	 * list, so an empty list means that pair has no row.
	 */
	public List<Object>  buscarPorCalDoc(Criteriocalidad calidad, Documento doc){
        log.debug("getting Calidaddocumento instance with doc: " + doc +" and calidad " + calidad);
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
                Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Calidaddocumento");
                // Both restrictions compare an association with an entity instance, which
                // Hibernate matches by identifier.
                criteria.add(Restrictions.eq("documento", doc)); 
                criteria.add(Restrictions.eq("calidad", calidad)); 
                resultado =  criteria.list();               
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
	 * Same filter as ListarPorDocumento, but the rows come back in whatever order the database
	 * returns them.
	 */
	public List<Object>  buscarPorDoc(int id){
        log.debug("getting Calidaddocumento instance with doc: " + id );
        org.hibernate.Transaction tx = null;
        List<Object> resultado = null;
        try {    
                tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
                Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Calidaddocumento");
                criteria.add(Restrictions.eq("documento.id", id)); 
                resultado =  criteria.list();               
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
	 * Returns the distinct ids of documents that have a reviewed assessment with valor 1 for the
	 * given criterion. Ids are returned, not entities.
	 */
	public List<Object> documentosCumplen(Criteriocalidad calidad)
	{
		log.debug("getting Calidaddocumento instance with calidad: " + calidad);
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The query keeps a document only if it is linked to a revision through
			// Documentorevision, and only if excluidoPrimera and excluidoSegunda are each 0 or
			// null. The criterion id is concatenated into the string, so a criterion with id 7
			// produces "cd.calidad=7". A null calidad throws NullPointerException here, after
			// abrir, and is rolled back.
			String queryString = "select distinct d.id from Documento as d, Documentorevision as dh, Revision r,Criteriocalidad cc, Calidaddocumento cd "+
			                     "where d.id=dh.documento and dh.revision=r.id and r.id=cc.revision and (d.excluidoPrimera=0 or d.excluidoPrimera is null) and " +
			                     "(d.excluidoSegunda=0 or d.excluidoSegunda is null) and cd.documento=d.id and cd.calidad="+calidad.getId()+" and cd.revisado=1 and cd.valor=1";
			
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
	 * Same query as documentosCumplen, except for the final condition cd.valor=0. It therefore
	 * returns reviewed documents that were given valor 0 for the criterion.
	 */
	public List<Object> documentosNoCumplen(Criteriocalidad calidad)
	{
		log.debug("getting Calidaddocumento instance with calidad: " + calidad);
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			String queryString = "select distinct d.id from Documento as d, Documentorevision as dh, Revision r,Criteriocalidad cc, Calidaddocumento cd "+
			                     "where d.id=dh.documento and dh.revision=r.id and r.id=cc.revision and (d.excluidoPrimera=0 or d.excluidoPrimera is null) and " +
			                     "(d.excluidoSegunda=0 or d.excluidoSegunda is null) and cd.documento=d.id and cd.calidad="+calidad.getId()+" and cd.revisado=1 and cd.valor=0";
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
	 * Returns non-excluded documents whose row for the criterion has revisado=0. Here valor is not
	 * tested at all.
	 */
	public List<Object> documentosSinRevisar(Criteriocalidad calidad)
	{
		log.debug("getting Calidaddocumento instance with calidad: " + calidad);
		org.hibernate.Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			String queryString = "select distinct d.id from Documento as d, Documentorevision as dh, Revision r,Criteriocalidad cc, Calidaddocumento cd "+
			                     "where d.id=dh.documento and dh.revision=r.id and r.id=cc.revision and (d.excluidoPrimera=0 or d.excluidoPrimera is null) and " +
			                     "(d.excluidoSegunda=0 or d.excluidoSegunda is null) and cd.documento=d.id and cd.calidad="+calidad.getId()+" and cd.revisado=0";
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


	
	
}

/*
 * Wraps Hibernate operations on Criterioinclusion entities, and every method follows one pattern
 * through the shared FatoriaSesion singleton. Each gets a Transaction from abrir, runs one
 * persistence call and then calls comprometer. On a RuntimeException it logs the error, passes the
 * same Transaction to deshacer and rethrows. The class keeps no state beyond the static logger, so
 * each call stands alone and callers need no call order. buscarPorCriterio differs by building a
 * Criteria query on criterion text and review.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Criterioinclusion;
import uclm.SLRTOOL.dominio.Revision;

public class CriterioinclusionHome  {

	private static final Log log = LogFactory.getLog(CriterioexclusionHome.class);



	/**
	 * Saves a new entity in its own transaction; the exception is rethrown after deshacer, so
	 * callers still see the failure.
	 */
	public void persist(Criterioinclusion transientInstance) {

		log.debug("persisting Criterioinclusion instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}

	}

	public void attachDirty(Criterioinclusion instance) {
		log.debug("attaching dirty Criterioinclusion instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().attachDirty(instance);
			log.debug("attach successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	public void attachClean(Criterioinclusion instance) {
		log.debug("attaching clean Criterioinclusion instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().attachClean(instance);
			log.debug("attach successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	public void delete(Criterioinclusion persistentInstance) {
		log.debug("deleting Criterioinclusion instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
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
	 * Returns whatever FatoriaSesion.merge hands back, cast to Criterioinclusion, rather than the
	 * detached argument itself.
	 */
	public Criterioinclusion merge(Criterioinclusion detachedInstance) {
		log.debug("merging Criterioinclusion instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criterioinclusion result = (Criterioinclusion) FatoriaSesion
					.getFatoriaSesion().merge(detachedInstance);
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
	 * Returns null when no row has the given id; the two outcomes differ only in the debug
	 * message, and comprometer runs in both cases before returning.
	 */
	public Criterioinclusion findById(int id) {
		log.debug("getting Criterioinclusion instance with id: " + id);
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criterioinclusion instance = (Criterioinclusion) FatoriaSesion
					.getFatoriaSesion().findById(Criterioinclusion.class, id);
			if (instance == null) {
				log.debug("get successful, no instance found");
			} else {
				log.debug("get successful, instance found");
			}
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Returns a raw List from FatoriaSesion.findByExample; its size is read only for the debug
	 * message.
	 */
	public List findByExample(Criterioinclusion instance) {
		log.debug("finding Criterioinclusion instance by example");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(
					Criterioinclusion.class, instance);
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
	 * Finds entities whose criterio equals crit and whose revision equals rev; Criteria combines
	 * both restrictions with AND. A criterion text not used in that review gives an empty list,
	 * not null.
	 */
	public List<Object> buscarPorCriterio(String crit,Revision rev)
	{
		Transaction tx = null;
		
		List<Object> resultado =null;
		try {
		    log.debug("getting CriterioExclusion instance with criterio: " + crit);
		    tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
		    Criteria criteria = FatoriaSesion
					.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Criterioinclusion");
			criteria.add(Restrictions.eq("criterio",crit));
			criteria.add(Restrictions.eq("revision",rev));
			resultado=criteria.list();

		    
		    FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");	
		} 
		catch (IndexOutOfBoundsException e)
		{
			// An IndexOutOfBoundsException is not rethrown: deshacer runs and resultado stays
			// null, so callers can get null here as well as an empty list.
			log.debug("failed");		
		    FatoriaSesion.getFatoriaSesion().deshacer(tx);
		}
		catch (RuntimeException re)
		{
			// Any other runtime failure follows the class-wide pattern of log, deshacer and
			// rethrow, so nothing is returned.
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}

		return resultado;
	}

}

/*
 * Runs each Criterioexclusion persistence operation in its own Transaction. Every method asks
 * FatoriaSesion's abrir for a Transaction, runs one session operation or query, and hands the
 * Transaction to comprometer. On a RuntimeException it logs the exception, passes the Transaction
 * to deshacer and rethrows. buscarPorCriterio is the only lookup by content, matching a criterio
 * text within one Revision, and the only method that swallows IndexOutOfBoundsException rather
 * than rethrowing it. There are no instance fields, so instances can be created freely and called
 * in any order.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Criterioexclusion;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Home object for domain model class Criterioexclusion.
 * @see uclm.SLRTOOL.dominio.Criterioexclusion
 */
public class CriterioexclusionHome {

	/**
	 * The static logger is the class's only field and is shared across instances.
	 */
	private static final Log log = LogFactory
			.getLog(CriterioexclusionHome.class);

	public void persist(Criterioexclusion transientInstance) {
		log.debug("persisting Criterioexclusion instance");
		// tx is null until abrir returns; if abrir throws, deshacer receives that null.
		Transaction tx=null;
		try {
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

	public void attachDirty(Criterioexclusion instance) {
		log.debug("attaching dirty Criterioexclusion instance");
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

	public void attachClean(Criterioexclusion instance) {
		log.debug("attaching clean Criterioexclusion instance");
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

	public void delete(Criterioexclusion persistentInstance) {
		log.debug("deleting Criterioexclusion instance");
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

	public Criterioexclusion merge(Criterioexclusion detachedInstance) {
		log.debug("merging Criterioexclusion instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The instance returned is whatever FatoriaSesion.merge yields, cast to
			// Criterioexclusion, and it is returned only after comprometer completes.
			Criterioexclusion result = (Criterioexclusion) FatoriaSesion.getFatoriaSesion()
					.merge(detachedInstance);
			log.debug("merge successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	public Criterioexclusion findById(int id) {
		log.debug("getting Criterioexclusion instance with id: " + id);
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criterioexclusion instance = (Criterioexclusion) FatoriaSesion.getFatoriaSesion()
					.findById(Criterioexclusion.class, id);
			// A missing id is not an error: null passes through comprometer to the caller.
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

	public List findByExample(Criterioexclusion instance) {
		log.debug("finding Criterioexclusion instance by example");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion()
					.findByExample(Criterioexclusion.class, instance);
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
	
	public List<Object> buscarPorCriterio(String crit, Revision rev){
		log.debug("getting CriterioExclusion instance with criterio: "+crit);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Criterioexclusion");
			// Both conditions must hold: criterio must equal crit exactly, and revision must equal
			// rev. Here rev is given as a Revision entity, unlike the int revision ids used by the
			// Criteriocalidad lookups.
			criteria.add(Restrictions.eq("criterio", crit));
			criteria.add(Restrictions.eq("revision", rev));
			resultado= criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
		}catch(IndexOutOfBoundsException e){
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
		}catch(RuntimeException re){
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
		// An empty list means no criterio matched; null means the IndexOutOfBoundsException path
		// was taken before assignment.
		return resultado;
	}
	
	

}

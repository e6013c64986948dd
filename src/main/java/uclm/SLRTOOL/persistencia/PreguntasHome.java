/*
 * Data-access operations for Preguntas entities, built on the same per-call transaction sequence
 * as the other Home classes: abrir, the work, comprometer, and deshacer plus a rethrow when a
 * RuntimeException escapes. Two Criteria queries return the questions of one Revision, either all
 * of them or only those whose pregunta text equals a given string.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Preguntas;
import uclm.SLRTOOL.dominio.Revision;

public class PreguntasHome {

	private static final Log log = LogFactory.getLog(PreguntasHome.class);

	/**
	 * FatoriaSesion.persistir runs between abrir and comprometer; if it throws, comprometer is
	 * skipped and deshacer receives the open transaction.
	 */
	public void persist(Preguntas transientInstance) {
		log.debug("persisting Preguntas instance");
		Transaction tx = null;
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

	/**
	 * Delegates to FatoriaSesion.attachDirty within one transaction; the instance is passed on
	 * unchanged and nothing is returned.
	 */
	public void attachDirty(Preguntas instance) {
		log.debug("attaching dirty Preguntas instance");
		Transaction tx = null;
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
	 * Delegates to FatoriaSesion.attachClean in the same way, with the same logging and rollback
	 * path.
	 */
	public void attachClean(Preguntas instance) {
		log.debug("attaching clean Preguntas instance");
		Transaction tx = null;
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
	 * Any RuntimeException raised by FatoriaSesion.delete is logged, followed by deshacer, and
	 * rethrown to the caller.
	 */
	public void delete(Preguntas persistentInstance) {
		log.debug("deleting Preguntas instance");
		Transaction tx = null;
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
	 * The object returned by FatoriaSesion.merge is cast to Preguntas and returned in place of the
	 * argument.
	 */
	public Preguntas merge(Preguntas detachedInstance) {
		log.debug("merging Preguntas instance");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Preguntas result = (Preguntas) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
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
	 * An absent id is logged as no instance found and yields null after comprometer, so callers
	 * must check for null.
	 */
	public Preguntas findById(int id) {
		log.debug("getting Preguntas instance with id: " + id);
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Preguntas instance = (Preguntas) FatoriaSesion.getFatoriaSesion().findById(Preguntas.class, id);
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
	 * Delegates the matching to FatoriaSesion.findByExample with the Preguntas class; the list
	 * size is logged before comprometer.
	 */
	public List findByExample(Preguntas instance) {
		log.debug("finding Preguntas instance by example");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Preguntas.class, instance);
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
	 * Both restrictions must hold: pregunta equals the given text exactly, and revision is the
	 * given Revision, compared by its identifier. A list comes back, so if the same text is stored
	 * more than once in one revision, every copy is returned.
	 */
	public List<Object> buscarPorPregunta(String pregunta, Revision revision) {
		log.debug("getting Preguntas instance with pregunta: " + pregunta);
		Transaction tx = null;
		List<Object>  resultado=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Preguntas");
			criteria.add(Restrictions.eq("pregunta",pregunta));
			criteria.add(Restrictions.eq("revision",revision));
			resultado=criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		}catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			return resultado;
		}catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * There is only one restriction, on revision, so every Preguntas of rev is listed, with no
	 * ordering added by this query.
	 */
	public List<Object> listarTodas(Revision rev) {
		log.debug("getting Preguntas instances");
		Transaction tx = null;
		List<Object>  resultado=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Preguntas");
			criteria.add(Restrictions.eq("revision",rev));
			resultado=criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		}catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			return resultado;
		}catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}
}

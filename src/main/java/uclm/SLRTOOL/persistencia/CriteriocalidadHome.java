/*
 * Gives Criteriocalidad the same per-call persistence operations. Each public method takes a
 * Transaction from FatoriaSesion's abrir, makes one session call or Criteria query and then calls
 * comprometer; on a RuntimeException it logs, calls deshacer and rethrows. Both list methods
 * restrict by revision.id, and one of them also requires an exact descripcion. These two methods
 * also catch IndexOutOfBoundsException instead of rethrowing it. Only the static logger is shared,
 * and no method depends on another having run first.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Criteriocalidad;

/**
 * Home object for domain model class Criteriocalidad.
 * @see uclm.SLRTOOL.dominio.Criteriocalidad
 */
public class CriteriocalidadHome {

	/**
	 * Shared by all instances because it is static; it is the only state the class has.
	 */
	private static final Log log = LogFactory.getLog(CriteriocalidadHome.class);

	public void persist(Criteriocalidad transientInstance) {
		log.debug("persisting Criteriocalidad instance");
		// Passing the still-null tx into abrir means a failure inside abrir reaches deshacer with
		// null.
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			// An Error is not caught here, so deshacer is skipped for it.
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	public void attachDirty(Criteriocalidad instance) {
		log.debug("attaching dirty Criteriocalidad instance");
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

	public void attachClean(Criteriocalidad instance) {
		log.debug("attaching clean Criteriocalidad instance");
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

	public void delete(Criteriocalidad persistentInstance) {
		log.debug("deleting Criteriocalidad instance");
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

	public Criteriocalidad merge(Criteriocalidad detachedInstance) {
		log.debug("merging Criteriocalidad instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The cast expects FatoriaSesion.merge to return a Criteriocalidad, and the result
			// reaches the caller only if comprometer does not throw.
			Criteriocalidad result = (Criteriocalidad) FatoriaSesion.getFatoriaSesion()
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

	public Criteriocalidad findById(int id) {
		log.debug("getting Criteriocalidad instance with id: " + id);
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteriocalidad instance = (Criteriocalidad) FatoriaSesion.getFatoriaSesion()
					.findById(Criteriocalidad.class, id);
			// No row found is a normal outcome: null is returned after comprometer, so callers
			// must check for it.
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

	public List findByExample(Criteriocalidad instance) {
		log.debug("finding Criteriocalidad instance by example");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion()
					.findByExample(Criteriocalidad.class, instance);
			// results.size() is evaluated inside the try, so any exception it raises is handled by
			// the deshacer and rethrow path below.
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
	 * Lists all Criteriocalidad rows of revision id. On IndexOutOfBoundsException null is
	 * returned. Any other runtime exception is rolled back and rethrown.
	 */
	public List<Object> listarTodos(int id){
		log.debug("getting CriterioCalidad instance with rev: "+id);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The class is named by its fully qualified name. Moving or renaming Criteriocalidad
			// means changing this literal and the matching one in buscarPorCriterio.
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Criteriocalidad");
			criteria.add(Restrictions.eq("revision.id", id));
			resultado= criteria.list();
			// comprometer runs after list() has filled resultado. An IndexOutOfBoundsException
			// from comprometer therefore leaves the fetched list to be returned, while one from
			// list() leaves null.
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
		return resultado;
	}
	/**
	 * Matches both revision id and an exact descripcion equal to criterio. A null criterio is passed
	 * directly to Restrictions.eq. Returns null only after IndexOutOfBoundsException.
	 */
	public List<Object> buscarPorCriterio(String criterio, int id){
		log.debug("getting CriterioCalidad instance with criterio: "+criterio);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Criteriocalidad");
			criteria.add(Restrictions.eq("revision.id", id));
			// Restrictions.eq requires the whole descripcion to equal criterio, with no pattern
			// matching. For criterio "A" and id 4, only rows of revision 4 whose descripcion is
			// exactly "A" are returned.
			criteria.add(Restrictions.eq("descripcion", criterio));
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
		return resultado;
	}

}

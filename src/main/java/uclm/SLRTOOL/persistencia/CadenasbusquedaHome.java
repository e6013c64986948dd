/*
 * Provides transactional create, update, delete and lookup operations for Cadenasbusqueda search
 * strings through the shared FatoriaSesion singleton. Each public method opens a transaction with
 * abrir, makes one session call, Criteria query or HQL query, and then commits with comprometer.
 * On any RuntimeException it logs the error, calls deshacer and rethrows. Both lookups are limited
 * to one Revision: buscarPorCadena finds one exact string in it through Criteria restrictions, and
 * listarTodas returns all of its strings ordered by id. The class keeps no state apart from its
 * logger.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Cadenasbusqueda;
import uclm.SLRTOOL.dominio.Revision;

public class CadenasbusquedaHome {
	private static final Log log = LogFactory.getLog(CadenasbusquedaHome.class);

	/**
	 * Calls FatoriaSesion.persistir inside a transaction of its own, so the new string is
	 * committed before the method returns, and any failure is undone and passed on.
	 */
	public void persist(Cadenasbusqueda transientInstance) {
		log.debug("persisting Cadenasbusqueda instance");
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

	public void attachDirty(Cadenasbusqueda instance) {
		log.debug("attaching dirty Cadenasbusqueda instance");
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

	/**
	 * Differs from attachDirty only in the FatoriaSesion method it calls. Transaction handling and
	 * error handling are the same.
	 */
	public void attachClean(Cadenasbusqueda instance) {
		log.debug("attaching clean Cadenasbusqueda instance");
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

	public void delete(Cadenasbusqueda persistentInstance) {
		log.debug("deleting Cadenasbusqueda instance");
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
	 * The result is the object returned by FatoriaSesion.merge, not detachedInstance, and it is
	 * cast to Cadenasbusqueda.
	 */
	public Cadenasbusqueda merge(Cadenasbusqueda detachedInstance) {
		log.debug("merging Cadenasbusqueda instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Cadenasbusqueda result = (Cadenasbusqueda) FatoriaSesion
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

	public Cadenasbusqueda findById(int id) {
		log.debug("getting Cadenasbusqueda instance with id: " + id);
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Cadenasbusqueda instance = (Cadenasbusqueda) FatoriaSesion
					.getFatoriaSesion().findById(Cadenasbusqueda.class, id);
			// When no row has this id, null is logged and returned while the empty transaction
			// still commits.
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

	public List findByExample(Cadenasbusqueda instance) {
		log.debug("finding Cadenasbusqueda instance by example");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion()
					.findByExample(Cadenasbusqueda.class, instance);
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

	@SuppressWarnings("unchecked")
	public List<Object> buscarPorCadena(String cadena, Revision r) {
		log.debug("getting Cadenasbusqueda instance with nombre: " + cadena);
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The Criteria is built from the fully qualified entity name. The restrictions added
			// below are combined with AND, so both must hold.
			Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Cadenasbusqueda");

			// Matches cadena by exact equality, so a revision holding "x" matches "x" but not "X"
			// or "x ".
			criteria.add(Restrictions.eq("cadena", cadena));
			// r.getId() runs after the transaction is open. A null r therefore throws a
			// NullPointerException that is rolled back and rethrown, and "revision.id" reaches the
			// id through the revision association.
			criteria.add(Restrictions.eq("revision.id", r.getId()));

			resultado = criteria.list();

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

	// Todas las cadenas de la revision seleccionada
	@SuppressWarnings("unchecked")
	public List<Object> listarTodas(Revision r) {
		log.debug("getting Documento instances included:");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Compares the revision association directly with the concatenated id and sorts by
			// search string id. For revision 3 this gives "where c.revision=3 order by c.id".
			String queryString = "select c from Cadenasbusqueda as c where c.revision=" +r.getId()+" order by c.id";
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(
					queryString);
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

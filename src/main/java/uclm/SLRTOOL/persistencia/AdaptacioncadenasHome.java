/*
 * Wraps persistence operations and queries for Adaptacioncadenas, each run in its own transaction
 * taken from the shared FatoriaSesion singleton. Every public method follows the same sequence:
 * open a transaction with abrir, make one session call or query, then commit with comprometer. Any
 * RuntimeException is logged, undone with deshacer and rethrown. The two query methods pick
 * adaptations by joining them to Cadenasbusqueda and keeping only those of one revision, and
 * buscarAdaptacion also joins Fuente to filter by source name. The class keeps no state besides
 * its logger, so callers never handle transactions themselves.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Transaction;

import uclm.SLRTOOL.dominio.Adaptacioncadenas;
import uclm.SLRTOOL.dominio.Revision;

public class AdaptacioncadenasHome {
	private static final Log log = LogFactory
			.getLog(AdaptacioncadenasHome.class);

	public void persist(Adaptacioncadenas transientInstance) {
		log.debug("persisting Adaptacioncadenas instance");
		// tx starts as null and is passed to abrir, which returns the transaction that is actually
		// used; if abrir itself throws, deshacer receives this null.
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			// The success message is logged before the commit, so a commit that fails still
			// reaches the catch and is also logged there as a failure.
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			// The exception is rethrown only after deshacer has been asked to undo the work, so
			// the caller sees the original error.
			throw re;
		}
	}

	public void attachDirty(Adaptacioncadenas instance) {
		log.debug("attaching dirty Adaptacioncadenas instance");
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

	public void attachClean(Adaptacioncadenas instance) {
		log.debug("attaching clean Adaptacioncadenas instance");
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

	public void delete(Adaptacioncadenas persistentInstance) {
		log.debug("deleting Adaptacioncadenas instance");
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
	 * Returns the object that FatoriaSesion.merge gives back, cast to Adaptacioncadenas, rather
	 * than the argument itself.
	 */
	public Adaptacioncadenas merge(Adaptacioncadenas detachedInstance) {
		log.debug("merging Adaptacioncadenas instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Adaptacioncadenas result = (Adaptacioncadenas) FatoriaSesion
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

	public Adaptacioncadenas findById(int id) {
		log.debug("getting Adaptacioncadenas instance with id: " + id);
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Adaptacioncadenas instance = (Adaptacioncadenas) FatoriaSesion
					.getFatoriaSesion().findById(Adaptacioncadenas.class, id);
			// A missing row is not treated as an error: the null is logged, the transaction still
			// commits and null is returned to the caller.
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
	 * Returns the raw, untyped list from FatoriaSesion.findByExample, and its size is logged
	 * before the commit.
	 */
	public List findByExample(Adaptacioncadenas instance) {
		log.debug("finding Adaptacioncadenas instance by example");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion()
					.findByExample(Adaptacioncadenas.class, instance);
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

	// Obtener todas la adaptaciones de una revision
	@SuppressWarnings("unchecked")
	public List<Object> listarTodas(Revision r) {
		log.debug("getting AdaptacionesCadenas instances");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Joins each adaptation to its search string by comparing the association with c.id
			// and keeps only strings of revision r, sorted by adaptation id. The revision id is
			// concatenated into the text, so r must be non-null; for revision 7 the query ends
			// "c.revision=7 order by a.id".
			String queryString = "select a from Adaptacioncadenas as a, Cadenasbusqueda c where a.cadenasbusqueda=c.id and c.revision="+r.getId()+" order by a.id";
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

	@SuppressWarnings("unchecked")
	public List<Object> buscarAdaptacion(String fuente, String cadOrig, Revision r) {
		log.debug("getting AdaptacionesCadenas instances");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Uses the same join plus Fuente and matches the original string and the source name
			// exactly through the bound parameters cadOrig and fuente. The revision id is
			// concatenated as in listarTodas, and with no order by the row order is left to the
			// database.
			String queryString = "select a from Adaptacioncadenas as a, Cadenasbusqueda c, Fuente f where a.cadenasbusqueda=c.id and c.cadena=:cadOrig and a.fuente=f.id and f.nombre=:fuente and c.revision="+r.getId();
			Query queryObject = FatoriaSesion.getFatoriaSesion()
					.crearQuery(queryString);
			queryObject.setString("cadOrig", cadOrig);
			queryObject.setString("fuente", fuente);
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

package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Transaction;

import uclm.SLRTOOL.dominio.Documentorevision;

/**
 * Each method runs as its own unit of work: it opens a transaction on the current session, does
 * one session call and commits, so two calls never share a transaction.
 */
public class DocumentorevisionHome {

	private static final Log log = LogFactory
			.getLog(DocumentorevisionHome.class);

	/**
	 * Persiste un objeto documentorevision en la base de datos.
	 * 
	 * @param transientInstance
	 *            Objeto documentorevision que se va a persistir.
	 */
	public void persist(Documentorevision transientInstance) {
		log.debug("persisting Documentorevision instance");
		Transaction tx = null;
		try {
			// Every call to getFatoriaSesion returns a new FatoriaSesion, but they all share one
			// static SessionFactory, so abrir and comprometer still reach the same current
			// session.
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			// If abrir itself threw, tx is still null here and deshacer skips the rollback.
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			// The exception is rethrown after rollback, so callers see the failure and nothing is
			// committed.
			throw re;
		}
	}

	/**
	 * Almacena los cambios realizados en un objeto en la base de datos.
	 * 
	 * @param instance
	 *            Objeto modificado que se desea actualizar.
	 */
	public void attachDirty(Documentorevision instance) {
		log.debug("attaching dirty Documentorevision instance");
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
	 * Vincula un objeto a una sesión (caché), sin realizar cambios en la base
	 * de datos.
	 * 
	 * @param instance
	 *            Objeto documentorevision.
	 */
	public void attachClean(Documentorevision instance) {
		log.debug("attaching clean Documentorevision instance");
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

	/**
	 * Elimina un objeto de la base de datos.
	 * 
	 * @param persistentInstance
	 *            Objeto que se desea eliminar.
	 */
	public void delete(Documentorevision persistentInstance) {
		log.debug("deleting Documentorevision instance");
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
	 * Realiza la misma función que el método AttachDirty(Object).
	 * 
	 * @param detachedInstance
	 *            Objeto modificado.
	 * @return Objeto modificado en base de datos.
	 */
	public Documentorevision merge(Documentorevision detachedInstance) {
		log.debug("merging Documentorevision instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Merge returns the session-managed copy; the detachedInstance passed in stays
			// detached, so callers must keep using the result.
			Documentorevision result = (Documentorevision) FatoriaSesion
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
	 * Obtiene un objeto de la clase Documentorevision con un identificador (id)
	 * determinado.
	 * 
	 * @param id
	 *            Identificador.
	 * @return Objeto documentorevision con el identificador indicado.
	 */
	public Documentorevision findById(int id) {
		log.debug("getting Documentorevision instance with id: " + id);
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Documentorevision instance = (Documentorevision) FatoriaSesion
					.getFatoriaSesion().findById(
							Documentorevision.class, id);
			// A missing id is not an error: findById returns null and the transaction is still
			// committed.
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
	 * Obtiene una lista de objetos de la clase Documentorevision que tengan las
	 * características de un objeto documentorevision determinado.
	 * 
	 * @param instance
	 *            Objeto documentorevision que sirve de ejemplo.
	 * @return Lista de objetos documentorevision.
	 */
	public List findByExample(Documentorevision instance) {
		log.debug("finding Documentorevision instance by example");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion
					.getFatoriaSesion()
					.findByExample(
							Documentorevision.class,
							instance);
			// The size call relies on the session returning an empty list, not null, when nothing
			// matches.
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
}

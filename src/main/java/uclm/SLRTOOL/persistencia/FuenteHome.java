package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Fuente;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Objeto de acceso a datos de un objeto Fuente, en formato Home. Las
 * funciones implementadas sobre un objeto "fuente" son: persist, attachDirty,
 * attachClean, delete, merge y findById.
 */
public class FuenteHome {

	/**
	 * The logger is created under CategoriaHome's name, so this class's messages appear under that
	 * category.
	 */
	private static final Log log = LogFactory.getLog(CategoriaHome.class);

	/**
	 * Persiste un objeto "fuente" en la base de datos.
	 * 
	 * @param transientInstance
	 *            Objeto fuente que se va a persistir.
	 */
	public void persist(Fuente transientInstance) {
		log.debug("persisting Fuente instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// persist inserts the row when the transaction is committed, not immediately, so
			// constraint failures may surface in comprometer and are then rolled back here.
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
	 * Almacena los cambios realizados en un objeto en la base de datos.
	 * 
	 * @param instance
	 *            Objeto modificado que se desea actualizar.
	 */
	public void attachDirty(Fuente instance) {
		log.debug("attaching dirty Fuente instance");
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
	 * Vincula un objeto a una sesión (caché), sin realizar cambios en la
	 * base de datos.
	 * 
	 * @param instance
	 *            Objeto fuente.
	 */
	public void attachClean(Fuente instance) {
		log.debug("attaching clean Fuente instance");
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
	 * Borra un objeto de la base de datos.
	 * 
	 * @param persistentInstance
	 *            Objeto que se desea eliminar.
	 */
	public void delete(Fuente persistentInstance) {
		log.debug("deleting Fuente instance");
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
	public Fuente merge(Fuente detachedInstance) {
		log.debug("merging Fuente instance");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Fuente result = (Fuente) FatoriaSesion.getFatoriaSesion()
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

	/**
	 * Obtiene un objeto "fuente" con un identificador (id) dado.
	 * 
	 * @param id
	 *            Identificador del objeto "fuente".
	 * @return Objeto "fuente".
	 */
	public Fuente findById(int id) {
		log.debug("getting Fuente instance with id: " + id);
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Fuente instance = (Fuente) FatoriaSesion.getFatoriaSesion()
					.findById(Fuente.class, id);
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
	 * Obtiene un objeto Fuente a traves de parametros imprecisos...
	 * 
	 * @param instance
	 *            Objeto fuente
	 * @return Lista de Objeto Fuente.
	 */
	public List findByExample(Fuente instance) {
		log.debug("finding Fuente instance by example");
		Transaction tx = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(
					Fuente.class, instance);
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
	 * Busca una fuente por el nombre y la revisión pasados por argumento.
	 * 
	 * @param fuente
	 *            Nombre de la fuente que se desea buscar.
	 * @param r
	 *            Revisión a la que está relacionada la fuente que se desea
	 *            buscar.
	 * @return Lista de objetos Fuente (o null en caso de que se produzca algún
	 *         error).
	 */
	public List<Object> buscarPorFuente(String fuente, Revision r) {
		// Returns null instead of an empty list only when an IndexOutOfBoundsException is caught.
		// Any other runtime exception is rolled back and rethrown.
		log.debug("getting Fuente instance with nombre: " + fuente);
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria(
					"uclm.SLRTOOL.dominio.Fuente");
			criteria.add(Restrictions.eq("nombre", fuente));
			// Filters on the revision's id through the association path, so r must not be null and
			// must already have an id.
			criteria.add(Restrictions.eq("revision.id", r.getId()));
			resultado = criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		} catch (IndexOutOfBoundsException e) {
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
	 * Lists the sources of a revision in ascending id order. Returns null only if an
	 * IndexOutOfBoundsException is caught.
	 */
	public List<Object> listarTodas(Revision r) {
		log.debug("getting Documento instances included:");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The revision id is concatenated straight into the HQL text; it is an int, so only
			// digits can enter the query.
			String queryString = "select f from Fuente as f where f.revision="
					+ r.getId() + " order by f.id";
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(
					queryString);
			resultado = queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		} catch (IndexOutOfBoundsException e) {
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
	 * Obtiene los objetos "documento" de una revision que han sido excluidos
	 * durante la primera fase.
	 * 
	 * @param id
	 *            Identificador de la fuente.
	 * @param revision
	 *            Revisión.
	 * @return Lista de objetos "documento".
	 */
	public List<Object> obtenerExcluidos1(int id, Revision revision) {
		log.debug("getting Documento instances included:");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			// Fuente f appears in the from clause but no condition refers to it, so the rows form
			// a cross product with every source. The distinct keyword removes the resulting
			// duplicate documents.
			String queryString = "select distinct d from Documento as d, Fuente as f, Documentorevision as dr, Revision as r "
					+ "where d.fuente="
					+ id
					+ " and d.excluidoPrimera=1 and "
					+ "d.id=dr.documento and r.id=dr.revision and r.id="
					+ revision.getId();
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

	/**
	 * Obtiene los objetos "documento" de una revision que han sido excluidos
	 * durante la segunda fase.
	 * 
	 * @param id
	 *            Identificador de la fuente.
	 * @param revision
	 *            Revisión.
	 * @return Lista de objetos "documento".
	 */
	public List<Object> obtenerExcluidos2(int id, Revision revision) {
		log.debug("getting Documento instances included:");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			String queryString = "select distinct d from Documento as d, Fuente as f, Documentorevision as dr, Revision as r "
					+ "where d.fuente="
					+ id
					+ " and d.excluidoSegunda=1 and "
					+ "d.id=dr.documento and r.id=dr.revision and r.id="
					+ revision.getId();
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

	/**
	 * Obtiene en una lista los objetos "documento" de una revision que no han
	 * sido excluidos ni durante la primera ni la segunda fase (y, por tanto,
	 * deben ser evaluados).
	 * 
	 * @param id
	 *            Id de la fuente.
	 * @param revision
	 *            Revisión.
	 * @return Lista de objetos "documento".
	 */
	public List<Object> obtenerIncluidos(int id, Revision revision) {
		log.debug("getting Documento instances included:");
		Transaction tx = null;
		List<Object> resultado = null;
		try {
			tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
			String queryString = "select distinct d from Documento as d, Fuente as f, Documentorevision as dr, Revision as r "
					+ "where d.fuente="
					+ id
					+ " and (d.excluidoPrimera=0 or d.excluidoPrimera is null) and "
					+ "(d.excluidoSegunda=0 or d.excluidoSegunda is null) and "
					+ "d.id=dr.documento and r.id=dr.revision and r.id="
					+ revision.getId();
			Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(
					queryString);
			resultado = queryObject.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			log.debug("successful");
			return resultado;
		} catch (IndexOutOfBoundsException e) {
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
		return resultado;
	}
}

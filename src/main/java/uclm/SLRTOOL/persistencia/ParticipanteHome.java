/*
 * Data-access operations for Participante entities, each run in its own short transaction taken
 * from the shared FatoriaSesion singleton. Every method follows one order. abrir returns a
 * transaction, the work is delegated to FatoriaSesion or to a Hibernate Criteria, and comprometer
 * is then called with that transaction. On a RuntimeException, deshacer gets the same transaction
 * and the exception is rethrown. Besides the generic persist, attach, delete, merge and lookup
 * calls, the query methods filter participants by name, revision and tipo, or list one revision's
 * participants for a fixed tipo value.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Participante;
import uclm.SLRTOOL.dominio.Revision;

public class ParticipanteHome {

	private static final Log log = LogFactory.getLog(CategoriaHome.class);

	/**
	 * Hands the instance to FatoriaSesion.persistir and calls comprometer only after that returns,
	 * so a failure in persistir never reaches comprometer.
	 */
	public void persist(Participante transientInstance) {
		log.debug("persisting Participante instance");
		Transaction tx = null;
		try {
			// tx is still null at this point; the value abrir returns is what comprometer and
			// deshacer later receive, and if abrir itself throws, deshacer is called with null.
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		} catch (RuntimeException re) {
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			// Rethrowing after deshacer lets the caller see the original exception once the
			// transaction has been handed to deshacer.
			throw re;
		}
	}

	/**
	 * Same transaction sequence as persist, delegating to FatoriaSesion.attachDirty; nothing is
	 * returned.
	 */
	public void attachDirty(Participante instance) {
		log.debug("attaching dirty Participante instance");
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
	 * Same sequence again, delegating to FatoriaSesion.attachClean.
	 */
	public void attachClean(Participante instance) {
		log.debug("attaching clean Participante instance");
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

	public void delete(Participante persistentInstance) {
		log.debug("deleting Participante instance");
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
	 * Returns what FatoriaSesion.merge yields, cast to Participante, not the argument that was
	 * passed in.
	 */
	public Participante merge(Participante detachedInstance) {
		log.debug("merging Participante instance");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Participante result = (Participante) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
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
	 * A missing row is not an error: instance is null, comprometer is still called and null is
	 * returned, so callers must check for it.
	 */
	public Participante findById(int id) {
		log.debug("getting Participante instance with id: " + id);
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Participante instance = (Participante) FatoriaSesion.getFatoriaSesion().findById(Participante.class, id);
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
	 * Returns the raw list from FatoriaSesion.findByExample; results.size() is called for the log,
	 * so a null list would end in the RuntimeException handler.
	 */
	public List findByExample(Participante instance) {
		log.debug("finding Participante instance by example");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Participante.class, instance);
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
	 * Matches participants on all three fields at once: equal nombre, the given Revision and the
	 * given tipo. The log line dereferences r before the try, so a null r throws a
	 * NullPointerException before any transaction is opened.
	 */
	public List<Object> buscar(String nombre, Revision r, int tipo){
		log.debug("getting Participante instance with titulo: " + nombre + " Revision:"+ r.getTitulo()+" tipo:"+tipo);
		Transaction tx = null;
		List<Object>  resultado=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Participante");
			criteria.add(Restrictions.eq("nombre",nombre));
			// Comparing the association with a Revision object makes Hibernate match on that
			// revision's identifier.
			criteria.add(Restrictions.eq("revision",r));
			criteria.add(Restrictions.eq("tipo",tipo));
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
 * Lists participants of the revision with id rev whose tipo is 1; listarSeleccion and listarAmbos
 * run the same query with tipo 2 and 3. The revision is given by its int id, so no Revision object
 * has to be loaded first.
 */
public List<Object> listarBusqueda(int rev){
		log.debug("getting Participante instance with tipo:1(busqueda) ");
		Transaction tx = null;
		List<Object>  resultado=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Participante");
			criteria.add(Restrictions.eq("tipo",1));
			// The path revision.id compares the associated revision's identifier directly with
			// rev.
			criteria.add(Restrictions.eq("revision.id",rev));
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
 * Identical to listarBusqueda, including its error handling, except that tipo must equal 2.
 */
public List<Object> listarSeleccion(int rev){
	log.debug("getting Participante instance with tipo:2(seleccion) ");
	Transaction tx = null;
	List<Object>  resultado=null;
	try {
		tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
		Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Participante");
		criteria.add(Restrictions.eq("tipo",2));
		criteria.add(Restrictions.eq("revision.id",rev));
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
 * Identical to listarBusqueda except that tipo must equal 3.
 */
public List<Object> listarAmbos(int rev){
	log.debug("getting Participante instance with tipo:3(ambos) ");
	Transaction tx = null;
	List<Object>  resultado=null;
	try {
		tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
		Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Participante");
		criteria.add(Restrictions.eq("tipo",3));
		criteria.add(Restrictions.eq("revision.id",rev));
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

/*
 * Data-access operations for Revision entities. Most methods repeat the shared sequence of getting
 * a transaction from FatoriaSesion.abrir, doing one operation, then calling comprometer, with
 * deshacer and a rethrow on a RuntimeException. findAll and findByTitulo build Criteria queries
 * over every revision or over one title. addDocumento works differently: it opens a Session
 * itself, loads both entities by id and adds a Documento to the revision's documentos collection,
 * relying on the commit to write the change.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Revision;

public class RevisionHome {

	private static final Log log = LogFactory.getLog(RevisionHome.class);

	/**
	 * Calls FatoriaSesion.persistir inside one transaction; comprometer runs only if persistir
	 * returns normally.
	 */
	public void persist(Revision transientInstance) {
		log.debug("persisting Revision instance");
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

	public void attachDirty(Revision instance) {
		log.debug("attaching dirty Revision instance");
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

	public void attachClean(Revision instance) {
		log.debug("attaching clean Revision instance");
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
	 * Any RuntimeException from FatoriaSesion.delete leads to deshacer and is rethrown unchanged.
	 */
	public void delete(Revision persistentInstance) {
		log.debug("deleting Revision instance");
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
	 * The object returned by FatoriaSesion.merge is cast to Revision and returned in place of the
	 * argument.
	 */
	public Revision merge(Revision detachedInstance) {
		log.debug("merging Revision instance");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Revision result = (Revision) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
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
	 * Passes Revision.class and the int id to FatoriaSesion.findById; a null result means no row
	 * and is returned after comprometer.
	 */
	public Revision findById(int id) {
		log.debug("getting Revision instance with id: " + id);
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Revision instance = (Revision) FatoriaSesion.getFatoriaSesion().findById(Revision.class,id);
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
	 * Returns the list from FatoriaSesion.findByExample unmodified, after logging its size.
	 */
	public List findByExample(Revision instance) {
		log.debug("finding Revision instance by example");
		Transaction tx = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion().findByExample(Revision.class, instance);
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
	 * A Criteria with no restriction lists every Revision. Unlike the query methods of the other
	 * Home classes, there is no IndexOutOfBoundsException branch, so every RuntimeException is
	 * rethrown after deshacer.
	 */
	public List findAll() {
		log.debug("getting all instance of Revision");
		Transaction tx = null;
		List resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Revision");
			resultado=criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return resultado;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
		
	}
	
	/**
	 * Returns a list rather than one Revision because nothing here stops several revisions from
	 * sharing a titulo; an unknown title gives an empty list from criteria.list().
	 */
	public List findByTitulo(String titulo) {
		log.debug("getting instance of Revision which title is " + titulo);
		Transaction tx = null;
		List resultado = null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria = FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Revision");
			criteria.add(Restrictions.eq("titulo",titulo));
			resultado=criteria.list();
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			return resultado;
		}catch (RuntimeException re) {
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	/**
	 * Links an existing Documento to an existing Revision by their ids, using a Session from
	 * abrirSesion and its own Transaction instead of abrir and comprometer.
	 */
	public void addDocumento(int revId, int docId) {
		Transaction tx=null;
		try {
			Session session= FatoriaSesion.getFatoriaSesion().abrirSesion();
			tx=session.beginTransaction();
			// session.load may return a proxy without querying; a missing id surfaces as a
			// Hibernate exception once the object is used, at the latest when getDocumentos() is
			// called.
			Revision revision=(Revision)session.load(Revision.class, revId);
			Documento documento=(Documento)session.load(Documento.class, docId);
			// No save call is needed, because the revision is managed by this session and the
			// added element is written when tx.commit() flushes it.
			revision.getDocumentos().add(documento);
			tx.commit();
			session.close();
		}catch(HibernateException e){
			log.error("get failed", e);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw new RuntimeException(e);
		}
	}
}

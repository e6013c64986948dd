/*
 * Reads and writes Categoriadocumento entities through FatoriaSesion, and each public method runs
 * as one self-contained unit. It gets a Transaction from abrir, performs one session operation or
 * query, and passes the Transaction to comprometer. On a RuntimeException each method logs it,
 * hands the Transaction to deshacer and rethrows, so callers see the original exception. The six
 * list methods narrow Categoriadocumento by documento, revision, categoria, subcategoria or valor,
 * using Criteria restrictions or an HQL string, and only these six also catch
 * IndexOutOfBoundsException without rethrowing. The class holds no instance state beyond the
 * static logger, so its methods need no call order.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Categoriadocumento;
import uclm.SLRTOOL.dominio.Documento;
import uclm.SLRTOOL.dominio.Revision;

/**
 * Home object for domain model class Categoriadocumento.
 * @see uclm.SLRTOOL.dominio.Categoriadocumento
 */
public class CategoriadocumentoHome {

	/**
	 * Static, so every instance of this class writes to the same logger; it is the only field.
	 */
	private static final Log log = LogFactory
			.getLog(CategoriadocumentoHome.class);

	public void persist(Categoriadocumento transientInstance) {
		log.debug("persisting Categoriadocumento instance");
		// tx starts null and is passed into abrir; if abrir itself throws, the catch below hands
		// this null value to deshacer.
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
			log.debug("persist successful");
			// comprometer runs last inside the try, so a failure there also reaches the catch, and
			// deshacer is called with the same Transaction.
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
			
		} catch (RuntimeException re) {
			// Only RuntimeException is caught; an Error escapes without deshacer being called.
			log.error("persist failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
	}

	public void attachDirty(Categoriadocumento instance) {
		log.debug("attaching dirty Categoriadocumento instance");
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

	public void attachClean(Categoriadocumento instance) {
		log.debug("attaching clean Categoriadocumento instance");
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

	public void delete(Categoriadocumento persistentInstance) {
		log.debug("deleting Categoriadocumento instance");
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

	public Categoriadocumento merge(Categoriadocumento detachedInstance) {
		log.debug("merging Categoriadocumento instance");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The value returned is the one FatoriaSesion.merge produced, cast to
			// Categoriadocumento, not the argument itself. It reaches the caller only after
			// comprometer succeeds.
			Categoriadocumento result = (Categoriadocumento) FatoriaSesion.getFatoriaSesion()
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

	public Categoriadocumento findById(int id) {
		log.debug("getting Categoriadocumento instance with id: " + id);
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Categoriadocumento instance = (Categoriadocumento) FatoriaSesion.getFatoriaSesion()
					.findById(Categoriadocumento.class, id);
			// A null instance is not treated as an error; comprometer still runs and null is
			// returned, so callers must test for it.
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

	public List findByExample(Categoriadocumento instance) {
		log.debug("finding Categoriadocumento instance by example");
		Transaction tx=null;
		try {
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			List results = FatoriaSesion.getFatoriaSesion()
					.findByExample(Categoriadocumento.class, instance);
			// results.size() is evaluated inside the try, so a NullPointerException here from a
			// null results value would take the same deshacer and rethrow path as any other
			// runtime failure.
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
	 * Lists Categoriadocumento rows whose documento id equals id. On IndexOutOfBoundsException
	 * the transaction is rolled back and null is returned instead of a list; any other runtime
	 * exception is rolled back and rethrown. Callers must handle both null and an empty list.
	 */
	public List<Object> ListarPorDocumento(int id){
		log.debug("getting Categoriadocumento instance with doc: "+id);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The entity is named by its fully qualified class name as a string. Moving or
			// renaming Categoriadocumento means updating this literal and the same literal in the
			// other Criteria-based list methods.
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Categoriadocumento");
			// documento.id filters on the id of the associated documento, so the id parameter is a
			// Documento id, not a Categoriadocumento id.
			criteria.add(Restrictions.eq("documento.id", id));
			resultado= criteria.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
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
	
	public List<Object> obtenerclasificacion(int idCat, int idDoc,int idRev){
		log.debug("getting categoriadocumento instance with cat: "+idCat +" doc: "+idDoc);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			
			// The ids are ints concatenated into the query text.
			String queryString="select cd from Categoriadocumento as cd where cd.revision="+idRev+" and cd.documento="+idDoc+" and cd.categoria="+idCat;
			// With idCat 3, idDoc 7 and idRev 2 the HQL reads ...where cd.revision=2 and
			// cd.documento=7 and cd.categoria=3, comparing each association with an id. All three
			// conditions must hold for a row to be returned.
			Query queryObject=FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
			
			resultado= queryObject.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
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
	
	public List<Object> buscarPorCatDoc(Categoria categoria, Documento doc){
		log.debug("getting Calidaddocumento instance with doc: "+doc+" and categoria "+categoria);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Categoriadocumento");
			// Both restrictions take entity objects rather than ids, and both must hold. There is
			// no revision filter, so matching rows from every revision are returned.
			criteria.add(Restrictions.eq("documento", doc));
			criteria.add(Restrictions.eq("categoria", categoria));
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
	
	public List<Object> ListarTodas(int rev){
		log.debug("getting Categoriadocumento instance with rev: "+rev);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Categoriadocumento");
			// Filters only on revision.id, so every Categoriadocumento of revision rev is
			// returned, whatever its documento or categoria.
			criteria.add(Restrictions.eq("revision.id", rev));
			resultado= criteria.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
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
	
	public List<Object> buscarDocSubCat(int id, Documento doc, Revision r){
		log.debug("getting Categoriadocumento instance with rev: "+r);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			Criteria criteria=FatoriaSesion.getFatoriaSesion().crearCriteria("uclm.SLRTOOL.dominio.Categoriadocumento");
			// r and doc are dereferenced after abrir, so a null Revision or Documento throws
			// NullPointerException inside the try and goes through deshacer and rethrow. The log
			// line above only concatenates r into a string and does not fail on null.
			criteria.add(Restrictions.eq("revision.id", r.getId()));
			criteria.add(Restrictions.eq("documento.id", doc.getId()));
			// id is matched against subcategoria.id, so it is a subcategoria id, and the three
			// restrictions are combined with AND.
			criteria.add(Restrictions.eq("subcategoria.id", id));
			resultado= criteria.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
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
	 * id is a Valor id and idRev a Revision id. Returns rows of that revision whose valor equals id,
	 * built by concatenating both ints into the query.
	 */
	public List<Object> obtenerDocumentos(int id, int idRev){
		log.debug("getting categoriadocumento instance with valor: "+id +" and rev: "+idRev);
		Transaction tx=null;
		List<Object> resultado= null;
		try{
			tx=FatoriaSesion.getFatoriaSesion().abrir(tx);
			// The from clause lists three entities and joins them through the where conditions.
			// With id 5 and idRev 2 it requires cd.revision=r.id, r.id=2, cd.valor=v.id and
			// v.id=5. Because r and v are each pinned to a single id, each matching cd appears
			// once, and only cd is selected.
			String queryString="select cd from Categoriadocumento as cd, Valor as v, Revision as r where cd.revision=r.id and r.id="+idRev+" and cd.valor=v.id and v.id="+id;
			Query queryObject=FatoriaSesion.getFatoriaSesion().crearQuery(queryString);			
			resultado= queryObject.list();
			log.debug("successful");
			FatoriaSesion.getFatoriaSesion().comprometer(tx);
		}catch(IndexOutOfBoundsException e){
			log.debug("failed");
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
		}catch(RuntimeException re){
			log.error("get failed", re);
			FatoriaSesion.getFatoriaSesion().deshacer(tx);
			throw re;
		}
		// Null comes back only through the IndexOutOfBoundsException path before list() assigns
		// resultado; a query with no matches yields an empty list.
		return resultado;
	}
	

}

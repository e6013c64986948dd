/*
 * Wraps each database operation on Tipodocumento in its own transaction taken from the
 * FatoriaSesion singleton. Every method opens a transaction, delegates the work, commits, and on a
 * RuntimeException logs it, rolls back and rethrows it. Lookups by id or by example return
 * whatever the session layer yields, while listarTodos and obtenerPorTipo run HQL queries and
 * return the raw result list. The methods share only the static logger and the singleton session
 * factory, so each call is independent and callers need no particular call order.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Transaction;

import uclm.SLRTOOL.dominio.Tipodocumento;

/**
 * Clase TipodocumentoHome
 *  Proporciona las funciones necesarias para obtener los diferentes tipos de documentos de la BBDD.
 */
public class TipodocumentoHome
{
    /**
     * Static logger shared by every method; it is registered under the CategoriaHome class name,
     * so these debug and error messages are filtered and shown under that logger category.
     */
    private static final Log log = LogFactory.getLog(CategoriaHome.class);

  
    public void persist(Tipodocumento transientInstance)
    {
        log.debug("persisting Tipodocumento instance");
        // tx starts as null and is passed into abrir, which returns the transaction to use; if
        // abrir itself throws, the catch block calls deshacer with tx still null.
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
            log.debug("persist successful");
            // The commit comes after the persist call, so a failure in persistir skips it and
            // lands in the rollback path below.
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
        }
        catch (RuntimeException re)
        {
          log.error("persist failed", re);
          FatoriaSesion.getFatoriaSesion().deshacer(tx);
          // Rethrowing after rollback means the caller still sees the original exception: the
          // transaction is undone, but the error is not swallowed.
          throw re;
        }
    }
    
 	public void attachDirty(Tipodocumento instance)
	{
    	log.debug("attaching dirty Tipodocumento instance");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            // attachDirty and attachClean follow the same open, delegate, commit and rollback
            // pattern as persist; only the delegated session call differs.
            FatoriaSesion.getFatoriaSesion().attachDirty(instance);
            log.debug("attach successful");
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
        }
        catch (RuntimeException re)
        {
            log.error("attach failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
    }
    
    public void attachClean(Tipodocumento instance)
    {
    	log.debug("attaching clean Tipodocumento instance");
    	Transaction tx = null;
    	try
        {
    		tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
    		FatoriaSesion.getFatoriaSesion().attachClean(instance);
    		log.debug("attach successful");
    		FatoriaSesion.getFatoriaSesion().comprometer(tx);
        }
    	catch (RuntimeException re)
        {
    		log.error("attach failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
    		throw re;
        }
    }
    
    public void delete(Tipodocumento persistentInstance)
    {
    	log.debug("deleting Tipodocumento instance");
    	Transaction tx = null;
    	try {
    		tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
    		FatoriaSesion.getFatoriaSesion().delete(persistentInstance);
    		log.debug("delete successful");
    		FatoriaSesion.getFatoriaSesion().comprometer(tx);
    	}
    	catch (RuntimeException re)
        {
    		log.error("delete failed", re);
    		FatoriaSesion.getFatoriaSesion().deshacer(tx);
    		throw re;
        }
    }
    
    public Tipodocumento merge(Tipodocumento detachedInstance)
    {
        log.debug("merging Tipodocumento instance");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The caller gets back the object returned by the session layer's merge, cast to
            // Tipodocumento, not the argument it passed in.
            Tipodocumento result = (Tipodocumento) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
            log.debug("merge successful");
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            return result;
        }
        catch (RuntimeException re)
        {
            log.error("merge failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
    }

    /**
     * Obtiene el tipo de documento a partir de su identificador.
     * @param id
     * @return Tipodocumento
     */
    public Tipodocumento findById (int id)
    {
        log.debug("getting Tipodocumento instance with id: " + id);
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            Tipodocumento instance = (Tipodocumento) FatoriaSesion.getFatoriaSesion().findById(Tipodocumento.class, id);
            // A missing id is not treated as an error: the method commits and returns null, and
            // only the debug message differs.
            if (instance==null)
            {
                log.debug("get successful, no instance found");
            }
            else
            {
                log.debug("get successful, instance found");
            }
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            return instance;
        }
        catch (RuntimeException re)
        {
            log.error("get failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            throw re;
        }
    }
    
    public List findByExample(Tipodocumento instance)
    {
        log.debug("finding Tipodocumento instance by example");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            List results = FatoriaSesion.getFatoriaSesion().findByExample(Tipodocumento.class, instance);
            // results.size() runs before the commit, so a null list from findByExample would raise
            // a NullPointerException and go through the rollback branch.
            log.debug("find by example successful, result size: " + results.size());
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            return results;
        }
        catch (RuntimeException re)
        {
          log.error("find by example failed", re);
          FatoriaSesion.getFatoriaSesion().deshacer(tx);
          throw re;
        }
    }

    /**
     * Obtiene todos los tipos de documentos.
     * @return Lista con todos los tipos de documentos.
     */
    public List<Object> listarTodos()
    {
    	log.debug("getting Tipodocumento instances");
    	Transaction tx = null;
    	// resultado stays null unless the query succeeds, and that null is what the method returns
    	// on the IndexOutOfBoundsException path.
    	List<Object> resultado=null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            String queryString = "select t from Tipodocumento as t";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);

            resultado= queryObject.list();
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
        }
        catch(IndexOutOfBoundsException e)
        {
        	// An IndexOutOfBoundsException is handled apart from other runtime errors: the
        	// transaction is rolled back, the exception is not rethrown, and the method falls
        	// through to return null.
        	log.debug("failed");
        	FatoriaSesion.getFatoriaSesion().deshacer(tx);
        }
        catch (RuntimeException re)
        {
        	log.error("get failed", re);
        	FatoriaSesion.getFatoriaSesion().deshacer(tx);
        	throw re;
        }
        // Returns the query list on success, so three stored types give a three-element list, or
        // null after an IndexOutOfBoundsException.
        return resultado;
    }
    
    /**
     * Obtiene los tipos de documento a partir de su denominación (en cualquiera de los idiomas).
     * @param tipo String con la denominación del tipo del documento.
     * @return Lista con los tipos de documento encontrados.
     */
    @SuppressWarnings("unchecked")
	public List<Object> obtenerPorTipo(String tipo)
    {
    	log.debug("getting Tipodocumento instance with tipo: " + tipo);
    	Transaction tx = null;
    	List<Object> resultado=null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The same named parameter is compared against both tipo and tipoEn, so a name matches
            // in either language column; a value equal to one row's tipoEn returns that row even
            // if its tipo differs.
            String queryString = "select t from Tipodocumento t where t.tipo=:tipo or t.tipoEn=:tipo";
            Query queryObject = FatoriaSesion.getFatoriaSesion().crearQuery(queryString);
            // setString binds the value as a query parameter instead of concatenating the text
            // into the HQL.
            queryObject.setString("tipo", tipo);
            resultado = queryObject.list();
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
            log.debug("successful");
        }
        catch(IndexOutOfBoundsException e)
        {
        	log.debug("failed");
        	FatoriaSesion.getFatoriaSesion().deshacer(tx);
        }
        catch (RuntimeException re)
        {
        	log.error("get failed", re);
        	FatoriaSesion.getFatoriaSesion().deshacer(tx);
        	throw re;
        }
        return resultado;
    }
}

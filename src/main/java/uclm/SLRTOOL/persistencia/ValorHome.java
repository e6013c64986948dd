/*
 * Provides create, update, delete and lookup operations for Valor records, each running in its own
 * transaction obtained from the FatoriaSesion singleton. Every method opens a transaction, calls
 * the matching session operation and commits; on any RuntimeException it logs the error, rolls
 * back and rethrows it to the caller. Calls are independent of each other, and only the static
 * logger and the singleton are shared.
 */
package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Transaction;

import uclm.SLRTOOL.dominio.Valor;

public class ValorHome
{
    private static final Log log = LogFactory.getLog(ValorHome.class);

  
    public void persist(Valor transientInstance)
    {
        log.debug("persisting Valor instance");
        // tx is null until abrir returns, so if abrir throws, deshacer receives null in the catch
        // block.
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            FatoriaSesion.getFatoriaSesion().persistir(transientInstance);
            log.debug("persist successful");
            // The commit runs only after the delegated call returns, so a failure there never
            // commits partial work.
            FatoriaSesion.getFatoriaSesion().comprometer(tx);
        }
        catch (RuntimeException re)
        {
            log.error("persist failed", re);
            FatoriaSesion.getFatoriaSesion().deshacer(tx);
            // The exception is rethrown after rollback, so callers must handle the failure
            // themselves.
            throw re;
        }
    }
    
 	public void attachDirty(Valor instance)
	{
    	log.debug("attaching dirty Valor instance");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The dirty and clean attach variants differ only in which session method they
            // delegate to; their transaction handling is the same as persist.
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
    
    public void attachClean(Valor instance)
    {
    	log.debug("attaching clean Valor instance");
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
    
    public void delete(Valor persistentInstance)
    {
    	log.debug("deleting Valor instance");
    	Transaction tx = null;
        try
        {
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
    
    public Valor merge(Valor detachedInstance)
    {
        log.debug("merging Valor instance");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            // The result is the object returned by the session layer's merge, cast to Valor;
            // callers receive that object, which need not be the detached argument.
            Valor result = (Valor) FatoriaSesion.getFatoriaSesion().merge(detachedInstance);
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

    public Valor findById (int id)
    {
        log.debug("getting Valor instance with id: " + id);
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            Valor instance = (Valor) FatoriaSesion.getFatoriaSesion().findById(Valor.class, id);
            // A missing row yields null, which is returned after a normal commit instead of being
            // reported as an error.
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
    
    public List findByExample(Valor instance)
    {
        log.debug("finding Valor instance by example");
        Transaction tx = null;
        try
        {
            tx = FatoriaSesion.getFatoriaSesion().abrir(tx);
            List results = FatoriaSesion.getFatoriaSesion().findByExample(Valor.class, instance);
            // The result size is logged before committing, so a null list here would throw and
            // trigger the rollback branch.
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
}

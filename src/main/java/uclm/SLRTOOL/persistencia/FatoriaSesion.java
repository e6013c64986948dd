package uclm.SLRTOOL.persistencia;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Example;

/**
 * Wraps the shared Hibernate SessionFactory. All work goes through getCurrentSession, so the
 * transaction bound to that session is what ties abrir, the data calls and comprometer together.
 */
public class FatoriaSesion {

	private static SessionFactory sessionFactory = null;
	/**
	 * These counters live on each instance, and every getFatoriaSesion call creates a new one, so
	 * each counter only ever reaches 0 or 1.
	 */
	private int abrir = 0;
	private int comprometer = 0;
	private int deshacer = 0;

	private FatoriaSesion() {

	}

	public static synchronized FatoriaSesion getFatoriaSesion() {
		// The factory is built lazily on first use. The method is synchronized, so two threads
		// arriving at the same time cannot each build one.
		if (sessionFactory == null) {
			try {
				Configuration configuration = new Configuration();
				sessionFactory = configuration.configure(
						"/hibernate.cfg.xml").buildSessionFactory();
			} catch (IllegalStateException e) {
				throw new IllegalStateException(
						"Could not locate SessionFactory in JNDI");
			} catch (Exception e) {
				// Apart from IllegalStateException, a configuration failure is printed and rethrown
				// with its cause. sessionFactory stays null and the next call tries again.
				e.printStackTrace();
				throw new IllegalStateException("Could not build SessionFactory", e);
			}
		}
		return new FatoriaSesion();
	}

	/**
	 * Crea una nueva transacción.
	 * 
	 * @param tx
	 *            Objeto transacción que habrá que asociar con la sesión.
	 * @return Objeto transacción asociado con la sesión.
	 */
	public Transaction abrir(Transaction tx) {
		// The tx argument is overwritten, so whatever the caller passes is ignored; only the
		// returned value matters.
		tx = sessionFactory.getCurrentSession().beginTransaction();
		abrir++;
		return tx;
	}

	/**
	 * Almacena los cambios producidos durante la transacción en la base de
	 * datos.
	 * 
	 * @param tx
	 *            Objeto transacción que está asociada a la sesión.
	 */
	public void comprometer(Transaction tx) {
		tx.commit();
		comprometer++;
	}

	/**
	 * Elimina los cambios producidos durante la transacción, sin almacenarlos
	 * en la base de datos.
	 * 
	 * @param tx
	 *            Objeto transacción a eliminar.
	 */
	public void deshacer(Transaction tx) {
		// The null check lets callers roll back from a catch block even when abrir failed before a
		// transaction existed.
		if (tx != null) {
			tx.rollback();
			deshacer++;
		}
	}

	/**
	 * Inserta un objeto en la base de datos.
	 * 
	 * @param transientInstance
	 *            Objeto a insertar.
	 */
	public void persistir(Object transientInstance) {
		sessionFactory.getCurrentSession().persist(transientInstance);
	}

	/**
	 * Actualiza un objeto en la base de datos.
	 * 
	 * @param detachedInstance
	 *            Objeto a actualizar.
	 * @return Objeto ya actualizado.
	 */
	public Object merge(Object detachedInstance) {
		return sessionFactory.getCurrentSession().merge(detachedInstance);
	}

	/**
	 * Obtiene un objeto de la base de datos, con un id determinado.
	 * 
	 * @param clase
	 *            Tipo de objeto que se quiere obtener de la base de
	 *            datos.
	 * @param id
	 *            Id.
	 * @return Objeto con un id determinado.
	 */
	public Object findById(Class clase, int id) {
		// The int id is boxed to Integer, so the mapped identifier of the class must be
		// Integer-typed.
		return sessionFactory.getCurrentSession().get(
				clase, Integer.valueOf(id));
	}

	/**
	 * Obtiene una lista de objetos de un tipo determinado y que cumplan ciertas
	 * características.
	 * 
	 * @param clase
	 *            Tipo de objeto que se quiere obtener de la base de datos.
	 * @param instance
	 *            Objeto que sirve de ejemplo.
	 * @return Lista de objetos.
	 */
	public List<Object> findByExample(Class clase, Object instance) {
		// Query by example builds its conditions from the example's non-null properties, so an
		// empty example returns every row of the class.
		return sessionFactory.getCurrentSession()
				.createCriteria(clase).add(Example.create(instance))
				.list();
	}

	/**
	 * Crea un objeto Query a partir de una consulta (query).
	 * 
	 * @param queryString
	 *            Consulta a partir de la que se obtendrá el objeto Query.
	 * @return Objeto Query que corresponde a una consulta.
	 */
	public Query crearQuery(String queryString) {
		return sessionFactory.getCurrentSession().createQuery(
				queryString);
	}

	/**
	 * Inserta o actualiza en la sesión un objeto, dependiendo de si se ha
	 * modificado previamente o no
	 * 
	 * @param instance
	 *            Objeto a insertar o actualizar.
	 */
	public void attachDirty(Object instance) {
		sessionFactory.getCurrentSession().saveOrUpdate(instance);
	}

	/**
	 * Vincula un objeto a una sesión (caché), sin realizar cambios en la base
	 * de datos.
	 * 
	 * @param instance
	 *            Objeto que se quiere vincular.
	 */
	public void attachClean(Object instance) {
		// LockMode.NONE reattaches the detached object to the session without issuing SQL or
		// checking versions.
		sessionFactory.getCurrentSession().lock(instance,
				LockMode.NONE);
	}

	/**
	 * Borra un objeto de la base de datos.
	 * 
	 * @param persistentInstance
	 *            Objeto que se desea borrar.
	 */
	public void delete(Object persistentInstance) {
		sessionFactory.getCurrentSession().delete(persistentInstance);
	}

	/**
	 * Borra un objeto de la base de datos, a partir de una consulta (query).
	 * 
	 * @param query
	 *            Query que identifica el objeto a borrar.
	 */
	public void delete(String query) {
		sessionFactory.getCurrentSession().delete(query);
	}

	public Criteria crearCriteria(String clase) {
		return sessionFactory.getCurrentSession().createCriteria(clase);
	}

	public Session abrirSesion() {
		// Unlike the other methods, this opens a new session that is not bound to the current
		// context; the caller owns it and must close it.
		return sessionFactory.openSession();
	}
}

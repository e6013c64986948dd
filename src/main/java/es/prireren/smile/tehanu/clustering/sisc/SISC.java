package es.prireren.smile.tehanu.clustering.sisc;

import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;
import es.prireren.smile.tehanu.model.Document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementación del algoritmo de clustering SISC
 */
public class SISC extends IClustering 
{	
	//Posición relativa del umbral entre los valores de similitud ordenados
	private static final double LAMBDAFACTOR    = 0.40f;
	//Porcentaje de elementos máximo tolerados que no se parecen a ningún otro
	private static final double OUTLIERFACTOR   = 0.005;
	//Factor de borrado de un elemento de un cluster
	private static final double DELFACTOR       = 0.75f;

	//Factor de mezcla
	private static final double MERGEFACTOR     = 0.80f;
	//Ratio mínimo entre el tamaño del cluster y el tamaño total para reclustering
	private static final double RECFACTOR1      = 0.25f;
	//Ratio máximo entre el tamaño del cluster y el tamaño total para reclustering
	private static final double RECFACTOR2      = 0.90f;

	//Clusters devueltos (listas hierarchicas de Integer)
	private List clusters    = new ArrayList();
	//Matriz de cluster
	private double[][] matrixClusters = null;
	//Umbral de similitud para formación del cluster
	private double  thresold = 0;
	//Factor de mezcla, variable o contante dependiendo del nivel
	private double merge      = MERGEFACTOR;	
	//Factor de elementos atípicos
	private double outlier    = OUTLIERFACTOR;
	//Marca de inicialización de los clusters
	private boolean beginned = false;
	//Nivel de clustering
	private int  level = 0;
	//Tipo de proceso
	private int  type  = 1;

	
	/**
	 * One logger per instance; child SISC objects built during reclustering get their own.
	 */
	Logger log = Logger.getLogger(this.getClass());
		
	/**
	 * Constructor con matriz y clusters ya dados
	 * @param aMatrix Matriz de similitud
	 * @param aNumEls Número de elementos (documentos) de la matriz
	 * @param aClusters Clusters parciales de datos
	 */
	protected SISC( ISimilarityMatrix aMatrix, int aNumEls, List aClusters )
	{
		// The same matrix is used as the working matrix and as sourceMatrix.
		this.nElements   = aNumEls;
		this.matrix = aMatrix;
		sourceMatrix = aMatrix;
		this.clusters = aClusters;
	}
	
	/**
	 * Contructor por defecto
	 */
	public SISC() 
	{
	}
	
	/**
	 * Inicialización del algortimo
	 */
	protected void init()
	{
		// One initial centroid per five elements, so fewer than 5 elements gives no centroids in
		// this loop.
		int numClusters = nElements / 5;
		initCentroids( numClusters );

		// With type 0, the threshold and merge factor keep whatever values were set before.
		if ( type != 0 )
		{			
			if ( level == 0 )
			{
				// A threshold already set, for example by a parent level, is kept.
				if( thresold == 0 )		
					thresold = calcThresold();		
			}
		    else
		    {
		    	// Deeper levels merge less readily: level 1 gives 0.95, and level 2 or more is
		    	// capped at 1.
		    	merge =  MERGEFACTOR + (level* 0.15);
	    		if ( merge > 1 )
	    			merge = 1;
		    }
		}
		
		// Runs after the threshold is known, because isOutlier compares against it.
		deleteOutliers();		
	}
	
	/**
	 * Inicializa los clusters con elementos iniciales
	 * @param initClusters
	 */
	public void init( List initClusters )
	{
		int numClusters = initClusters.size();
		for ( int i = 0; i < numClusters; i++ )
		{
			SISCGroup group = new SISCGroup();
			List elements = (List) initClusters.get(i);
			int numElements = elements.size();
			for ( int j = 0; j < numElements; j++ )
				group.add(elements.get(j));
			clusters.add(group);
		}

		//Establecer el umbral
		thresold = calcListThresold();		
		// Marks the clusters as ready so clustering() skips init().
		beginned = true;
	}
 
	/**
	 * Inicializa la lista de clusters con centroides
	 * @param numClusters
	 */
	public void initCentroids( int numClusters )
	{
		// The first centroid is random, so results can differ between runs.
		int nelem = (int) ( Math.random() * nElements );
		clusters.add( new SISCGroup( nelem ) );
 
		for ( int i = 1; i < numClusters; i++ )
		{
			// Each new centroid is the element with the lowest mean similarity to the current
			// centroids.
			nelem = lessSimilar();
			clusters.add( new SISCGroup( nelem ) );
		}			 
 	}

	/**
	 * Calcula el elemento menos similar de la Matriz de similitudes
	 * @return
	 */
	public int lessSimilar()
	{
		double minSimil = Double.MAX_VALUE;
		int dxElem = -1; 		
 
		for ( int j = 0; j < nElements; j++ )
		{
			double simil=0;
 
			for ( int c = 0; c < clusters.size(); c++ )
			{
				int centr = (Integer) ((SISCGroup)clusters.get(c)).get(0);
				if ( j != centr )
					simil += matrix.getSimilarity(j, centr);
				else
					simil = Double.MAX_VALUE;
			}
			simil = simil / clusters.size();
			if ( simil < minSimil )
			{
				dxElem = j;
				minSimil = simil;
			}
		}
		return dxElem;
	}
 	
	/**
	 * Calcula el Umbral
	 * @return
	 */
	public double calcThresold()
	{
	
		ArrayList values = new ArrayList();
		for ( int j = 0; j < nElements; j++ )
		{
			double maxSimil = -Double.MAX_VALUE;
			double average = 0;

			int correc = 0;
			int numClusters = clusters.size();
			for ( int v = 0; v < numClusters; v++ )
			{
				SISCGroup clt = (SISCGroup) clusters.get(v);
				int centr = (Integer) clt.get(0); 
				if ( j == centr )
				{
					maxSimil = Double.MAX_VALUE;
					correc = -1;
				}
				else
				{
					double simil = matrix.getSimilarity(j, centr);
					maxSimil = ( simil > maxSimil ? simil : maxSimil );
					average += simil;
				}		  
			}
			// correc removes the element's own centroid from the count. If that centroid is the
			// only cluster, this divides by zero.
			average = average / (numClusters+correc);
			double value = (maxSimil + average)/2;

			values.add(new Double(value));
		}
		  
		Collections.sort(values);
		
		// Index of the 40% position in the sorted values. For example, 10 elements give index 3;
		// fewer than 3 elements give the first value.
		int dxMid = Math.max((int) (nElements * LAMBDAFACTOR) - 1, 0);
		
		return ((Double)values.get(dxMid)).doubleValue(); 	  
 	}

	/**
	 * Calcula el Umbral desde una lista
	 * @return
	 */
	public double calcListThresold()
	{
		ArrayList values = new ArrayList();
		for ( int j = 0; j < nElements; j++ )
		{
			double maxSimil = -Double.MAX_VALUE;
			double average = 0;
			for ( int v = 0; v < nElements; v++ )
			{
				if ( j != v )
				{
					double simil = matrix.getSimilarity(j, v);
					maxSimil = ( simil > maxSimil ? simil : maxSimil );
					average += simil;
				}		  
			}
			// Mean similarity over every other element, so this needs at least 2 elements.
			average = average / (nElements-1);
			double value = (maxSimil + average)/2;

			values.add(new Double(value));
		}
		  
		Collections.sort(values);
		
		int dxMid = Math.max((int) (nElements * LAMBDAFACTOR) - 1, 0);
		return ((Double)values.get(dxMid)).doubleValue();
 	}
 
	/**
	 * Sustituye los centroides atípicos (según el factor de atípicos) por
	 * elementos aleatorios que no sean atípicos ni estén ya en un cluster
	 */
	public void deleteOutliers()
	{
		int numclusters = clusters.size(); 		
		for ( int i = 0; i < numclusters; i++ )
		{
			SISCGroup clt = (SISCGroup) clusters.get(i);
			int centr = (Integer) clt.get(0);
			if ( isOutlier( centr ) )
			{
				boolean correcto = false;
				int nelem = -1;
				int intentos = 0;
				do
				{
					nelem = (int) ( Math.random() * nElements );
					correcto = ( !isOutlier( nelem ) && !isCentroid( nelem ) );
					intentos += 1;
				}
				while ( !correcto && intentos < nElements * 2 );
				clt.set(0,new Integer(nelem));			 			  		
			}			  
		}
	}

	/**
	 * Indica si el elemento pertenece a algún cluster
	 * @param elem
	 * @return
	 */
	private boolean isCentroid( int elem )
	{
		for ( int v = 0; v < clusters.size(); v++ )
		{
			SISCGroup clt = (SISCGroup) clusters.get(v);
			// Checks membership anywhere in a cluster, not only position 0.
			if ( clt.indexOf(new Integer(elem)) != -1 )
				return true;						
		}
		return false;
	}

	/**
	 * Ver si un elemento es un atípico
	 * @param centr
	 * @return
	 */
	private boolean isOutlier( int centr )
	{
		int num = 0;
		for ( int j = 0; j < nElements; j++ )
		{
			if ( j != centr )
			{
				double simil = matrix.getSimilarity(j, centr);
				if ( simil >= thresold )
					num += 1;
			}
		}
		// An element is an outlier when at most 0.5% of the elements reach the threshold against
		// it. For example, with 400 elements that means 2 or fewer.
		if ( num <= nElements * outlier )
			return true;
		else
			return false;
 	}
 
	/**
	 * Clustering
	 */
	@Override
	public void clustering()
	{
		//En caso de que no se hayan inicializado los clusters
		if ( !beginned )
			init();

		log.info( "Thresold " + thresold );
		boolean change= false;
		int cont = 1;
		do
		{
			// The cluster count is fixed for this pass; merges happen only after all elements are
			// visited.
			int numClusters = clusters.size();
			change = false;
			for ( int j = 0; j < nElements; j++ )
			{
 				for ( int v = 0; v < numClusters; v++ )
				{
					SISCGroup clt = (SISCGroup) clusters.get(v);

					int pos = clt.indexOf(new Integer(j));

					double simil = similarity(j, clt);
					// Removal uses a lower bar (75% of the threshold) than the bar for staying,
					// which gives hysteresis.
					if ( simil < DELFACTOR * thresold )
					{
						// A cluster is never emptied by removal.
						if ( pos != -1 && clt.size() > 1 )
						{
							clt.remove(pos);
							log.debug("Delete "+j+" of "+v + "(" + simil + ")");
							change = true; //Algo ha cambiado
						}
					}
					else if ( pos == -1 )
					{
						log.debug("Insert "+j+" in "+v + "(" + simil + ")");
						clt.add(new Integer(j));
						//Recorremos para ver si hay que borrar alguien
						for ( int y = 0; y < clt.size(); y++ )
						{
 							int elem = (Integer) clt.get(y);
 							double simil2 = similarity(elem, clt);
 							if ( simil2 < DELFACTOR * thresold )
 							{
 								// After a removal the next element shifts into index y and is
 								// skipped in this pass.
 								clt.remove(y);
 								log.debug("Delete "+y+" of "+v + "(" + simil2 + ")");
 							}
						}
						change = true; //Algo ha cambiado
					}
				}
 			}
 			// Merging gets the pass number, which isSubSet receives together with the merge
 			// factor.
 			if ( numClusters > 1 )
				mergeClusters( cont); 
			cont ++;
		}
		while ( change && clusters.size() > 1 );
		
		
		if ( level == 0 )
			purgeClusters(); //Se purgan los clusters de 1 elemento

		
		//Matriz de clusters: Se calculan las similitudes para cada elemento en 
		//la matriz sobre cada cluster.		
		matrixClusters = buildMatrixClusters();

		//Se vuelven a agrupar los clusters cuyo tamaño está entre RECFACTOR1 y RECFACTOR2 del total
		if ( level < 2 )
		{
			for ( int i = 0; i < clusters.size(); i++ )
			{
				SISCGroup clt = (SISCGroup) clusters.get(i);
				int size = clt.size();
				// Clusters holding between 25% and 90% of the elements are reclustered.
				if ( size >= nElements * RECFACTOR1 && size <= nElements * RECFACTOR2 )
				{
					//Volvemos a repetir el proceso de clustering sobre cada uno de estos otros
					ISimilarityMatrix subMatrix = clt.getSimilarityMatrix(this.matrix);
					SISC child = new SISC();
					child.setMatrix( subMatrix );
					child.setNumElements( size );
					// A child uses a 5% higher threshold and the next level, so recursion stops at
					// level 2.
					child.setThresold(thresold * 1.05f);
					child.setLevel( level + 1 );
					child.setType( this.type );
					child.clustering();
					// The child's clusters replace the members as a nested list, which getResult
					// reads as a sub-cluster.
					clt.setHierarchic(child.getClusters());
				}
			}
		}
		
		// Must follow buildMatrixClusters. The added singletons are not reflected in
		// matrixClusters.
		buildZeros();
	}
	
	/**
	 * Añade un cluster individual por cada elemento sin similitud en ningún cluster
	 */
	private void buildZeros()
	{
		for ( int j = 0; j < nElements; j++ )
		{
			boolean zero = true;
			// An element with no positive value in any row belongs to no cluster.
			for ( int i = 0; i < matrixClusters.length && zero; i++ )
			{
				if ( matrixClusters[i][j] > 0 )
					zero = false;
			}
			if ( zero )			
				clusters.add( new SISCGroup( j ) );  		
		}
		
	}
	
	/**
	 * Quitar los clusters con un elemento
	 */
	public void purgeClusters()
	{
		int c = 0;
		while( c < clusters.size() )
		{
			SISCGroup clt = (SISCGroup) clusters.get(c);			
			if ( clt.size() <= 1 )
			{
				// The index is not advanced after a removal, because the next cluster shifts into
				// position c.
				clusters.remove(c);
			}
			else
				c++;
		}		
	}

	/**
	 * Calcula la matriz de cada elemento sobre cada cluster
	 * @return
	 */
	private double[][] buildMatrixClusters()
	{
		double[][] mtx = new double[clusters.size()][nElements];
		for ( int i = 0; i < clusters.size(); i++ )
		{
			SISCGroup clt = (SISCGroup) clusters.get(i);
			for ( int j = 0; j < nElements; j++ )
			{
				if ( clt.indexOf(new Integer(j)) != -1 )
					mtx[i][j] = similarity(j,clt);	
				else
					mtx[i][j] = 0;	
			}
		}
		return mtx;
	}
	
	/**
	 * Juntar clusters semejantes
	 */
	private void mergeClusters( int cont ) 
	{
		for ( int i = 0; i < clusters.size(); i++ )
		{
			SISCGroup clt1 = (SISCGroup) clusters.get(i);
			
			int j = i + 1;
			while ( j < clusters.size() )
			{
				SISCGroup clt2 = (SISCGroup) clusters.get(j);
				if ( clt1.isSubSet(clt2, cont, merge))
				{
					clt1.merge(clt2);
					clusters.remove(j);
					// After a merge, scanning restarts right after i because clt1 has grown.
					j = i + 1;
					continue;
				}
				j++;
			}
		}
	}

	/**
	 * Preparación del resultado
	 */
	@Override
	public Cluster getResult( List documents )
	{		
		Cluster mainCluster = new Cluster(true);
		int numClusters = clusters.size(); 		
		for ( int i = 0; i < numClusters; i++ )
		{
			List group = (List) clusters.get(i);
			int numElements = group.size(); 
			// A single entry is either a lone document or one nested list from reclustering.
			if ( numElements == 1 )
			{
				Object obj = group.get(0);
				if ( obj instanceof Integer )
				{
					int dxDoc = ((Integer)obj).intValue(); 					
					mainCluster.addDocsCluster( newDocCluster( dxDoc, group, documents));
				}
				else //Cluster de primer nivel
				  mainCluster.addSubCluster(	newCluster((List) obj, documents));
			}
			else
			  mainCluster.addSubCluster(	newCluster(group, documents));
		}
		return mainCluster;
	}
	
	private Cluster newCluster( List cluster, List documents)
	{
		Cluster newCluster = new Cluster(false);

		int numElements = cluster.size(); 		

		for ( int j = 0; j < numElements; j++ )
		{
			Object obj = cluster.get(j);
			if ( obj instanceof Integer )
			{
				int dxDoc = ((Integer)obj).intValue(); 
				newCluster.addDocsCluster( newDocCluster( dxDoc, cluster, documents) );
			}
			else
			  newCluster.addSubCluster(newCluster((List) obj, documents));				
		}
		
		return newCluster;
	}
	
	private DocCluster newDocCluster( int dxDoc, List group, List documents)
	{
		// Membership value comes from similNormalized, computed against the whole group.
		double own = similNormalized(dxDoc, group);
		Document doc = (Document) documents.get(dxDoc);
		return new DocCluster(doc,own);
	}

	public List getClusters() 
	{
		return clusters;
	}
	
	public double[][] getMatrixClusters()
	{
		return matrixClusters;
	}
 
	public double getThresold()
	{
		return this.thresold;
 	}
	
	public void setThresold( double aThresold)
	{
		this.thresold = aThresold; 			 
	}
 
	
	public void setType( int type) 
	{
		this.type = type;
	}

	public void setLevel( int i) 
	{
		this.level = i;
	}
	
}

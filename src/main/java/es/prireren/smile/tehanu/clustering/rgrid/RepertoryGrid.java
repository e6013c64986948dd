package es.prireren.smile.tehanu.clustering.rgrid;

import es.prireren.smile.tehanu.clustering.IClustering;
import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.clustering.model.DocCluster;
import es.prireren.smile.tehanu.clustering.sim.ISimilarityMatrix;
import es.prireren.smile.tehanu.model.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepertoryGrid extends IClustering{

	/**
	 * This shadows the nElements inherited from IClustering, so the superclass field is never set
	 * here.
	 */
	protected int nElements; //Número de elementos activos
	protected double [][] matrix; //Similitudes sobre la diagonal

	int nconstrucciones=-1;
	
	Dendrogram dendrogram=null;
	double cutLevel=0;
	private ArrayList arboles;

	/** Ha de llamarse antes de setMatrix() y de clustering()
     * 
     * @param n Número de elementos
	 */
	@Override
	public void setNumElements(int n){
		nElements = n;
	}

	@Override
	public void clustering() throws Exception{
		clustering(0);
	}
	
	/**
	 * 
	 * @param cutLevel Similitud por debajo de la cual no se unen grupos
	 * @throws Exception
	 */
	public void clustering(double cutLevel) throws Exception{

		this.cutLevel=cutLevel;
		arboles = new ArrayList();
		for(int i = 0; i < nElements; i++) {
			arboles.add(new Dendrogram(i));			
		}
		int count=0;
		// The merging stops at two remaining groups, so the root always keeps at least two direct
		// children when enough elements exist.
		while(nElements > 2) {
			count++;		
			Map result = maximo();
			int max1=((Integer)result.get("max1")).intValue();
			int max2=((Integer)result.get("max2")).intValue();
			double sim = ((Double)result.get("sim")).doubleValue();
			
			// A similarity of 0 or anything at or below cutLevel stops the merging. Negative
			// maxima also stop it, because the cut level passed by clustering() is 0.
			if(sim==0||sim<=cutLevel) {
				break; // Caso en que ya no se puede unificar
			}
			if(sim >0){	//Se une el par con mayor similitud
				// The matrix is shrunk before the trees are swapped. This works because maximo
				// always returns max1 < max2, so removing max2 leaves index max1 valid in both.
				eliminar(max1,max2);
				Dendrogram d1 = (Dendrogram)arboles.get(max1);
				Dendrogram d2 = (Dendrogram)arboles.get(max2);				
				ArrayList hijos = new ArrayList();
				hijos.add(d1); hijos.add(d2);
				Dendrogram newNodo;
				// A pair at exactly 100 is merged into a single leaf, not kept as a two-child
				// node.
				if (sim == Dendrogram.MAX_SIMIL) // Fusionar
					newNodo = new Dendrogram(hijos);
				else
					newNodo = new Dendrogram(hijos, sim);//El elemento de max1 guarda lo sim
				arboles.set(max1, newNodo);				//Cambia por el antiguo
				arboles.remove(max2);					//Elimina el elemento de max2 en la lista				
			}
		}
		ArrayList hijos = new ArrayList();			//Construir dendograma con todos los hijos que quedan
		int numArboles = arboles.size();
		for(int i=0;i<numArboles;i++){
			hijos.add(arboles.get(i));
		}
		// The root similarity is taken from the reduced matrix, i.e. the current value between the
		// first two remaining groups. A single remaining group gives 0.
		if(matrix[0].length>1) {
			dendrogram = new Dendrogram(hijos,matrix[0][1]); // Elemento superior, cluster general como raíz del Dendrograma, la similitud del primer elemento y segundo de la primera fila
		}
		else {
			dendrogram = new Dendrogram(hijos,0);
		}
	}

	// Busca el par con mayor similitud
	protected Map maximo (){ //Parte superior de la diagonal
		HashMap result = new HashMap();
		double valormax = -Double.MAX_VALUE; //Utilizado para los números negativos.
		int max1 = -1;
		int max2 = -1;
		for(int i = 0; i < nElements; i++) {
			for(int j = i + 1; j < nElements; j++) {
				// The strict > keeps the first pair found in row-major order when there are ties.
				if(matrix[i][j] > valormax){
					valormax = matrix[i][j];
					max1 = i;
					max2 = j;
				}
			}
		}
		//MapResultado
		result.put("max1", new Integer(max1));
		result.put("max2", new Integer(max2));
		result.put("sim", new Double(valormax));
		return result;
	}

	//Une fila2 en fila1; afecta a "matrix" y "nElements"
	protected void eliminar(int fila1, int fila2){//Siempre fila1 < fila2
		// Single linkage is inverted here: the merged row keeps the minimum of the two
		// similarities. For example, 80 and 30 give 30.
		double [][] matrixaux = new double [nElements - 1][nElements - 1];
		//iteración doble de la matriz para copiar.
		for(int i = 0; i < nElements; i++) {
			for(int j = i + 1; j < nElements; j++) {
				if (!(j == fila2 || i == fila2)){	//Si es diferente de la fila2 a eliminar
					if(i == fila1) {				//En caso de encotrar la posición 'fila1' calcula el valor y susituye por la mayor diferencia
						// Columns after fila2 shift left by one because fila2 is removed.
						int dx = (j > fila2) ? (j - 1) : j;
						double aux = (j < fila2) ? matrix[j][fila2] : matrix[fila2][j];
						double valor = (matrix[i][j] <= aux) ? matrix[i][j] : aux;
						matrixaux[i][dx] = valor;
						
					} else if(j == fila1 && i < fila1){
						int dx = (j > fila2) ? (j - 1) : j;
						double aux = (i < fila2) ? matrix[i][fila2] : matrix[fila2][i];
						double valor=(matrix[i][j] <= aux) ? matrix[i][j] : aux;
						matrixaux[i][dx] = valor;
					}
					else {
						int dxCol = j > fila2 ? j - 1 : j;
						int dxFil = i > fila2 ? i - 1 : i;
						matrixaux[dxFil][dxCol] = matrix[i][j]; 
					}
				}
			}
		}
		matrix = null;		//Eliminar referencia
		matrix = matrixaux;
		nElements--;		//Decremento de elementos								
	}

	public Dendrogram getDendrogram() {
		return dendrogram;
	}

	@Override
	public Cluster getResult(List documents){		
		// The cut level is the one given to clustering(), 0 by default.
		List clusters = dendrogram.cut(cutLevel);
		Cluster mainCluster = new Cluster(true);
		int numClusters = clusters.size();
		// Crear un grupo para cluster en dendograma
		for(int i = 0; i < numClusters; i++) {
			List cluster = (List)clusters.get(i);			
			int numElements = cluster.size();
			Cluster newCluster = new Cluster(false);//Crear subCluster
			// Singleton sets are not made into subclusters. Their document is attached to the main
			// cluster as noise.
			if(numElements != 1){//Se calcula con respecto al cluster
				for(int j = 0; j < numElements; j++) {
					int dxDoc = ((Integer)cluster.get(j)).intValue();
					double own = similarity(dxDoc, cluster);
					Document doc = (Document)documents.get(dxDoc);
					DocCluster docCL = new DocCluster(doc,own);
					newCluster.addDocsCluster(docCL);					
				}
				mainCluster.addSubCluster(newCluster);
			}			
			else {
				int dxDoc = ((Integer)cluster.get(0)).intValue();
				double own = similarity(dxDoc, cluster);
				Document doc = (Document)documents.get(dxDoc);
				DocCluster docCL = new DocCluster(doc,own);
				mainCluster.addDocsCluster(docCL);
			}				
		}
		return mainCluster;	
	}

	/* INFO Se calcula con respecto al resto
     * 
     */
	
	@Override
	public double similarity(int dxDoc, List cluster){
		int size = cluster.size();
		double sumSim=0;
		for(int i = 0; i < size; i++){
			int dx=((Integer)cluster.get(i)).intValue();
			// The sum is divided by the full size, including the skipped entry.
			if(dx!=dxDoc) {
				sumSim += sourceMatrix.getSimilarity(dxDoc, dx);
			}
		}
		return sumSim / size;
	}

	
	// Caso de matriz acumulada 
	private ISimilarityMatrix sourceMatrix;

    /* INFO Importa los valores de la matriz intermedia (acumulada)
     * 
     */	
	@Override
	public void setMatrix(ISimilarityMatrix simMatrix) {
		sourceMatrix = simMatrix;

		// Only the upper triangle is filled, and everything on or below the diagonal is 0. maximo
		// and eliminar read only j > i.
		matrix = new double[nElements][nElements];

		for(int i = 0; i < nElements; i++)
			for(int j = 0; j < nElements; j++)
				matrix[i][j] = ((j > i) ? simMatrix.getSimilarity(i, j) : 0);
	}

	public void clear() {
		matrix = null;
		// This throws NullPointerException if clustering() has not run yet.
		arboles.clear();
	}	

}

/*
 * Renders a main cluster as one SVG file: each subcluster becomes a group placed on a five-column
 * grid. Each group reuses a shared axis symbol and draws one trapezoid per fuzzy number in the
 * subcluster's prototype. saveSVG writes the header, appends toSVG output for each subcluster in
 * list order, closes the root element and writes the text to disk.
 */
package es.prireren.smile.tehanu.clustering.model.helper;

import es.prireren.smile.tehanu.clustering.model.Cluster;
import es.prireren.smile.tehanu.fpkd.FuzzyNumber;
import es.prireren.smile.tehanu.util.FileUtil;

import java.util.List;

public class SVGClusterHelper {
	//		 Colores para las líneas
	static String[] colors = { "blue", "red", "black", "brown","green","orange", "yellow"};

	/**
	 * The axis symbol is an L of two 100-unit lines, vertical at x=0 and horizontal at y=100, so
	 * every cluster's shapes are drawn in that 100 by 100 box.
	 */
	static String svgHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
						"<svg xmlns=\"http://www.w3.org/2000/svg\" " +
						"xmlns:xlink=\"http://www.w3.org/1999/xlink\" " +
						"overflow=\"scroll\" viewBox=\"0 0 2000 1000\">" +
						"<symbol id=\"axis\"><line id=\"ejeX\" x1=\"0\" y1=\"0\" x2=\"0\"" +
						" y2=\"100\" stroke-width=\"3\" stroke=\"black\"/>" +
						"<line id=\"ejeY\" x1=\"0\" y1=\"100\" x2=\"100\" y2=\"100\" stroke-width=\"3\" stroke=\"black\"/></symbol>" ;

	public static void saveSVG(Cluster cluster,String path) throws Exception {

		StringBuffer svg = new StringBuffer();
		svg.append(svgHeader);
		// Only a main cluster's subclusters are drawn; any other cluster yields just the header
		// and closing tag.
		if(cluster.isMainCluster()) {
			List subClusters = cluster.getSubClusters();
			int numClusters = subClusters.size();
			for(int j=0;j<numClusters;j++) {
				Cluster clt=(Cluster)subClusters.get(j);
				svg.append(toSVG(clt,j));
			}
		}
		svg.append("</svg>");

		FileUtil.saveString(svg.toString(),path + ".svg");

	}


	public static String toSVG(Cluster cluster,int i) {
		StringBuffer svg = new StringBuffer();
		// Five groups per row, 300 apart starting at x=100, with rows 110 apart starting at y=110:
		// index 7 gives translate(700,220).
		int translateX=100+(i%5)*300;
		int translateY=((i/5)+1)*110;
		svg.append("<g id=\"cluster" + i +"\"  ");
		svg.append(" transform=\"translate("+translateX  + ","+translateY+")\"");
		svg.append(">");
		// Ejes
		svg.append("<use x=\"0\" y=\"0\" xlink:href=\"#axis\"></use>");
		List fuzzyNum = cluster.getFuzzyPrototype().getFuzzyNumbers();
		int numFuzzyNum = fuzzyNum.size();
		for(int f = 0; f < numFuzzyNum; f++) {
			// Líneas
			svg.append("<g id=\"prot_" + i + "_" + f +"\">");
			FuzzyNumber fz = (FuzzyNumber) fuzzyNum.get(f);
			double[] coefs = fz.getCoefficients();
			// Coefficients are scaled to the 100-unit box and rounded by adding 0.5 before
			// truncation, so 0.257 gives 26; four coefficients must exist. The three lines rise
			// from the bottom at first to the top at second, run flat to third and fall to fourth.
			int first=(int)((coefs[0]*100)+0.5);
			int second=(int)((coefs[1]*100)+0.5);
			int third=(int)((coefs[2]*100)+0.5);
			int fourth=(int)((coefs[3]*100)+0.5);
			svg.append(
					"<line  x1=\"" + first +"\" y1=\"100\" " +
					" x2=\""+second + "\" y2=\"0\" " +
					"  stroke-width=\"3\" stroke=\""+ colors[f%7] + "\" />"
			);
			svg.append(
					"<line  x1=\"" + (second)+"\" y1=\"0\" " +
					"   x2=\""+(third) + "\" y2=\"0\" " +
					"  stroke-width=\"3\" stroke=\""+ colors[f%7] + "\" />"
			);
			svg.append(
					"<line  x1=\"" + (third )+"\" y1=\"0\" " +
					"   x2=\""+(fourth) + "\" y2=\"100\" " +
					"stroke-width=\"3\" stroke=\""+ colors[f%7] + "\" />"
			);
			// Etiqueta
			svg.append("<text x=\"110\" y=\"60\" font-size=\"30\">" +
							cluster.getLabel() +
						"</text>");
			svg.append("</g>"); // Group de líneas
		} // Números difusos
		svg.append("</g>"); // Gráfico de cluster
        return svg.toString();
	}
}

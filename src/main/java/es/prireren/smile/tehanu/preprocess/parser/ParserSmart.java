/*
 * Splits a SMART-format collection held in content into documents. A line starting with a dot plus
 * at least one more character is a field marker, and it sets the current field to that letter.
 * Only lines under .W are kept, each prefixed with a space, and a line beginning .I closes the
 * document collected so far. StringTokenizer drops blank lines, and the last document is added
 * after the loop.
 */
package es.prireren.smile.tehanu.preprocess.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ParserSmart extends IParser{

	public List parserContent() throws Exception{

		documents = new ArrayList();
		StringTokenizer st = new StringTokenizer(content, "\n");
		int count = 0;
		String message = new String();
		String status = "";
		while(st.hasMoreTokens()){
			String line = st.nextToken();
			if (line.indexOf(".")==0 && line.length()>1){
				status = ""+line.charAt(1);
				if (!line.equals(".W")) {
					if (line.indexOf(".I")==0){
						if (!message.equals("")) {
							documents.add(message);
							count++;
							message = new String();
						}
					}
				}
			}else if ("W".equals(status)){
				// Append the line to the content
				message += " " + line;
			}
		}
		// Add last document
		if (!"".equals(message)) {
			documents.add(message);
			count++;
		}

		return documents;
	}

}

package uclm.SLRTOOL.presentacion;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *Clase que hereda de FileFilter y en la que se refinan las búsquedas de archivos.
 */
class ReferenceFileFilter extends FileFilter {


	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File f) {
		// Directories are always accepted so the user can browse into them. Files are accepted
		// only with the EndNote, BibTeX or RIS extensions.
		if(f.isDirectory() || f.getName().toLowerCase().endsWith(".enw") || f.getName().toLowerCase().endsWith(".bib") || f.getName().toLowerCase().endsWith(".ris")){
			return true;
		}else{
			return false;
		}

	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public String getDescription() {
		// This description is fixed English text and does not follow the chosen language.
		return ".enw, bib and ris files (EndNote, BibTeX and Ris files)";
	}

}

package uclm.SLRTOOL.presentacion;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *Clase que hereda de FileFilter y en la que se refinan las búsquedas de archivos PDF.
 */
class PdfFileFilter extends FileFilter {


	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File f) {
		// Directories are accepted so the chooser can move into them. The extension check ignores
		// case, so "A.PDF" passes.
		if(f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf")){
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
		return ".pdf files (PDF documents)";
	}

}

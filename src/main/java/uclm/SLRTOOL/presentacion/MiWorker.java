/*
 * SwingWorker that runs Grupo.cluster on the current revision off the event thread. done calls
 * finished, which disposes the given dialog, so the dialog closes whether clustering returns or
 * throws.
 */
package uclm.SLRTOOL.presentacion;

import javax.swing.SwingWorker;

import uclm.SLRTOOL.dominio.Grupo;

class MiWorker extends SwingWorker<String,Void>{
	private final Dialogo dialogo;

	public MiWorker(Dialogo d){
		dialogo=d;
	}
	@Override
	protected String doInBackground() throws Exception {
		Grupo grupo = new Grupo();
		grupo.cluster(Principal.revision);
	    return "Operacion finalizada";
	}
	
	public void done(){
		finished();
	}
	
    public Object construct(){
        Grupo grupo = new Grupo();
        grupo.cluster(Principal.revision);
        return null;
    }

    /**
     * Releases the dialog; done calls it when the SwingWorker path through doInBackground ends.
     */
    public void finished(){
        dialogo.dispose();
    }
}

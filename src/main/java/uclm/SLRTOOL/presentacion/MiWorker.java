package uclm.SLRTOOL.presentacion;

import javax.swing.SwingWorker;

import uclm.SLRTOOL.dominio.Grupo;

/**
 * Background task that runs clustering on the current review and closes the progress dialog.
 */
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
		
	}
	
    public Object construct(){
        Grupo grupo = new Grupo();
        grupo.cluster(Principal.revision);
        return null;
    }

    /**
     * Only construct and finished release the dialog; the SwingWorker path through doInBackground
     * and done never calls dispose.
     */
    public void finished(){
        dialogo.dispose();
    }
}

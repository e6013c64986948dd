package uclm.SLRTOOL.dominio;

public class Factory 
{
	private static IProccessor INSTANCE = null;
       
    private Factory() {}

    private synchronized static void createInstance(String type) 
    {
        if (INSTANCE == null) 
        { 
        	try 
        	{
        		Class clase =  Class.forName(type); 
        		// The class needs a public no-argument constructor and must extend IProccessor, or
        		// this cast throws.
        		INSTANCE = (IProccessor) clase.newInstance();
        	} 
        	catch (ClassNotFoundException e)
        	{
        		System.out.println("Error de instanciación, clase no encontrada:" + type);
        		e.printStackTrace();
        	}
        	catch (InstantiationException e)
        	{
            	System.out.println("Error de instanciación:" + type);
        		e.printStackTrace();
        	}
        	catch (IllegalAccessException e)
        	{
        		System.out.println("Error de instanciación, acceso ilegal:" + type);
        		e.printStackTrace();
        	}
        }
    }
    
    public static IProccessor getInstance(String type) 
    {
     	// A call with another type replaces the instance, so each import gets its own processor.
     	// A failed load leaves null, so the next call retries.
     	if (INSTANCE != null && !INSTANCE.getClass().getName().equals(type))
     		INSTANCE = null;
     	if (INSTANCE == null) 
    		createInstance(type);
        return INSTANCE;
    }
}

package gui.processor;

import javax.swing.SwingWorker;

/**
 * A generic class that can be called up to execute some processor defined tasks in a separate
 * thread
 *
 */
public class Worker extends SwingWorker<String, String> {

	
	private Object objectWithTask;
	
	
	public Worker(Object obj){
		objectWithTask = obj;
	}

	@Override
	protected String doInBackground(){
		// Only an object whose class is exactly Processor gets its task run; a subclass of
		// Processor, or any other object, does nothing.
		if(objectWithTask.getClass() == Processor.class){
			Processor castedObject = (Processor)objectWithTask;
			castedObject.runTask();
		}
		// The result string is always empty, so get() on this worker carries no information.
		return "";
	}
}

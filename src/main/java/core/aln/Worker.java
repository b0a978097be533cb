package core.aln;

import javax.swing.SwingWorker;

/**
 * Runs a Reader in a separate thread.
 */
public class Worker extends SwingWorker<String, String> {

	private Reader reader;

	public Worker(Reader reader) {
		this.reader = reader;
	}

	@Override
	protected String doInBackground() {
		reader.run();
		return "";
	}
}

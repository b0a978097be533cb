package core.aln;

/**
 * Background reader started by gui.Run and by every core.rb.IB constructor while read is false.
 */
public class Reader {
	/** False until a reader has run. */
	public static boolean read = false;

	public void run() {
		read = true;
	}
}

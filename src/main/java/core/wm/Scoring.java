package core.wm;

/**
 * This class is responsible for storing data during the scoring phase of a swg
 * alignment.
 * 
 */

public class Scoring {
	public double m, ix, iy;
	public boolean mMode, ixMode, iyMode;

	public Scoring() {
		m = 0;
		ix = 0;
		iy = 0;
	}

	public Scoring(final double m, final double ix, final double iy) {
		this.m = m;
		this.ix = ix;
		this.iy = iy;
	}

	public void set(final boolean m, final boolean ix, final boolean iy) {
		mMode = m;
		ixMode = ix;
		iyMode = iy;
	}

	/**
	 * m takes precedence over ix, and ix over iy. Returns 0 when no mode is set; both constructors
	 * leave all modes false.
	 */
	public double getVal() {
		if (mMode) {
			return m;
		} else if (ixMode) {
			return ix;
		} else if (iyMode) {
			return iy;
		} else {
			return 0;
		}
	}
}

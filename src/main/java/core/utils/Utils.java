package core.utils;

import core.sb.SB;

import gui.utils.Borders;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Static helpers shared by the analysis and the screens.
 */
public class Utils {

	/** The standard genetic code, codons ordered by the bases T, C, A, G at each position. */
	private static final String BASES = "TCAG";
	private static final String CODE = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";

	public static int sum(int[] vals) {
		int sum = 0;
		for (int v : vals) {
			sum += v;
		}
		return sum;
	}

	/**
	 * The total less the largest entry, e.g. the reads that differ from the consensus at a site.
	 */
	public static int sumOmitMax(int[] vals) {
		int max = Integer.MIN_VALUE;
		for (int v : vals) {
			max = Math.max(max, v);
		}
		return sum(vals) - max;
	}

	public static double getSecondHighestValue(double[] vals) {
		double[] sorted = vals.clone();
		Arrays.sort(sorted);
		return sorted[sorted.length - 2];
	}

	/**
	 * Shannon entropy in bits of the five counts taken as shares of cover; 0 when cover is 0.
	 */
	public static double getEnt(double a, double t, double g, double c, double d, double cover) {
		double ent = 0;
		if (cover == 0) {
			return ent;
		}
		for (double count : new double[] {a, t, g, c, d}) {
			if (count > 0) {
				double p = count / cover;
				ent -= p * Math.log(p) / Math.log(2);
			}
		}
		return ent;
	}

	/**
	 * Per site, the length of the homopolymer run the site lies in: "AAACG" gives 3,3,3,1,1.
	 */
	public static int[] getHPSLens(String dna) {
		int[] lens = new int[dna.length()];
		int start = 0;
		for (int s = 1; s <= dna.length(); s++) {
			if (s == dna.length() || dna.charAt(s) != dna.charAt(start)) {
				Arrays.fill(lens, start, s, s - start);
				start = s;
			}
		}
		return lens;
	}

	/**
	 * Per site, the most frequent of A, T, G, C and '-' (rows 0-4 of nucs), the first on a tie;
	 * '-' where those rows hold fewer than minCover reads.
	 */
	public static char[] getCon(int[][] nucs, int minCover) {
		char[] con = new char[nucs[0].length];
		for (int s = 0; s < con.length; s++) {
			int best = 0, cover = 0;
			for (int n = 0; n < 5; n++) {
				cover += nucs[n][s];
				if (nucs[n][s] > nucs[best][s]) {
					best = n;
				}
			}
			con[s] = cover < minCover ? '-' : SB.NUCS[best];
		}
		return con;
	}

	/**
	 * Replaces each '-' of con with the reference base at that site.
	 */
	public static char[] rpGaps(char[] con, String ref) {
		char[] filled = con.clone();
		for (int s = 0; s < filled.length; s++) {
			if (filled[s] == '-') {
				filled[s] = ref.charAt(s);
			}
		}
		return filled;
	}

	public static String charToString(char[] chars) {
		return new String(chars);
	}

	/**
	 * Adds from into into, cell by cell.
	 */
	public static void add(int[][] from, int[][] into) {
		for (int r = 0; r < from.length; r++) {
			for (int s = 0; s < from[r].length; s++) {
				into[r][s] += from[r][s];
			}
		}
	}

	public static double[][] addVal(double val, int[][] m) {
		double[][] sum = new double[m.length][];
		for (int r = 0; r < m.length; r++) {
			sum[r] = new double[m[r].length];
			for (int s = 0; s < m[r].length; s++) {
				sum[r][s] = m[r][s] + val;
			}
		}
		return sum;
	}

	/**
	 * Per site, the sum over all rows.
	 */
	public static double[] sumCols(double[][] m) {
		double[] sums = new double[m[0].length];
		for (double[] row : m) {
			for (int s = 0; s < sums.length; s++) {
				sums[s] += row[s];
			}
		}
		return sums;
	}

	/**
	 * The one-letter amino acid of a codon, "*" for a stop and "X" for anything that is not three
	 * of A, C, G, T.
	 */
	public static String trans(String codon) {
		if (codon == null || codon.length() != 3) {
			return "X";
		}
		int index = 0;
		for (int b = 0; b < 3; b++) {
			int base = BASES.indexOf(codon.charAt(b));
			if (base == -1) {
				return "X";
			}
			index = index * 4 + base;
		}
		return CODE.charAt(index) + "";
	}

	public static String getRevStr(String str) {
		return new StringBuilder(str).reverse().toString();
	}

	/**
	 * The complement, base by base; anything but A, T, G and C stays as it is.
	 */
	public static String getMatchingStrand(String dna) {
		char[] bases = dna.toCharArray();
		for (int b = 0; b < bases.length; b++) {
			int i = "ATGC".indexOf(bases[b]);
			if (i != -1) {
				bases[b] = "TACG".charAt(i);
			}
		}
		return new String(bases);
	}

	/**
	 * n colours running evenly from blue (index 0, low) to red (high).
	 */
	public static LinkedList<Color> getColors(int n) {
		LinkedList<Color> colors = new LinkedList<Color>();
		for (int c = 0; c < n; c++) {
			colors.add(Color.getHSBColor((float) (2.0 / 3.0 * (1 - (double) c / Math.max(1, n - 1))), 1f, 1f));
		}
		return colors;
	}

	public static JPanel getButton(JButton b, int width, int height, Color fg, Color bg, ActionListener l, String toolTip) {
		return getButton(b, width, height, fg, bg, l, toolTip, Borders.getFont(Borders.GUIFONT));
	}

	public static JPanel getButton(JButton b, int width, int height, Color fg, Color bg, MouseListener l, String toolTip) {
		b.addMouseListener(l);
		return getButton(b, width, height, fg, bg, (ActionListener) null, toolTip);
	}

	/**
	 * Returns a panel holding b, styled with fg as its text colour and bg behind it.
	 */
	public static JPanel getButton(JButton b, int width, int height, Color fg, Color bg, ActionListener l, String toolTip, Font font) {
		b.addActionListener(l);
		b.setForeground(fg);
		b.setBackground(bg);
		b.setFont(font);
		b.setToolTipText(toolTip);
		b.setFocusPainted(false);
		b.setPreferredSize(new Dimension(width, height));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		p.add(b);
		return p;
	}

	/**
	 * Shows an open (true) or save (false) chooser. After a cancel no file is selected.
	 */
	public static JFileChooser getFile(JPanel parent, boolean open) {
		JFileChooser fc = new JFileChooser();
		int answer = open ? fc.showOpenDialog(parent) : fc.showSaveDialog(parent);
		if (answer != JFileChooser.APPROVE_OPTION) {
			fc.setSelectedFile(null);
		}
		return fc;
	}
}

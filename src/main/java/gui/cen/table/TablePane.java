/*
 * Paints the per-site nucleotide table into an off-screen image on every repaint, then copies it
 * to the screen. The layout holds ten columns without Bayesian posteriors (Para.POSTS null), or
 * fourteen with four posterior columns added. Column widths are counted in characters and turned
 * into pixels with Borders.SEQ_CHAR_WIDTH. Rows start at site Para.TPOS, and the number that fits
 * the pane's height is written back to Para.NO_OF_ROWS. A row gets a darker band when the value
 * from Utils.getSecondHighestValue for its base frequencies reaches the highlight threshold and
 * its HPS value is within the limit.
 */
package gui.cen.table;

import core.utils.EPara;
import core.utils.Utils;

import gui.Segl2;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class TablePane extends JPanel {

    /**
     * Four decimals for frequencies and posteriors, so 1/3 is shown as 0.3333.
     */
    private DecimalFormat df;
    private Segl2 segL2;
    private String[] colN;
    private int[] colW;
    private int tableWidth;

    public TablePane(Segl2 segL2) {
        this.segL2 = segL2;
        setBackground(new Color(102, 102, 102));
        df = new DecimalFormat("#0.0000");
        setOpaque(true);
        repaint();
    }

    /**
     * Delegates all painting to dTable. super.paintComponent is not called, so the drawn image
     * covers the whole area itself.
     */
    @Override
    public void paintComponent(Graphics g) {
        dTable(g);
    }

    public void updateTable() {
        repaint();
    }
    /**
     * Both are rebuilt on every paint call, so they hold nothing from one paint to the next.
     */
    private Graphics2D bg = null;
    private Image offScreen = null;

    /**
     * Returns s spaces; zero or a negative s gives an empty string.
     */
    private String getSpace(int s) {
        String space = "";
        for (int x = 0; x < s; x++) {
            space = space + " ";
        }
        return space;
    }

    /**
     * Column names, widths and tableWidth are rebuilt on every paint, so switching Para.POSTS
     * between null and non-null changes the layout on the next repaint.
     */
    private void dTable(Graphics g) {
        try {
            if (Para.POSTS == null) {
                colN = new String[10];
                colW = new int[10];
                colN[0] = "Site";
                // Each width is the header length plus extra characters; "Site" gets 4 + 5 = 9.
                colW[0] = colN[0].length() + 5;
                colN[1] = "Cover";
                colW[1] = colN[1].length() + 4;
                colN[2] = "Adenine";
                colW[2] = colN[2].length() + 2;
                colN[3] = "Thymine";
                colW[3] = colN[3].length() + 2;
                colN[4] = "Guanine";
                colW[4] = colN[4].length() + 2;
                colN[5] = "Cytosine";
                colW[5] = colN[5].length() + 2;
                colN[6] = "Deletion";
                colW[6] = colN[6].length() + 2;
                colN[7] = "Con.";
                colW[7] = colN[7].length() + 2;
                colN[8] = "HPS";
                colW[8] = colN[8].length() + 2;
                colN[9] = "Codons (No. of sites with consensus '*': "+Para.STOPS+")";
                colW[9] = colN[9].length() + 30;
                // The sum is in characters; multiplying by SEQ_CHAR_WIDTH gives the pixel width of
                // the image and of the highlight band.
                tableWidth = (colW[0] + colW[1] + colW[2] + colW[3] + colW[4] + colW[5] + colW[6] + colW[7] + colW[8] + colW[9]) * Borders.SEQ_CHAR_WIDTH;

            } else {
                colN = new String[14];
                colW = new int[14];
                colN[0] = "Site";
                colW[0] = colN[0].length() + 5;
                colN[1] = "Cover";
                colW[1] = colN[1].length() + 4;
                colN[2] = "Adenine";
                colW[2] = colN[2].length() + 2;
                colN[3] = "Thymine";
                colW[3] = colN[3].length() + 2;
                colN[4] = "Guanine";
                colW[4] = colN[4].length() + 2;
                colN[5] = "Cytosine";
                colW[5] = colN[5].length() + 2;
                colN[6] = "Deletion";
                colW[6] = colN[6].length() + 2;
                colN[7] = "P(A)";
                colW[7] = colN[7].length() + 5;
                colN[8] = "P(T)";
                colW[8] = colN[8].length() + 5;
                colN[9] = "P(G)";
                colW[9] = colN[9].length() + 5;
                colN[10] = "P(C)";
                colW[10] = colN[10].length() + 5;
                colN[11] = "Con.";
                colW[11] = colN[11].length() + 2;
                colN[12] = "HPS";
                colW[12] = colN[12].length() + 2;
                colN[13] = "Codons (No. of sites with consensus '*': "+Para.STOPS+")";
                // The codon column gets 20 extra characters here but 30 in the ten-column layout,
                // so its truncation limit differs between the two.
                colW[13] = colN[13].length() + 20;
                tableWidth = (colW[0] + colW[1] + colW[2] + colW[3] + colW[4] + colW[5] + colW[6] + colW[7] + colW[8] + colW[9] + colW[10] + colW[11] + colW[12] + colW[13])*Borders.SEQ_CHAR_WIDTH;
                
            }
            final int imageHeight = segL2.getHeight();
            final int imageWidth = tableWidth;

            // The preferred size is the image size, which tells the enclosing JScrollPane how far
            // to scroll horizontally.
            setLayout(new FlowLayout() {

                @Override
                public Dimension preferredLayoutSize(Container cont) {
                    return new Dimension(imageWidth, imageHeight);
                }
            });

            // The image is as tall as Segl2 and as wide as the table, not as wide as this pane.
            offScreen = createImage(imageWidth, imageHeight);
            bg = (Graphics2D) offScreen.getGraphics();
            bg.setColor(new Color(102, 102, 102));
            bg.fillRect(0, 0, imageWidth, imageHeight);
            
            int yLocation = 20;
            // i is a position in characters. The first header starts one character in, and each
            // column moves it on by its width: Site at 1, Cover at 10, Adenine at 19.
            int i = 1;
            bg.setColor(new Color(178, 178, 178));
            bg.setFont(Borders.getFont(Borders.SEQFONTBLD));
            for (int k = 0; k < colN.length; k++) {
                // The padding is based on the header's length. Position comes only from i, so the
                // trailing spaces do not move later columns.
                int space = colW[k] - colN[k].length();
                bg.drawString(colN[k] + getSpace(space), i * Borders.SEQ_CHAR_WIDTH, yLocation);
                i = i + colW[k];
            }
            
            bg.setFont(Borders.getFont(Borders.SEQFONT));
            int padding = Borders.SEQ_CHAR_HEIGHT / 4;
            int yIncrement = Borders.SEQ_CHAR_HEIGHT + padding;
            // This is the number of rows that fit the visible height. With SEQ_CHAR_HEIGHT 12,
            // padding is 3 and yIncrement is 15, so a 450-pixel pane gives 30 rows. The count is
            // stored in Para for paging.
            Para.NO_OF_ROWS = (getHeight() / yIncrement);
            // The loop also stops at the end of Para.NUCS, so the last page can have fewer rows.
            int templateEndSite = Para.TPOS + Para.NO_OF_ROWS;
            String codons = "";
            // The first row's baseline is 20 + 10 + yIncrement; with yIncrement 15 that is 45.
            yLocation += 10;
            for (int s = Para.TPOS; s < templateEndSite && s < Para.NUCS[0].length; s++) {
                yLocation += yIncrement;
                // Cover sums the five count rows, with row 4 shown as Deletion, so deletions count
                // toward it.
                int cover = Para.NUCS[0][s] + Para.NUCS[1][s] + Para.NUCS[2][s] + Para.NUCS[3][s] + Para.NUCS[4][s];
                double adenineFreq = (double) Para.NUCS[0][s] / cover;
                double thymineFreq = (double) Para.NUCS[1][s] / cover;
                double guanineFreq = (double) Para.NUCS[2][s] / cover;
                double cytosineFreq = (double) Para.NUCS[3][s] / cover;
                double deletionFreq = (double) Para.NUCS[4][s] / cover;
                double pA, pT, pG, pC;
                if (Para.POSTS != null) {
                    pA = Para.POSTS[0][s];
                    pT = Para.POSTS[1][s];
                    pG = Para.POSTS[2][s];
                    pC = Para.POSTS[3][s];
                } else {
                    pA = pT = pG = pC = 0;
                }
                // A row gets codons when s is a multiple of three away from Para.FRAME. Java's %
                // keeps the sign, so for s = 0 and FRAME 3, -3 % 3 is 0 and it matches. Sites in
                // the last three positions of Para.CON are left out.
                if (((s - Para.FRAME) % 3) == 0 && s < (Para.CON.length - 3)) {
                    // codons is not cleared before appending. It is empty on arrival because it
                    // starts as "" and the two sites between codon sites take the else branch.
                    HashMap<String, Integer> siteCodons = Para.CODONS[s];
                    Iterator iter = siteCodons.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry pairs = (Map.Entry) iter.next();
                        String key = (String) pairs.getKey();
                        int value = (Integer) pairs.getValue();
                        codons = codons + key + ":" + Utils.trans(key) + " (" + value + "), ";
                    }
                    // Every entry ends in ", ", so splitting on commas gives one more piece than
                    // there are entries. Two entries give three pieces, so " [2]" is appended, and
                    // no entries give " [0]".
                    codons = codons + " [" + (codons.split(",").length - 1) + "]";
                } else {
                    codons = "";
                }
                if (Para.POSTS == null) {
                    if (codons.length()>colW[9]){
                       // The suffix is 23 characters, so the truncated text ends one character
                       // short of the column width.
                       codons = codons.substring(0, colW[9]-24)+"..... (see saved table)";
                    }
                } else {
                    if (codons.length()>colW[13]){
                       codons = codons.substring(0, colW[13]-24)+"..... (see saved table)";
                    }                  
                }
                int hps = Para.HPS_CATS[s];
                String[] columnValues = new String[colN.length];
                columnValues[0] = s + "";
                columnValues[1] = cover + "";
                columnValues[2] = df.format(adenineFreq) + "";
                columnValues[3] = df.format(thymineFreq) + "";
                columnValues[4] = df.format(guanineFreq) + "";
                columnValues[5] = df.format(cytosineFreq) + "";
                columnValues[6] = df.format(deletionFreq) + "";
                if (Para.POSTS != null) {
                    columnValues[7] = df.format(pA) + "";
                    columnValues[8] = df.format(pT) + "";
                    columnValues[9] = df.format(pG) + "";
                    columnValues[10] = df.format(pC) + "";
                    columnValues[11] = Para.CON[s] + "";
                    columnValues[12] = hps + "";
                    columnValues[13] = codons;
                } else {
                    columnValues[7] = Para.CON[s] + "";
                    columnValues[8] = hps + "";
                    columnValues[9] = codons;
                }
                i = 1;
                final double[] vals = {adenineFreq, thymineFreq, guanineFreq, cytosineFreq};
                // Both thresholds come from the sliders in TableOpts. With frequencies 0.6, 0.3,
                // 0.1 and 0 and MIN_FREQ_HIGHLIGHT 25, the comparison is 0.3 ≥ 0.25, which
                // highlights the row if hps ≤ HPS_LENGTH.
                if ((Utils.getSecondHighestValue(vals)) >= (EPara.MIN_FREQ_HIGHLIGHT / 100.0) && hps <= EPara.HPS_LENGTH) {
                    bg.setColor(new Color(75, 75, 75));
                    // The band is filled before the row text is drawn, so the text stays visible
                    // on top of it.
                    bg.fill(new Rectangle(5, yLocation - yIncrement + padding + (padding / 2), tableWidth, Borders.SEQ_CHAR_HEIGHT + (padding / 2)));
                    bg.setColor(new Color(178, 178, 178));
                }
                for (int k = 0; k < colN.length; k++) {
                    int space = colW[k] - colN[k].length();
                    // Only the Site value is bold, and the plain font is restored at once for the
                    // rest of the row.
                    if (k == 0) {
                        bg.setFont(Borders.getFont(Borders.SEQFONTBLD));
                        bg.drawString(columnValues[k] + getSpace(space), i * Borders.SEQ_CHAR_WIDTH, yLocation);
                        i += colW[k];
                        bg.setFont(Borders.getFont(Borders.SEQFONT));
                    } else {
                        bg.drawString(columnValues[k] + getSpace(space), i * Borders.SEQ_CHAR_WIDTH, yLocation);
                        i += colW[k];
                    }
                }
            }
      
            // Copied at the origin, at full image size; only this call puts the table on screen.
            g.drawImage(offScreen, 0, 0, imageWidth, imageHeight, this);
        } catch (Exception e) {
        }
    }
}

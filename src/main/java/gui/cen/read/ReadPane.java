/*
 * Paints the reads in the current view window of the shared list Para.RTD as rows of characters,
 * one read per row. updateReads only repaints. Each paint rebuilds an off-screen image as wide as
 * the window and one character row high per read shown, then copies it to the screen. Each read
 * starts as '*' across its span. Deletions become '-', and point mutations show their base in a
 * colour chosen by quality. When Para.POSTS is set, only mutations with a posterior at or above
 * EPara.POSTFILT/100 are shown. Horizontal positions are shifted left by Para.TPOS.
 */
package gui.cen.read;

import core.rb.r.Pol;
import core.utils.EPara;
import core.utils.Utils;

import gui.Segl2;
import gui.cen.south.HeatMap;
import gui.utils.Borders;
import gui.utils.Para;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The pane in which the reads are displayed
 */
public class ReadPane extends JPanel {

    private Graphics2D bg = null;
    private Image offScreen = null;
    private Segl2 segL2;
    /**
     * Built once in the constructor, so its size follows the maximum quality at that time.
     */
    private LinkedList<Color> colors = null;

    /**
     * Constructor
     *
     * @param segL2 top level segL2
     */
    public ReadPane(Segl2 segL2) {
        this.segL2 = segL2;
        setPreferredSize(new Dimension(segL2.getWidth() - 4, segL2.getHeight() - HeatMap.HEIGHT_OF_HEATMAP - 42));
        setBackground(new Color(102, 102, 102));
        if (colors == null) {
            // Colours are indexed by quality character code, up to and including the highest,
            // Para.PB.getMaxQ().
            colors = Utils.getColors(Para.PB.getMaxQ() + 1);
        }
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        repaint();

    }

    public void paintComponent(Graphics g) {
        g.setColor(Color.black);
        displayReads(g);
    }

    /**
     * Re-load the reads
     */
    public void updateReads() {
        repaint();
    }

    /**
     * Display the reads
     */
    private void displayReads(Graphics g) {
        // Rows requested for this paint. For example, start 20 and end 46 ask for 26 rows.
        int noToShow = Para.END_VERTICAL_VIEW - Para.START_VERTICAL_VIEW;
        final int imageWidth = segL2.getWidth();
        int imageHeightVal = Borders.SEQ_CHAR_HEIGHT * ((noToShow));
        // Keeps the image at least one pixel high when the view holds no rows.
        if (imageHeightVal == 0) {
            imageHeightVal = 1;
        }
        final int imageHeight = imageHeightVal;
        this.setLayout(new FlowLayout() {

            public Dimension preferredLayoutSize(Container cont) {
                return new Dimension(imageWidth, imageHeight);
            }
        });
        offScreen = createImage(imageWidth, imageHeight);
        bg = (Graphics2D) offScreen.getGraphics();
        bg.setColor(new Color(102, 102, 102));
        bg.fillRect(0, 0, imageWidth, imageHeight);
        bg.setFont(Borders.getFont(Borders.SEQFONT));
        int displayIndex = 0;
        // render the reads
        int ylocation = 0;
        int t = Para.START_VERTICAL_VIEW;
        int counter = 0;
        char[] readChars;
        char[] qualChars;
        double posteriorThreshold = (double) EPara.POSTFILT / 100;
        // Stops after noToShow drawn rows or at the end of the list. A read that is skipped below
        // does not use up a row.
        while (counter < noToShow && t < Para.RTD.size()) {
            // The span is end minus start, so a position p of the read sits at index p minus start
            // in these arrays.
            int len = Para.RTD.get(t).getEnd() - Para.RTD.get(t).getStart();
            readChars = new char[len];
            qualChars = new char[len];
            for (int x = 0; x < len; x++) {//default
                readChars[x] = '*';
                // A space marks a position with no shown mutation, which is drawn in the default
                // grey.
                qualChars[x] = ' ';//nothing
            }
            ArrayList<Pol> polys = Para.RTD.get(t).getPols();
            for (int p = 0; p < polys.size(); p++) {
                // Insertions take up no reference position, so they leave the row unchanged.
                if (polys.get(p).isIns()) {
                    //insertions are not drawn
                } else if (polys.get(p).isDel()) {//a deletion to insert
                    readChars[polys.get(p).getTLoc() - Para.RTD.get(t).getStart()] = '-';
                } else { // a point mutation
                    if (Para.POSTS != null) {
                        // With a POSTFILT of 75, a mutation with posterior 0.6 is hidden and its
                        // position stays '*'.
                        if (polys.get(p).getPost() >= posteriorThreshold) {
                            readChars[polys.get(p).getTLoc() - Para.RTD.get(t).getStart()] = polys.get(p).getChar();
                            qualChars[polys.get(p).getTLoc() - Para.RTD.get(t).getStart()] = polys.get(p).getQChar();
                        }//ELSE DO NOTHING
                    } else {
                        readChars[polys.get(p).getTLoc() - Para.RTD.get(t).getStart()] = polys.get(p).getChar();
                        qualChars[polys.get(p).getTLoc() - Para.RTD.get(t).getStart()] = polys.get(p).getQChar();
                    }
                }
            }
            int startPos = Para.RTD.get(t).getStart();
            // The x position is the read start minus TPOS, in character widths. With 8-pixel
            // characters, a start of 120 and a TPOS of 100 gives x = 160; reads starting before
            // TPOS get a negative x and are clipped at the left.
            int xlocation = (startPos * Borders.SEQ_CHAR_WIDTH) - ((Para.TPOS * Borders.SEQ_CHAR_WIDTH));
            int endLoc = (Para.RTD.get(t).getEnd() * Borders.SEQ_CHAR_WIDTH) - ((Para.TPOS * Borders.SEQ_CHAR_WIDTH));
            // A read that ends at or left of the view's left edge is skipped and does not take a
            // row.
            if (endLoc > 0) {
                // y is the text baseline, at the foot of this row's band.
                ylocation = ((displayIndex + 1) * Borders.SEQ_CHAR_HEIGHT);
                bg.setColor(new Color(178, 178, 178));
                for (int x = 0; x < readChars.length; x++) {
                    if (qualChars[x] != ' ') {
                        // The quality character is widened to its int code, which indexes the
                        // colour list.
                        bg.setColor(colors.get(qualChars[x]));
                        bg.drawString(readChars[x] + "", xlocation + (x * Borders.SEQ_CHAR_WIDTH), ylocation);
                        bg.setColor(new Color(178, 178, 178));
                    } else {
                        bg.drawString(readChars[x] + "", xlocation + (x * Borders.SEQ_CHAR_WIDTH), ylocation);
                    }
                }
                displayIndex++;
                counter++;
            }
            t++;
        }
        // Releases the buffer's graphics before the finished image is copied to the screen.
        bg.dispose();
        g.drawImage(offScreen, 0, 0, imageWidth, imageHeight, this);
    }
}

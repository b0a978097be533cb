/*
 * Paints a strip showing, for each reference position in the visible window, the consensus base, a
 * coloured coverage cell, a coloured entropy cell and a position ruler, then a colour legend and
 * the number of mapped reads. Data comes from Para.HEATMAP_DATA and Para.PB, and the window start
 * from Para.TPOS, which other code sets before a repaint. Each paint rebuilds the strip in an
 * off-screen image and copies it onto the panel. An exception anywhere in drawAxis silently ends
 * that paint.
 */
package gui.cen.south;

import core.utils.Utils;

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
import java.util.LinkedList;

import javax.swing.JPanel;

public class HeatMap extends JPanel {

    /**
     * One colour per integer 0 to 100; coverage and entropy values are cast to int and used as
     * indexes into colors, so only values from 0 up to just under 101 find a colour.
     */
    private int noOfBuckets = 101;
    private LinkedList<Color> colors = null;
    public HeatMap() {
        setBackground(new Color(102, 102, 102));
        if (colors == null) {
            colors = Utils.getColors(noOfBuckets);
        }
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawAxis(g);
    }    
    
    /**
     * Clearing bg has little effect of its own, since drawAxis makes a new image and Graphics on
     * every paint.
     */
    public void updatePlots() {
        bg = null;
        repaint();        
    }
    
    private Graphics2D bg = null;
    private Image offScreen = null;
    static int space = 4;
    /**
     * Six rows of glyph height plus gap, e.g. (12 + 4) * 6 = 96 for 12 px glyphs; drawAxis
     * reassigns it with the same formula on every paint.
     */
    public static int HEIGHT_OF_HEATMAP = (Borders.SEQ_CHAR_HEIGHT + HeatMap.space) * 6;

    private void drawAxis(Graphics g) {
        try {
            double[] coverage = Para.HEATMAP_DATA.getCov();
            double[] entropy = Para.HEATMAP_DATA.getEnt();
            char[] consensus = Para.HEATMAP_DATA.getCon();
            int imageHeight = (Borders.SEQ_CHAR_HEIGHT + space) * 6;
            HEIGHT_OF_HEATMAP = imageHeight;
            int imageWidth = getWidth();
            // Integer division drops a partial column, e.g. 805 px at 10 px per character gives 80
            // columns.
            int noOfCharactersToShow = imageWidth / Borders.SEQ_CHAR_WIDTH;
            
            // Makes the preferred size match the image, so the parent layout gives the strip
            // exactly its picture height.
            setLayout(new FlowLayout() {
                public Dimension preferredLayoutSize(Container cont) {
                    return new Dimension(imageWidth, imageHeight);
                }
            });
            // A picture of another height lays the South panel out again, so the strip takes it.
            if (getHeight() != imageHeight) {
                revalidate();
            }

            if (Para.HEATMAP_DATA != null) {
                // Reference sequence
                String template = "";
                
                template = Para.PB.getRef().getDNA() ;
                
                offScreen = createImage(imageWidth, imageHeight);
                bg = (Graphics2D) offScreen.getGraphics();
                bg.setColor(new Color(102, 102, 102));
                bg.fillRect(0, 0, imageWidth, imageHeight);
                bg.setFont(Borders.getFont(Borders.SEQFONT));
                // templateIndex walks the reference from the window start while s counts screen
                // columns; both advance together.
                int yLocation = 0, templateIndex = Para.TPOS;

                // Columns up to 15 are reserved for the row labels
                int s = 0;
                // Stops at whichever ends first, the screen width or the reference; data cells
                // appear only for s above 15, so with TPOS 100 the first cell shows position 116,
                // while the ruler below is drawn for every column.
                for (; (s < noOfCharactersToShow) && templateIndex < template.length(); templateIndex++, s++) {       
                    yLocation = Borders.SEQ_CHAR_HEIGHT;
                    // Consensus row
                    if (s == 0) {
                        bg.setColor(new Color(178, 178, 178));
                        bg.drawString("REFERENCE:", s * Borders.SEQ_CHAR_WIDTH, yLocation);
                    } else if (s > 15) {

                        bg.setColor(new Color(178, 178, 178));
                        bg.drawString(consensus[templateIndex] + "", s * Borders.SEQ_CHAR_WIDTH, yLocation);
                    }

                    // Row offsets for 12 px glyphs and space 4: consensus baseline 12, coverage
                    // cell top 20, entropy cell top 36, ruler baseline 62.
                    yLocation += Borders.SEQ_CHAR_HEIGHT - space;
                    // Coverage row
                    if (s == 0) {
                        bg.setColor(new Color(178, 178, 178));
                        bg.drawString("COVER:", s * Borders.SEQ_CHAR_WIDTH, yLocation + 10);
                    } else if (s > 15) {
                        // The cast truncates, e.g. a coverage of 57.9 takes colour 57.
                        bg.setColor(colors.get((int) coverage[templateIndex]));
                        bg.fill(new Rectangle(s * Borders.SEQ_CHAR_WIDTH, yLocation, Borders.SEQ_CHAR_WIDTH - 1, Borders.SEQ_CHAR_HEIGHT));
                    }
                    
                    // Entropy row
                    yLocation += Borders.SEQ_CHAR_HEIGHT + space;
                    if (s == 0) {
                        bg.setColor(new Color(178, 178, 178));
                        bg.drawString("ENTROPY:", s * Borders.SEQ_CHAR_WIDTH, yLocation + 10);
                    } else if (s > 15) {
                        bg.setColor(colors.get((int) entropy[templateIndex]));
                        bg.fill(new Rectangle(s * Borders.SEQ_CHAR_WIDTH, yLocation, Borders.SEQ_CHAR_WIDTH - 1, Borders.SEQ_CHAR_HEIGHT));
                    }
                    
                    // Highlight the column of the selected table row
                    if (s == Para.TABLE_ROW) {
                        bg.setColor(Color.YELLOW);
                    } else {
                        bg.setColor(new Color(178, 178, 178));
                    }                    
                    
                    // Position ruler, labelled every 10 bases
                    yLocation += Borders.SEQ_CHAR_HEIGHT + 14;
                    // Only reference positions divisible by 10 get a label, written at that
                    // column's x.
                    if (templateIndex % 10 == 0) {
                        bg.drawString(templateIndex +"", s * Borders.SEQ_CHAR_WIDTH, yLocation);
                    }
                }
                
                // Legend of one 2 px bar per colour stepping 3 px from x=12, so 101 colours end at
                // x=314, just left of the 100% label at 318.
                int xLocation = 12;
                // yLocation is the last ruler baseline here, or still 0 if the loop drew no
                // column.
                yLocation += 10;
                for (int c = 0; c < colors.size(); c++) {
                    bg.setColor(colors.get(c));
                    bg.fill(new Rectangle(xLocation, yLocation + 10, 2, 5));
                    xLocation+=3;
                }
                bg.setColor(Color.WHITE);
                bg.drawString("0", 0, yLocation+16);
                bg.drawString("100%", 318, yLocation+16);
                bg.setColor(new Color(178, 178, 178));
                bg.drawString("(No. of reads mapped: " + Para.PB.getSize()+ ")", 360, yLocation+16);
                bg.dispose();
            }
            g.drawImage(offScreen, 0, 0, imageWidth, imageHeight, this);
        } catch (Exception e) {}
    } 
}

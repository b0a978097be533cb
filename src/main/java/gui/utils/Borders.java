package gui.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class Borders
{
    
 
 
	 //get the height of a single character when drawn using the char width method
	    public static int SEQ_CHAR_HEIGHT = 0;
	    
	//dimensions of a character depending on the font  used
	    public static int SEQ_CHAR_WIDTH =0;
	    /**
	     * Read each time getFont() builds a sequence font. After changing it, call
	     * setCharHeightAndWidth() again so the stored sizes match the new size.
	     */
	    public static int SEQFONTSIZE = 14;
	    
	    

        public static int STANDARD_TITLED_BORDER = 0;
        public static int LIGHT_TITLED_BORDER = 1;

        /**
         * Returns null for any value other than STANDARD_TITLED_BORDER or LIGHT_TITLED_BORDER.
         */
        public static TitledBorder getTitledBorder (int which, String title)
        {   if (which == STANDARD_TITLED_BORDER){
    		TitledBorder border;
    		
    		//create a titled going around the dataset 	
    		border = BorderFactory.createTitledBorder(BorderFactory
    		                .createEtchedBorder(new Color(178, 178, 178), new Color(178,178,178)),
    		                title);
    		border.setTitleFont(getFont(Borders.GUIFONT));
    		
    		return border;
    	} else if (which == LIGHT_TITLED_BORDER){
    		TitledBorder border;
    		
    		//create a titled going around the dataset 	
    		border = BorderFactory.createTitledBorder(BorderFactory
    		                .createEtchedBorder(new Color(210, 210, 210), new Color(210,210,210)),
    		                title);
    		border.setTitleFont(getFont(GUIFONT));
    		return border;
    	} else{
    		return null;
    	}
        }

      



        /**
         * Selectors for getFont(). Any other value makes getFont() return null.
         */
        public static int GUIFONT = 0;
        public static int GUIFONTBLD = 1;
        public static int SEQFONT = 2;
        public static int SEQFONTBLD = 3;
        public static int GENOWINFONT = 4;

        public static Font getFont (int which)
        {
        	if (which == GUIFONT){
        		return new Font("Tahoma", Font.PLAIN, 12);
        	} else if (which == GUIFONTBLD){
        		return new Font("Tahoma", Font.BOLD, 12);
        	} else if (which == SEQFONT){
        		return new Font("Courier", Font.PLAIN, SEQFONTSIZE);
        	}else if (which == SEQFONTBLD){
        		return new Font("Courier", Font.BOLD, SEQFONTSIZE);
        	}  else if (which == GENOWINFONT){
        		return new Font("Courier", Font.BOLD, 8);
        	} 
        	
        	return null;
        }
        
        
        /**
         * Measures one "I" in the sequence font and stores its size as the size of every sequence
         * character. This only holds for a fixed-width font.
         */
        public static void setCharHeightAndWidth()
        {
        	
        	
        	//create an image to get a graphics object from and by extension the font render context
        	BufferedImage bufferedImage = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            // The image exists only to supply a Graphics2D, and through it a font render context.
            // Its size does not affect the measurement.
            Graphics g = bufferedImage.createGraphics();
            Graphics2D g2 = (Graphics2D) g;
        	
        	//set up sequence characters font
        	g2.setFont(Borders.getFont(Borders.SEQFONT));
        	
        	//get the font render context
        	FontRenderContext frc = g2.getFontRenderContext();
        	// The int cast truncates, so a width of 8.4 pixels is stored as 8.
        	SEQ_CHAR_WIDTH = (int)(g2.getFont().getStringBounds("I", frc).getWidth());
            SEQ_CHAR_HEIGHT = (int)(g2.getFont().getStringBounds("I", frc).getHeight());
 
        }
        
}

/*
 * Opens a window of four alignment-score sliders: match, gap open, gap extension and mismatch.
 * Each slider is bound to its own Slider id and EPara key. The match slider is given 5 and 1,
 * where the three others are given 0 and -5. The sliders are split over two inner panels, placed
 * north and south of the titled panel. A shared para Buttons panel adds one close button.
 */
package gui.win.para;

import core.utils.EPara;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Alignment extends JFrame
{	
	public Alignment(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise. The dialog opens 50
		// pixels right of and below it.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,196));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"ALIGNMENT"));
		p.setLayout(new BorderLayout());
		
		// This panel stacks three sliders in its north, center and south slots, which are the only
		// slots of a BorderLayout that form one column. That is why the mismatch slider sits in a
		// second panel.
		JPanel p1=new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(new SliderWrap(Slider.MAT,5,1,EPara.MAT,"Match",272,3),BorderLayout.NORTH);
		p1.add(new SliderWrap(Slider.GO,0,-5,EPara.GO,"Gap Open",272,3),BorderLayout.CENTER);
		p1.add(new SliderWrap(Slider.GE,0,-5,EPara.GE,"Gap Ext.",272,3),BorderLayout.SOUTH);
		p.add(p1,BorderLayout.NORTH);
		
		JPanel p2=new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(new SliderWrap(Slider.MIS,0,-5,EPara.MIS,"Mis-match",272,3),BorderLayout.CENTER);
		p.add(p2,BorderLayout.SOUTH);
		
		add(p,BorderLayout.CENTER);
		
		// This frame is passed in as a plain JFrame, and the close button disposes it directly.
		add(new Buttons(this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}

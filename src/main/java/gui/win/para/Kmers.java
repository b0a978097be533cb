/*
 * Opens a window of three k-mer matching sliders: size, density and skip. Each one is tied to a
 * Slider id and an EPara key. Size and density share the upper inner panel, and skip sits alone in
 * the lower one. A shared para Buttons panel closes the window.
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

public class Kmers extends JFrame
{	
	public Kmers(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,170));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"MATCHING"));
		p.setLayout(new BorderLayout());
			JPanel p1=new JPanel();
			p1.setLayout(new BorderLayout());
			p1.add(new SliderWrap(Slider.KMER_LEN,10,3,EPara.KMER_LEN,"K-mer Size",260,3),BorderLayout.NORTH);
			// Density goes in the south slot, not the center, so the upper panel uses only its
			// north and south slots.
			p1.add(new SliderWrap(Slider.KMER_DENSITY,10,0,EPara.KMER_DENS,"K-mer Density",260,3),BorderLayout.SOUTH);
		p.add(p1,BorderLayout.NORTH);
		
			JPanel p2=new JPanel();
			p2.setLayout(new BorderLayout());
			p2.add(new SliderWrap(Slider.WORD_SKIP,10,1,EPara.WORD_SKIP,"K-mer Skip",260,3),BorderLayout.NORTH);
		p.add(p2,BorderLayout.SOUTH);
		
		add(p,BorderLayout.CENTER);
		
		// Closing goes through the shared Buttons, which disposes this frame directly.
		add(new Buttons(this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}

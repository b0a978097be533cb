/*
 * Opens a window for two general settings. One is a thread-count slider tied to EPara.THREADS. The
 * other is a check box, labelled for template replacement during mapping, keyed by
 * CheckBox.UPDATEREF and Para.UPDATEREF. A shared para Buttons panel closes the window.
 */
package gui.win.para;

import core.utils.EPara;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.CheckBox;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Misc extends JFrame
{	
	public Misc(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,140));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"MISCELLANEOUS"));
		p.setLayout(new BorderLayout());
		
			// Both controls sit straight on the titled panel, in its north and center slots, with
			// no inner panel as the other parameter windows use.
			p.add(new SliderWrap(Slider.THREADS,24,1,EPara.THREADS,"No. of Threads",260,3),BorderLayout.NORTH);
			p.add(new CheckBox("Replace Template with Con. During Mapping.",CheckBox.UPDATEREF,Para.UPDATEREF),BorderLayout.CENTER);
		
		add(p,BorderLayout.CENTER);
		
		// The shared close button disposes this frame directly.
		add(new Buttons(this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}

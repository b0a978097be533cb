/*
 * Opens a window of three Predator sliders: two HPS mismatch error rates and an HPS run length.
 * Unlike the other parameter windows, the keys here come from Para rather than EPara. The two rate
 * sliders use the longer SliderWrap form, which takes extra display arguments. A shared para
 * Buttons panel closes the window.
 */
package gui.win.para;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Predator extends JFrame
{
	public Predator(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,170));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"PREDATOR"));
		p.setLayout(new BorderLayout());
		
			JPanel p1=new JPanel();
			p1.setLayout(new BorderLayout());
				// Each rate slider also gets a null, a true flag, 10000.0, a black colour and a
				// DecimalFormat with the pattern #0.0000. That pattern prints at least one integer
				// digit and exactly four decimals, so 0.5 shows as 0.5000 and 0.0012 as 0.0012.
				p1.add(new SliderWrap(Slider.PREDHPSPLUSM,9999,1,Para.PREDHPSPLUSM,"HPS+ Error Rate (Mismatch)",166,5,
									null,true,10000.0,new Color(0,0,0),new DecimalFormat("#0.0000")),BorderLayout.NORTH);
				p1.add(new SliderWrap(Slider.PREDHPSMINM,9999,1,Para.PREDHPSMINM,"HPS- Error Rate (Mismatch)",166,5,
									null,true,10000.0,new Color(0,0,0),new DecimalFormat("#0.0000")),BorderLayout.CENTER);
				// The run-length slider uses the short constructor form, like the sliders in the
				// other parameter windows.
				p1.add(new SliderWrap(Slider.PREDHPSLEN,10,0,Para.PREDHPSLEN,"HPS Run Length",250,3),BorderLayout.SOUTH);
			p.add(p1,BorderLayout.NORTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}

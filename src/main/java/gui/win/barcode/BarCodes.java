/*
 * Builds and shows a frame with two file pickers, one for the unsorted reads and one for the
 * barcode file, and two sliders for Slider.TOLERATE and Slider.BUFF, above a
 * gui.win.barcode.Buttons bar. When SORT is pressed, the bar reads the two paths through the
 * getters and closes the frame through closeFrame.
 */
package gui.win.barcode;

import gui.Segl1;
import gui.utils.Borders;
import gui.utils.FilePicker;
import gui.utils.Para;
import gui.utils.Slider;
import gui.utils.SliderWrap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog that sorts unsorted reads into one FASTQ per barcode. The barcode file holds a "code
 * name" line per sample.
 */
public class BarCodes extends JFrame
{
	private FilePicker reads;
	private FilePicker codes;
	
	public BarCodes(Segl1 segL1)
	{
		// segL1 must be showing, since getLocationOnScreen throws otherwise.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,226));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"BARCODES"));
		p.setLayout(new BorderLayout());
		
			JPanel p1=new JPanel();
			p1.setLayout(new BorderLayout());
			p1.add(reads=new FilePicker("UNSORTED (FASTQ)",true,19,154),BorderLayout.NORTH);
			p1.add(codes=new FilePicker("BARCODES",true,19,154),BorderLayout.SOUTH);
		p.add(p1,BorderLayout.NORTH);
		
			JPanel p2=new JPanel();
			p2.setLayout(new BorderLayout());
			p2.add(new SliderWrap(Slider.TOLERATE,5,0,Para.TOLERATE,"Mismatches",260,3),BorderLayout.NORTH);
			p2.add(new SliderWrap(Slider.BUFF,20,0,Para.BUFF,"Trim after Code",260,3),BorderLayout.SOUTH);
		p.add(p2,BorderLayout.SOUTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(segL1,this),BorderLayout.SOUTH);
		
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public String getReadsPath()
	{
		// Returns whatever path the reads picker holds when it is called, so edits made up to the
		// moment SORT is pressed are seen.
		return reads.getPath();
	}
	
	public String getCodesPath()
	{
		return codes.getPath();
	}
	
	public void closeFrame()
	{
		// Disposes the frame; the bar calls it on CANCEL and after a sort has been started.
		this.dispose();
	}
}

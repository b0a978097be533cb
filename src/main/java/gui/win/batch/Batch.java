/*
 * Builds and shows a 400 by 250 frame whose text area describes the batch file layout and the
 * output files, with a gui.win.batch.Buttons bar beneath it. That bar disposes the frame through
 * closeFrame, both on CANCEL and after starting a run.
 */
package gui.win.batch;

import gui.Segl1;
import gui.utils.Borders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Information dialog for batch runs. RUN asks for the batch file and processes it.
 */
public class Batch extends JFrame
{
	private JTextArea lab;
	
	public Batch(Segl1 segL1)
	{
		// The main window must be showing; the dialog sits 50 pixels right of and below it.
		setLocation(segL1.getLocationOnScreen().x+50,segL1.getLocationOnScreen().y+50);
		setLayout(new FlowLayout());
		setSize(new Dimension(400,250));
		
		JPanel p=new JPanel(); 
		p.setBorder(Borders.getTitledBorder(Borders.STANDARD_TITLED_BORDER,"BATCH"));
		p.setLayout(new BorderLayout());
		
			JPanel p1=new JPanel(new BorderLayout()); p1.setBorder(BorderFactory.createEmptyBorder(0,6,0,6));
			// The description is one string with explicit line breaks, because a JTextArea does
			// not wrap its lines unless told to.
			lab=new JTextArea(); lab.setFont(Borders.getFont(Borders.GUIFONT));
			lab.setText("A batch file holds, for each project: a title line, the\nnumber of its datasets, the path of the reference (FASTA),\nthen for each dataset a title line and the path of its\nreads (FASTQ). Each dataset is added and mapped, and its\nVEME table and aligned reads are written to the folder the\nprogram runs from, as <project>_<dataset>_table.txt\nand <project>_<dataset>_reads.txt.");
			p1.add(lab,BorderLayout.CENTER);
		p.add(p1,BorderLayout.NORTH);
		
		add(p,BorderLayout.CENTER);
		
		add(new Buttons(segL1,this),BorderLayout.SOUTH);
		
		// Made visible before always-on-top is set, as the other dialogs do.
		setVisible(true);
		setAlwaysOnTop(true);
	}
	
	public void closeFrame()
	{
		this.dispose();
	}
}

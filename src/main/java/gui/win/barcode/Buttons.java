/*
 * Handles the two buttons of the BarCodes dialog. CANCEL only disposes the dialog. SORT checks
 * that both files exist, copies their paths into Para, starts a Processor set to
 * Para.TASK_BARCODES on a Worker, then disposes the dialog.
 */
package gui.win.barcode;

import core.utils.Utils;

import gui.Segl1;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.utils.Para;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * CANCEL/SORT bar for BarCodes.
 */
public class Buttons extends JPanel implements ActionListener
{
	private JButton close;
	private JButton sort;
	
	private BarCodes barCodes;
	private Segl1 segL1;
	
	public Buttons(Segl1 segL1,BarCodes barCodes)
	{
		super(new BorderLayout());
				
		this.segL1=segL1;
		this.barCodes=barCodes;
		
		add(Utils.getButton(close=new JButton("CANCEL"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CANCEL"),"West");
		add(Utils.getButton(sort=new JButton("SORT"),184,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"Sort reads by barcode"),"East");
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		if(source==close) barCodes.closeFrame();
		else if(source==sort) 
		{
			// The reads file is checked first, so when both files are missing only its message
			// shows. On either error nothing is started and the dialog stays open.
			if(new File(barCodes.getReadsPath()).exists()==false) JOptionPane.showMessageDialog(null,"Reads file does not exist.","alert",JOptionPane.ERROR_MESSAGE);
			else if(new File(barCodes.getCodesPath()).exists()==false) JOptionPane.showMessageDialog(null,"Barcode file does not exist.","alert",JOptionPane.ERROR_MESSAGE);
			else
			{
				// The sorted files are written beside the unsorted reads.
				Para.UNSORT=barCodes.getReadsPath();
				Para.BARCODES=barCodes.getCodesPath();
				// The Processor is given only the main window and a task id, so the two paths
				// reach the task through the Para fields set just above.
				Processor processor=new Processor(segL1);
				processor.setTask(Para.TASK_BARCODES);
				Worker sl=new Worker(processor);
				sl.execute();
				barCodes.closeFrame();
			}
		}	
	}
}

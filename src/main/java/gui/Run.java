package gui;

import core.aln.Reader;
import core.aln.Worker;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Runs Segminator II
 **/

public class Run{
	public Run(){
	}
	public static JFrame segL0;
	public static void main(String[] args){
		// The check runs before any window is built, so the alert has no parent frame.
		if(moved()){
			JOptionPane.showMessageDialog(null, ".jar has been moved. Please return it or redownload the .zip file.","alert",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		try { 
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			segL0 = new Segl0();
			read();
		}
		catch (Exception e) { 
			// The program could not start: say why, and end with a failure status.
			e.printStackTrace();
			System.exit(1);
		}
	}
	private static void read(){
		if (Reader.read==false){
			new Worker(new Reader()).execute(); //make a new reader
		}
	}
	public static JFrame getFrame(){
		return segL0;
	}
	/**
	 * lib is looked up relative to the working directory, so starting from another directory also
	 * counts as moved.
	 */
	private static boolean moved(){
        File appsDir = new File("."+File.separator+"lib");
        if(!appsDir.exists()) return true;
        return false;
	}
}

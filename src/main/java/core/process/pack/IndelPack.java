/*
 * Tallies insertion and deletion runs by length and template position across a batch of aligned
 * reads, running as a self-starting thread. Each read's Pol list is walked, consecutive Pols
 * forming one run are grouped, and the tables are packed into an IndelData stored before the latch
 * is counted down.
 */
package core.process.pack;

import core.rb.PB;
import core.rb.r.Pol;
import core.utils.EPara;

import gui.processor.Processor;
import gui.utils.ProgBar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class IndelPack extends Thread{

	private Processor gp;
	
	protected final CountDownLatch stopLatch;

	protected PB pIn;
	protected IndelData pOut;
	
	public IndelPack(Processor gp, CountDownLatch stopLatch, PB packin){
		this.gp = gp;
		this.pIn = packin;
		this.stopLatch = stopLatch;
		start();
	}
	
	@Override
	public void run() {
		pOut = getTIndelFreqs();
		stopLatch.countDown();
	}
	
	public IndelData getPOut(){
		return pOut;
	}
	
	private IndelData getTIndelFreqs() {
		int c;
        ArrayList<Pol> pols;
		// Row index is run length and column is template position, so row 0 is never incremented
		// because c is at least 1.
		int[][] dels = new int[EPara.MAXINDEL][pIn.getRef().getDNA().length()];
		int[][] ins = new int[EPara.MAXINDEL][pIn.getRef().getDNA().length()];
		if (gp != null) {
			gp.dPrg(ProgBar.START, pIn.getSize());
			for (int x = 0; x < pIn.getSize(); x++) {
				pols = pIn.getRead(x).getPols();
				for (int y = 0; y < pols.size(); y++) {
                    c = 0;
					// An insertion run is consecutive insertion Pols sharing one template
					// location. For example, three such Pols at location 40 add one to ins[3][40].
					if (pols.get(y).isIns()) {
						do {
							c++;
						} while (c+y < pols.size() && pols.get(c + y).isIns() && pols.get(c + y).getTLoc() == pols.get(y).getTLoc());
						// Runs of length MAXINDEL or more are skipped without being counted.
						if(c!=0 &&  c < EPara.MAXINDEL){
							ins[c][pols.get(y).getTLoc()]++;
						}
						// Jumps y past the rest of the run so its Pols are not counted again.
						y+=(c-1);
					}else if (pols.get(y).getChar() == '-') {
                        do {
                            c++;
                        } while (c+y < pols.size() && pols.get(c + y).isDel() && pols.get(c + y).getTLoc() == pols.get(y).getTLoc() + c);
						if(c!=0 &&  c < EPara.MAXINDEL){
							dels[c][pols.get(y).getTLoc()]++;
						}
						y+=(c-1);
					}
				}
				gp.dPrg(ProgBar.UPDATE, x);
			}
			gp.dPrg(ProgBar.END, 0);
		} else {
			// Same tally as above without progress reporting.
			for (int x = 0; x < pIn.getSize(); x++) {
				pols = pIn.getRead(x).getPols();
				for (int y = 0; y < pols.size(); y++) {
                    c = 0;
					if (pols.get(y).isIns()) {
						do {
							c++;
						} while (c+y < pols.size() && pols.get(c + y).isIns() && pols.get(c + y).getTLoc() == pols.get(y).getTLoc());
						if(c!=0 && c < EPara.MAXINDEL){
							ins[c][pols.get(y).getTLoc()]++;
						}
						y+=(c-1);
					} else if (pols.get(y).getChar() == '-') {
                        do {
                            c++;
                        } while (c+y < pols.size() && pols.get(c + y).isDel() && pols.get(c + y).getTLoc() == pols.get(y).getTLoc() + c);
						if(c!=0 &&  c < EPara.MAXINDEL){
							dels[c][pols.get(y).getTLoc()]++;
						}
						y+=(c-1);
					}
				}
			}
		}
        return new IndelData(ins,dels);
	}


}

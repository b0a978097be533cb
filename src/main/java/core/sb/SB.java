/*
 * Keeps an ordered list of Seq records built from a string array or a FASTA file, filtered for
 * duplicates and for sequences without A, T, G or C, and written back as FASTA. loadFasta replaces
 * the whole list, and the removal methods act by position on that same list.
 */
package core.sb;

import core.sb.s.Seq;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.LinkedList;

public class SB implements Serializable{
	private LinkedList<Seq> seq;
	public static char[] NUCS = {'A','T','G','C','-','.'};
	
	public SB(){
		seq = new LinkedList<Seq>();
	}
	
	/**
	 * Each string becomes a Seq titled by its position, so the titles are "0", "1" and so on.
	 */
	public SB(String[] seqs){
		seq = new LinkedList<Seq>();
		for(int x=0;x<seqs.length;x++)
			seq.add(new Seq(x+"",new String(seqs[x])));
	}
	
	public void rm(int n){
		seq.remove(seq.get(n));
	}
	
	public void add(Seq seq){
		this.seq.add(seq);
	}
	
	public int getSize(){
		return seq.size();
	}
	
	public Seq get(int n){
		return seq.get(n);
	}
	
	/**
	 * Linear search returning the first Seq whose index equals i, or null if none does.
	 */
	public Seq getSeqByI(int i){
		for(int x=0;x<seq.size();x++){
			if(seq.get(x).getI()==i)
				return seq.get(x);
		}
		return null;
	}
	
	/**
	 * The inner loop walks backward so removing position t does not shift positions still to be
	 * checked; the earliest copy is kept, e.g. DNA [AT, GC, AT] loses the entry at position 2.
	 */
	public void rmDups(){
		for(int y=0;y<getSize();y++)
			for(int t=getSize()-1;t>=y+1;t--)
				if(get(y).getDNA().equals(get(t).getDNA()))
					rm(t);
	}

	public void rmSeqsWithNoInfo(){
		// Walks from the end so removals skip nothing; only uppercase letters count, so an empty
		// DNA string or one made only of '-' and '.' is removed.
		for(int t=getSize()-1;t>=0;t--){
			boolean remove = true;
			
			if(get(t).getDNA().indexOf("A")!=-1) remove=false;
			else if(get(t).getDNA().indexOf("T")!=-1) remove=false;
			else if(get(t).getDNA().indexOf("G")!=-1) remove=false;
			else if(get(t).getDNA().indexOf("C")!=-1) remove=false;
			
			if(remove)
				rm(t);
		}
	}
	
	public void saveAsFasta(String pathAndFname) throws Exception{
		// No autoflush, so output reaches the file when close flushes it.
		PrintWriter outFile = new PrintWriter(new FileWriter(pathAndFname),false);
		for(int x=0;x<seq.size();x++){
			outFile.println(">"+seq.get(x).getTitle());
			outFile.println(seq.get(x).getDNA());
		}
		outFile.close();
	}
	
	/**
	 * A header line starting with '>' closes the pending record; titles are uppercased, trimmed,
	 * spaces become underscores and '>' is stripped. Any exception, such as a missing file, is
	 * swallowed and leaves the list empty.
	 */
	public void loadFasta(String pathAndFname){
		seq = new LinkedList<Seq>();
		String seqTitle ="", sequence ="";
		try{
			boolean again = true;
			BufferedReader inputFile = new BufferedReader(new FileReader(pathAndFname));
			String tempLine;
			do{
				try{
					// readLine returns null at end of file, which makes new String throw and ends the loop
					tempLine = new String(inputFile.readLine());
					if(!tempLine.trim().equals("")){
					if(tempLine.trim().charAt(0)=='>'){

					// A header with no sequence lines before the next header is dropped, since its
					// title is simply overwritten.
					if(!sequence.equals("")){
						seq.add( new Seq(seqTitle.toUpperCase().trim().replace(' ', '_').replace(">", ""),sequence));
							seqTitle="";
							sequence="";
					}
						seqTitle=tempLine;
					}
					else{
						sequence+=tempLine.trim();
					}
					}
				}
				catch(Exception theException){
					again = false;
					// At end of file the last title and sequence are added even if empty, so an
					// empty file yields one Seq with empty title and DNA.
					seq.add( new Seq(seqTitle.toUpperCase().trim().replace(' ', '_').replace(">", ""),sequence));
				}
			}while(again);
			inputFile.close();
		}
		catch(Exception nfne){}
	}
}

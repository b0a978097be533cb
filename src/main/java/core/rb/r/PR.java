/*
 * Serializable record of an index, start and end positions, a reversed flag and a list of Pol
 * entries, all set once in the constructor.
 */
package core.rb.r;

import java.io.Serializable;
import java.util.ArrayList;

public class PR implements Serializable{
	private int start,end;
	private ArrayList<Pol> pols;
	private boolean reversed;
	private int index;
	
	public PR(int index, int start, int end, ArrayList<Pol> pols, boolean reversed){
		this.start=start;
		this.end=end;
		this.pols=pols;
		this.reversed=reversed;
		this.index=index;
	}
	
	public int getI(){
		return index;
	}
	public int getStart(){
		return start;
	}
	
	public int getEnd(){
		return end;
	}
	
	public boolean isRev(){
		return reversed;
	}
	
	/**
	 * Returns the same list object the constructor received, so changes made through either
	 * reference are seen by both.
	 */
	public ArrayList<Pol> getPols(){
		return pols;
	}
}

/*
 * Immutable record of a DNA string and its quality string, with start and end positions, a
 * reversed flag and an index; unlike IR and PR it is not Serializable.
 */
package core.rb.r;

public class MR {
	private String dna, quals;
	private int start, end,index;
	private boolean reversed;
	public MR(String dna, String quals, int start, int end, boolean reversed, int index){
		this.dna=dna;
		this.quals=quals;
		this.start=start;
		this.end=end;
		this.reversed=reversed;
		this.index=index;
	}
	
	public int getStart(){
		return start;
	}
	public int getEnd(){
		return end;
	}
	
	public String getQuals(){
		return quals;
	}
	public String getDNA(){
		return dna;
	}
	public boolean getRev(){
		return reversed;
	}
	public int getI(){
		return index;
	}
}

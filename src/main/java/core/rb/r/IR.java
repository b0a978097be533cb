/*
 * Immutable serializable holder pairing a titled DNA string with its quality string and an integer
 * index, all fixed at construction and read back by getters.
 */
package core.rb.r;

import java.io.Serializable;

public class IR implements Serializable{
	private String dna, title, quals;
	private int index;
	
	public IR(String title, String dna, String quals, int i){
		this.title=title;
		this.dna=dna;
		this.quals=quals;
		this.index=i;
	}
	public String getTitle(){
		return title;
	}
	public String getDNA(){
		return dna;
	}
	public String getQuals(){
		return quals;
	}
	public int getI(){
		return index;
	}
}

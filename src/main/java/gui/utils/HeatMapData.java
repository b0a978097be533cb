package gui.utils;

/**
 * A container class to wrap up heat map data items
 *
 */
public class HeatMapData {

	private double[] cov;
	private char[] con;
	private double[] ent;
	
	/**
	 * The arrays are stored and returned as given, so callers share them with this object.
	 */
	public HeatMapData(double[]cov, char[]con, double[]ent){
		this.cov = cov;
		this.con = con;
		this.ent = ent;
	}
	
	public double[] getCov(){
		return cov;
	}
	
	public char[] getCon(){
		return con;
	}
	
	public double[] getEnt(){
		return ent;
	}
}
